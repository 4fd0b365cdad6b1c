/*
 * Lets a user compose a post of text plus up to nine gallery images and publish it. Images are
 * picked through PictureSelector into selectList, which the grid adapter shares and shows in four
 * columns; tapping a tile previews it. On submit, any chosen images are uploaded first with OkGo,
 * and the string the server returns is passed to postZoom, which sends the text through
 * PostPresenter. A post with no images skips the upload. isLoading blocks a second submit while a
 * request is under way, and a successful post broadcasts a ZoomEvent on EventBus and closes the
 * screen.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.GridImageAdapter;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.ZoomImgsUploadBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.ZoomEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.FullyGridLayoutManager;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

public class PostZoomActivity extends BaseActivity implements View.OnClickListener, PostView {
    private LinearLayout ll_more;
    private PostPresenter presenter;
    /**
     * Picker and preview theme, set in initView before any picker or preview call reads it.
     */
    private int themeId;


    private GridImageAdapter adapter;
    /**
     * Current selection, read by the adapter as the same list object, so after onActivityResult
     * replaces it the new list must be handed to the adapter again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Limit applied both to the grid's add tile and to the gallery picker in takeImg.
     */
    private int maxSelectNum = 9;


    /**
     * Runs when the grid's add tile is tapped, and opens the gallery only once the storage write
     * permission is held.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,};
                for (int i = 0; i < mPermissionList.length; i++) {
                    String perssionStr = mPermissionList[i];
                    // On API 23 and up, the first permission not granted triggers a request for
                    // the whole array with code 101 and ends this tap without opening the gallery.
                    // Below API 23 permissions are granted at install, so the gallery opens
                    // directly.
                    if (checkSelfPermission(perssionStr) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(mPermissionList, 101);
                        return;
                    }
                }
            }
            takeImg();

        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        themeId = R.style.picture_default_style;
        presenter = new PostPresenter(this);
        setTvTitle("发布新动态");
        setTvMore("发布");
        ll_more = getLl_more();
        // Four columns, matching imageSpanCount in takeImg.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_images.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly. pictureToVideo maps the media type to 1
                // for image, 2 for video or 3 for audio, and any other value opens nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(PostZoomActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(PostZoomActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(PostZoomActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Set when a submit starts and cleared when the upload or the post reports back; while it is
     * true, onClick refuses a second submit with a toast.
     */
    private boolean isLoading = false;

    @Override
    public void setListener() {
        ll_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                KeyBoardUtils.closeKeybord(et_input_content, this);
                if (isLoading) {
                    Toast.makeText(this, "发布中，请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<File> filesUpload = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {

                    KLog.e("压缩---->" + localMedia.getCompressPath());
                    KLog.e("原图---->" + localMedia.getPath());
                    KLog.e("裁剪---->" + localMedia.getCutPath());
                    // Each chosen image is sent from its compressed path, because takeImg asks the
                    // picker to compress.
                    filesUpload.add(new File(localMedia.getCompressPath()));



                }




                // A post needs text or at least one image, so empty text with no images is
                // rejected before any request is made.
                if (TextUtils.isEmpty(et_input_content.getText().toString()) && filesUpload.size() == 0) {
                    Toast.makeText(this, "发布的动态不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading();
                isLoading = true;
                // With images, the upload runs first and its result feeds postZoom. Without them
                // postZoom gets an empty string, which leaves out the thumbs field.
                if (filesUpload.size() > 0) {
                    upLoaImg(filesUpload);
                } else {
                    postZoom("");

                }

                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_post_zoom;
    }

    /**
     * Bound by PostZoomActivity_ViewBinding; onClick and postZoom read the post text from it.
     */
    EditText et_input_content;

    RecyclerView rv_images;

    /**
     * Builds the form fields for the post and hands them to PostPresenter, whose result comes back
     * through success or failed. imgs is the string returned by the image upload and is sent as
     * thumbs only when it is non-empty.
     */
    private void postZoom(String imgs) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("cont", et_input_content.getText().toString());

        if (!TextUtils.isEmpty(imgs)) {
            map.put("thumbs", imgs);
        }
        KLog.e(map);
        presenter.doNetworkTask(Constants.POST_ZOOM, map);

    }

    @Override
    public void success(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        // Only the post request is handled here; a response for any other URL is logged and left
        // alone, and the loading state does not change.
        if (Constants.POST_ZOOM.equals(baseResponse.getUrl())) {
            dismissLoading();
            Gson gson = new Gson();
            CommonBean commonBean = gson.fromJson(baseResponse.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                // Tells EventBus subscribers that a new post exists before this screen closes.
                EventBus.getDefault().post(new ZoomEvent());
                isLoading = false;
                showToast("发布成功");
                finish();
            } else {
                isLoading = false;
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        KLog.e(baseResponse.getResponseString());
        showToast("发布失败，请重新发送...");
        isLoading = false;
        dismissLoading();
    }

    /**
     * Uploads all files in one POST under the repeated field image[], with the user token both as
     * a form field and as the authorization header. The cache key joins the URL with the text form
     * of the params map. On success the loading dialog shown by onClick stays up, because the flow
     * continues into postZoom.
     */
    private void upLoaImg(List<File> files) {

        Map<String, String> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        OkGo.<String>post(Constants.UPLOAD_IMGS)
                .tag(this)
                .isMultipart(false)
                .cacheKey(Constants.UPLOAD_IMGS + params)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .addFileParams("image[]", files)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        Logger.e(json);

                        Gson gson = new Gson();
                        ZoomImgsUploadBean commonBean = gson.fromJson(json, ZoomImgsUploadBean.class);
                        int code = commonBean.getCode();
                        String msg = commonBean.getMsg();
                        ZoomImgsUploadBean.DataBean dataBean = commonBean.getData();
                        // The post goes ahead only when the code is a success and data is present.
                        // Otherwise the server's message is shown and the flow stops here.
                        if (code == Constants.SUCCESS && dataBean != null) {
                            String str = dataBean.getStr();

                            postZoom(str);

                        } else {
                            dismissLoading();
                            isLoading = false;
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();

                        KLog.e("body---" + body + "---code---" + code + "---exception--" + exception + "---message--" + message + "--headers--" + headers
                        );
                        // An upload failure is only logged, with no toast. The busy state and the
                        // dialog are cleared so the user can tap send again.
                        isLoading = false;
                        dismissLoading();

                    }
                });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The picker returns the whole selection, not just the new picks, because takeImg
                // passes selectList as the preselected media, so the old list is replaced rather
                // than appended to.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia:selectList){
                    KLog.e("压缩---->" + localMedia.getCompressPath());
                    KLog.e("原图---->" + localMedia.getPath());
                    KLog.e("裁剪---->" + localMedia.getCutPath());
                }
                // The adapter still holds the previous list object, so it is given the new one and
                // redrawn.
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the gallery for images only, in multi-select mode with a camera tile, allowing one to
     * maxSelectNum picks, with cropping off and compression on. The result arrives in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void takeImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }
}
