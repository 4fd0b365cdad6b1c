/*
 * Hosts the four main tabs in a ViewPager and keeps the tab label colors in step with the selected
 * page. Tab clicks and MainSelectEvent both go through selectTab. Other EventBus events load chat
 * conversations, toggle the red dot on the message tab, or forward a picked head image.
 * isForeground is written in onResume and onPause so that other code can read it.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MainViewPageAdapter;
import com.britetix.liepinbusiness.chat.InitEaseContactUtils;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.MainSelectEvent;
import com.britetix.liepinbusiness.event.NewNoticeEvent;
import com.britetix.liepinbusiness.event.RefreshEaseEvent;
import com.britetix.liepinbusiness.event.SelectHeadImgEvent;
import com.britetix.liepinbusiness.fragment.HomeFragment;
import com.britetix.liepinbusiness.fragment.MeFragment;
import com.britetix.liepinbusiness.fragment.MessageFragment;
import com.britetix.liepinbusiness.fragment.RewardFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、悬赏、消息、我的
 */
public class MainActivity extends BaseActivity {

    /**
     * 推送的自定义消息只在主页在前台时转发
     */
    public static boolean isForeground = false;

    private ViewPager vp_main;
    private TextView[] tabs;
    /**
     * The order of fragments fixes the tab indexes used by selectTab, by MainSelectEvent positions
     * and by the red dot on index 2.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        vp_main = findViewById(R.id.vp_main);
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_reward),
                findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_me)};
        fragments.add(new HomeFragment());
        fragments.add(new RewardFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MeFragment());
        vp_main.setAdapter(new MainViewPageAdapter(this, fragments, getSupportFragmentManager()));
        // An offscreen limit of 3 keeps all four fragments alive, so switching tabs does not
        // recreate them.
        vp_main.setOffscreenPageLimit(3);
        // Selecting tab 0 here also colors the labels, because the pager alone never changes them.
        selectTab(0);
    }

    @Override
    public void initData() {
        checkBasePermission();
        // 已登录时启动即加载会话
        if (!TextUtils.isEmpty(UserInfo.user_token) && !InitEaseContactUtils.loadingEaseOver) {
            InitEaseContactUtils.loadConversations();
        }
    }

    @Override
    public void setListener() {
        for (int i = 0; i < tabs.length; i++) {
            // position is copied into a final local so each listener keeps its own index.
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
    }

    private void selectTab(int position) {
        // Passing false turns off the scroll animation, so a tap jumps straight to the page.
        vp_main.setCurrentItem(position, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position
                    ? R.color.application_theme_blue : R.color.application_text_color_black));
        }
    }

    /**
     * 推送（余额变动）切换到指定的tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSelectEvent(MainSelectEvent event) {
        // Positions follow the fragment order; for example, 3 selects the MeFragment tab.
        selectTab(event.getPosition());
    }

    /**
     * 环信登录成功后加载会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEaseLogin(RefreshEaseEvent event) {
        InitEaseContactUtils.loadConversations();
    }

    /**
     * 有新通知时消息tab显示红点，已读后去掉
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotice(NewNoticeEvent event) {
        // Index 2 is the message tab; the dot is drawn at the right of the label, and a resource
        // id of 0 removes it.
        tabs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, event.isShow() ? R.drawable.red_point : 0, 0);
    }

    /**
     * “我的”页选择的头像由图片选择器返回到这里，转给MeFragment上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a CHOOSE_REQUEST that returned RESULT_OK is forwarded; a cancelled pick posts
        // nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            SelectHeadImgEvent event = new SelectHeadImgEvent();
            event.setSelectList(PictureSelector.obtainMultipleResult(data));
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }
}
