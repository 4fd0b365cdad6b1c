/*
 * Edits the company address step. It prefills the street text and coordinates from the cached user
 * info, lets the user pick a point on a map through LocationMapActivity, and posts the address
 * with latitude and longitude through PostPresenter. The latitude and longitude fields are shared
 * by the prefill, the map result and the request, and the presenter reports back through success.
 * A successful save posts RefreshUserInfoEvent and moves on to ComNetActivity, while the next
 * button goes there without saving.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 公司地址
 *
 */

public class ComAddressActivity extends BaseActivity implements View.OnClickListener, PostView {
    /**
     * These views are assigned by ComAddressActivity_ViewBinding from the same package, not by
     * this class.
     */
    TextView tv_next;
    LinearLayout ll_location_address;
    TextView tv_location_address;
    MyEditText et_address;
    TextView tv_submit;
    /**
     * onActivityResult matches this request code to recognise the map picker's reply.
     */
    protected static final int REQUEST_CODE_MAP = 1;

    /**
     * Both coordinates start at 0, and submit treats 0 for both as no location chosen yet.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private PostPresenter presenter;

    public int getLayout() {
        return R.layout.activity_com_adress;
    }

    /**
     * The presenter must exist before a submit reaches upComHomeInfo.
     */
    public void initView() {
        presenter = new PostPresenter(this);

    }

    /**
     * Reads the cached user info JSON. When nothing is cached the form stays empty and the
     * coordinates stay 0.
     */
    public void initData() {
        String userInfoData = SPUtils.getUserInfoData(this);
        if (!TextUtils.isEmpty(userInfoData)) {
            parseData(userInfoData);
        }
    }

    /**
     * Requires et_address to be bound already. The company's x string fills latitude and y fills
     * longitude, so a cached x of "30.5" gives latitude 30.5. Double.parseDouble throws if either
     * holds non-numeric text. tv_location_address is not filled here.
     */
    private void parseData(String userInfoData) {
        UserInfoBean bean = new Gson().fromJson(userInfoData, UserInfoBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            UserInfoBean.DataBean.CompanyInfoBean companyInfo = bean.getData().getCompanyInfo();
            if (companyInfo != null) {
                String address = companyInfo.getAddress();
                String x = companyInfo.getX();
                String y = companyInfo.getY();
                if (!TextUtils.isEmpty(address)) {
                    et_address.setText(address);
                    // Places the cursor after the prefilled text.
                    et_address.setSelection(address.length());
                }
                if (!TextUtils.isEmpty(x)) {
                    latitude = Double.parseDouble(x);
                }
                if (!TextUtils.isEmpty(y)) {
                    longitude = Double.parseDouble(y);
                }
            }
        } else {
            // A non-success code in the cached data shows its message instead of prefilling.
            showToast(msg);
        }


    }

    public void setListener() {
        tv_next.setOnClickListener(this);
        ll_location_address.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                startActivity(new Intent(ComAddressActivity.this, ComNetActivity.class));
                finish();
                break;
            case R.id.ll_location_address:
                Intent intent = new Intent(this, LocationMapActivity.class);
                // 跳转到地图详情界面
                startActivityForResult(intent, REQUEST_CODE_MAP);
                break;
            case R.id.tv_submit:
                // Checks run in order: coordinates first, then both address fields. With latitude
                // 0 and longitude 0 the first toast wins even if text is present. In this class
                // tv_location_address only gets text from the map result, so a prefilled street
                // address alone does not pass the second check.
                if (latitude == 0 && longitude == 0) {
                    showToast("您还未选择公司地址");
                    return;
                } else if (TextUtils.isEmpty(tv_location_address.getText().toString().trim()) || TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    showToast("您还未填写公司地址");
                } else {
                    String address = et_address.getText().toString().trim();
                    upComHomeInfo(address);
                }
                break;
        }
    }

    /**
     * Posts the trimmed address with x as latitude and y as longitude, both turned into strings by
     * concatenation, so 30.5 becomes "30.5". The credentials come from AccessTokenUtils and the
     * static UserInfo fields.
     */
    private void upComHomeInfo(String address) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("address", address);
        params.put("x", latitude + "");//纬度
        params.put("y", longitude + "");//经度
        presenter.doNetworkTask(Constants.EDIT_COM_HOME_INFO, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for REQUEST_CODE_MAP is handled, so cancelling the map keeps the
        // previous coordinates and label.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MAP) {
                // 从地图选点返回
                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                KLog.e("latitude--" + latitude);
                KLog.e("longitude--" + longitude);
                KLog.e("locationAddress--" + locationAddress);
                if (locationAddress == null || locationAddress.equals("")) {
                    Toast.makeText(this, R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
                } else {
                    tv_location_address.setText(locationAddress);
                }

            }
        }
    }

    @Override
    public void success(BaseResponse response) {
        // Only the address-save response is handled, and other URLs are ignored.
        if (Constants.EDIT_COM_HOME_INFO.equals(response.getUrl())) {
            String responseString = response.getResponseString();
            CommonBean bean = new Gson().fromJson(responseString, CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                startActivity(new Intent(ComAddressActivity.this, ComNetActivity.class));
                finish();
            } else {
                showToast(msg);
            }

        }

    }

    @Override
    public void failed(BaseResponse response) {

    }

}
