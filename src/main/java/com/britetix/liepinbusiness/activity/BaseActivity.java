/*
 * Abstract base for the app's screens. onCreate inflates the subclass layout, binds views, locks
 * portrait, sets up the immersive status bar, registers with EventBus and the activity manager,
 * wires the optional shared title bar and warns when offline. It then calls the subclass hooks
 * initView, initData and setListener, in that order. Subclasses drive the title bar through
 * null-tolerant setters and show or hide a loading dialog through the BaseView methods. Permission
 * requests go from checkBasePermission through EasyPermissions into the granted and denied
 * callbacks, which post location events, reopen Settings or re-request, and notify an optional
 * listener.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseView;
import com.britetix.liepinbusiness.event.LocationSuccessEvent;
import com.britetix.liepinbusiness.event.NullEvent;
import com.britetix.liepinbusiness.utils.NetUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.PermissionDescDialog;
import com.britetix.liepinbusiness.view.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    //添加上下文
    protected Context mContext;
    //沉浸式
    protected ImmersionBar mImmersionBar;
    /**
     * Shared title bar views, looked up in initCommonTitle; any of them stays null when the
     * subclass layout lacks that id.
     */
    private LinearLayout ll_back;//返回键
    public TextView tv_title;//标题
    private TextView tv_more;//更多内容
    private ImageView iv_more;//更多图标
    private LinearLayout ll_more;//更多按钮区
    /**
     * Holds the helper from the latest showLoading call. Each call creates a new helper, so
     * dismissLoading only reaches the most recent dialog.
     */
    private UIHelper uiHelper;

    // 所需的全部权限
    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_NETWORK_STATE
            , Manifest.permission.ACCESS_WIFI_STATE
            , Manifest.permission.CHANGE_WIFI_STATE
            , Manifest.permission.CAMERA
            , Manifest.permission.RECORD_AUDIO
    };
    /**
     * 获取布局文件
     *
     * @return 布局layout
     */
    public abstract int getLayout();

    /**
     * ###################### 在oncreate中的初始化  #########################
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind and initCommonTitle, since both look
        // up views in it.
        setContentView(getLayout());
        // Binding happens before initView, initData and setListener run below, so subclasses can
        // use their bound fields in those hooks.
        ButterKnife.bind(this);
        //设置竖屏显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化沉浸式
        initImmersionBar();
        //上下文
        mContext = this;
        //将该activity添加入eventbus
        EventBus.getDefault().register(this);
        //将该activity添加入管理类
        ActivityManager.getAppManager().addActivity(this);
        /** 如果layout中有我们预先写好的titlebar布局，那么就需要初始化控件 */
        initCommonTitle();

        //判断网络的连接性
        if (!NetUtils.isConnected(this)) {
            // This is only a toast: creation continues and the hooks below still run when there is
            // no connection.
            showToast("当前网络连接不可用，请检查网络");
        }
        //初始化
        initView();
        //初始化数据
        initData();
        //设置监听
        setListener();
    }

    /**
     * 初始化顶部标题栏部分
     */
    private void initCommonTitle() {
        // findViewById returns null when the layout has no shared title bar, which is why ll_back
        // and every setter below check for null first.
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_more = findViewById(R.id.tv_more);
        iv_more = findViewById(R.id.iv_more);
        ll_more = findViewById(R.id.ll_more);

        if (null != ll_back) {
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is closed first, then the activity finishes.
                    hideSoftInputView();//隐藏软键盘

                    finish();
                }
            });
        }


    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTvTitle(String title) {
        // These setters do nothing when the title bar is absent, so a subclass can call them
        // regardless of its layout.
        if (null != tv_title) {
            tv_title.setText(title);
        }
    }

    /**
     * 标题设置是否显示
     *
     * @param visible
     */
    public void setTvTitleShow(int visible) {
        if (null != tv_title) {
            tv_title.setVisibility(visible);
        }
    }

    /**
     * 设置更多
     *
     * @param more
     */
    public void setTvMore(String more) {
        if (null != tv_more) {
            tv_more.setText(more);
        }
    }

    /**
     * 设置more的字体颜色
     *
     * @param color
     */
    public void setTvMoreColor(int color) {
        if (null != tv_more) {
            tv_more.setTextColor(color);
        }
    }

    /**
     * 设置更多是否可用
     *
     * @param enable
     */
    public void setTvMoreEnabel(boolean enable) {
        if (null != tv_more) {
            tv_more.setEnabled(enable);
        }
    }

    /**
     * 设置更多是否显示
     *
     * @param visible
     */
    public void setTvMoreShow(int visible) {
        if (null != tv_more) {
            tv_more.setVisibility(visible);
        }
    }


    /**
     * 设置更多按钮图标
     *
     * @param imgRes
     */
    public void setMoreImg(int imgRes) {
        if (null != iv_more) {
            iv_more.setImageResource(imgRes);
        }
    }

    /**
     * 设置更多按钮图标是否可见
     *
     * @param visible
     */
    public void setMoreImgShow(int visible) {
        if (null != iv_more) {
            iv_more.setVisibility(visible);
        }
    }

    /**
     * 获取ll_more整个更多部分
     *
     * @return
     */
    public LinearLayout getLl_more() {
        // The getters return the raw views, which may be null on layouts without a title bar.
        return ll_more;
    }

    /**
     * 获取title
     *
     * @return
     */
    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * 获取title右边文字
     *
     * @return
     */
    public TextView getTv_more() {
        return tv_more;
    }

    /**
     * 获取title右边图片
     *
     * @return
     */
    public ImageView getIv_more() {
        return iv_more;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    private void initImmersionBar() {
        // The stored instance, set to a dark status-bar font, is the one destroyed in onDestroy.
        // The separate chain below is the one that calls init(), applying keyboard handling and a
        // dark font.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * ################## 实现的内容 ##################
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int msgId) {
        Toast.makeText(this, getString(msgId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // A fresh helper replaces any earlier one, so two showLoading calls without a dismiss in
        // between leave only the second reachable.
        uiHelper = new UIHelper();
        uiHelper.showDialogForLoading(mContext,
                "加载中...");
    }

    @Override
    public void dismissLoading() {
        // The null check covers screens that never showed a loading dialog, because onDestroy
        // calls this unconditionally.
        if (uiHelper != null) {
            uiHelper.dismissLoading();
        }
    }

    @Override
    public void showErrorDialog(String actTag, String msg) {
    }

    /**
     * 隐藏软键盘
     */
    //把页面里输入框的软键盘隐藏
    protected void hideSoftInputView() {
        // Acts only when the window's soft input mode is not already hidden and some view has
        // focus; that view's window token identifies which keyboard to close.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            View localView = getCurrentFocus();
            if (localView != null) {
                manager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检测权限
     */
    public void checkBasePermission() {
        // perList gets a fresh copy of all nine required permissions. hasPermissions is true only
        // when every one is granted, so a single missing permission re-requests the whole set.
        perList = new ArrayList<>(Arrays.asList(permissions));
        // 检测权限
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            requestLocationPermission(perList);
        }
    }


    /**
     * ##########################Lifecycle start onResume's and onPause's##################################
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 返回屏幕的宽
     */
    public int getScreenWidth() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Fills the metrics of the default display; widthPixels and heightPixels are in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    /**
     * 返回屏幕的高
     */
    public int getScreenHeight() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }

    /**
     * ################ onDestroy###################
     */
    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the immersion bar, loading dialog, EventBus registration and
        // activity-manager entry set up there are released here.
        super.onDestroy();
        //销毁沉浸式
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        //销毁加载框
        dismissLoading();
        //释放该activity的eventbus的register
        EventBus.getDefault().unregister(this);
        //将该activity从管理类中去除
        ActivityManager.getAppManager().finishActivity(this);
    }

    /**
     * 屏蔽字体大小跟随系统设置
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // A default Configuration is pushed into the resources on every lookup, so the font scale
        // stays at the default instead of following the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = new android.content.res.Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * ############### 权限回调处理 ##################
     */
    private static List<String> perList = new ArrayList<>();
    /**
     * Request code passed to EasyPermissions for every request this class makes.
     */
    private static final int ALL = 100;

    /**
     * Copies the list into an array for EasyPermissions, using the permission_desc string as the
     * rationale text; the outcome returns through onRequestPermissionsResult.
     */
    private void requestLocationPermission(List<String> per) {
        // 不具有获取权限，需要进行权限申请
        String[] perArray = new String[per.size()];
        for (int i = 0; i < per.size(); i++) {
            perArray[i] = per.get(i);
        }
        EasyPermissions.requestPermissions(BaseActivity.this,
                getString(R.string.permission_desc), ALL, perArray);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms holds only the newly granted subset, so the full required list is checked again.
        // For example, granting fine location while camera stays denied posts LocationSuccessEvent
        // but does not call the listener.
        boolean per = checkPermission(this, permissions);
        for (int i = 0; i < perms.size(); i++) {
            // One LocationSuccessEvent is posted for each fine-location entry in the granted list.
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perms.get(i))) {
                EventBus.getDefault().post(new LocationSuccessEvent());
            }
        }
        if (per) {
            KLog.e("授权成功...");
            if (listener != null) {
                listener.onOk();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If any denied permission is marked never-ask-again, the system prompt can no longer
        // appear, so a dialog offers this app's details page in Settings. Otherwise only the
        // denied permissions are requested again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 已经不在询问
            final PermissionDescDialog builder = new PermissionDescDialog(this);
            builder.setCanceledOnTouchOutside(false);
            builder.setOnOkListener(new PermissionDescDialog.OnOkListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI scopes the Settings screen to this app.
                    Uri uri = Uri.fromParts("package",
                            getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    builder.dismiss();
                }

                @Override
                public void onCancel() {
                    builder.dismiss();
                }
            });
            builder.show();

        } else {
            // 继续申请，去掉不完善就可以了
            requestLocationPermission(perms);
        }
    }

    /**
     * True only when every listed permission is granted.
     */
    public static boolean checkPermission(Activity context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which splits it into the granted and denied
        // callbacks above for any request code, including codes used by subclasses.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Optional; invoked only from onPermissionsGranted, once all required permissions are held.
     */
    private OnPermissionsOkListener listener;

    public OnPermissionsOkListener getListener() {
        return listener;
    }

    /**
     * 用于权限授权成功 如需操作必须实现
     *
     * @param l
     */
    public void setOnPermissionsOkListener(OnPermissionsOkListener l) {
        this.listener = l;
    }

    public interface OnPermissionsOkListener {
        public void onOk();
    }


    /**
     * 初始化View，一般用于View的各种setContentView或者findViewById等
     */
    public abstract void initView();

    /**
     * 此方法只用于初始化数据
     */
    public abstract void initData();

    /**
     * 通用设置监听
     */
    public abstract void setListener();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullEvent(NullEvent event) {
    }
}
