/*
 * Shows the app's version on the About screen, read at runtime through VersionUtils rather than
 * stored in the layout.
 */
package com.britetix.liepinbusiness.activity;

import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.VersionUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutWeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about_we;
    }

    @Override
    public void initView() {
        setTvTitle("关于我们");
        TextView tv_version = findViewById(R.id.tv_version);
        // The version text is rebuilt on each initView, so it always matches the installed build.
        tv_version.setText("版本号：" + VersionUtils.getVersionName(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
