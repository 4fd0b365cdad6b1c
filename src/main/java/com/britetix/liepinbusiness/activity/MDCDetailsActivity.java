/*
 * Fills a read-only detail card for one MDC entirely from intent extras, without any request. The
 * isys extra decides the gold or silvery styling and the type label, and the from extra decides
 * whether the owner line says "me" or shows the userId extra.
 */
package com.britetix.liepinbusiness.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

/**
 * MDC详情：一枚MDC的编号、类型、持有人、时间和来源。from 为 myself（自己的MDC，带 msg、isys）或
 * other（市场上他人挂卖的MDC）
 */
public class MDCDetailsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_mdc_details;
    }

    @Override
    public void initView() {
        setTvTitle("MDC详情");
    }

    @Override
    public void initData() {
        String code = getIntent().getStringExtra("mdcId");
        String time = getIntent().getStringExtra("time");
        String isys = getIntent().getStringExtra("isys");
        String msg = getIntent().getStringExtra("msg");
        // Only an isys of exactly "0" counts as original; any other value, including a missing
        // extra, gets the gold styling.
        boolean original = "0".equals(isys);
        StampTestView stamp = findViewById(R.id.stamp);
        stamp.setGold(!original);
        stamp.setTextColor(getResources().getColor(original ? R.color.mdc_silvery_color : R.color.mdc_golden_color));
        // The stamp text is the day converted from time, a space, and the userId extra.
        stamp.setText(DataTransferUtils.transferToDay(time) + " " + getIntent().getStringExtra("userId"));
        stamp.setNumText(code);
        ((TextView) findViewById(R.id.tv_mdc_id)).setText("编号：" + code);
        boolean mine = "myself".equals(getIntent().getStringExtra("from"));
        ((TextView) findViewById(R.id.tv_owner)).setText(mine ? "持有人：我" : "持有人ID：" + getIntent().getStringExtra("userId"));
        ((TextView) findViewById(R.id.tv_time)).setText("时间：" + DataTransferUtils.transferToCN(time));
        TextView tv_type = findViewById(R.id.tv_type);
        tv_type.setText(original ? "原始币（不可转让）" : "金币");
        // The type row is hidden when isys is missing or empty, even though the stamp is then
        // styled gold.
        tv_type.setVisibility(TextUtils.isEmpty(isys) ? View.GONE : View.VISIBLE);
        TextView tv_msg = findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListener() {
    }
}
