/*
 * Company-verification screen that reads a business licence photo with OCR. initView fetches an
 * OCR access token. Tapping the image checks storage permission, then a dialog lets the user take
 * or pick one photo through PictureSelector. Both paths return under the same request code to
 * onActivityResult, which sends the compressed file to RecognizeService; a result without "error"
 * opens ComAuthenticationActivity with the recognition text and the image path. Tapping the input
 * text opens that screen directly for manual entry.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CustomImageSelectDialog;

import java.util.List;

/**
 * 营业执照识别
 */
public class BusinessLicenseDistinguishActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_business_license_distinguish;
    }

    @Override
    public void initData() {

    }


    /**
     * Package-private rather than private so the generated binding class in the same package can
     * assign them.
     */
    ImageView iv_distinguish;
    TextView  tv_input;


    @Override
    public void initView() {
        setTvTitle("公司认证");
        //请动态申请好所需权限
        // 请确认在清单文件中配置过相关权限
        initAccessTokenWithAkSk();//获取百度token
    }

    @Override
    public void setListener() {
        // These fields can be dereferenced here because BaseActivity binds the views before it
        // calls setListener.
        iv_distinguish.setOnClickListener(this);
        tv_input.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_distinguish:
                // Runtime permission checks exist only from Android 6.0 (M); older versions open
                // the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] PERMISSION = new String[1];
                    PERMISSION[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    // The loop runs once, for the single entry. When storage is not granted, it
                    // requests with code 101 and does not open the picker; that result goes
                    // through BaseActivity's EasyPermissions callbacks.
                    for (int i = 0; i < 1; i++) {
                        if (checkSelfPermission(PERMISSION[i]) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(PERMISSION, 101);
                        } else {
                            takeImg();
                        }
                    }
                } else {
                    takeImg();
                }
                break;
            case R.id.tv_input:
                // Opens the form without extras, for manual entry.
                startActivity(new Intent(this, ComAuthenticationActivity.class));
                break;
        }
    }

    private void takeImg() {
        CustomImageSelectDialog dialog = new CustomImageSelectDialog(this);
        dialog.setOnOkListener(new CustomImageSelectDialog.OnOkListener() {
            @Override
            public void onTake() {
                takePhoto();
            }

            @Override
            public void onPick() {
                pickPhoto();
            }
        });
        // Showing a dialog on an activity that is finishing would fail because its window is going
        // away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 图片选择
     */
    private void pickPhoto() {
        // The gallery and the camera use the same single-image, compressed settings and the same
        // CHOOSE_REQUEST code, so onActivityResult handles both the same way.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 照片格式
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .isGif(false)
                .compressSavePath("/sdcard/Pictures/")
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 照片格式
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .isGif(false)
                .compressSavePath("/sdcard/Pictures/")
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                KLog.e("压缩---->" + media.getCompressPath());
                KLog.e("原图---->" + media.getPath());
                KLog.e("裁剪---->" + media.getCutPath());
                KLog.e("压缩---->" + (media.getCompressPath() == null ? 0 : media.getCompressPath().length()));
                // Only the compressed file is sent. With an empty compress path the user gets a
                // toast and no loading dialog is shown.
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    showLoading();
                    distinguishLicense(media.getCompressPath());
                } else {
                    showToast("未获取到要上传的图片");
                }
            }
        }
    }

    private void distinguishLicense(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The callback hides the loading dialog started in onActivityResult before acting on
            // the result.
            RecognizeService.recBusinessLicense(this, path,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(final String result) {
                            KLog.e(result);
                            dismissLoading();
                            // Any response text containing "error" counts as a failure, and the
                            // user is asked to retry or type the data in.
                            if (result.contains("error")) {
                                showToast("识别失败,请重新上传识别或手动输入");
                            } else {

                                showToast("识别成功");
                                if (!TextUtils.isEmpty(result)) {
                                    Intent intent = new Intent(BusinessLicenseDistinguishActivity.this, ComAuthenticationActivity.class);
                                    // The receiving screen gets the raw recognition text under
                                    // licenseData and the local image path under comImg.
                                    intent.putExtra("licenseData", result);
                                    intent.putExtra("comImg", path);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
        }
    }

    private void initAccessTokenWithAkSk() {
        // Initializes the OCR SDK's access token on the application context so later recognition
        // requests can authenticate.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Looper.prepare();
                showToast("获取token失败");
                Looper.loop();
                KLog.e(error.toString());
                KLog.e(error.getCause().toString());
            }
        }, getApplicationContext(),  "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }
}
