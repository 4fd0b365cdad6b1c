/*
 * Lets the user pick an address on a 2D AMap map, either by panning the map or by typing a
 * keyword. Each camera move starts a 500-metre reverse geocode of the map centre. Its result fills
 * the nearby list, records the city and moves the single marker. Typing swaps the map panel for a
 * keyword list searched in that recorded city. Tapping a row in either list closes the keyboard,
 * posts a MapAddressEvent, returns the same coordinates and snippet as the activity result, and
 * finishes.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.event.MapAddressEvent;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener for the back button and as the listener for the keyword POI
 * searches started by doSearchQuery.
 */
public class LocationMapActivity extends FragmentActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * LocationMapActivity_ViewBinding, so they are null before that call.
     */
    LinearLayout ll_back;
    EditText et_search;

    MapView mapView;
    /**
     * recycler lists POIs near the map centre; rv_search lists keyword results and is visible only
     * while the search box holds non-blank text.
     */
    RecyclerView recycler;
    LinearLayout ll_map;
    RecyclerView rv_search;

    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * The one marker on the map, kept so cameraMarkers can remove it before adding the next.
     */
    private Marker marker;
    /**
     * City from the latest successful reverse geocode; keyword searches are scoped to it, and it
     * stays null until the first reverse geocode succeeds.
     */
    private String cityName;
    private ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);

        // Binding must run before initView and setListener, because they read mapView, et_search
        // and the other bound views.
        ButterKnife.bind(this);

        initImmersionBar();

        initView();

        initData();

        setListener();

        mapView.onCreate(savedInstanceState);

        // Both lists need a layout manager before the adapters set later in the search callbacks
        // can show rows.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        rv_search.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        ImmersionBar.with(this).keyboardEnable(true)
                .navigationBarWithKitkatEnable(false).statusBarDarkFont(true).init();
    }

    public void initView() {
        aMap = mapView.getMap();

        // Starts at zoom level 15; the user can change it with the zoom controls enabled below.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //镜头移动时搜索中心点附近的地址
                poiSearch(cameraPosition.target.longitude, cameraPosition.target.latitude, 500);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(1);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

            }
        });


        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);//显示缩放控件
        uiSettings.setMyLocationButtonEnabled(true);//显示定位按钮

    }

    /**
     * Reverse-geocodes one point within searchMeter metres. The arguments arrive as longitude then
     * latitude, while LatLonPoint takes latitude first. A new GeocodeSearch is made for every
     * call, so each reply is handled on its own.
     */
    private void poiSearch(double longitude, double latitude, int searchMeter) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, searchMeter, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                Logger.d(rCode);
                // Any other code is only logged, and the list, city and marker keep their previous
                // values.
                if (1000 == rCode) {//解析成功
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();//形成结果
                    StringBuffer stringBuffer = new StringBuffer();
                    String province = regeocodeAddress.getProvince();//取得省
                    String city = regeocodeAddress.getCity();//取得市
                    // Stored for doSearchQuery, which limits keyword searches to this city.
                    cityName = city;
                    String district = regeocodeAddress.getDistrict();//取得区

                    List<PoiItem> poiItems = regeocodeAddress.getPois();//取得附近地址
                    // Each reply installs a fresh adapter over the new POI list instead of
                    // updating the old one.
                    recycler.setAdapter(new BaseQuickAdapter(R.layout.map_location_item_layout,poiItems) {
                        @Override
                        protected void convert(BaseViewHolder helper, Object item) {
                            // The cast is needed because the adapter is raw-typed; the list holds
                            // the PoiItem values from getPois.
                            final PoiItem poiItem = (PoiItem) item;

                            helper.setText(R.id.tv_address,poiItem.getTitle());
                            helper.setText(R.id.tv_detail,poiItem.getSnippet());

                            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                            // Copied into final locals so the click listener below can capture
                            // them.
                            final double longitudeTemp = latLonPoint.getLongitude();
                            final double latitudeTemp = latLonPoint.getLatitude();

                            // Set each time a row is bound, replacing the listener left from the
                            // row's previous item.
                            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KeyBoardUtils.closeKeybord(et_search,LocationMapActivity.this);
                                    MapAddressEvent event = new MapAddressEvent();
                                    event.setAddress(poiItem.getSnippet());
                                    event.setLongitude(longitudeTemp);
                                    event.setLatitude(latitudeTemp);
                                    // The chosen place goes out two ways: the event reaches
                                    // EventBus subscribers, and the intent extras below reach a
                                    // caller that used startActivityForResult. The address sent is
                                    // the POI snippet, not its title.
                                    EventBus.getDefault().post(event);
                                    // Reuses the intent that started this activity as the result
                                    // carrier, so its original extras travel back too.
                                    Intent intent = getIntent();
                                    intent.putExtra("latitude", latitudeTemp);
                                    intent.putExtra("longitude", longitudeTemp);
                                    intent.putExtra("address", poiItem.getSnippet());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                        }
                    });
                    // The marker goes on the queried centre point, not on any listed POI.
                    cameraMarkers(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Logger.d(rCode);
                Logger.d(geocodeResult.getGeocodeAddressList());
                Logger.d(geocodeResult.getGeocodeQuery());

            }
        });

    }

    /**
     * Fills rv_search with up to 30 results from the first page that doSearchQuery requests; on
     * any code other than 1000 the previous results stay.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == 1000){
            ArrayList<PoiItem> pois = poiResult.getPois();

            rv_search.setAdapter(new BaseQuickAdapter(R.layout.map_location_item_layout,pois) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    final PoiItem poiItem = (PoiItem) item;

                    helper.setText(R.id.tv_address,poiItem.getTitle());
                    helper.setText(R.id.tv_detail,poiItem.getSnippet());

                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    final double longitudeTemp = latLonPoint.getLongitude();
                    final double latitudeTemp = latLonPoint.getLatitude();

                    // Same selection path as the nearby list: event, then result intent with
                    // latitude, longitude and snippet, then finish.
                    helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyBoardUtils.closeKeybord(et_search,LocationMapActivity.this);
                            MapAddressEvent event = new MapAddressEvent();
                            event.setAddress(poiItem.getSnippet());
                            event.setLongitude(longitudeTemp);
                            event.setLatitude(latitudeTemp);
                            EventBus.getDefault().post(event);
                            Intent intent = getIntent();
                            intent.putExtra("latitude", latitudeTemp);
                            intent.putExtra("longitude", longitudeTemp);
                            intent.putExtra("address", poiItem.getSnippet());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                }
            });
        }
    }

    /**
     * Single-POI lookups are never started here, so nothing is handled.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * 在指定位置添加标记，替换之前的标记
     */
    private void cameraMarkers(double latitude, double longitude) {
        // Removing the old marker first keeps at most one marker on the map.
        if (marker!=null){
            marker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        // The icon bitmap is decoded from resources again on every call.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_map_location));
        markerOptions.icon(bitmapDescriptor);

        marker = aMap.addMarker(markerOptions);

    }

    public  void initData(){

    }

    public void setListener(){
        ll_back.setOnClickListener(this);

        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search here; returning false lets the
                // editor carry on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.setFocusable(true);
                    KeyBoardUtils.closeKeybord(et_search,LocationMapActivity.this);
                    String newText = et_search.getText().toString().trim();
                    // Input that is blank after trimming shows a prompt instead of a search.
                    if (!TextUtils.isEmpty(newText)) {
                        doSearchQuery(newText);//搜索
                    } else {
                        Toast.makeText(LocationMapActivity.this, "请输入要搜索的关键字", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke that leaves non-blank text runs a new search and shows the
                // results list; clearing the box brings the map panel back.
                String newText = s.toString().trim();

                if (!TextUtils.isEmpty(newText)) {
                    ll_map.setVisibility(View.GONE);
                    rv_search.setVisibility(View.VISIBLE);
                    doSearchQuery(newText);//搜索
                }else {
                    ll_map.setVisibility(View.VISIBLE);
                    rv_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String address) {
        // Keyword query with an empty type filter, limited to cityName; results arrive in
        // onPoiSearched on this activity.
        PoiSearch.Query query = new PoiSearch.Query(address, "", cityName);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        // Index 0 is the first page, and no later page is requested anywhere here.
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back closes the keyboard and finishes without setting a result.
        if (id == R.id.ll_back) {
            KeyBoardUtils.closeKeybord(et_search, LocationMapActivity.this);
            finish();

        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // Forwards the lifecycle call to MapView; it is skipped while the view field is null.
        super.onResume();
        if (mapView!=null){
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView!=null){
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView!=null){
            mapView.onDestroy();
        }
        // Releases the bar configured in initImmersionBar.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

}
