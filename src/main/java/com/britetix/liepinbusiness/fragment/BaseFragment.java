/*
 * Serves as the base for the app's fragments. onCreateView inflates getLayout(), binds views and
 * registers with EventBus, then calls initView, initData and setListener in that order, so views
 * are bound before any subclass hook runs. onDestroyView undoes this by closing any loading
 * dialog, unregistering and unbinding, after which the bound view fields are null. It also
 * implements the toast and loading-dialog parts of BaseView.
 */
package com.britetix.liepinbusiness.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.britetix.liepinbusiness.common.BaseView;
import com.britetix.liepinbusiness.event.NullEvent;
import com.britetix.liepinbusiness.view.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Host activity, cast in onAttach and used as the context for toasts and the loading dialog.
     */
    protected Activity mActivity;
    private Unbinder unbinder;
    private UIHelper uiHelper;

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        setListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        // Unregistering here stops events from reaching a fragment whose view fields are about to
        // be nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int msgId) {
        Toast.makeText(mActivity, getString(msgId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Each call makes a new UIHelper and keeps only the latest, so dismissLoading closes only
        // the most recent dialog.
        uiHelper = new UIHelper();
        uiHelper.showDialogForLoading(mActivity, "加载中...");
    }

    @Override
    public void dismissLoading() {
        if (uiHelper != null) {
            uiHelper.dismissLoading();
        }
    }

    @Override
    public void showErrorDialog(String message, String status) {
    }

    /**
     * EventBus.register rejects a class with no subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullEvent(NullEvent event) {
    }
}
