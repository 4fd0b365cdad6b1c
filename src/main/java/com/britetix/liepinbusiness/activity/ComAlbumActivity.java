/*
 * Manages the company photo album step. It shows images already saved for the company, lets the
 * user pick more from the gallery or camera through PictureSelector, uploads only the new picks
 * with OkGo, and asks PostPresenter to delete saved images removed from the grid. Saved images
 * enter from the cached user info in parseData and new ones from onActivityResult; both land in
 * selectListTemp for display, while only new ones go into selectList for upload. A successful
 * upload, a submit with saved images but no new picks, and the next button all lead on to
 * ComAddressActivity. Presenter replies are logged, and a successful one posts
 * RefreshUserInfoEvent.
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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.britetix.liepinbusiness.adapter.CircleGridImageAdapter;
import com.britetix.liepinbusiness.bean.ComImgsUploadBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.FullyGridLayoutManager;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

public class ComAlbumActivity extends BaseActivity implements View.OnClickListener, PostView {
    /**
     * These views are assigned by ComAlbumActivity_ViewBinding. iv_com_logo is the empty-album
     * placeholder and recycler the photo grid, and parseData and onActivityResult switch
     * visibility between them.
     */
    TextView tv_next;
    TextView tv_submit;
    ImageView iv_com_logo;
    RecyclerView recycler;
    private PostPresenter presenter;

    public int getLayout() {
        return R.layout.activity_com_album;
    }


    /**
     * The adapter also uses this as its limit, and tackImg uses it to size each gallery pick.
     */
    private int maxSelectNum = 9;//最多选择9张照片
    /**
     * Set in initView and shared by the picker and the full-screen preview.
     */
    private int themeId;
    /**
     * selectList holds every picked image not yet uploaded and is what submit uploads.
     * selectListTemp collects everything shown: saved server images plus every batch picked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListTemp = new ArrayList<>();
    private CircleGridImageAdapter adapter;

    /**
     * Builds a three-column grid whose adapter starts on selectList. parseData and
     * onActivityResult later point it at selectListTemp, which the tap listener below indexes
     * into. The two listeners handle preview on tap and removal on delete.
     */
    public void initView() {
        presenter = new PostPresenter(this);
        themeId = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new CircleGridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new CircleGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Positions are read from selectListTemp, so they match the grid only once the
                // adapter shows that list. When the list is empty, the tap is ignored.
                if (selectListTemp.size() > 0) {
                    LocalMedia media = selectListTemp.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the preview over the whole selectListTemp, starting
                    // at the tapped position. Other types do nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ComAlbumActivity.this).themeStyle(themeId).openExternalPreview(position, selectListTemp);
                            break;
                    }
                }
            }
        });
        adapter.setmDeleteClickListener(new CircleGridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position, LocalMedia media) {
                // Saved images carry the server URL prefix in compressPath, which parseData adds,
                // and are deleted on the server. Local picks are only dropped from selectList so
                // submit will not upload them. Saved images are never in selectList, since it is
                // filled only from picker results.
                if (media != null) {
                    String compressPath = media.getCompressPath();
                    KLog.e("compressPath--" + compressPath);
                    if (!TextUtils.isEmpty(compressPath)) {
                        if (compressPath.contains("http://img.co.example")) {
                            // 去掉服务器地址前缀，得到相对路径
                            String path = compressPath.substring(21, compressPath.length());
                            deleteComDescImg(path);
                        } else {
                            // Local entries are matched by compressPath equality, the same path
                            // that submit uploads.
                            for (int i = 0; i < selectList.size(); i++) {
                                KLog.e(selectList.get(i).getCompressPath());
                                String cmpPath = selectList.get(i).getCompressPath();
                                if (!TextUtils.isEmpty(cmpPath)) {
                                    if (cmpPath.equals(compressPath)) {
                                        selectList.remove(i);
                                    }
                                }
                            }
                        }

                    }

                }
            }
        });
    }

    /**
     * Reads the cached user info JSON. When nothing is cached, no saved images are loaded.
     */
    public void initData() {
        String userInfoData = SPUtils.getUserInfoData(this);
        if (!TextUtils.isEmpty(userInfoData)) {
            parseData(userInfoData);
        }

    }

    /**
     * Needs initView to have created the adapter. imgs is a comma-separated list of relative
     * paths. Each gets the server prefix and becomes a LocalMedia whose path, cut path and
     * compress path are the same URL. For example "/a.jpg,/b.jpg" yields two tiles in
     * selectListTemp and none in selectList, so they are shown but not uploaded again.
     */
    private void parseData(String userInfoData) {
        UserInfoBean bean = new Gson().fromJson(userInfoData, UserInfoBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            UserInfoBean.DataBean.CompanyInfoBean companyInfo = bean.getData().getCompanyInfo();
            if (companyInfo != null) {
                String imgs = companyInfo.getImgs();
                if (!TextUtils.isEmpty(imgs)) {
                    iv_com_logo.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    String[] split = imgs.split(",");
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        imgList.add("http://img.co.example" + split[i]);
                        LocalMedia picture = new LocalMedia();
                        picture.setPath("http://img.co.example" + split[i]);
                        picture.setCutPath("http://img.co.example" + split[i]);
                        picture.setCompressPath("http://img.co.example" + split[i]);
                        selectListTemp.add(picture);
                    }
                    adapter.setList(selectListTemp);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty or missing imgs shows the placeholder image instead of the grid.
                    iv_com_logo.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            }
        } else {
            // A non-success code in the cached data shows its message and loads no images.
            showToast(msg);
        }


    }

    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // The placeholder opens the picker the same way as the grid's add tile.
        iv_com_logo.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Moves on without uploading anything.
            case R.id.tv_next:
                startActivity(new Intent(ComAlbumActivity.this, ComAddressActivity.class));
                finish();
                break;
            case R.id.tv_submit:

                // Submit uploads only the new picks and skips any whose compressPath is empty.
                // With no new picks it moves on if saved images are shown, for example two saved
                // and none new; otherwise it asks for a photo.
                List<File> imgList = new ArrayList<>();
                if (selectList != null && selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        String compressPath = selectList.get(i).getCompressPath();
                        if (!TextUtils.isEmpty(compressPath)) {
                            imgList.add(new File(compressPath));
                        }
                        KLog.e("compressPath--" + compressPath);
                    }
                    upLoadComImg(imgList);
                } else {
                    if (selectListTemp != null && selectListTemp.size() > 0) {
                        startActivity(new Intent(ComAlbumActivity.this, ComAddressActivity.class));
                        finish();
                    } else {
                        showToast("请上传公司照片");
                    }

                }


                break;
            case R.id.iv_com_logo:
                // From API 23 the storage permission is checked at runtime. If it is missing, it
                // is requested with code 101 and the picker is not opened on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < mPermissionList.length; i++) {
                        if (this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                            this.requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                    tackImg();
                } else {
                    tackImg();
                }
                break;


        }
    }

    /**
     * Handles every presenter reply, including the delete request, by logging it and posting
     * RefreshUserInfoEvent. It does not check the URL or the returned code.
     */
    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    /**
     * Failures are only logged, and the grid is left as it was.
     */
    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());

    }


    /**
     * Sends the relative path, with the prefix already removed, to DELETE_IMG. The reply arrives
     * through success or failed.
     */
    private void deleteComDescImg(String imgUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("path", imgUrl);
        presenter.doNetworkTask(Constants.DELETE_IMG, params);
        KLog.e("imgUrl--" + imgUrl);
    }

    /**
     * Sends all files under "image[]" with the user token both as a parameter and as the
     * authorization header. Success moves on to the address step; an error is logged and shown.
     */
    private void upLoadComImg(List<File> imgUrl) {
        // The loading indicator is dismissed in both onSuccess and onError.
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);

        // The tag ties the request to this activity so OkGo can cancel it by tag. The cache key
        // joins the URL with the params map's text.
        OkGo.<String>post(Constants.UPLOAD_IMGS)//
                .tag(this)//
                .isMultipart(false)
                .cacheKey(Constants.UPLOAD_IMGS + params)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .addFileParams("image[]", imgUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        String body = response.body();
                        Logger.e(body);
                        // The body is parsed as ComImgsUploadBean, and only its code and message
                        // are used.
                        ComImgsUploadBean bean = new Gson().fromJson(body, ComImgsUploadBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // A non-success code shows the server message and stays on this screen,
                        // leaving selectList intact for another submit.
                        if (code == Constants.SUCCESS) {
                            showToast("上传成功");
                            EventBus.getDefault().post(new RefreshUserInfoEvent());
                            Intent intent = new Intent(ComAlbumActivity.this, ComAddressActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(msg);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Logs the status, body, exception and headers before clearing the loader
                        // and showing a generic message.
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message1 = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + body + "---code---" + code + "---exception--" + exception + "---message--" + message1 + "--headers--" + headers);
                        dismissLoading();
                        showToast("请求出错了");

                    }
                });

    }

    /**
     * Only a RESULT_OK reply for the picker's CHOOSE_REQUEST is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                    // Each batch is appended to both lists. Three saved images plus two picks give
                    // selectList two entries to upload and selectListTemp five to show.
                    selectList.addAll(picked);
                    iv_com_logo.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    for (LocalMedia media : picked) {
                        KLog.e("压缩---->" + media.getCompressPath());
                        KLog.e("原图---->" + media.getPath());
                        KLog.e("裁剪---->" + media.getCutPath());
                    }
                    selectListTemp.addAll(picked);
                    adapter.setList(selectListTemp);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Opens the image gallery with the camera and compression on and cropping off, so each result
     * carries the compressPath that submit uploads. The pick limit is maxSelectNum minus the
     * adapter's item count plus one, so with 9 allowed and 4 items it allows 6.
     */
    private void tackImg() {
        PictureSelector.create(ComAlbumActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum - adapter.getItemCount() + 1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Tapping the grid's add tile goes through the same permission check as the placeholder image
     * before opening the picker.
     */
    private CircleGridImageAdapter.onAddPicClickListener onAddPicClickListener = new CircleGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                for (int i = 0; i < mPermissionList.length; i++) {
                    if (ComAlbumActivity.this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                        ComAlbumActivity.this.requestPermissions(mPermissionList, 101);
                        return;
                    }
                }
                tackImg();
            } else {
                tackImg();
            }
        }
    };


}
