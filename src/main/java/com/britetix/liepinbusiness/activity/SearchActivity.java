/*
 * Searches for talent by a typed keyword or by tapping a hot-search label loaded from the server.
 * The search button, the keyboard's search action and a label tap all lead to search(). search()
 * hides the keyboard, rejects empty input and passes the keywords to SearchResultActivity. Hot
 * labels arrive in success() and refill hotList in place. Because hotList is the list the adapter
 * was built on, a notify is enough to redraw the grid.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索人才：输入关键字或点选热门搜索，结果在SearchResultActivity中显示
 */
public class SearchActivity extends BaseActivity implements PostView {

    private EditText et_search;
    private RecyclerView recycler;
    private PostPresenter presenter;
    /**
     * This list is the adapter's own backing list. Its contents are replaced but never the
     * reference, otherwise the adapter would keep drawing the old list.
     */
    private List<String> hotList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        setTvTitle("搜索");
        presenter = new PostPresenter(this);
        et_search = findViewById(R.id.et_search);
        recycler = findViewById(R.id.recycler);
        // Labels are laid out three per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The label cells reuse the city-item layout, whose tv_city view holds the label text.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.city_select_item_layout, hotList) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                helper.setText(R.id.tv_city, item);
                // The listener is set again on every bind because holders are recycled. Each
                // listener captures the label of its own bind, so a reused cell searches for its
                // new label.
                helper.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(item);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // The hot-label request sends only access_token; no user token is included.
        presenter.doNetworkTask(Constants.HOT_SEARCH_LABEL, map);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of spaces counts as empty in search().
                search(et_search.getText().toString().trim());
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keywords) {
        // The keyboard is closed before the empty check, so it also hides when the "enter content"
        // toast is shown.
        KeyBoardUtils.closeKeybord(et_search, this);
        if (TextUtils.isEmpty(keywords)) {
            showToast("请输入要搜索的内容");
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        startActivity(intent);
    }

    @Override
    public void success(BaseResponse response) {
        if (Constants.HOT_SEARCH_LABEL.equals(response.getUrl())) {
            try {
                JSONObject json = new JSONObject(response.getResponseString());
                if (json.optInt("code") == Constants.SUCCESS) {
                    JSONArray data = json.optJSONArray("data");
                    // The list is cleared first so a repeated load replaces the labels instead of
                    // appending duplicates.
                    hotList.clear();
                    // The null check in the loop condition means a missing data array leaves
                    // hotList empty and the grid blank.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        hotList.add(data.getString(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(json.optString("msg"));
                }
            } catch (JSONException e) {
                // A parse error is only logged; the user sees no message and the grid stays as it
                // was.
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed hot-label request is ignored, so the grid simply stays empty.
     */
    @Override
    public void failed(BaseResponse response) {
    }
}
