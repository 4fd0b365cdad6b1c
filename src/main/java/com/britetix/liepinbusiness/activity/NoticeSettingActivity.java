/*
 * Screen with three on/off switches drawn as images. Each click flips that switch's boolean and
 * swaps its image between the open and closed notice icons. The flags live only in this activity:
 * nothing here saves or sends them, and each new instance starts with all three off.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.ImageView;

import com.britetix.liepinbusiness.R;

/**
 * 通知与提醒
 */
public class NoticeSettingActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_voice_setting;
    ImageView iv_msg_setting;
    ImageView iv_night_setting;
    /**
     * Each flag tracks the icon last set on its switch: true pairs with icon_notice_open and false
     * with icon_notice_close.
     */
    private boolean voice = false;
    private boolean msg = false;
    private boolean night = false;

    @Override
    public int getLayout() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void setListener() {
        iv_voice_setting.setOnClickListener(this);
        iv_msg_setting.setOnClickListener(this);
        iv_night_setting.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setTvTitle("通知与提醒");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Picks the switch by the clicked view's id. Example: a first tap on voice shows the open
        // icon and sets voice to true, and a second tap restores the closed icon and false. Other
        // ids change nothing.
        switch (id) {
            case R.id.iv_voice_setting:
                if (voice) {
                    iv_voice_setting.setImageResource(R.drawable.icon_notice_close);
                    voice = false;
                } else {
                    iv_voice_setting.setImageResource(R.drawable.icon_notice_open);
                    voice = true;
                }
                break;
            case R.id.iv_msg_setting:
                if (msg) {
                    iv_msg_setting.setImageResource(R.drawable.icon_notice_close);
                    msg = false;
                } else {
                    iv_msg_setting.setImageResource(R.drawable.icon_notice_open);
                    msg = true;
                }
                break;
            case R.id.iv_night_setting:
                if (night) {
                    iv_night_setting.setImageResource(R.drawable.icon_notice_close);
                    night = false;
                } else {
                    iv_night_setting.setImageResource(R.drawable.icon_notice_open);
                    night = true;
                }
                break;
        }
    }
}
