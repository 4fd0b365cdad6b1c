/*
 * Shows one web page in a WebView, taking an optional title, a URL and a type from the starting
 * Intent. initView configures the WebView and links the progress bar to the page's load progress.
 * initData then loads the URL only if its scheme is http or https, and shows a toast otherwise.
 * When type is "notification", a NewNoticeEvent with show set to false is posted on the default
 * EventBus.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.event.NewNoticeEvent;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailsActivity extends BaseActivity {

    ProgressBar progressbar;
    WebView web;

    @Override
    public void initView() {
        setTvTitle("详情");
        WebSettings webSettings = web.getSettings();
        // 不使用缓存，每次都从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //允许使用 AppCache
        webSettings.setAppCacheEnabled(true);

        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists only from API 21 (Lollipop), which is why the version is
        // checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        web.setWebChromeClient(new WebChromeClient() {
            // Progress runs from 0 to 100. At 100 the bar is hidden; below that it is shown with
            // the current value, so 40 shows the bar at 40.
            public void onProgressChanged(WebView view, int progress) {
                //Make the progress_bar visible and update its progress
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(progress);

                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(title)) {
            // An Intent title replaces the default "详情" only when it is not empty.
            setTvTitle(title);
        }

        // isEmpty is checked first, so isWebUrl never receives a null URL.
        if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
            web.loadUrl(url);
        } else {
            showToast("未获取到相关链接");
        }

        // The event is posted whatever the result of the URL check.
        if ("notification".equals(type)) {
            NewNoticeEvent event = new NewNoticeEvent();
            event.setShow(false);
            EventBus.getDefault().post(event);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    public void setListener() {

    }

}
