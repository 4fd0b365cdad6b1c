/*
 * Lets the user edit a single text value, where the "from" extra picks the field shown, its input
 * limits, and what happens on confirm. initData shows either the one-line field or the multi-line
 * description field and seeds its hint and text. setListener's text watchers enable the confirm
 * view only when the visible text, trimmed, is non-empty. On confirm, most types post an
 * EditInfoEvent on EventBus and close. The "zoom" type instead submits the description through
 * PostPresenter and closes after a success code, posting a ZoomDescEvent; the isLoading flag spans
 * the time from submit to callback.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.EditInfoEvent;
import com.britetix.liepinbusiness.event.ZoomDescEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.et_work_desc)
    EditText et_work_desc;

    /**
     * Confirm view taken from the base class in initView; setListener and both watchers
     * dereference it, so initView must have run before setListener.
     */
    private TextView tv_more;
    /**
     * Compared only as the argument of equals on string literals, so a null extra falls through to
     * the one-line et_input branch with no extra limits.
     */
    private String from;
    private PostPresenter presenter;
    /**
     * Set in submitZoomDesc and cleared in success or failed; while it is true, a second confirm
     * only shows a toast instead of sending another request.
     */
    private boolean isLoading = false;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        setTvMore("确认");
        setTvMoreShow(View.VISIBLE);
        // Confirm starts disabled and grey; only the text watchers switch it on.
        setTvMoreEnabel(false);
        setTvMoreColor(getResources().getColor(R.color.application_text_color_gray));
        tv_more = getTv_more();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String hint = intent.getStringExtra("hint");
        from = intent.getStringExtra("from");
        String content = intent.getStringExtra("content");
        // These three types edit with the multi-line field; every other type uses et_input.
        if ("workDesc".equals(from) || "comHomeDesc".equals(from) || "zoom".equals(from)) {
            et_input.setVisibility(View.GONE);
            et_work_desc.setVisibility(View.VISIBLE);
            if ("zoom".equals(from)) {
                et_work_desc.setHint(hint);
                if (!TextUtils.isEmpty(content)) {
                    // For "zoom" with preset content, the 30-character filter is installed before
                    // setText, and TextView applies filters to setText, so a 40-character preset
                    // shows only its first 30; without preset content no limit is set.
                    InputFilter[] filters = {new InputFilter.LengthFilter(30)};
                    et_work_desc.setFilters(filters);
                    et_work_desc.setText(content);
                }
            }
        } else {
            et_input.setVisibility(View.VISIBLE);
            et_work_desc.setVisibility(View.GONE);
        }
        // The hint goes to both fields, so whichever one is visible shows it.
        if (!TextUtils.isEmpty(hint)) {
            et_input.setHint(hint);
            et_work_desc.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)) {
            et_input.setText(content);
            // Puts the cursor after the preset text, e.g. index 5 for "Hello".
            et_input.setSelection(content.length());
            et_work_desc.setText(content);
            et_work_desc.setSelection(content.length());
        }
        //不同type，不同的限制
        if ("comNum".equals(from)) {
            InputFilter[] filters = {new InputFilter.LengthFilter(18)};
            et_input.setFilters(filters);
            String digits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            // The key listener drops any other typed character, e.g. a lowercase "a" or a space,
            // leaving at most 18 digits and uppercase letters.
            et_input.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        if ("comContactPhone".equals(from) || "interviewPhone".equals(from) ||"comPhone".equals(from)) {
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            et_input.setFilters(filters);
            // Phone keypad with an 11-character cap for the three phone types.
            et_input.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if ("profession".equals(from)){
            InputFilter[] filters = {new InputFilter.LengthFilter(28)};
            et_input.setFilters(filters);
        }
    }

    @Override
    public void setListener() {
        tv_more.setOnClickListener(this);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length decides: "  " trims to 0 and disables confirm, " a " trims to 1
                // and enables it.
                if (s.toString().trim().length() >= 1) {
                    tv_more.setEnabled(true);
                    setTvMoreColor(getResources().getColor(R.color.application_theme_blue));
                } else {
                    tv_more.setEnabled(false);
                    setTvMoreColor(getResources().getColor(R.color.application_text_color_gray));
                }
            }
        });

        et_work_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the et_input watcher; only the visible field changes in practice,
                // so it alone controls the confirm state.
                if (s.toString().trim().length() >= 1) {
                    tv_more.setEnabled(true);
                    setTvMoreColor(getResources().getColor(R.color.application_theme_blue));
                } else {
                    tv_more.setEnabled(false);
                    setTvMoreColor(getResources().getColor(R.color.application_text_color_gray));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // The keyboard is closed via et_input even when the description field is the one
                // shown.
                KeyBoardUtils.closeKeybord(et_input, this);
                // "zoom" saves on the server and waits for the callback; all other types hand the
                // text back at once via an event.
                if ("zoom".equals(from)) {
                    if (!isLoading) {
                        showLoading();
                        submitZoomDesc();
                    } else {
                        showToast("保存中...");
                    }
                } else {
                    EditInfoEvent editInfoEvent = new EditInfoEvent();
                    // Reads from the field that initData made visible for these two types.
                    if ("workDesc".equals(from) || "comHomeDesc".equals(from)) {
                        editInfoEvent.setContent(et_work_desc.getText().toString().trim());
                    } else {
                        editInfoEvent.setContent(et_input.getText().toString().trim());
                    }
                    editInfoEvent.setFrom(from);
                    // Receivers tell the request apart by the from value set on the event; the
                    // screen closes right after posting.
                    EventBus.getDefault().post(editInfoEvent);
                    finish();
                }
                break;
        }

    }

    /**
     * Builds the request from the stored tokens, user id and the untrimmed description, then hands
     * it to the presenter; the result arrives in success or failed.
     */
    private void submitZoomDesc() {
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("remark", et_work_desc.getText().toString());
        presenter.doNetworkTask(Constants.SUBMIT_ZOOM_DESC, params);
    }

    @Override
    public void success(BaseResponse response) {
        isLoading = false;
        dismissLoading();
        KLog.e(response.getResponseString());
        // Any code other than Constants.SUCCESS shows the server message and keeps the screen
        // open; isLoading was already cleared above, so the user can retry.
        CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
        int code = commonBean.getCode();
        String msg = commonBean.getMsg();
        if (code == Constants.SUCCESS) {
            showToast("保存成功");
            ZoomDescEvent zoomDescEvent = new ZoomDescEvent();
            // The event carries the trimmed text, while the request sent the untrimmed text.
            zoomDescEvent.setContent(et_work_desc.getText().toString().trim());
            EventBus.getDefault().post(zoomDescEvent);
            finish();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Only resets the flag and the loading indicator, with no message, so confirm works again.
        isLoading = false;
        dismissLoading();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_info;
    }
}
