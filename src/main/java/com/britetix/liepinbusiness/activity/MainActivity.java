package com.britetix.liepinbusiness.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MainViewPageAdapter;
import com.britetix.liepinbusiness.event.MainSelectEvent;
import com.britetix.liepinbusiness.fragment.HomeFragment;
import com.britetix.liepinbusiness.fragment.RewardFragment;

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
        vp_main.setAdapter(new MainViewPageAdapter(this, fragments, getSupportFragmentManager()));
        vp_main.setOffscreenPageLimit(3);
        selectTab(0);
    }

    @Override
    public void initData() {
        checkBasePermission();
    }

    @Override
    public void setListener() {
        for (int i = 0; i < tabs.length; i++) {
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
        selectTab(event.getPosition());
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
