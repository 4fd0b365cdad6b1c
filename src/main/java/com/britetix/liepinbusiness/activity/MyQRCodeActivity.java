/*
 * Shows the user's invite QR code and invite code and lets the user copy, save or share them.
 * initData asks the presenter for the QR payload, and success takes the invite code from its last
 * path segment. It then loads the avatar with Glide and, whether that load succeeds or fails,
 * encodes the payload on an AsyncTask into a QR image with the avatar or the app logo as its
 * center. The bitmap field carries that center image from the Glide callback to the background
 * task. Save and share draw ll_invite into a bitmap for SaveImg or ShareUtils, asking for storage
 * permission first on Android 6.0 and up.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyQRCodeBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.SaveImg;
import com.britetix.liepinbusiness.utils.ShareUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

public class MyQRCodeActivity extends BaseActivity implements PostView, View.OnClickListener {
    private PostPresenter presenter;
    /**
     * Center image for the QR code: the downloaded avatar, or the app logo when loading fails. It
     * is written in the Glide callbacks and read on the AsyncTask's background thread.
     */
    private Bitmap bitmap;
    LinearLayout ll_back;
    /**
     * Container that is rendered to an image for saving and sharing.
     */
    LinearLayout ll_invite;
    ImageView iv_qr_code, iv_qr_code_temp;
    TextView tv_invite_code, tv_invite_code_temp, tv_copy, tv_save, tv_share;

    @Override
    public int getLayout() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initView() {
        // The loading indicator is hidden in success or failed once the request returns.
        showLoading();
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        getUserQRCode();
    }

    private void getUserQRCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_QR_CODE, params);
    }

    @Override
    public void setListener() {
        // These views are set by MyQRCodeActivity_ViewBinding, so binding must happen before
        // setListener runs.
        ll_back.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        // Only replies to the QR code request are handled; a reply with any other url is ignored,
        // although the loading indicator is already hidden by then.
        if (Constants.MY_QR_CODE.equals(response.getUrl())) {
            MyQRCodeBean bean = new Gson().fromJson(response.getResponseString(), MyQRCodeBean.class);
            String msg = bean.getMsg();
            int code = bean.getCode();
            if (code == Constants.SUCCESS) {
                final String data = bean.getData();
                // The invite code is the text after the last slash. For a payload of a/b/K7Q2,
                // lastIndexOf gives 3 and the code is K7Q2; with no slash, lastIndexOf returns -1
                // and the whole string is used.
                String invitecode = data.substring(data.lastIndexOf("/") + 1);
                tv_invite_code.setText(invitecode);
                tv_invite_code_temp.setText(invitecode);
                // Skips the avatar load once the activity is finishing, because Glide ties the
                // request to this activity and the views it would update are going away.
                if(!isFinishing()){
                    // Loads the avatar as a Bitmap from a fixed host prefix plus UserInfo.headimg.
                    // Each outcome below sets bitmap and then builds the QR code in the same way.
                    Glide.with(this).asBitmap().load("http://media.example" + UserInfo.headimg).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the app logo is decoded as the center image, so a QR code
                            // is still produced.
                            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                            // An empty payload yields no QR image and no message.
                            if (!TextUtils.isEmpty(data)) {
                                new AsyncTask<Void, Void, Bitmap>() {
                                    @Override
                                    protected Bitmap doInBackground(Void... params) {
                                        // Encoding runs off the main thread; the payload becomes a
                                        // 400 by 400 QR bitmap, with bitmap passed as its logo.
                                        return CodeUtils.createImage(data, 400, 400, bitmap);
                                    }

                                    @Override
                                    protected void onPostExecute(Bitmap result) {
                                        if (result != null) {
                                            iv_qr_code.setImageBitmap(result);
                                            iv_qr_code_temp.setImageBitmap(result);
                                        } else {
                                            Toast.makeText(MyQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                bitmap = resource;
                                if (!TextUtils.isEmpty(data)) {
                                    new AsyncTask<Void, Void, Bitmap>() {
                                        @Override
                                        protected Bitmap doInBackground(Void... params) {
                                            return CodeUtils.createImage(data, 400, 400, bitmap);
                                        }

                                        @Override
                                        protected void onPostExecute(Bitmap result) {
                                            if (result != null) {
                                                iv_qr_code.setImageBitmap(result);
                                                iv_qr_code_temp.setImageBitmap(result);
                                            } else {
                                                Toast.makeText(MyQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }.execute();
                                }
                            } else {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                                if (!TextUtils.isEmpty(data)) {
                                    new AsyncTask<Void, Void, Bitmap>() {
                                        @Override
                                        protected Bitmap doInBackground(Void... params) {
                                            return CodeUtils.createImage(data, 400, 400, bitmap);
                                        }

                                        @Override
                                        protected void onPostExecute(Bitmap result) {
                                            if (result != null) {
                                                iv_qr_code.setImageBitmap(result);
                                                iv_qr_code_temp.setImageBitmap(result);
                                            } else {
                                                Toast.makeText(MyQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }.execute();
                                }
                            }
                        }
                    });
                }
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        // A failure hides the loader and shows a generic error, and the code and QR views stay
        // empty.
        showToast("请求出错了");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies the displayed invite code, trimmed, rather than the raw payload.
                boolean copy = copy(tv_invite_code.getText().toString().trim());
                if (copy) {
                    showToast("复制成功");
                } else {
                    showToast("复制失败");
                }
                break;
            case R.id.tv_save:
                // From Android 6.0 the storage permission is checked at run time; below that it is
                // granted at install, so the image is saved directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The loop covers the single permission in the array. If that permission is
                    // missing, it is requested with code 101 and onClick returns, so nothing is
                    // saved on this tap.
                    for (int i = 0; i < mPermissionList.length; i++) {
                        if (this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(mPermissionList, 101);
                            return;
                        } else {
                            // Renders ll_invite as currently shown, with its code and QR image,
                            // into a bitmap that SaveImg stores as my_invite.png.
                            Bitmap bitMap = loadBitmapFromView(ll_invite);
                            if (bitMap != null) {
                                boolean saveImg = SaveImg.saveImg(bitMap, "my_invite.png", MyQRCodeActivity.this);
                                if (saveImg) {
                                    // The folder named in the message is built here from the
                                    // EXTERNAL_STORAGE environment variable; it is not taken from
                                    // SaveImg.
                                    String dir = System.getenv("EXTERNAL_STORAGE") + "/Picture/";
                                    Toast.makeText(MyQRCodeActivity.this, "下载成功,已保存至" + dir + "目录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MyQRCodeActivity.this, "下载失败，试试分享吧...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showToast("生成图片失败了，请使用其他方式试试");
                            }
                        }
                    }
                } else {
                    Bitmap bitMap = loadBitmapFromView(ll_invite);
                    if (bitMap != null) {
                        boolean saveImg = SaveImg.saveImg(bitMap, "my_invite.png", MyQRCodeActivity.this);
                        if (saveImg) {
                            String dir = System.getenv("EXTERNAL_STORAGE") + "/Picture/";
                            Toast.makeText(MyQRCodeActivity.this, "下载成功,已保存至" + dir + "目录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyQRCodeActivity.this, "下载失败，试试分享吧...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showToast("生成图片失败了，请使用其他方式试试");
                    }
                }
                break;
            case R.id.tv_share:
                // Sharing uses the same permission check and rendering as saving, then hands the
                // bitmap to the ShareUtils dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < mPermissionList.length; i++) {
                        if (this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(mPermissionList, 101);
                            return;
                        } else {
                            Bitmap bitMap = loadBitmapFromView(ll_invite);
                            if (bitMap != null) {
                                new ShareUtils(this, bitMap).showDialog();
                            } else {
                                showToast("生成图片失败了，请使用其他方式试试");
                            }
                        }
                    }
                } else {
                    Bitmap bitMap = loadBitmapFromView(ll_invite);
                    if (bitMap != null) {
                        new ShareUtils(this, bitMap).showDialog();
                    } else {
                        showToast("生成图片失败了，请使用其他方式试试");
                    }
                }
                break;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out with a nonzero width and height, because Bitmap.createBitmap throws on zero.
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // The white fill makes transparent parts of the view come out white in the saved or shared
        // image.
        c.drawColor(Color.WHITE);
        // Lays the view out again at the origin with the same size, so it draws from the canvas's
        // top-left corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }


    /**
     * Puts content on the system clipboard as plain text. Any exception, such as a null clipboard
     * service, returns false so that the caller shows the failure toast.
     */
    private boolean copy(String content) {
        // 得到剪贴板管理器
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
