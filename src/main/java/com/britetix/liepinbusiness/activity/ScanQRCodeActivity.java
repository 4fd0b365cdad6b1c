/*
 * Hosts a QR capture fragment and turns a successful decode into a ScanEvent carrying the code,
 * then closes. The page that started the scan gets the code only by listening for ScanEvent. A
 * failed decode only shows a toast and leaves the page open.
 */
package com.britetix.liepinbusiness.activity;

import android.graphics.Bitmap;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.event.ScanEvent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描邀请码二维码：二维码内容的最后一段为邀请码
 */
public class ScanQRCodeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initView() {
        setTvTitle("扫一扫");
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                ScanEvent event = new ScanEvent();
                // Keeps the text after the last "/", so "a/b/XYZ" gives "XYZ". With no "/",
                // lastIndexOf returns -1 and the start index becomes 0, so the whole decoded text
                // is used.
                event.setCode(result.substring(result.lastIndexOf("/") + 1));
                EventBus.getDefault().post(event);
                // The event is posted before finish(), so the code is sent out before this page
                // closes.
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                showToast("解析二维码失败");
            }
        });
        // The capture fragment fills the container; all decoding happens inside it and reports
        // back through the callback above.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
}
