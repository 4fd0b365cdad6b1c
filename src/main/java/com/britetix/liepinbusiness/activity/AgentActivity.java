/*
 * Lets the user look up the agent for a province, city or county, and apply to become that area's
 * agent when there is none. initData loads the whole region tree into the list. A tap on an area
 * arrives as an AgentCityEvent, which sends an agent query for that area's code. All three
 * requests go through one PostPresenter, and success tells them apart by comparing the response
 * URL with the constant each request was sent to. Either a contact dialog or an apply dialog is
 * shown. The last tapped area is kept in fields so that a later apply request targets the same
 * area.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.AgentProvinceAdapter;
import com.britetix.liepinbusiness.bean.AgentAddressBean;
import com.britetix.liepinbusiness.bean.AreaAgentBean;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.AgentCityEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.view.AgentDialog;
import com.britetix.liepinbusiness.view.NoAgentDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理商：按省、市、区县查看该地区的代理商，没有代理商时可申请成为该地区的代理商
 */
public class AgentActivity extends BaseActivity implements PostView {

    private RecyclerView rv_province;
    private PostPresenter presenter;
    /**
     * Name and code of the most recently tapped area. They are overwritten on each AgentCityEvent
     * and read by the dialogs and by areaParams.
     */
    private String areaName;
    private String areaCode;

    @Override
    public int getLayout() {
        return R.layout.activity_agent;
    }

    @Override
    public void initView() {
        setTvTitle("代理商");
        rv_province = findViewById(R.id.rv_province);
        rv_province.setLayoutManager(new LinearLayoutManager(this));
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        // The matching dismissLoading happens in success or failed, whichever handles this
        // request.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.GET_ALL_CITY, params);
    }

    @Override
    public void setListener() {
    }

    /**
     * 点击省、市或区县名称：查询该地区的代理商
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentCityEvent(AgentCityEvent event) {
        // The area is stored before the request is sent, so the dialog opened from the response
        // can title itself with this name.
        areaName = event.getName();
        areaCode = event.getCode();
        showLoading();
        presenter.doNetworkTask(Constants.CHECK_AREA_AGENT, areaParams());
    }

    /**
     * Builds the parameters for both the agent query and the apply request from the current
     * areaCode. Applying from the no-agent dialog therefore uses exactly the area that was just
     * queried.
     */
    private Map<String, Object> areaParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("code", areaCode);
        return params;
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        if (Constants.GET_ALL_CITY.equals(response.getUrl())) {
            AgentAddressBean bean = new Gson().fromJson(response.getResponseString(), AgentAddressBean.class);
            // The adapter is built only on success. On failure the list keeps whatever it showed
            // before and only the server message is toasted.
            if (bean.getCode() == Constants.SUCCESS) {
                rv_province.setAdapter(new AgentProvinceAdapter(R.layout.province_agent_item_layout, bean.getData(), this));
            } else {
                showToast(bean.getMsg());
            }
        } else if (Constants.CHECK_AREA_AGENT.equals(response.getUrl())) {
            AreaAgentBean bean = new Gson().fromJson(response.getResponseString(), AreaAgentBean.class);
            if (bean.getCode() != Constants.SUCCESS) {
                showToast(bean.getMsg());
            } else if (bean.getData() == null) {
                showNoAgentDialog();
            } else {
                showAgentDialog(bean.getData());
            }
        } else if (Constants.AREA_AGENT_APPLY.equals(response.getUrl())) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            if (bean.getCode() == Constants.SUCCESS) {
                showToast("申请成功，请等待审核");
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    private void showAgentDialog(final AreaAgentBean.DataBean agent) {
        AgentDialog dialog = new AgentDialog(this);
        dialog.setAreaName(areaName);
        dialog.setAgentName("姓名：" + agent.getName());
        dialog.setPhoneNum("电话：" + agent.getPhone());
        dialog.setWXChet("微信：" + agent.getWechat());
        dialog.getTv_send_msg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SMS composer addressed to the agent's phone through the smsto: scheme,
                // without sending anything itself.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + agent.getPhone())));
            }
        });
        dialog.show();
    }

    private void showNoAgentDialog() {
        final NoAgentDialog dialog = new NoAgentDialog(this);
        dialog.setAreaName(areaName);
        dialog.getTv_apply().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so a second tap cannot send a
                // duplicate application.
                dialog.dismiss();
                showLoading();
                presenter.doNetworkTask(Constants.AREA_AGENT_APPLY, areaParams());
            }
        });
        dialog.show();
    }

    @Override
    public void failed(BaseResponse response) {
        // Any transport failure, whichever request caused it, ends in the same generic toast.
        dismissLoading();
        showToast("请求出错了");
    }
}
