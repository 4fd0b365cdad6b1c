/*
 * Hosts a chat screen. It reads the peer's user id, name, avatar, resume id, entry source and user
 * data from the launching intent, copies them into a Bundle, and adds a ChatFragment built from it
 * into the container view. A static field exposes the current instance until it is destroyed, and
 * a CloseChatEvent subscriber closes the screen.
 */
package com.britetix.liepinbusiness.chat.ui;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.BaseActivity;
import com.britetix.liepinbusiness.event.CloseChatEvent;
import com.britetix.liepinbusiness.utils.klog.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Set in initView and cleared in onDestroy.
	 */
	public static ChatActivity activityInstance;
	private EaseChatFragment chatFragment;
    String toChatUsername;


    @Override
	protected void onDestroy() {
		super.onDestroy();
        activityInstance = null;
	}

    @Override
    public int getLayout() {
        return R.layout.em_activity_chat;
    }

    @Override
    public void initView() {
        activityInstance = this;
        String resume_id = getIntent().getStringExtra("resume_id");
        toChatUsername = getIntent().getExtras().getString("userId");
        String toName = getIntent().getStringExtra("toName");
        String header = getIntent().getStringExtra("headimg");
        String from = getIntent().getStringExtra("from");
        String userData = getIntent().getStringExtra("userData");
        KLog.e("resume_id--" + resume_id);
        KLog.e("userId--" + toChatUsername);
        KLog.e("toName--" + toName);
        KLog.e("headimg--" + header);
        // ChatFragment must be assignable to EaseChatFragment for this assignment to compile.
        chatFragment = new ChatFragment();

        //pass parameters to chat fragment
        Bundle args = new Bundle();
        args.putString("userId", toChatUsername);//对方用户id
        args.putString("resume_id", resume_id);//简历id
        args.putString("toName", toName);//对方名称
        args.putString("headimg", header);//对方头像
        args.putString("from", from);//从哪里进入
        args.putString("userData", userData);
        // Arguments are attached before the transaction is committed, so the fragment can read
        // them once it is created.
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * MAIN delivery means finish() always runs on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeChat(CloseChatEvent closeChatEvent) {
        if (closeChatEvent != null) {
            finish();
        }
    }
}
