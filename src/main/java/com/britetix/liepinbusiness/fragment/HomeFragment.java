/*
 * Runs the home screen: a city label, a search entry and a pull-to-refresh list that mixes a
 * banner row with paged CV items, or an empty row or a HomeAddBean row when there are none. Every
 * full load starts with the banner request. Its success calls getHomeCVData, which picks the
 * CV_SEARCH request, the CV_RECOMMEND request or the HomeAddBean row from isNew, the login token
 * and UserInfo.stat. Replies come back through success() and failed(), which build rows with
 * getFormatData and keep page in step with the adapter's load-more footer. The city comes from
 * stored UserInfo, the location callback or the city picker, and EventBus events reset page and
 * the mode before reloading.
 */
package com.britetix.liepinbusiness.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.CitySelectActivity;
import com.britetix.liepinbusiness.activity.SearchActivity;
import com.britetix.liepinbusiness.adapter.HomeAdapter;
import com.britetix.liepinbusiness.bean.HomeAddBean;
import com.britetix.liepinbusiness.bean.HomeBannerBean;
import com.britetix.liepinbusiness.bean.HomeBannerListBean;
import com.britetix.liepinbusiness.bean.HomeCVBean;
import com.britetix.liepinbusiness.bean.HomeEmptyBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CitySelectEvent;
import com.britetix.liepinbusiness.event.HomeRecommendNewEvent;
import com.britetix.liepinbusiness.event.LocationSuccessEvent;
import com.britetix.liepinbusiness.event.LoginSuccessEvent;
import com.britetix.liepinbusiness.event.OutOfLoginEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.LocationUtils;
import com.britetix.liepinbusiness.utils.LoginUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener, PostView {
    /**
     * Bound by HomeFragment_ViewBinding and nulled again on unbind, which is why refreshLayout is
     * null-checked before use in the reply handlers.
     */
    TextView tv_city;
    RelativeLayout ll_search;
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    private PostPresenter presenter;
    private HomeAdapter adapter;
    /**
     * The CV page is 1-based. A load-more request raises it first and a failed one lowers it
     * again, and reloads set it back to 1.
     */
    private int page = 1;
    /**
     * Holds the last successful banner list. A mode switch reloads only the CV list and reuses it.
     */
    private List<HomeBannerBean.DataBean> bannerData = new ArrayList<>();
    private List<HomeBannerListBean> bannerList = new ArrayList<>();
    /**
     * Holds only the items of the latest CV reply, not everything shown; later pages are appended
     * to the adapter directly.
     */
    private List<HomeCVBean.DataBean> cvList = new ArrayList<>();
    private UserInfoBean.DataBean.CompanyInfoBean companyInfo;
    /**
     * Holds at most one HomeAddBean, added by setAddIdentify. While it is non-empty, page 1 gets
     * no empty row.
     */
    private List<HomeAddBean> homeAddBeanList = new ArrayList<>();
    private List<HomeEmptyBean> emptyBeanList = new ArrayList<>();
    /**
     * True selects CV_SEARCH and false the recommend path of getHomeCVData. The login, logout,
     * refresh, location and city events all set it back to true.
     */
    private boolean isNew = true;
    /**
     * Set by a city-select event from "home" and cleared when the user switches to the located
     * city. While non-empty, it wins over UserInfo.cityCode in both list requests.
     */
    private String citySelectCode;

    @Override
    public int getLayout() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void initView() {
        // Dismissed by a CV response, by a banner error code, by setAddIdentify() or by failed().
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging runs through the adapter's load-more footer, so the layout itself handles only
        // pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 from the banner request, which chains into the CV
                // request; user info is not fetched again here.
                showLoading();
                page = 1;
                getBannerData();
            }
        });
        startLocation();
    }

    @Override
    public void initData() {
        // Loads only when a city code and name are both known; otherwise loading is left to the
        // location callback or a city-select event.
        if (!TextUtils.isEmpty(UserInfo.cityCode) && !TextUtils.isEmpty(UserInfo.cityName)) {
            tv_city.setText(UserInfo.cityName);
            getUserInfo();
            getBannerData();
        }
    }

    private void getUserInfo() {
        // Skipped when logged out. The reply in success() either logs the user out or refreshes
        // the login data.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            presenter.doNetworkTask(Constants.GET_USER_INFO, map);
        }
    }

    private void getBannerData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("catid", "2");
        presenter.doNetworkTask(Constants.GET_HOME_BANNER, map);
    }

    @Override
    public void setListener() {
        tv_city.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    /**
     * Each call builds a new LocationUtils, so a re-location event starts a fresh lookup. When the
     * current name is empty or 全国, the callback takes the located city outright and loads the
     * lists; otherwise it only asks before switching.
     */
    private void startLocation() {
        LocationUtils locationUtils = new LocationUtils(mActivity);
        locationUtils.initLocation();
        locationUtils.setOnSuccessListener(new LocationUtils.OnSuccessListener() {
            @Override
            public void onSuccess(String province, String provinceCode, String city, String cityCode, String countyCode, String street, String streetNumber) {
                KLog.e("UserInfo.cityName" + "--" + UserInfo.cityName);
                KLog.e("UserInfo.cityCode" + "--" + UserInfo.cityCode);
                //当前城市为空或全国时直接使用定位城市，否则提示是否切换
                if (TextUtils.isEmpty(UserInfo.cityName) || "全国".equals(UserInfo.cityName)) {
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(countyCode)) {
                        tv_city.setText(city);
                        // The city code is the county code's first four characters plus "00", so
                        // 330106 becomes 330100; countyCode needs at least four characters here.
                        UserInfo.cityCode = countyCode.substring(0, 4) + "00";
                        UserInfo.cityName = city;
                        KLog.e(UserInfo.cityCode);
                        SPUtils.setCityName(getActivity(), city);
                        SPUtils.setCityCode(getActivity(), UserInfo.cityCode);
                    } else {
                        tv_city.setText("全国");
                        // Without a city or its county code, the "全国" choice is stored with an
                        // empty code, so the list requests then send an empty code.
                        UserInfo.cityCode = "";
                        UserInfo.cityName = "全国";
                        KLog.e(UserInfo.cityCode);
                        SPUtils.setCityName(getActivity(), "全国");
                        SPUtils.setCityCode(getActivity(), UserInfo.cityCode);
                    }
                    // Both requests go out whichever branch ran, so the lists load even when the
                    // city falls back to 全国.
                    getUserInfo();
                    getBannerData();
                } else {
                    // An empty located city, or one with the current name, does nothing. A
                    // different one only opens a dialog, and nothing changes unless the user
                    // confirms.
                    if (!TextUtils.isEmpty(city) && !city.equals(UserInfo.cityName)) {
                        final CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setCanceledOnTouchOutside(true);
                        commonDialog.setContent("城市发生变化，是否切换到当前定位城市" + city);
                        commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                commonDialog.dismiss();
                                tv_city.setText(city);
                                // Without a county code, only the label changes; UserInfo, the
                                // stored city and the lists stay as they were.
                                if (!TextUtils.isEmpty(countyCode)) {
                                    UserInfo.cityCode = countyCode.substring(0, 4) + "00";
                                    UserInfo.cityName = city;
                                    citySelectCode = "";
                                    page = 1;
                                    KLog.e(UserInfo.cityCode);
                                    SPUtils.setCityName(getActivity(), city);
                                    SPUtils.setCityCode(getActivity(), UserInfo.cityCode);
                                    getUserInfo();
                                    getBannerData();
                                }
                            }
                        });
                        commonDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city://城市选择
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                // The "home" extra lets citySelect() below act only on picks started from this
                // screen.
                intent.putExtra("from", "home");
                startActivity(intent);
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void success(BaseResponse response) {
        // Replies are told apart by URL. The banner reply stores banners and chains into
        // getHomeCVData rather than showing anything itself.
        if (response.getUrl().equals(Constants.GET_HOME_BANNER)) {
            KLog.e(response.getResponseString());
            HomeBannerBean homeBannerBean = new Gson().fromJson(response.getResponseString(), HomeBannerBean.class);
            int code = homeBannerBean.getCode();
            String msg = homeBannerBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Stored even when empty, in which case getFormatData adds no banner row.
                bannerData = homeBannerBean.getData();
                getHomeCVData();
            } else {
                showToast(msg);
                dismissLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        } else if (Constants.CV_SEARCH.equals(response.getUrl()) || Constants.CV_RECOMMEND.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            final HomeCVBean cvBean = new Gson().fromJson(response.getResponseString(), HomeCVBean.class);
            int code = cvBean.getCode();
            String msg = cvBean.getMsg();
            if (code == Constants.SUCCESS) {
                dismissLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                cvList = cvBean.getData();
                List<MultiItemEntity> multiItemEntityList = getFormatData();
                // Page 1 rebuilds the adapter from formatted rows. Later pages append only the raw
                // CV items, with no banner or empty row.
                if (page == 1) {
                    adapter = new HomeAdapter(multiItemEntityList, getActivity());
                    adapter.setPreLoadNumber(5);
                    // The listener reads isNew each time it fires, so paging follows the current
                    // mode. It is attached only to this page-1 adapter.
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page += 1;
                            if(isNew) {
                                getCVData();
                            }else{
                                getRecommendCVData();
                            }
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else if (cvList != null) {
                    adapter.addData(cvList);
                }
                // The footer is reset first, and then an empty page ends paging; for example, an
                // empty page 3 puts the footer in its end state and no page 4 is asked for. Page 1
                // uses loadMoreEnd(true), which hides the end footer.
                adapter.loadMoreComplete();
                if (cvList == null || cvList.size() == 0) {
                    if (page == 1) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            } else {
                showToast(msg);
                dismissLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // On a later page the page number goes back and the footer offers a retry.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.GET_USER_INFO.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            UserInfoBean userInfoBean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
            int code = userInfoBean.getCode();
            String msg = userInfoBean.getMsg();
            if (code == Constants.SUCCESS) {
                UserInfoBean.DataBean data = userInfoBean.getData();
                String headimg = data.getHeadimg();
                int status = data.getStatus();
                companyInfo = data.getCompanyInfo();
                // The company stat is copied only when non-empty, so an empty value keeps the
                // earlier UserInfo.stat that getHomeCVData compares with "1".
                if (companyInfo != null) {
                    String stat = companyInfo.getStat();
                    if (!TextUtils.isEmpty(stat))
                        UserInfo.stat = stat;
                }
                // A status of 0 shows the frozen-account toast and logs out; any other status
                // passes the data to LoginUtils.loginSuccess.
                if (status == 0) {
                    showToast("本账号已被冻结");
                    LoginUtils.outOfLogin(getActivity());
                } else {
                    LoginUtils.loginSuccess(getActivity(), data, true);
                }
            }
        }
    }

    /**
     * Recommend mode has three cases: logged in with stat "1" requests CV_RECOMMEND, logged in
     * otherwise shows only the HomeAddBean row, and logged out falls back to CV_SEARCH. Before a
     * request, homeAddBeanList is cleared so a HomeAddBean row from an earlier pass does not come
     * back.
     */
    private void getHomeCVData() {
        if (isNew) {//最新
            getCVData();
        } else {//推荐
            if (!TextUtils.isEmpty(UserInfo.user_token)) {//如果已登录
                //企业已认证
                if ("1".equals(UserInfo.stat)) {
                    homeAddBeanList.clear();
                    getRecommendCVData();
                } else {//未认证
                    setAddIdentify();
                }
            } else {//未登录
                homeAddBeanList.clear();
                getCVData();
            }
        }

    }

    /**
     * Same request as getCVData plus the user token. Both send page as a string and prefer the
     * picked city code.
     */
    private void getRecommendCVData() {
        Map map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("page", page + "");
        if (!TextUtils.isEmpty(citySelectCode)) {
            map.put("code", citySelectCode);
        } else {
            map.put("code", UserInfo.cityCode);
        }
        KLog.e(map);
        presenter.doNetworkTask(Constants.CV_RECOMMEND, map);
    }

    private void getCVData() {
        Map map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("page", page + "");
        if (!TextUtils.isEmpty(citySelectCode)) {
            map.put("code", citySelectCode);
        } else {
            map.put("code", UserInfo.cityCode);
        }
        KLog.e(map);
        presenter.doNetworkTask(Constants.CV_SEARCH, map);
    }

    /**
     * Every failure, whatever its URL, stops both indicators. Only a CV list failure past page 1
     * steps page back and shows the retry footer.
     */
    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if ((Constants.CV_SEARCH.equals(response.getUrl()) || Constants.CV_RECOMMEND.equals(response.getUrl())) && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Reached only when logged in, so getFormatData keeps the single HomeAddBean row, under the
     * banner row if there is one. Since cvList was just cleared, paging always ends here, and this
     * adapter has no load-more listener.
     */
    private void setAddIdentify() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        cvList.clear();
        homeAddBeanList.clear();
        homeAddBeanList.add(new HomeAddBean());
        List<MultiItemEntity> multiItemEntityList = getFormatData();
        adapter = new HomeAdapter(multiItemEntityList, getActivity());
        recycler.setAdapter(adapter);
        adapter.loadMoreComplete();
        if (cvList == null || cvList.size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Builds page-1 rows in order: banner row, CV items, then the HomeAddBean row for logged-in
     * users. With no CVs on page 1 and no HomeAddBean, one empty row goes in, flagged true when
     * logged out. Example: logged out, three banners and no CVs gives [banner row, empty
     * row(true)]; logged in with ten CVs and no HomeAddBean gives [banner row, ten CVs], with the
     * first CV set to page 1.
     */
    private List<MultiItemEntity> getFormatData() {
        List<MultiItemEntity> dataList = new ArrayList<>();
        if (bannerData != null && bannerData.size() > 0 && page == 1) {
            HomeBannerListBean bannerListBean = new HomeBannerListBean();
            bannerListBean.setNew(isNew);
            bannerListBean.setList(bannerData);
            bannerList.clear();
            bannerList.add(bannerListBean);
            dataList.addAll(bannerList);
        }
        if (cvList != null && cvList.size() > 0) {
            if (page == 1) {
                cvList.get(0).setPage(1);
            }
            dataList.addAll(cvList);
        } else {
            if (page == 1) {
                if (homeAddBeanList == null || homeAddBeanList.size() == 0) {
                    if (TextUtils.isEmpty(UserInfo.user_token)) {
                        emptyBeanList.clear();
                        emptyBeanList.add(new HomeEmptyBean(true));
                        dataList.addAll(emptyBeanList);
                    } else {
                        emptyBeanList.clear();
                        emptyBeanList.add(new HomeEmptyBean(false));
                        dataList.addAll(emptyBeanList);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            if (homeAddBeanList != null && homeAddBeanList.size() > 0) {
                dataList.addAll(homeAddBeanList);
            }
        }
        return dataList;
    }

    /**
     * Login, logout and refresh events all reset to page 1 and the newest mode, then reload from
     * the banner request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent loginSuccessEvent) {
        //登录成功后刷新信息
        if (loginSuccessEvent != null) {
            page = 1;
            isNew = true;
            getBannerData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeData(RefreshUserInfoEvent infoEvent) {
        //刷新数据
        if (infoEvent != null) {
            page = 1;
            isNew = true;
            getBannerData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outOfLogin(OutOfLoginEvent outOfLoginEvent) {
        //退出登录，刷新数据
        if (outOfLoginEvent != null) {
            page = 1;
            isNew = true;
            getBannerData();
        }
    }

    /**
     * Acts only when the requested mode differs. Banners are reused, and the CV items and
     * HomeAddBean row are cleared before getHomeCVData so page 1 holds no stale rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendAndNew(HomeRecommendNewEvent recommendNewEvent) {
        if (recommendNewEvent != null) {
            if (isNew != recommendNewEvent.isNew()) {
                showLoading();
                homeAddBeanList.clear();
                page = 1;
                cvList.clear();
                isNew = recommendNewEvent.isNew();
                getHomeCVData();
            }
        }
    }

    /**
     * Resets paging and mode, then starts a new location lookup; any reload comes only from that
     * lookup's callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationSuccess(LocationSuccessEvent locationSuccessEvent) {
        //重新定位
        if (locationSuccessEvent != null) {
            page = 1;
            isNew = true;
            startLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent citySelectEvent) {
        //城市选择
        if (citySelectEvent != null) {
            // The code goes into both citySelectCode and UserInfo.cityCode. A blank name still
            // replaces UserInfo.cityName but keeps the old label, and the reload then runs from
            // the banner request.
            if ("home".equals(citySelectEvent.getFrom())) {
                citySelectCode = citySelectEvent.getCode();
                UserInfo.cityCode = citySelectEvent.getCode();
                UserInfo.cityName = citySelectEvent.getName();
                String cityName = citySelectEvent.getName();
                if (!TextUtils.isEmpty(cityName)) {
                    tv_city.setText(cityName);
                }
                page = 1;
                isNew = true;
                getBannerData();
            }
        }
    }

}
