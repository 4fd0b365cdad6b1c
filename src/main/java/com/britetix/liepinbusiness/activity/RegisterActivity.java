/*
 * Collects a phone number and an optional invite code, then starts registration by asking the
 * server for a verification code. On "next", the trimmed phone must be 11 characters long and the
 * agreement box must be ticked. With an invite code, the code is first checked on the server, and
 * only a success answer leads on to the verification-code request. That request's success opens
 * IdentifyCodeActivity with the phone and invite code. At start a share-config request decides
 * whether the reward hint is shown. The scan button first makes sure storage and camera
 * permissions are granted, then opens ScanQRCodeActivity, and a scanned code comes back as a
 * ScanEvent that fills the invite field.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.ShareConfigBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.event.ScanEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.SoftKeyBoardListener;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @function:注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, PostView {

    LinearLayout ll_back;
    EditText et_phone_num;
    EditText et_invite_code;
    LinearLayout ll_scan;
    TextView tv_next;
    LinearLayout ll_check;
    ImageView iv_check;
    LinearLayout ll_agreement;
    TextView tv_agreement;
    TextView tv_privacy;
    TextView scan_point_txt;
    /**
     * Agreement checkbox state, toggled by ll_check; while it is false, "next" only shows a toast.
     */
    private boolean isCheck = false;
    private PostPresenter presenter;
    /**
     * Request code passed to EasyPermissions when asking for the scan permissions.
     */
    private static final int ALL = 100;
    /**
     * All three must be granted before the scanner opens; they are checked before requesting and
     * again after a grant.
     */
    private static final String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Rebuilt from permissions on every scan tap and handed to the request.
     */
    private static List<String> perList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }


    @Override
    public void initView() {
        // The presenter must exist before _getShareConfig below, since that request goes through
        // it; its answers come back to success or failed.
        presenter = new PostPresenter(this);
        setTvTitle("注册");
        setTvMoreShow(View.GONE);
        _getShareConfig();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        // Hides the agreement row while the soft keyboard is up and shows it again when the
        // keyboard closes.
        SoftKeyBoardListener.setListener(RegisterActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ll_agreement.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                ll_agreement.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                KeyBoardUtils.closeKeybord(et_phone_num,RegisterActivity.this);
                finish();
                break;
            case R.id.tv_next:
                String phoneNum = et_phone_num.getText().toString().trim();
                // Only the length is checked, after trimming. A 10-character entry is rejected,
                // and any 11-character entry passes, whether or not it is all digits.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (isCheck) {
                    String inviteCode = et_invite_code.getText().toString().trim();
                    // A non-empty invite code is validated first. The success answer to that check
                    // then calls getIdentifyCode, so the verification code is requested only once
                    // the invite is accepted.
                    if (!TextUtils.isEmpty(inviteCode)) {
                        checkInviteCode(inviteCode);
                    } else {
                        getIdentifyCode();
                    }

                } else {
                    showToast("您还没有同意用户协议");
                }
                break;
            case R.id.ll_scan:
                checkBasePermission();
                break;
            case R.id.ll_check:
                // Flips the icon and isCheck together so they stay in step.
                if (isCheck) {
                    iv_check.setImageResource(R.drawable.icon_agree_gray);
                    isCheck = false;
                } else {
                    iv_check.setImageResource(R.drawable.icon_agree_blue);
                    isCheck = true;
                }
                break;
            case R.id.tv_agreement:
            // Both links open the same details page in NewsDetailsActivity, passed as the "url"
            // extra.
            case R.id.tv_privacy:
                Intent intent = new Intent(RegisterActivity.this, NewsDetailsActivity.class);
                intent.putExtra("url", "http://app.example/index.php/index/details/id/43");
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends the invite code in upper case, so "ab12" is checked as "AB12"; the answer is handled
     * in the CHECK_INVITE_CODE branch of success.
     */
    private void checkInviteCode(String inviteCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("invitation",inviteCode.toUpperCase());
        map.put("is","2");
        presenter.doNetworkTask(Constants.CHECK_INVITE_CODE, map);
    }


    /**
     * Opens the scanner at once when all three permissions are held. Otherwise it asks for them,
     * and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void checkBasePermission() {
        //需要弹出权限列表
        List list = Arrays.asList(permissions);
        perList = new ArrayList<>(list);
        //是否具有权限
        boolean result = EasyPermissions.hasPermissions(RegisterActivity.this, permissions);
        if (result) {
            startActivity(new Intent(this, ScanQRCodeActivity.class));
        } else {
            //弹出系统提示框
            requestLocationPermission(perList);
        }

    }

    /**
     * 获取验证码
     */
    private void getIdentifyCode() {
        // Reads the phone field again rather than taking it as a parameter, so it sends whatever
        // the field holds when called, including after the invite check returns.
        String phoneNum = et_phone_num.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("phone", phoneNum);
        map.put("type","0");
        map.put("is","2");
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, map);
    }

    /**
     * Asks for the share config; success uses the answer to show or hide scan_point_txt.
     */
    private void _getShareConfig(){
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.QR_CODE_SHARE_CONGIG, map);
    }
    @Override
    public void success(BaseResponse response) {
        // Any loading indicator is dismissed before the method branches on the response URL.
        dismissLoading();
        // Responses are told apart by the URL they were sent to; a response for any other URL is
        // ignored.
        if (Constants.GET_IDENTIFY_CODE.equals(response.getUrl())) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("获取验证码成功");
                String phoneNum = et_phone_num.getText().toString().trim();
                Intent intent = new Intent(RegisterActivity.this, IdentifyCodeActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                // The invite code extra is added only when the field is non-empty, so otherwise
                // IdentifyCodeActivity gets no "inviteCode" extra.
                if (!TextUtils.isEmpty(et_invite_code.getText().toString().trim())){
                    intent.putExtra("inviteCode",et_invite_code.getText().toString().trim());
                }
                startActivity(intent);
            } else {
                showToast(msg);
            }
        } else if (Constants.CHECK_INVITE_CODE.equals(response.getUrl())) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (Constants.SUCCESS == code) {
                // The invite was accepted, so this moves on to the verification-code request,
                // whose answer comes back through the first branch.
                getIdentifyCode();
            } else {
                showToast(msg);
            }
        }else if(Constants.QR_CODE_SHARE_CONGIG.equals(response.getUrl())){
            ShareConfigBean bean = new Gson().fromJson(response.getResponseString(), ShareConfigBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (Constants.SUCCESS == code) {
                ShareConfigBean.DataBean data = bean.getData();
                if(data!=null){
                    String code1 = data.getIs();
                    // The hint shows only when the "is" value is exactly "1". For example, with a
                    // "my" value of 5 the text offers a 5 yuan cash reward. Any other value, or
                    // missing data, hides the hint.
                    if(!TextUtils.isEmpty(code1) &&code1.equals("1")){
                        scan_point_txt.setVisibility(View.VISIBLE);
                        scan_point_txt.setText("填写邀请码注册能获得" + data.getMy()+ "元现金奖励");
                    }else{
                        scan_point_txt.setVisibility(View.GONE);
                    }
                }else{
                    scan_point_txt.setVisibility(View.GONE);
                }
            } else {
                // A non-success code leaves the hint as it is and only shows the server message.
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Logs and shows the error text for any failed request, whatever its URL.
        KLog.e(response.getErrMsg());
        showToast("请求失败" + response.getErrMsg());
        dismissLoading();
    }

    /**
     * 动态权限申请
     */
    private void requestLocationPermission(List<String> list) {
        // Shows the rationale text, then the system prompt for each listed permission, tagged with
        // request code ALL.
        EasyPermissions.requestPermissions(this, "为了更好的为您提供服务，我们需要获取相应的权限，请您允许授权", ALL, list.toArray(new String[list.size()]));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback may report only part of the set, so all three are checked again, and the
        // scanner opens only when all are held.
        boolean result = checkPermission(RegisterActivity.this, permissions);
        if (result) {
            KLog.e("授权成功...");
            startActivity(new Intent(this, ScanQRCodeActivity.class));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝并勾选不在提醒,弹出引导去系统设置的对话框
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            CommonDialog commonDialog = new CommonDialog(RegisterActivity.this);
            commonDialog.setContent("为了您能正常的使用应用，需要获取相应的权限，您可以在系统设置中开启");
            commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            commonDialog.show();
        } else {
            // Otherwise this asks again, only for the permissions just denied.
            requestLocationPermission(perms);

        }
    }

    /**
     * 检查权限是否全部授权
     * @param context 上下文
     * @param perms   需要申请的权限
     * @return 返回是否拥有权限
     */
    public static boolean checkPermission(Activity context, String[] perms) {
        // True only when every permission in perms is granted.
        return EasyPermissions.hasPermissions(context, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Receives scanned codes on the main thread because it writes to the invite field. An empty
     * code leaves the field unchanged; otherwise the cursor is put after the new text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResult(ScanEvent event) {

            if (event != null) {
                String code = event.getCode();
                if (!TextUtils.isEmpty(code)) {
                    et_invite_code.setText(code);
                    et_invite_code.setSelection(code.length());
                }
            }

    }
}
