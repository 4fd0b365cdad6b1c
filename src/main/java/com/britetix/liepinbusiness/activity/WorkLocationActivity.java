/*
 * Collects a job's work address (city, district, map position and a typed detail line) and hands
 * it back as a JobsAddressEvent. On start, a location lookup fills in the city and triggers a
 * district request through PostPresenter. success() turns the reply into parallel lists of
 * district beans and names, which both the district picker and the save step read. The city and
 * the map position can also be changed from other screens, whose replies arrive as EventBus events
 * handled by citySelect and mapLocation. Saving validates three fields, matches the shown district
 * name back to its code, posts the event and closes the screen.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.AreaBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CitySelectEvent;
import com.britetix.liepinbusiness.event.JobsAddressEvent;
import com.britetix.liepinbusiness.event.MapAddressEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.LocationUtils;
import com.britetix.liepinbusiness.utils.PickerSetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作地址选择页
 */

public class WorkLocationActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.et_address)
    EditText et_address;
    private TextView tv_more;
    /**
     * District beans from the last non-empty reply, kept in the same order as areaStr; on save
     * they are searched by name to find the district code.
     */
    private List<AreaBean.DataBean> areaData = new ArrayList<>();
    /**
     * Display names for the district picker, one per entry of areaData at the same index.
     */
    private List<String> areaStr = new ArrayList<>();
    /**
     * Set only by mapLocation; stays 0.0 until a map position arrives.
     */
    private double longitude;
    private double latitude;
    /**
     * City name shown and sent on save; set by the location lookup when it returns a non-empty
     * city, or by a city chosen through CitySelectActivity.
     */
    private String city_Name;
    private String city_Code;
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_work_location;
    }

    @Override
    public void initView() {
        // Created first because getArea, reached from the location callback, sends its request
        // through it; replies come back to success() and failed() on this activity.
        presenter = new PostPresenter(this);
        setTvTitle("地址");
        setTvMoreShow(View.VISIBLE);
        tv_more = getTv_more();
        tv_more.setText("保存");
        LocationUtils locationUtils = new LocationUtils(WorkLocationActivity.this);
        locationUtils.initLocation();
        // The lookup answers asynchronously; the city name is taken only when non-empty, and a
        // district list is requested in either case.
        locationUtils.setOnSuccessListener(new LocationUtils.OnSuccessListener() {
            @Override
            public void onSuccess(String country, String province, String city, String district, String citycode, String street, String location) {

                if (!TextUtils.isEmpty(city)) {
                    tv_city.setText(city);
                    city_Name = city;
                }
                if (!TextUtils.isEmpty(citycode)) {
                    // Keeps the first four characters and pads them with "00", so "123456" becomes
                    // "123400"; citycode needs at least four characters here or substring throws.
                    String substring = citycode.substring(0, 4);
                    city_Code = substring + "00";
                    getArea(city_Code);

                } else {
                    // An empty code makes getArea fall back to UserInfo.cityCode, or else to the
                    // fixed default.
                    getArea("");
                }
            }
        });

    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        String location = intent.getStringExtra("location");
        String details = intent.getStringExtra("details");
    }

    //获取地区列表
    private void getArea(String city_code) {
        // Parameters are the access token plus one city code, chosen in this order: the argument,
        // then UserInfo.cityCode, then the fixed "510100".
        Map<String, Object> map = new HashMap<>();
        String token = AccessTokenUtils.getToken();
        map.put("access_token", token);
        if (!TextUtils.isEmpty(city_code)) {
            map.put("city", city_code);
        } else if (!TextUtils.isEmpty(UserInfo.cityCode)) {
            map.put("city", UserInfo.cityCode);
        } else {
            map.put("city", "510100");
        }
        // The reply arrives later in success() or failed(); until a non-empty list lands, tapping
        // the district field only shows the loading toast.
        presenter.doNetworkTask(Constants.GET_AREA, map);

    }

    @Override
    public void setListener() {
        tv_more.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_location.setOnClickListener(this);
    }

    @Override
    public void failed(BaseResponse baseResponse) {
    }


    @Override
    public void success(BaseResponse baseResponse) {
        // Every success reply is parsed as an AreaBean, which holds because getArea is the only
        // request this activity sends.
        String responseString = baseResponse.getResponseString();
        AreaBean areaBean = new Gson().fromJson(responseString, AreaBean.class);
        final int code = areaBean.getCode();
        final String msg = areaBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<AreaBean.DataBean> data = areaBean.getData();
            // An empty or missing list leaves the previous districts in place; otherwise both
            // lists are replaced together, so index i names the same district in each.
            if (data != null && data.size() > 0) {
                areaStr.clear();
                areaData.clear();
                areaData.addAll(data);
                for (int i = 0; i < data.size(); i++) {
                    AreaBean.DataBean dataBean = data.get(i);
                    String area_name = dataBean.getName();
                    areaStr.add(area_name);
                }
            }
        } else {
            // A non-success code only shows the server message; the lists keep their earlier
            // contents.
            showToast(msg);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city://选择市
                // The "from" extra tags the selection, so that citySelect accepts only replies
                // meant for this screen.
                Intent intent1 = new Intent(this, CitySelectActivity.class);
                intent1.putExtra("from", "postJob");
                startActivity(intent1);
                break;
            case R.id.tv_area://选择区域

                // The picker needs at least one name; the current district text is handed to
                // PickerSetUtils together with the picker.
                if (areaStr != null && areaStr.size() > 0) {
                    String[] strings = new String[areaStr.size()];
                    areaStr.toArray(strings);
                    OptionPicker picker = new OptionPicker(this, strings);
                    PickerSetUtils.setPicker(picker, this, tv_area.getText().toString().trim());
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Only the name is stored here; its code is looked up again in
                            // areaData when saving.
                            tv_area.setText(item);
                        }
                    });
                    picker.show();
                } else {
                    showToast("数据加载中...");
                }
                break;
            case R.id.tv_location://获取位置
                // From Android 6.0 on, the fine location permission is checked at run time. When
                // it is missing it is requested with code 101, and the map is not opened on that
                // tap. A chosen position comes back as a MapAddressEvent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
                    for (int i = 0; i < permission.length; i++) {
                        if (checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permission, 101);
                            break;
                        } else {
                            Intent intent = new Intent(WorkLocationActivity.this, LocationMapActivity.class);
                            startActivity(intent);

                        }
                    }
                } else {
                    Intent intent = new Intent(WorkLocationActivity.this, LocationMapActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_more://保存
                // Hides the keyboard opened by the detail field before validating and posting.
                KeyBoardUtils.closeKeybord(et_address, this);
                if (checkInput()) {
                    JobsAddressEvent jobsAddressEvent = new JobsAddressEvent();
                    String area = tv_area.getText().toString().trim();
                    String areaCode = null;
                    // Compares the shown name with each district; on a match that district's code
                    // goes on the event, and with no match the event's area code is left unset.
                    if (areaData != null && areaData.size() > 0) {
                        for (int i = 0; i < areaData.size(); i++) {
                            AreaBean.DataBean dataBean = areaData.get(i);
                            String area_name = dataBean.getName();
                            String area_code = dataBean.getCode();
                            if (!TextUtils.isEmpty(area) && area.equals(area_name)) {
                                areaCode = area_code;
                                jobsAddressEvent.setAreaCode(areaCode);
                            }
                        }
                    }
                    jobsAddressEvent.setCityName(city_Name);
                    jobsAddressEvent.setCityCode(city_Code);
                    jobsAddressEvent.setArea(tv_area.getText().toString().trim());
                    jobsAddressEvent.setLocation(tv_location.getText().toString().trim());
                    // Coordinates are sent as strings, so 30.5 becomes "30.5"; both are 0.0 if no
                    // map position has arrived.
                    jobsAddressEvent.setLongitude("" + longitude);
                    jobsAddressEvent.setLatitude("" + latitude);
                    jobsAddressEvent.setDetails(et_address.getText().toString().trim());
                    // Subscribers to JobsAddressEvent receive the address, and the activity then
                    // closes.
                    EventBus.getDefault().post(jobsAddressEvent);
                    finish();
                }
                break;

        }
    }

    private boolean checkInput() {
        // Checks district, position and detail in that order and toasts only the first empty one;
        // returns true only when all three have text.
        boolean canSend = false;

        if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
            showToast("请选择地区");
        } else if (TextUtils.isEmpty(tv_location.getText().toString().trim())) {
            showToast("请选择位置");
        } else if (TextUtils.isEmpty(et_address.getText().toString().trim())) {

            showToast("请填写详细地址");
        } else {
            canSend = true;
        }
        return canSend;
    }

    /**
     * Runs on the main thread whenever a MapAddressEvent is posted; it stores the coordinates used
     * on save and shows the address text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapLocation(MapAddressEvent mapAddressEvent) {
        if (mapAddressEvent != null) {
            String address = mapAddressEvent.getAddress();
            longitude = mapAddressEvent.getLongitude();
            latitude = mapAddressEvent.getLatitude();
            tv_location.setText(address);
        }
    }

    //选择城市后获取该城市的地区列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent citySelectEvent) {
        if (citySelectEvent != null) {
            // Events tagged with any other "from" value belong to other screens and are ignored.
            String from = citySelectEvent.getFrom();
            if ("postJob".equals(from)) {
                // An area picked for another city does not belong to this one.
                if (!TextUtils.equals(city_Code, citySelectEvent.getCode())) {
                    tv_area.setText("");
                }
                city_Code = citySelectEvent.getCode();
                city_Name = citySelectEvent.getName();
                if (!TextUtils.isEmpty(city_Name)) {
                    tv_city.setText(city_Name);
                }
                // The area list is reloaded for the new city, and an area is picked again from it.
                getArea(city_Code);
            }
        }
    }
}
