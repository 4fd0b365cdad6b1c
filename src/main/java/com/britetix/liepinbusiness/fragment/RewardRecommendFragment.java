/*
 * Shows one user's reward recommendation data as one of two lists, chosen by a type argument.
 * newInstance puts type and userId into the arguments, and onCreate reads them back. initData
 * sends a single request, and only when userId is non-empty. success parses the reply and binds
 * either the "recommend" list through RewardRecommendAdapter or the other list through
 * RewardRecommendEmployAdapter.
 */
package com.britetix.liepinbusiness.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.RewardRecommendAdapter;
import com.britetix.liepinbusiness.adapter.RewardRecommendEmployAdapter;
import com.britetix.liepinbusiness.bean.RecommendPersonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardRecommendFragment extends BaseFragment implements PostView {
    private PostPresenter presenter;
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String KEY = "extra";
    private static final String USER_KEY = "userId";
    private String type;
    private String userId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @Override
    public int getLayout() {
        return R.layout.reward_recommend_fragment_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and userId stay null, so initData sends no request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(KEY);
            userId = bundle.getString(USER_KEY);
            KLog.e("type--" + type);
            KLog.e("userId--" + userId);
        }
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(userId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            // user_id is the user being viewed, while getid is the signed-in user's id taken from
            // UserInfo.
            map.put("user_id", userId);
            map.put("getid", UserInfo.user_id);
            presenter.doNetworkTask(Constants.USER_RECOMMEND_REWARD_JOB, map);
        }

    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        Gson gson = new Gson();
        RecommendPersonBean recommendPersonBean = gson.fromJson(response.getResponseString(), RecommendPersonBean.class);
        int code = recommendPersonBean.getCode();
        String msg = recommendPersonBean.getMsg();
        if (code == Constants.SUCCESS) {
            RecommendPersonBean.DataBean data = recommendPersonBean.getData();
            List<RecommendPersonBean.DataBean.TdlistBean> tdlistBeans = data.getTdlist();
            List<RecommendPersonBean.DataBean.LylistBean> lylistBeans = data.getLylist();
            // 只按当前类型要展示的列表判断是否为空
            List<?> shownList = "recommend".equals(type) ? tdlistBeans : lylistBeans;
            if (shownList == null || shownList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            // Any type other than "recommend", including null, binds lylist.
            if ("recommend".equals(type)) {
                RewardRecommendAdapter adapter = new RewardRecommendAdapter(R.layout.reward_recommend__item_layout, tdlistBeans, getActivity());
                recycler.setAdapter(adapter);
            } else {
                RewardRecommendEmployAdapter adapter = new RewardRecommendEmployAdapter(R.layout.reward_recommend__item_layout, lylistBeans, getActivity());
                recycler.setAdapter(adapter);
            }
        } else {
            // A non-success code shows the server message and sets no adapter.
            showToast(msg);
        }
    }

    /**
     * A failed request leaves the screen as it was and shows no message.
     */
    @Override
    public void failed(BaseResponse response) {

    }

    @Override
    public void setListener() {

    }

    /**
     * @param type   为"recommend"时展示推荐列表，否则展示另一列表
     * @param userId 要查询的用户id
     */
    public static Fragment newInstance(String type, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, type);
        bundle.putString(USER_KEY, userId);
        Fragment fragment = new RewardRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
