/*
 * Lists the chat conversations held by the Hyphenate client, sorted so the newest last message
 * comes first, and fetches each peer's name and avatar from GET_USER_HEAD_AND_NICK.
 * loadConversations rebuilds the list from the client on every resume, on pull-to-refresh and when
 * an InitEaseEvent arrives. It then requests user info for each conversation not yet in userData.
 * Each successful reply is stored raw in userData and the whole list is redrawn, and the rows and
 * openChat parse that stored JSON on demand. Until a reply arrives, a row shows the conversation
 * id and the default avatar.
 */
package com.britetix.liepinbusiness.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.HeadAndNickBean;
import com.britetix.liepinbusiness.chat.ui.ChatActivity;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.InitEaseEvent;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天：环信会话列表，最新的在前；对方的头像和名称取自 user/headimgName，点开进入聊天界面
 */
public class ChatFragment extends BaseFragment {
    RecyclerView recycler;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rl_empty;
    /**
     * Created once in initView over an empty list; loadConversations replaces its contents in
     * place.
     */
    private BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;
    /**
     * 对方的 user/headimgName 回复（原样，聊天界面的 userData），按会话 id
     */
    private final Map<String, String> userData = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.chat_fragment_layout;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadConversations();
            }
        });
        adapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.chat_item_layout, new ArrayList<EMConversation>()) {
            @Override
            protected void convert(BaseViewHolder helper, final EMConversation item) {
                final String userId = item.conversationId();
                // user is null until that peer's reply has been stored, so the row shows the id
                // and the default avatar in the meantime.
                HeadAndNickBean.DataBean user = user(userId);
                EMMessage last = item.getLastMessage();
                // getMsgTime is divided by 1000 because transferToMin expects seconds; e.g. 90000
                // ms becomes 90.
                helper.setText(R.id.tv_name, user != null ? user.getName() : userId)
                        .setText(R.id.tv_content, last != null ? last.getText() : "")
                        .setText(R.id.tv_time, last != null ? DataTransferUtils.transferToMin("" + last.getMsgTime() / 1000) : "");
                GlideUtils.inToRoundImg(getActivity(), user != null ? user.getHeadimg() : "", R.drawable.icon_default_headimg,
                        R.drawable.icon_default_headimg, (ImageView) helper.getView(R.id.iv_user_logo));
                // The listener is set again on each bind, so a recycled row opens the conversation
                // it now shows.
                helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChat(userId);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * 列表在 onResume 里加载，从聊天界面回来时也就刷新了
     */
    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    private void loadConversations() {
        // Ends any pull-refresh spinner at once, since reading the conversations is local and
        // synchronous.
        refreshLayout.finishRefresh();
        List<EMConversation> list = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        // Sorts newest first by comparing b to a; a conversation with no last message counts as
        // time 0 and sinks to the end.
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        // The adapter's own list is refilled in place rather than replaced, then redrawn in one
        // go.
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        rl_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Only peers not yet cached are fetched, but a peer whose request is still in flight is
        // asked for again on the next load.
        for (EMConversation conversation : list) {
            if (!userData.containsKey(conversation.conversationId())) {
                getUserInfo(conversation.conversationId());
            }
        }
    }

    private static long time(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last != null ? last.getMsgTime() : 0;
    }

    private HeadAndNickBean.DataBean user(String userId) {
        String json = userData.get(userId);
        // Parses the stored raw reply on every call and returns null if nothing is stored yet.
        return json == null ? null : new Gson().fromJson(json, HeadAndNickBean.class).getData();
    }

    private void getUserInfo(final String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", userId);
        // user_id carries the peer's conversation id and getid carries the logged-in user's id.
        params.put("getid", UserInfo.user_id);
        OkGo.<String>post(Constants.GET_USER_HEAD_AND_NICK)
                .tag(this)
                .headers("authorization", UserInfo.user_token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HeadAndNickBean bean = new Gson().fromJson(response.body(), HeadAndNickBean.class);
                        // The adapter check skips updating once there is nothing to redraw; only
                        // successful replies are cached, so failed ones are retried on the next
                        // load.
                        if (bean.getCode() == Constants.SUCCESS && bean.getData() != null && adapter != null) {
                            userData.put(userId, response.body());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void openChat(String userId) {
        HeadAndNickBean.DataBean user = user(userId);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", userId);
        // Without cached user info only the id is passed, so ChatActivity gets no name, avatar or
        // userData.
        if (user != null) {
            intent.putExtra("resume_id", user.getResume_id());
            intent.putExtra("toName", user.getName());
            intent.putExtra("headimg", user.getHeadimg());
            intent.putExtra("userData", userData.get(userId));
        }
        startActivity(intent);
    }

    /**
     * 登录后会话加载完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void conversationsLoaded(InitEaseEvent event) {
        // This guard keeps a reload from running before initView has created the adapter.
        if (adapter != null) {
            loadConversations();
        }
    }
}
