/*
 * Shows one user's dynamic feed: a header with name, avatar, signature and background, and a paged
 * list of posts that can be liked. The user_id extra picks whose feed it is. When it equals the
 * logged-in user, the screen also allows publishing, deleting posts, editing the signature and
 * changing the background. Header data (DESC_AND_BG) and list pages (ZOOM_LIST) are separate
 * requests through one PostPresenter, and success routes each response by its URL. Likes and
 * deletes go through operate and then reload the list from page 1. Background upload bypasses the
 * presenter and posts a multipart request with OkGo directly.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.ZoomBean;
import com.britetix.liepinbusiness.bean.ZoomDescBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.ZoomDescEvent;
import com.britetix.liepinbusiness.event.ZoomEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.DensityUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.view.CommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户的动态：签名、背景和动态列表，可点赞。看自己的动态时可发布、删除、编辑签名和更换背景。
 */
public class CVZoomActivity extends BaseActivity implements PostView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private RelativeLayout rl_empty;
    private ImageView iv_bg;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_remark;

    private PostPresenter presenter;
    /**
     * User whose feed is shown, taken from the intent. It can differ from UserInfo.user_id.
     */
    private String userId;
    /**
     * True only for the logged-in user's own feed. It gates the publish button, the header click
     * handlers and the delete button on each post.
     */
    private boolean own;
    /**
     * Last signature loaded from the server. It is passed to the editor so it opens with the
     * current text.
     */
    private String remark;
    /**
     * Next list page to request, starting at 1. Page 1 rebuilds the adapter; later pages append.
     */
    private int page = 1;
    private ZoomAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_cvzoom;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        rl_empty = findViewById(R.id.rl_empty);
        iv_bg = findViewById(R.id.iv_bg);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_remark = findViewById(R.id.tv_remark);
        presenter = new PostPresenter(this);
        userId = getIntent().getStringExtra("user_id");
        // A missing or empty user_id extra makes own false, so the screen behaves as someone
        // else's feed. The request parameters then carry a null user_id.
        own = !TextUtils.isEmpty(userId) && userId.equals(UserInfo.user_id);
        setTvTitle(own ? "我的动态" : "TA的动态");
        if (own) {
            setTvMore("发布");
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is turned off on the refresh layout because the list adapter handles paging
        // itself.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // The header and page 1 are requested together, and responses may arrive in either order
        // since each is handled by its URL.
        page = 1;
        presenter.doNetworkTask(Constants.DESC_AND_BG, params());
        getZoomList();
    }

    @Override
    public void setListener() {
        // Other users' feeds get no click handlers, so the header and the more button stay inert.
        // This depends on initView having set own first.
        if (!own) {
            return;
        }
        getTv_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CVZoomActivity.this, PostZoomActivity.class));
            }
        });
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVZoomActivity.this, EditInfoActivity.class);
                intent.putExtra("from", "zoom");
                intent.putExtra("hint", "请输入个性签名");
                // The current signature is passed as the editor's starting text. The feed picks up
                // a saved change when a ZoomDescEvent reaches onZoomDescSaved.
                intent.putExtra("content", remark);
                startActivity(intent);
            }
        });
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single, compressed image pick. The result comes back to onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(CVZoomActivity.this).openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * user_id here is the viewed user, so header and list requests fetch that person's data.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", userId);
        return params;
    }

    private void getZoomList() {
        Map<String, Object> params = params();
        params.put("page", "" + page);
        presenter.doNetworkTask(Constants.ZOOM_LIST, params);
    }

    /**
     * 点赞、取消点赞、删除：id 为动态的 id
     */
    private void operate(String url, String id) {
        showLoading();
        Map<String, Object> params = params();
        params.put("user_id", UserInfo.user_id);
        params.put("id", id);
        presenter.doNetworkTask(url, params);
    }

    @Override
    public void success(BaseResponse response) {
        // Every response stops both the loading dialog and the pull-to-refresh spinner, because
        // either may be running for whichever request just finished.
        dismissLoading();
        refreshLayout.finishRefresh();
        String url = response.getUrl();
        if (Constants.ZOOM_LIST.equals(url)) {
            ZoomBean bean = new Gson().fromJson(response.getResponseString(), ZoomBean.class);
            if (bean.getCode() != Constants.SUCCESS) {
                showToast(bean.getMsg());
                return;
            }
            List<ZoomBean.DataBean> data = bean.getData();
            // Page 1 replaces the adapter and decides the empty view. For example, a refresh
            // returning 0 posts shows rl_empty over an empty list.
            if (page == 1) {
                rl_empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                adapter = new ZoomAdapter(data);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page counter advances before the request. If page 3 then comes back
                        // empty, page stays 3 and loadMoreEnd stops further requests.
                        page++;
                        getZoomList();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else {
                adapter.addData(data);
            }
            // Ends the adapter's loading state for every page. An empty page then marks the list
            // as fully loaded.
            adapter.loadMoreComplete();
            if (data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else if (Constants.DESC_AND_BG.equals(url)) {
            ZoomDescBean bean = new Gson().fromJson(response.getResponseString(), ZoomDescBean.class);
            if (bean.getCode() != Constants.SUCCESS) {
                showToast(bean.getMsg());
                return;
            }
            ZoomDescBean.DataBean data = bean.getData();
            remark = data.getRemark();
            tv_name.setText(data.getName());
            // Shows the signature when present. Otherwise the owner sees a prompt to set one, and
            // other viewers see blank text.
            tv_remark.setText(!TextUtils.isEmpty(remark) ? remark : own ? "点击设置个性签名" : "");
            GlideUtils.inToCircleImg(this, data.getHeadimg(), R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_head);
            // An empty background URL leaves the image view as it already is instead of clearing
            // it.
            if (!TextUtils.isEmpty(data.getBg())) {
                GlideUtils.inToRoundImg(this, data.getBg(), R.drawable.icon_login_bg, R.drawable.icon_login_bg, iv_bg);
            }
        } else {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            if (bean.getCode() == Constants.SUCCESS) {
                if (Constants.DELETE_ZOOM.equals(url)) {
                    showToast("删除成功");
                }
                page = 1;
                getZoomList();
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        showToast("请求出错了");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result.size() > 0) {
                LocalMedia media = result.get(0);
                // The compressed file is preferred, and the original path is used only when
                // compression produced none.
                uploadBg(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            }
        }
    }

    /**
     * Uploads the new background as a multipart file with the logged-in user's ids and the user
     * token as the authorization header. tag(this) ties the request to this activity in OkGo's tag
     * scheme.
     */
    private void uploadBg(String path) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        OkGo.<String>post(Constants.ZOOM_BG)
                .tag(this)
                .cacheKey(Constants.ZOOM_BG + params)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .params("image", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        CommonBean bean = new Gson().fromJson(response.body(), CommonBean.class);
                        if (bean.getCode() == Constants.SUCCESS) {
                            showToast("背景已更换");
                            // After a successful upload the header is fetched again so the new
                            // background URL is shown.
                            presenter.doNetworkTask(Constants.DESC_AND_BG, params());
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                        showToast("请求出错了");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoomPosted(ZoomEvent event) {
        page = 1;
        getZoomList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoomDescSaved(ZoomDescEvent event) {
        presenter.doNetworkTask(Constants.DESC_AND_BG, params());
    }

    private class ZoomAdapter extends BaseQuickAdapter<ZoomBean.DataBean, BaseViewHolder> {

        ZoomAdapter(List<ZoomBean.DataBean> data) {
            super(R.layout.zoom_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ZoomBean.DataBean item) {
            helper.setText(R.id.tv_content, item.getCont())
                    .setText(R.id.tv_time, DataTransferUtils.transferToCN(item.getCreate_time()))
                    .setText(R.id.tv_zan, (item.getIszan() == 1 ? "已赞 " : "赞 ") + item.getZan());
            LinearLayout ll_images = helper.getView(R.id.ll_images);
            // Recycled rows still hold the previous post's images, so they are cleared before new
            // ones are added.
            ll_images.removeAllViews();
            if (!TextUtils.isEmpty(item.getThumbs())) {
                int size = DensityUtils.dp2px(CVZoomActivity.this, 80);
                // Thumbs is a comma-separated URL list. Each image gets an 80dp square, while the
                // 8 margin values are raw pixels as setMargins takes them.
                for (String thumb : item.getThumbs().split(",")) {
                    ImageView image = new ImageView(CVZoomActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.setMargins(0, 8, 8, 0);
                    ll_images.addView(image, params);
                    GlideUtils.inToRoundImg(CVZoomActivity.this, thumb, R.drawable.icon_camera_gray, R.drawable.icon_camera_gray, image);
                }
            }
            helper.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sends the opposite of the current state. The label changes only
                    // after the list reloads on success.
                    operate(item.getIszan() == 1 ? Constants.CANCEL_STAR_ZOOM : Constants.STAR_ZOOM, item.getId());
                }
            });
            View tv_delete = helper.getView(R.id.tv_delete);
            // Other users' feeds hide the delete button, but the listener below is still attached.
            tv_delete.setVisibility(own ? View.VISIBLE : View.GONE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = new CommonDialog(CVZoomActivity.this);
                    dialog.setContent("确定要删除这条动态吗？");
                    dialog.setOnOkListener(new CommonDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                            // The dialog is closed before the delete request, and the confirmed
                            // post's id is captured from this row's item.
                            operate(Constants.DELETE_ZOOM, item.getId());
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
