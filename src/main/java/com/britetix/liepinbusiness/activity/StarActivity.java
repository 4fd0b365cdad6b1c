/*
 * Shows StarFragment inside this page's container; the list and all its behaviour live in the
 * fragment.
 */
package com.britetix.liepinbusiness.activity;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.fragment.StarFragment;

/**
 * 收藏了我的职位的求职者（推送“我的收藏状态变更”打开本页），与消息页的收藏列表相同
 */
public class StarActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_star;
    }

    @Override
    public void initView() {
        setTvTitle("收藏");
        // The fragment is added only when the container is empty. After the activity is recreated,
        // the fragment manager restores the earlier fragment, and adding another would stack a
        // second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new StarFragment()).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
}
