/*
 * Shows a paged list of CV search results and lets the user narrow it by keyword, education,
 * experience, city districts and a "more" panel of salary range, update time and work type. Each
 * filter handler stores its choice in a field, resets page to 1 and calls searchCV, which rebuilds
 * the whole request from those fields, so the fields are the state shared between the popups and
 * the request. Replies come back through the PostView callbacks success and failed, told apart by
 * request URL: a search reply builds or extends the CVAdapter, and an area reply fills areaData,
 * which the city popup is built from. A city picked in CitySelectActivity arrives as a
 * CitySelectEvent, which switches the search city and reloads its district list.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.CVAdapter;
import com.britetix.liepinbusiness.bean.AreaBean;
import com.britetix.liepinbusiness.bean.HomeCVBean;
import com.britetix.liepinbusiness.bean.JobsInfoBean;
import com.britetix.liepinbusiness.bean.TypeInter;
import com.britetix.liepinbusiness.bean.TypeItemBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CitySelectEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CityShadowPopupView;
import com.britetix.liepinbusiness.view.EduShadowPopupView;
import com.britetix.liepinbusiness.view.ExpShadowPopupView;
import com.britetix.liepinbusiness.view.MoreShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseActivity implements PostView, View.OnClickListener {


    EditText et_search;
    RecyclerView recycler;
    RelativeLayout rl_empty;
    SmartRefreshLayout refreshLayout;
    TextView tv_search;
    LinearLayout ll_education, ll_exp, ll_city, ll_more;
    /**
     * Each filter tab has a label and an arrow icon: blue text with the up arrow while its filter
     * is set, grey text with the down arrow when it is cleared.
     */
    ImageView iv_education, iv_exp, iv_city, iv_more;
    TextView tv_education, tv_exp, tv_city, tv_more;

    private PostPresenter presenter;
    private String keywords;
    /**
     * One-based page number sent as "page". Every new search and pull-to-refresh set it to 1,
     * load-more increments it, and a failed later page steps it back.
     */
    private int page = 1;
    private CVAdapter adapter;
    /**
     * eduView and expView are built once and reused, so they keep their state between openings;
     * cityView is rebuilt on each opening from the current areaData.
     */
    private EduShadowPopupView eduView;
    private ExpShadowPopupView expView;
    private CityShadowPopupView cityView;


    /**
     * education and experience hold ids as strings, empty meaning no filter. citySelectCode holds
     * one code or a comma-joined list of district codes, and citySelectName is the city name from
     * CitySelectActivity.
     */
    private String education, experience, citySelectCode, citySelectName;
    /**
     * The code of the city picked through onChangeCity. Clearing the districts falls back to it.
     */
    private String cityCode;
    /**
     * Set and cleared by the popup callbacks, so a tap while that popup is already showing does
     * not open a second one.
     */
    private boolean cityIsShow;
    /**
     * District list from the GET_AREA reply; null until that reply succeeds, and handed as it is
     * to the city popup.
     */
    private List<AreaBean.DataBean> areaData;
    private boolean moreIsShow;
    /**
     * Last confirmed choices of the "more" panel, keyed "0", "1" and "2". Each new
     * MoreShadowPopupView gets this map so it reopens with those choices, and parseSelect replaces
     * its contents.
     */
    private Map<String, HashSet<TypeInter>> seletMap = new HashMap<>();
    /**
     * min and max come from group "0", updateTime from group "1" and workType from group "2"; an
     * empty value leaves its key out of the request.
     */
    private String min, max, updateTime, workType;

    @Override
    public void initView() {
        // The loading view is closed by initData when there is no keyword, otherwise by the search
        // reply or failure.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // Paging is handled by the adapter's load-more listener set in success, so the refresh
        // layout only does pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the first page with the current filters.
                page = 1;
                searchCV();
            }
        });
    }

    @Override
    public void initData() {
        // With a keyword from the starting intent, the box is filled, the cursor goes to its end
        // and the first search runs at once.
        keywords = getIntent().getStringExtra("keywords");
        if (!TextUtils.isEmpty(keywords)) {
            et_search.setText(keywords.trim());
            et_search.setSelection(keywords.trim().length());
            searchCV();
        } else {
            dismissLoading();
        }

        // The city label shows the user's city name, or the fixed default name when there is none.
        if (!TextUtils.isEmpty(UserInfo.cityName)) {
            tv_city.setText(UserInfo.cityName);
        } else {
            tv_city.setText("成都");
        }
        //获取区域
        getArea();
    }

    /**
     * Asks for the district list of the city in use: the picked citySelectCode, else
     * UserInfo.cityCode, else the fixed code. The reply is handled in success.
     */
    private void getArea() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        if (!TextUtils.isEmpty(citySelectCode)) {
            map.put("city", citySelectCode);
        } else if (!TextUtils.isEmpty(UserInfo.cityCode)) {
            map.put("city", UserInfo.cityCode);
        } else {
            map.put("city", "510100");
        }
        presenter.doNetworkTask(Constants.GET_AREA, map);
    }

    /**
     * Builds the request from the fields on every call, so each search carries all current
     * filters. Example: keywords " java ", page 2 and citySelectCode "A,B" send keywords "java",
     * page "2" and codes "A,B", plus any set experience, education, salary, day and work-type
     * values.
     */
    private void searchCV() {
        Map map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("page", page + "");
        if (keywords != null && !TextUtils.isEmpty(keywords.trim())) {
            map.put("keywords", keywords.trim());
        }
        if (!TextUtils.isEmpty(citySelectCode)) {
            // A comma means several districts were picked, sent under "codes"; a single code goes
            // under "code".
            if (citySelectCode.contains(",")) {
                map.put("codes", citySelectCode);
            } else {
                map.put("code", citySelectCode);
            }

        } else if (!TextUtils.isEmpty(UserInfo.cityCode)) {
            map.put("code", UserInfo.cityCode);
        } else {
            map.put("code", "510100");
        }
        if (!TextUtils.isEmpty(experience)) {
            map.put("experience_id", experience);
        }
        if (!TextUtils.isEmpty(education)) {
            map.put("education_id", education);
        }
        if (!TextUtils.isEmpty(min)) {
            map.put("min", min);
        }
        if (!TextUtils.isEmpty(max)) {
            map.put("max", max);
        }
        if (!TextUtils.isEmpty(updateTime)) {
            map.put("day", updateTime);
        }
        if (!TextUtils.isEmpty(workType)) {
            map.put("isjz", workType);
        }
        KLog.e(map);
        presenter.doNetworkTask(Constants.CV_SEARCH, map);
    }

    @Override
    public void setListener() {
        tv_search.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_exp.setOnClickListener(this);
        ll_education.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        // On the keyboard's search action the keyboard closes; a blank query only shows a toast
        // and sends nothing. Returning false leaves the default handling of the action in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, SearchResultActivity.this);
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        et_search.setFocusable(true);
                        keywords = et_search.getText().toString().trim();
                        page = 1;
                        searchCV();
                    } else {
                        showToast("请输入要搜索的内容");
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

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keywords follows the box while typing, and the button label switches between 搜索
                // for text and 取消 for an empty box; onClick reads that label to choose its action.
                keywords = s.toString().trim();
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tv_search.setText("搜索");
                } else {
                    tv_search.setText("取消");
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_result;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(et_search, this);
                // The 取消 label means the box is empty, so the button closes the screen instead of
                // searching.
                if ("取消".equals(tv_search.getText().toString().trim())) {
                    finish();
                } else {
                    keywords = et_search.getText().toString().trim();
                    page = 1;
                    searchCV();
                }
                break;
            case R.id.ll_education:
                KeyBoardUtils.closeKeybord(et_search, this);
                showEducationShadow(ll_education);
                break;
            case R.id.ll_exp:
                KeyBoardUtils.closeKeybord(et_search, this);
                showExpShadow(ll_exp);
                break;
            case R.id.ll_city:
                KeyBoardUtils.closeKeybord(et_search, this);
                // The flag stops a second city popup while one is open; the "more" tab below works
                // the same way.
                if (!cityIsShow) {
                    showCityShadow(ll_city);
                }
                break;
            case R.id.ll_more:
                KeyBoardUtils.closeKeybord(et_search, this);
                if (!moreIsShow) {
                    showMoreShadow(ll_more);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new popup is built on each opening, seeded with seletMap. A non-null confirm highlights
     * the tab and hands the choices to parseSelect, which runs the search; a null confirm only
     * greys the tab and keeps the current filters without searching.
     */
    private void showMoreShadow(View atView) {
        MoreShadowPopupView moreView = (MoreShadowPopupView) new XPopup.Builder(this).atView(atView).autoOpenSoftInput(true).setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow() {
                moreIsShow = true;
            }

            @Override
            public void onDismiss() {
                moreIsShow = false;
            }
        }).asCustom(new MoreShadowPopupView(this, seletMap));
        moreView.setOnOkListener(new MoreShadowPopupView.OnOkListener() {
            @Override
            public void onOk(Map<String, HashSet<TypeInter>> seletMap) {
                KLog.e(seletMap);
                if (seletMap != null) {
                    tv_more.setText("更多");
                    tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    iv_more.setImageResource(R.drawable.icon_reward_up_arrow);
                    parseSelect(seletMap);
                } else {
                    tv_more.setText("更多");
                    tv_more.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                    iv_more.setImageResource(R.drawable.icon_reward_down_arrow);
                }
            }
        });
        moreView.show();
    }

    /**
     * Built on first use only. On confirm, a null bean or the 不限 item clears education, though 不限
     * is still shown highlighted under its own name; any other item sends its education_id. Every
     * confirm searches again from page 1.
     */
    private void showEducationShadow(View atView) {
        if (eduView == null) {
            eduView = (EduShadowPopupView) new XPopup.Builder(this).atView(atView).autoOpenSoftInput(true).setPopupCallback(new SimpleCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {
                }
            }).asCustom(new EduShadowPopupView(this));
            eduView.setOnOkListener(new EduShadowPopupView.OnOkListener() {
                @Override
                public void onOk(JobsInfoBean.DataBean.EducationListBean bean) {
                    if (bean != null) {
                        String name = bean.getName();
                        if ("不限".equals(name)) {
                            education = "";
                        } else {
                            education = bean.getEducation_id() + "";
                        }
                        tv_education.setText(name);
                        tv_education.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        iv_education.setImageResource(R.drawable.icon_reward_up_arrow);
                    } else {
                        education = "";
                        tv_education.setText("学历");
                        tv_education.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                        iv_education.setImageResource(R.drawable.icon_reward_down_arrow);
                    }
                    page = 1;
                    searchCV();
                }
            });
        }
        eduView.show();
    }

    /**
     * Same flow as the education popup, for experience_id: built once, 不限 or null clears the
     * filter, and every confirm searches from page 1.
     */
    private void showExpShadow(View atView) {
        if (expView == null) {
            expView = (ExpShadowPopupView) new XPopup.Builder(this).atView(atView).autoOpenSoftInput(true).setPopupCallback(new SimpleCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {
                }
            }).asCustom(new ExpShadowPopupView(this));
            expView.setOnOkListener(new ExpShadowPopupView.OnOkListener() {
                @Override
                public void onOk(JobsInfoBean.DataBean.ExperienceListBean bean) {
                    if (bean != null) {
                        String name = bean.getName();
                        if ("不限".equals(name)) {
                            experience = "";
                        } else {
                            experience = bean.getExperience_id() + "";
                        }
                        tv_exp.setText(name);
                        tv_exp.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        iv_exp.setImageResource(R.drawable.icon_reward_up_arrow);
                    } else {
                        experience = "";
                        tv_exp.setText("经验");
                        tv_exp.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                        iv_exp.setImageResource(R.drawable.icon_reward_down_arrow);
                    }
                    page = 1;
                    searchCV();
                }
            });
        }
        expView.show();
    }

    /**
     * Rebuilt on every opening so it shows the current areaData, which changes after a city
     * switch.
     */
    private void showCityShadow(View atView) {
        cityView = (CityShadowPopupView) new XPopup.Builder(this).atView(atView).autoOpenSoftInput(true).setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow() {
                cityIsShow = true;
            }

            @Override
            public void onDismiss() {
                cityIsShow = false;
            }
        }).asCustom(new CityShadowPopupView(this, areaData));
        cityView.setOnOkListener(new CityShadowPopupView.OnOkListener() {
            @Override
            public void onOk(List<AreaBean.DataBean> seletList) {
                // Example: citySelectName "X" with districts A, B and C picked gives the label
                // "X·3" and citySelectCode "A,B,C", which searchCV sends as codes; a single
                // district gives just its code.
                if (seletList != null && seletList.size() > 0) {
                    if (!TextUtils.isEmpty(citySelectName)) {
                        tv_city.setText(citySelectName + "·" + seletList.size());
                    } else {
                        tv_city.setText(UserInfo.cityName + "·" + seletList.size());
                    }

                    tv_city.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    iv_city.setImageResource(R.drawable.icon_reward_up_arrow);

                    // Emptied before joining so codes from an earlier pick do not carry over.
                    citySelectCode = "";
                    if (seletList.size() > 1) {
                        for (int i = 0; i < seletList.size(); i++) {
                            String code = seletList.get(i).getCode();
                            if (i == 0) {
                                citySelectCode = code;
                            } else {
                                citySelectCode = citySelectCode + "," + code;
                            }
                        }
                    } else {
                        citySelectCode = seletList.get(0).getCode();
                    }

                    KLog.e("citySelectCode--" + citySelectCode);
                } else {
                    // Back to the picked city. With none picked, citySelectCode is empty and
                    // searchCV falls back to UserInfo.cityCode, then to the fixed code.
                    citySelectCode = cityCode;
                    tv_city.setText(TextUtils.isEmpty(citySelectName) ? UserInfo.cityName : citySelectName);
                    tv_city.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                    iv_city.setImageResource(R.drawable.icon_reward_down_arrow);
                }
                page = 1;
                searchCV();
            }

            @Override
            public void onChangeCity() {
                // The chosen city comes back as a CitySelectEvent tagged "searchResult", handled
                // in citySelect, not as an activity result.
                Intent intent = new Intent(SearchResultActivity.this, CitySelectActivity.class);
                intent.putExtra("from", "searchResult");
                startActivity(intent);
            }
        });
        cityView.show();
    }

    @Override
    public void success(BaseResponse response) {
        // Replies are told apart by request URL; any other URL is ignored.
        if (Constants.CV_SEARCH.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            // The loading view and refresh indicator stop for every search reply, whether its code
            // is a success or not.
            dismissLoading();
            refreshLayout.finishRefresh();
            HomeCVBean bean = new Gson().fromJson(response.getResponseString(), HomeCVBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                List<HomeCVBean.DataBean> data = bean.getData();
                // The first page always gets a new adapter, which drops old rows and resets the
                // load-more state; an empty first page shows the empty view instead of the list.
                if (page == 1) {
                    if (data == null || data.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }

                    adapter = new CVAdapter(R.layout.home_item_layout, data, SearchResultActivity.this);
                    // With a preload number of 5, the adapter asks for the next page shortly
                    // before the last rows scroll into view, through the listener that increments
                    // page.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            searchCV();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);

                } else if (data != null) {
                    adapter.addData(data);
                }
                // An empty or missing page ends loading, so the footer shows the end of the list
                // and no further page is asked for; this also happens on an empty first page.
                adapter.loadMoreComplete();
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }

            } else {
                showToast(msg);
                // On a later page the page number goes back and the footer offers a retry.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.GET_AREA.equals(response.getUrl())) {
            // areaData changes only on a success code; on an error code the old list stays and a
            // toast shows the message.
            AreaBean areaBean = new Gson().fromJson(response.getResponseString(), AreaBean.class);
            int code = areaBean.getCode();
            String msg = areaBean.getMsg();
            if (code == Constants.SUCCESS) {
                areaData = areaBean.getData();
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Runs for any failed request, the area request included. Only a failed search on a later
        // page steps page back and lets the footer offer a retry.
        dismissLoading();
        refreshLayout.finishRefresh();
        if (Constants.CV_SEARCH.equals(response.getUrl()) && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Copies the confirmed choices into the own map so the next "more" popup opens with them, then
     * turns each group into a request field and searches from page 1. When a group's set holds
     * several items, the one iterated last sets the value.
     */
    private void parseSelect(Map<String, HashSet<TypeInter>> seletMap) {
        if (seletMap != null) {

            this.seletMap.clear();
            this.seletMap.putAll(seletMap);

            Logger.e("selectEvent:" + this.seletMap);

            List<TypeInter> seletList0 = new ArrayList<>();
            HashSet<TypeInter> set = this.seletMap.get("0");
            if (set != null) {
                seletList0.addAll(set);
                if (seletList0.size() > 0) {
                    for (int i = 0; i < seletList0.size(); i++) {
                        TypeItemBean bean = (TypeItemBean) seletList0.get(i);
                        String content = bean.getContent();
                        String code = bean.getCode();
                        KLog.e("content--" + content);
                        if ("不限".equals(content)) {
                            min = "";
                            max = "";
                        } else {
                            // A salary item's code holds the bounds joined by a comma: code "5,10"
                            // gives min "5" and max "10". The 不限 item or a missing group clears
                            // both.
                            if (!TextUtils.isEmpty(code)) {
                                String[] split = code.split(",");
                                min = split[0];
                                max = split[1];
                            }
                        }
                    }
                } else {
                    min = "";
                    max = "";
                }
            } else {
                min = "";
                max = "";
            }

            // Group "1" sends the chosen item's code unchanged as "day"; 不限, an empty set or a
            // missing group clears it.
            List<TypeInter> seletList1 = new ArrayList<>();
            HashSet<TypeInter> set1 = this.seletMap.get("1");
            if (set1 != null) {
                seletList1.addAll(set1);
                if (seletList1.size() > 0) {
                    for (int i = 0; i < seletList1.size(); i++) {
                        TypeItemBean bean = (TypeItemBean) seletList1.get(i);
                        String content = bean.getContent();
                        String code = bean.getCode();
                        KLog.e("content--" + content);
                        if ("不限".equals(content)) {
                            updateTime = "";
                        } else {
                            updateTime = code;
                        }
                    }
                } else {
                    updateTime = "";
                }
            } else {
                updateTime = "";
            }

            // Group "2" maps the item text to isjz: 全职 to "0", 兼职 to "1", 实习 to "2", and 不限 to
            // empty; any other text leaves workType as it was.
            List<TypeInter> seletList2 = new ArrayList<>();
            HashSet<TypeInter> set2 = this.seletMap.get("2");
            if (set2 != null) {
                seletList2.addAll(set2);
                if (seletList2.size() > 0) {
                    for (int i = 0; i < seletList2.size(); i++) {
                        TypeItemBean bean = (TypeItemBean) seletList2.get(i);
                        String content = bean.getContent();
                        KLog.e("content--" + content);
                        if ("不限".equals(content)) {
                            workType = "";
                        } else if ("全职".equals(content)) {
                            workType = "0";
                        } else if ("兼职".equals(content)) {
                            workType = "1";
                        } else if ("实习".equals(content)) {
                            workType = "2";
                        }
                    }
                } else {
                    workType = "";
                }
            } else {
                workType = "";
            }

            // With no "more" filter left, the tab goes back to grey, undoing the highlight set in
            // onOk.
            if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max) && TextUtils.isEmpty(updateTime) && TextUtils.isEmpty(workType)) {
                tv_more.setText("更多");
                tv_more.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                iv_more.setImageResource(R.drawable.icon_reward_down_arrow);
            }
            //重新刷新搜索数据
            page = 1;
            searchCV();
        }
    }


    /**
     * Only events tagged "searchResult" are handled, so city picks made for other screens are
     * ignored here. The code goes into both citySelectCode and cityCode, so clearing the districts
     * later returns to this city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent event) {
        if (event != null) {
            String from = event.getFrom();
            KLog.e("from--" + from);
            KLog.e("name--" + event.getName());
            KLog.e("code--" + event.getCode());
            if ("searchResult".equals(from)) {
                citySelectCode = event.getCode();
                cityCode = citySelectCode;
                citySelectName = event.getName();
                // The label keeps its old text when the event has no name.
                if (!TextUtils.isEmpty(citySelectName)) {
                    tv_city.setText(citySelectName);
                }
                page = 1;
                searchCV();

                // Reloads districts for the new city so the next city popup lists them; until that
                // reply arrives, areaData still holds the previous city's districts.
                getArea();
            }
        }

    }
}
