/*
 * Lets the user pick or shoot an image and upload it as the company logo. initData reads the user
 * info JSON cached by ComHomeEditActivity and shows any existing logo. Tapping the image opens
 * PictureSelector, and onActivityResult uploads each chosen image through OkGo. A successful
 * upload stores the new URL in the static UserInfo.headimg, redraws the logo and posts
 * RefreshUserInfoEvent so the company overview recounts. Submit moves on to ComDescActivity only
 * once UserInfo.headimg is non-empty; skip moves on without that check.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.HeadImgUploadBean;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/*
 * 公司Logo编辑
 *
 * */

public class ComLogoEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ComLogoEditActivity_ViewBinding.
     */
    TextView tv_next;
    TextView tv_submit;
    ImageView iv_com_logo;


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        //用户信息已经保存到sp中，直接获取
        String data = SPUtils.getUserInfoData(ComLogoEditActivity.this);
        // With nothing cached no logo is drawn, and UserInfo.headimg keeps whatever it held
        // before.
        if (!TextUtils.isEmpty(data)) {
            parseData(data);
        }

    }

    /**
     * A non-empty headimg is copied into UserInfo.headimg. This lets an existing logo satisfy the
     * submit check without a new upload; an empty one leaves the earlier value in place.
     */
    private void parseData(String data) {
        UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
        int code = userInfoBean.getCode();
        String msg = userInfoBean.getMsg();
        if (code == Constants.SUCCESS) {
            UserInfoBean.DataBean dataBean = userInfoBean.getData();
            String headimg = dataBean.getHeadimg();
            if (!TextUtils.isEmpty(headimg)) {
                UserInfo.headimg = headimg;
                GlideUtils.inToCircleImg(ComLogoEditActivity.this, headimg, R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, iv_com_logo);
            }

        } else {
            showToast(msg);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_com_logo_edit;
    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        iv_com_logo.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Both skip and a valid submit call finish after starting ComDescActivity, so going back from
     * there does not return to this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳过
            case R.id.tv_next:
                startActivity(new Intent(ComLogoEditActivity.this, ComDescActivity.class));
                finish();
                break;
            case R.id.tv_submit://提交
                KLog.e("UserInfo.headimg--" + UserInfo.headimg);
                // The check uses the shared UserInfo.headimg, set either by parseData or by a
                // successful upload.
                if (!TextUtils.isEmpty(UserInfo.headimg)) {
                    startActivity(new Intent(ComLogoEditActivity.this, ComDescActivity.class));
                    finish();
                } else {
                    showToast("请上传公司logo图片");
                }
                break;
            case R.id.iv_com_logo:
                tackImg();
                break;
        }
    }

    /*
     *
     * 上传图片
     *
     * */
    private void uploadHeadImg(String headPath) {
        // An empty or null path shows a toast and sends nothing.
        if (TextUtils.isEmpty(headPath)) {
            showToast("未获取到图片路径");
            return;
        }
        File mfile = new File(headPath);
        Map map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);

        //创建okhttp请求
        PostRequest<String> request = OkGo.<String>post(Constants.UPLOAD_IMG)
                .tag(this)
                .isMultipart(false)
                .cacheKey(Constants.UPLOAD_IMG + map)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(map)
                .params("image", mfile);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            // "上传成功" is shown whenever the code is SUCCESS. The shared state, the logo and the
            // refresh event change only when the returned headimg is non-empty.
            @Override
            public void onSuccess(Response<String> response) {
                //上传成功
                String result = response.body();
                Logger.e(result);
               HeadImgUploadBean headImgUploadBean = new Gson().fromJson(result, HeadImgUploadBean.class);
                int code = headImgUploadBean.getCode();
                String msg = headImgUploadBean.getMsg();
                if (code == Constants.SUCCESS) {
                    HeadImgUploadBean.DataBean dataBean = headImgUploadBean.getData();
                    String headimg = dataBean.getHeadimg();
                    showToast("上传成功");

                    if (!TextUtils.isEmpty(headimg)) {
                        UserInfo.headimg = headimg;
                        GlideUtils.inToCircleImg(ComLogoEditActivity.this, UserInfo.headimg, R.drawable.icon_camera_gray,R.drawable. icon_camera_gray,iv_com_logo);
                        //发送eventbus通知刷新用户信息
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                    }

                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Logs the body, status code, exception and headers, then shows one general error
                // message.
                super.onError(response);
                String result = response.body();
                int code = response.code();
                Throwable exception = response.getException();
                String message = exception.getMessage();
                Headers responseHeaders = response.headers();
                KLog.e("body---" + result + "---code---" + code + "---exception--" + exception + "---message--" + message + "--headers--" + responseHeaders);
                showToast("请求出错了");
            }
        });
    }

    /**
     * Opens an image-only gallery with a camera button, multiple selection of one to nine images,
     * compression on and cropping off. The choice comes back in onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void tackImg() {
        //拍摄
        int maxSelectNum = 9;
        int minSelectNum = 1;//最小选择数
        int imageSpanCount = 4;//每行显示个数
        boolean isSyncOrAsyncCompressMode = true;//同步or异步压缩
        boolean isEnableCrop = false;//是否裁剪
        int multiSelect = PictureConfig.MULTIPLE;
        boolean isCompress = true;//是否压缩
        boolean camera = true;//是否显示拍照按钮
        PictureSelectionModel pictureIt = PictureSelector.create(ComLogoEditActivity.this)
                .openGallery(PictureMimeType.ofImage());


        pictureIt.theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .imageSpanCount(imageSpanCount)
                .selectionMode(multiSelect)
                .previewImage(true)
                .isCamera(camera)
                .isZoomAnim(true)
                .enableCrop(isEnableCrop)
                .compress(isCompress)
                .synOrAsy(isSyncOrAsyncCompressMode)
                .glideOverride(160, 160)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)// 是否圆形裁剪
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for the picker's request code is handled; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Each selected image is uploaded on its own, so picking three images sends three
            // requests. Whichever successful reply is handled last sets UserInfo.headimg.
            for (LocalMedia media : result) {
                //拍摄压缩后的图片地址
                String path = media.getCompressPath();
                KLog.e("压缩---->" + media.getCompressPath());
                KLog.e("原图---->" + media.getPath());
                KLog.e("裁剪---->" + media.getCutPath());

                uploadHeadImg(path);
            }

        }

    }
}
