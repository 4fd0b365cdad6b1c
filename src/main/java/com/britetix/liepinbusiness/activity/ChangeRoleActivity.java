/*
 * Shows the role-switch screen; tapping the switch entry only shows a toast pointing to the
 * job-seeker app, with no navigation and no request.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;

import com.britetix.liepinbusiness.R;

/**
 * 切换身份: this app serves only the company role, so the job-seeker role points to the
 * job-seeker app (no server call).
 */
public class ChangeRoleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_change_role;
    }

    @Override
    public void initView() {
        setTvTitle("切换身份");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_change_role).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setListener registers this activity only on tv_change_role, so every click that reaches
        // here passes this check.
        if (v.getId() == R.id.tv_change_role) {
            showToast("求职者身份请使用求职端App");
        }
    }
}
