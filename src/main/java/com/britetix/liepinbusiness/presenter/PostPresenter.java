/*
 * Sends a POST through RequestInter and routes the reply back to the PostView. doNetworkTask hands
 * the url and params to the inner PostModule, whose doWorkResults calls requestResults, which
 * picks success or failed by the flag. release cancels pending requests by the RequestInter tag.
 */
package com.britetix.liepinbusiness.presenter;

import com.britetix.liepinbusiness.common.BaseModule;
import com.britetix.liepinbusiness.common.BasePresenter;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.inter.RequestInter;
import com.lzy.okgo.OkGo;

import java.util.Map;

/**
 * 通用的post请求presenter：结果通过 PostView.success/failed 返回，BaseResponse.getUrl() 为请求地址
 */
public class PostPresenter extends BasePresenter {

    private final PostView postView;
    /**
     * One module per presenter; its results reach this presenter through the inner-class link.
     */
    private final PostModule module = new PostModule();

    public PostPresenter(PostView view) {
        super(view);
        postView = view;
    }

    @Override
    public void doNetworkTask(String method, Map params) {
        module.doWork(method, params);
    }

    @Override
    public void requestResults(BaseResponse response, boolean isSuccess) {
        if (isSuccess) {
            postView.success(response);
        } else {
            postView.failed(response);
        }
    }

    @Override
    public void release() {
        module.cancelTask();
    }

    /**
     * 每个请求用新的 RequestInter 发送，结果回到本 presenter
     */
    private class PostModule extends BaseModule {

        private RequestInter requestInter;

        @Override
        public void doWork(String method, Map params) {
            // The instance is kept in requestInter so that cancelTask can use it as the OkGo
            // cancel tag.
            requestInter = RequestInter.getInstance();
            requestInter.getData(method, params, this);
        }

        @Override
        public void doWorkResults(BaseResponse response, boolean isSuccess) {
            requestResults(response, isSuccess);
        }

        @Override
        public void cancelTask() {
            // Before any request is made, requestInter is null and cancelling does nothing.
            if (requestInter != null) {
                OkGo.getInstance().cancelTag(requestInter);
            }
        }
    }
}
