/*
 * Lets the user edit the company introduction text and then moves on to the company album screen.
 * The text box is prefilled from the user info JSON cached through SPUtils, with HTML entities
 * decoded and the cursor placed at the end. A text watcher marks the text as changed, and submit
 * sends the trimmed text to the company info endpoint only when it is non-empty and changed;
 * unchanged text skips the request. On a successful reply it posts a RefreshUserInfoEvent on the
 * default EventBus, then opens ComAlbumActivity and finishes, which is also what the next button
 * does directly.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.britetix.liepinbusiness.utils.EmojiExcludeFilter;
import com.britetix.liepinbusiness.utils.HtmlUtil;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 公司详情
 */
public class ComDescActivity extends BaseActivity implements View.OnClickListener,PostView {
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_com_desc)
    MyEditText et_com_desc;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private PostPresenter presenter;
    /**
     * Set to true by the watcher on any edit and never reset; if setListener runs before initData,
     * the prefill itself also sets it, so submit would always send.
     */
    private boolean isChange=false;

    @Override
    public int getLayout() {
        return R.layout.activity_com_desc;
    }

    @Override
    public void initView() {
        presenter=new PostPresenter(this);
        // setFilters replaces the whole filter array, so the emoji filter becomes the only input
        // filter on this field.
        et_com_desc.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    public void initData() {
        String user_info_data=SPUtils.getUserInfoData(this);
        // With no cached user info the box stays empty, and submit then asks the user to enter an
        // introduction.
        if(!TextUtils.isEmpty(user_info_data)){
            parseData(user_info_data);
        }
    }

    private void parseData(String user_info_data) {
        UserInfoBean userInfoBean=new Gson().fromJson(user_info_data,UserInfoBean.class);
        int code=userInfoBean.getCode();
        String msg=userInfoBean.getMsg();
        // Only a success code prefills the text; any other code shows the server message as a
        // toast.
        if(code== Constants.SUCCESS){
            UserInfoBean.DataBean data=userInfoBean.getData();
            UserInfoBean.DataBean.CompanyInfoBean companyInfo= data.getCompanyInfo();
            if(companyInfo!=null){
                String cont=companyInfo.getCont();
                if(!TextUtils.isEmpty(cont)){
                    // The cached text is HTML-encoded, so it is decoded before display, and the
                    // selection is set to the decoded length to put the cursor after the last
                    // character.
                    et_com_desc.setText(HtmlUtil.htmlDecode(cont));
                    et_com_desc.setSelection(HtmlUtil.htmlDecode(cont).length());
                }
            }
        }else{
            showToast(msg);
        }
    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_com_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isChange= true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                goToNext();
                break;
            case R.id.tv_submit:
                // Trimming means text made only of spaces counts as empty and triggers the prompt
                // instead of a request.
                if(!TextUtils.isEmpty(et_com_desc.getText().toString().trim())){
                    if(isChange){
                        upComHomeInfo("desc",et_com_desc.getText().toString().trim());
                    }else{
                        goToNext();
                    }
                }else{
                    showToast("请输入公司简介");
                }
                break;
        }
    }

    /**
     * The flag picks the request key: "desc" sends the value as "cont", "address" sends it as
     * "address", and any other flag sends only the access token, user token and user id.
     */
    private void upComHomeInfo(String flag,String value) {
        Map<String,Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id",UserInfo.user_id);
        if("desc".equals(flag)){
            map.put("cont",value);
        }else if("address".equals(flag)){
            map.put("address",value);
        }
        presenter.doNetworkTask(Constants.EDIT_COM_HOME_INFO, map);
    }
    @Override
    public void success(BaseResponse response) {
        // Only replies for the edit-company-info URL are handled; any other URL is ignored.
        if(Constants.EDIT_COM_HOME_INFO.equals(response.getUrl())){
            CommonBean commonBean=new Gson().fromJson(response.getResponseString(),CommonBean.class);
            int code= commonBean.getCode();
            String msg=commonBean.getMsg();
            if(code==Constants.SUCCESS){
                // Tells any EventBus subscribers that the user info has changed, before this
                // screen finishes.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                goToNext();
            }else{
                showToast(msg);
            }
        }
    }

    private void goToNext() {
        Intent intent=new Intent(this, ComAlbumActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the album screen does
        // not return here.
        finish();
    }

    @Override
    public void failed(BaseResponse response) {

    }
}
