/*
 * Shows one user's company profile in a one-row RecyclerView and lets the viewer delete profile
 * images. newInstance puts the user id in the arguments and onCreate reads it back. onCreateView
 * then builds the list and calls getUserInfo, which posts through a PostPresenter; the presenter
 * answers through the PostView callbacks success and failed. success tells replies apart by their
 * URL. A user-info reply builds a fresh adapter whose convert fills in the name, owner, map or
 * address, website, expandable description and image thumbnails. A delete reply calls getUserInfo
 * again, so the whole item is rebuilt. The MapView bound in convert is kept in a field so that
 * onDestroy can release it.
 */
package com.britetix.liepinbusiness.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.DeleteImgBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.HtmlUtil;
import com.britetix.liepinbusiness.utils.OpenMapUtils;
import com.britetix.liepinbusiness.utils.TextExpandUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComDescFragment  extends Fragment implements PostView{
    RecyclerView rv_desc;
    private PostPresenter presenter;
    private static  final String USER_KEY = "userId";
    private  String userId;
    /**
     * Kept from onCreateView because convert runs later, after the network reply, and needs it for
     * mapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Reassigned on every bind of the item, so onDestroy only releases the view from the latest
     * bind.
     */
    private MapView mapView;
    /**
     * Written in convert and read only when the check link is tapped, so the link uses the code
     * from the latest bind.
     */
    private String comCode;//工商code
    /**
     * Replaced by a new adapter on each successful user-info reply; the old one is dropped when
     * rv_desc gets the new one.
     */
    private BaseQuickAdapter baseQuickAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b!=null){
            userId = b.getString(USER_KEY);
            KLog.e("userId--"+userId);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        View view = inflater.inflate(R.layout.com_desc_fragment_layout, container, false);
        rv_desc = (RecyclerView)view. findViewById(R.id.rv_desc);
        // The order matters: initView creates the presenter that initData's request needs, so
        // initData must not run first.
        initView();
        initData();
        setListener();
        return view ;
    }
    public void initView() {
        presenter = new PostPresenter(this);
        rv_desc.setNestedScrollingEnabled(true);
        // The list only ever holds one item whose size does not change the RecyclerView's own
        // bounds.
        rv_desc.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityManager.getAppManager().currentActivity());
        rv_desc.setLayoutManager(linearLayoutManager);
    }
    public void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        // With no user token, no request is sent, no adapter is set, and the list stays empty with
        // no message.
        if(TextUtils.isEmpty(UserInfo.user_token)){
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id",userId);
        // The reply comes back through success or failed, and success recognises it by the
        // GET_USER_INFO URL.
        presenter.doNetworkTask(Constants.GET_USER_INFO,map);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
    /**
     * Static, so it holds no reference to the fragment; a new instance is handed to the image
     * viewer each time a thumbnail is tapped.
     */
    public  static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，可以做图片的压缩处理
            Glide.with(imageView)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks until the download finishes; on any exception the stack
                // trace is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

    /**
     * A fragment field rather than a local, so the expanded or collapsed state of the description
     * survives the adapter being rebuilt after a delete.
     */
    boolean isExpandDes =false;
    @Override
    public void success(BaseResponse response) {
        // Replies are told apart only by their URL; a URL matching none of the three branches is
        // ignored.
        if(Constants.GET_USER_INFO.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            Gson gson = new Gson();
            final UserInfoBean userInfoBean = gson.fromJson(response.getResponseString(), UserInfoBean.class);
            int code = userInfoBean.getCode();
            String msg = userInfoBean.getMsg();
            // On a non-success code, only the server message is shown, and whatever adapter was
            // set before stays in place.
            if(code == Constants.SUCCESS){
                UserInfoBean.DataBean data = userInfoBean.getData();
                List<UserInfoBean.DataBean> dataBeanList = new ArrayList<>();
                // A one-element list, so the adapter shows exactly one row and convert fills every
                // section from that single DataBean.
                dataBeanList.add(data);
                baseQuickAdapter = new BaseQuickAdapter<UserInfoBean.DataBean,BaseViewHolder>(R.layout.com_home_desc_item_layout,dataBeanList) {

                    @Override
                    protected void convert(BaseViewHolder helper, UserInfoBean.DataBean item) {
                        LinearLayout ll_com_desc = helper.getView(R.id.ll_com_desc);
                        final TextView tv_com_desc = helper.getView(R.id.tv_com_desc);
                        LinearLayout ll_com_imgs = helper.getView(R.id.ll_com_imgs);
                        LinearLayout ll_com_address = helper.getView(R.id.ll_com_address);
                        final LinearLayout ll_com_img = helper.getView(R.id.ll_com_img);
                        LinearLayout ll_com_net = helper.getView(R.id.ll_com_net);
                        TextView tv_com_net = helper.getView(R.id.tv_com_net);
                        TextView tv_com_name = helper.getView(R.id.tv_com_name);
                        TextView tv_owner_name = helper.getView(R.id.tv_owner_name);
                        TextView tv_go_check = helper.getView(R.id.tv_go_check);
                        CardView mapCard = helper.getView(R.id.map_card);
                        mapView = helper.getView(R.id.mapView);
                        TextView tv_com_address = helper.getView(R.id.tv_com_address);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityManager.getAppManager().currentActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                        UserInfoBean.DataBean.CompanyInfoBean companyInfo = item.getCompanyInfo();
                        // With no company info, the row keeps the inflated layout's defaults and
                        // none of the click listeners below are set.
                        if(companyInfo!=null){
                            String company = companyInfo.getCompany();
                            final String person = companyInfo.getPerson();
                            final String address = companyInfo.getAddress();
                            final String finalCont = companyInfo.getCont();
                            final String imgs = companyInfo.getImgs();
                            String url = companyInfo.getUrl();
                            tv_com_name.setText(company);
                            tv_owner_name.setText(person);
                            comCode = companyInfo.getCode();
                            final String x = companyInfo.getX();
                            final String y = companyInfo.getY();
                            // AMap's MapView needs onCreate before getMap is used. It runs on
                            // every bind, whether or not the map is shown.
                            mapView.onCreate(savedInstanceState);
                            final AMap aMap = mapView.getMap();
                            // Both values must be non-empty and neither may equal the string "0".
                            // The test compares text, so "0" is rejected but "0.0" is not. Values
                            // that are not numbers make parseDouble throw NumberFormatException
                            // inside convert.
                            if(!TextUtils.isEmpty(x)&&!TextUtils.isEmpty(y)&&!"0".equals(x)&&!"0".equals(y)){
                                mapCard.setVisibility(View.VISIBLE);
                                tv_com_address.setVisibility(View.GONE);
                                // x goes in as LatLng's first argument, the latitude, and y as the
                                // longitude.
                                final LatLng latLng = new LatLng(Double.parseDouble(x), Double.parseDouble(y));
                                aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                                    // The inflated window is cached, so render runs only on the
                                    // first request and later calls reuse the same view and text.
                                    View infoWindow = null;

                                    @Override
                                    public View getInfoWindow(Marker marker) {
                                        if(infoWindow == null) {
                                            infoWindow = LayoutInflater.from(getActivity()).inflate(
                                                    R.layout.custom_info_window, null);
                                            render(marker, infoWindow);
                                        }
                                        return infoWindow;
                                    }

                                    /**
                                     * 自定义infowinfow窗口
                                     */
                                    public void render(Marker marker, View view) {
                                        TextView title = ((TextView) view.findViewById(R.id.title));
                                        title.setText( "工作地址：");

                                        TextView snippet = ((TextView) view.findViewById(R.id.snippet));
                                        snippet.setText(address);

                                    }

                                    @Override
                                    public View getInfoContents(Marker marker) {
                                        // Returning null here is fine because getInfoWindow
                                        // already supplies the whole window.
                                        return null;
                                    }
                                });

                                // The address is set as the marker snippet, but the text shown
                                // comes from render in the adapter above.
                                Marker marker = aMap.addMarker(new MarkerOptions().
                                        position(latLng).snippet(address));

                                marker.showInfoWindow();
                                // The camera is centred on the company point at zoom level 17.
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                                //将经纬度转换为地图坐标
                                com.amap.api.maps2d.Projection projection = aMap.getProjection();
                                projection.toMapLocation(latLng);
                                // Tapping the info window tries three installed map apps, checked
                                // by package name, in a fixed order and opens the first one found.
                                // If none is installed, a toast is shown.
                                aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() { // 设置点击infoWindow事件监听器
                                    @Override
                                    public void onInfoWindowClick(Marker marker) {
                                        boolean isAvilibleGaode =	OpenMapUtils.isAvilible(getActivity(), "com.autonavi.minimap");
                                        boolean isAvilibleBaidu =	OpenMapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap");
                                        boolean isAvilibleQQ =	OpenMapUtils.isAvilible(getActivity(), "com.tencent.map");
                                        if(isAvilibleGaode){
                                            //高德地图x代表纬度，y代表经度
                                            OpenMapUtils.gaoDe(getActivity(),address,x,y);
                                        }else if(isAvilibleBaidu){
                                            OpenMapUtils.goToBaiduActivity(getActivity(),address, x, y);
                                        }else if(isAvilibleQQ){
                                            //腾讯地图x代表纬度，y代表经度
                                            OpenMapUtils.gotoTengxun(getActivity(),address,x,y);
                                        }else{
                                            showToast("没有发现可用的地图应用");
                                        }
                                    }
                                });
                                // Zoom buttons are hidden, so only gestures change the zoom.
                                aMap.getUiSettings().setZoomControlsEnabled(false);

                            }else{
                                // Without usable coordinates, the map card is hidden and the plain
                                // address text takes its place.
                                tv_com_address.setText(address);
                                mapCard.setVisibility(View.GONE);
                                tv_com_address.setVisibility(View.VISIBLE);
                            }

                            // The website row only appears when a URL is present; otherwise the
                            // whole row is hidden.
                            if(!TextUtils.isEmpty(url)){
                                tv_com_net.setText(url);
                                ll_com_net.setVisibility(View.VISIBLE);
                            }else{
                                ll_com_net.setVisibility(View.GONE);
                            }
                            TextExpandUtils textExpandUtils = new TextExpandUtils();


                            if(!TextUtils.isEmpty(finalCont)){
                                // The description is HTML-decoded before display, and the same
                                // decoded text is passed to toggleEllipsize.
                                tv_com_desc.setText(HtmlUtil.htmlDecode(finalCont));
                                ll_com_desc.setVisibility(View.VISIBLE);
                                // toggleEllipsize gets the current isExpandDes, so after a rebuild
                                // the text opens in the state the user last chose, limited to 5
                                // lines when collapsed.
                                textExpandUtils.toggleEllipsize(getActivity(), tv_com_desc, 5, HtmlUtil.htmlDecode(finalCont), "查看全部", R.color.application_theme_blue, isExpandDes);
                            }else{
                                ll_com_desc.setVisibility(View.GONE);
                            }
                            final TextExpandUtils finalTextExpandUtils = textExpandUtils;
                            tv_com_desc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each tap flips the state. For example, if it is collapsed,
                                    // the tap sets isExpandDes to true and removes the line limit,
                                    // then calls toggleEllipsize again so its trailing label
                                    // matches.
                                    if(isExpandDes){
                                        isExpandDes = false;
                                        tv_com_desc.setMaxLines(5);
                                    }else{
                                        isExpandDes = true;
                                        tv_com_desc.setMaxLines(Integer.MAX_VALUE);
                                    }
                                    finalTextExpandUtils.toggleEllipsize(getActivity(), tv_com_desc, 5, HtmlUtil.htmlDecode(finalCont), "查看全部", R.color.application_theme_blue, isExpandDes);

                                }
                            });
                            // Old thumbnails are cleared first, so a rebind after a delete does
                            // not add a second copy of every image.
                            ll_com_img.removeAllViews();

                            if(!TextUtils.isEmpty(imgs)){
                                ll_com_imgs.setVisibility(View.VISIBLE);
                                // imgs is a comma-separated list of relative paths. For example,
                                // "a.jpg,b.jpg" gives two thumbnails at indices 0 and 1.
                                final String[] split = imgs.split(",");
                                final ArrayList<String> imgList = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    // imgList holds the host-prefixed form for the full-screen
                                    // viewer, while split keeps the raw entries, which are what
                                    // the delete request sends.
                                    imgList.add( "http://app.company-host.example"+split[i]);
                                    View inflate = View.inflate(ActivityManager.getAppManager().currentActivity(), R.layout.com_desc_img_item_layout, null);
                                    final ImageView iv_com_img = inflate.findViewById(R.id.iv_com_img);
                                    final ImageView iv_close = inflate.findViewById(R.id.iv_close);
                                    GlideUtils.inToRoundImg(ActivityManager.getAppManager().currentActivity(), split[i],R.drawable.icon_default_headimg,R.drawable.icon_default_headimg,iv_com_img);
                                    ll_com_img.addView(inflate);
                                    // Each thumbnail's listeners capture their own index, so the
                                    // viewer and the delete button act on the image that was
                                    // tapped.
                                    final int finalI = i;
                                    inflate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The viewer opens at the tapped index over the whole
                                            // imgList. On every page change, onSrcViewUpdate
                                            // points back to the tapped thumbnail, whichever image
                                            // is showing.
                                            new XPopup.Builder(ActivityManager.getAppManager().currentActivity())
                                                    .asImageViewer(iv_com_img, finalI, imgList, new OnSrcViewUpdateListener() {
                                                        @Override
                                                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                                            popupView.updateSrcView(iv_com_img);
                                                        }
                                                    }, new ImageLoader())
                                                    .show();
                                        }
                                    });
                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            KLog.e("finalI--"+finalI);
                                            KLog.e("split[finalI]--"+split[finalI]);
                                            // Only the delete request is sent here; the thumbnail
                                            // stays until the success reply triggers a full
                                            // reload.
                                            deleteComDescImg(split[finalI]);
                                        }
                                    });
                                }

                            }else{
                                ll_com_imgs.setVisibility(View.GONE);
                            }



                            tv_go_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //企业信息公示网址
                                    Uri uri = Uri.parse("http://www.gsxt.gov.cn/index.html?uniscid="+ comCode);
                                    Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
                                    startActivity(intent);
                                }
                            });
                        }

                    }


                };
                // Setting the new adapter replaces the previous one, which is how a reload after a
                // delete redraws the item.
                rv_desc.setAdapter(baseQuickAdapter);
            }else{
                showToast(msg);
            }
        }else if(Constants.EDIT_COM_HOME_INFO.equals(response.getUrl())) {

            // Shows a toast only; this branch does not reload or change any views.
            Gson gson = new Gson();
            final CommonBean commonBean = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if(code == Constants.SUCCESS){
                showToast("编辑成功");
            }else{
                showToast(msg);
            }

        }else if(Constants.DELETE_IMG.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            Gson gson = new Gson();
            final DeleteImgBean deleteImgBean = gson.fromJson(response.getResponseString(), DeleteImgBean.class);
            int code = deleteImgBean.getCode();
            String msg = deleteImgBean.getMsg();
            if(code == Constants.SUCCESS){
                showToast("删除成功");
                // After a successful delete, the profile is fetched again, so the list is rebuilt
                // from the server's current image list.
                getUserInfo();
            }else{
                showToast(msg);
            }

        }
    }

    /**
     * Sends the given raw path together with UserInfo.user_id, not the fragment's userId argument.
     */
    private void deleteComDescImg(String path) {
        Map<String ,Object> map = new HashMap<>();
        map.put("access_token",AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id",UserInfo.user_id);
        map.put("path",path);
        presenter.doNetworkTask(Constants.DELETE_IMG,map);
    }

    @Override
    public void failed(BaseResponse response) {
        // Every failed request, whatever its URL, gets the same generic toast and changes no
        // views.
        showToast("操作失败");
    }

    public void setListener() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorDialog(String title, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView stays null if convert never ran, for example when there was no token or no
        // successful reply.
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    /**
     * The only place the user id is set; onCreate reads it back from the arguments under USER_KEY.
     */
    public static Fragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_KEY, userId);
        ComDescFragment comDescFragment = new ComDescFragment();
        comDescFragment.setArguments(bundle);
        return comDescFragment;
    }
}
