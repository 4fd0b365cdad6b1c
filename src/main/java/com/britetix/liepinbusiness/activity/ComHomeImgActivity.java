/*
 * Shows the activity_com_home_img layout by setting it directly in onCreate, while getLayout
 * returns 0. The init and listener hooks do nothing.
 */
package com.britetix.liepinbusiness.activity;

import android.os.Bundle;

import com.britetix.liepinbusiness.R;

/*
 * 企业宣传图
 *
 * */

public class ComHomeImgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_home_img);
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
