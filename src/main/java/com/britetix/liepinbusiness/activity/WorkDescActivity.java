/*
 * Edits a job description that arrives in the "jobsDesc" extra. On save, the trimmed text is
 * posted as a JobsDescEvent and the page closes, so the caller receives the text through EventBus
 * rather than an activity result.
 */
package com.britetix.liepinbusiness.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.event.JobsDescEvent;
import com.britetix.liepinbusiness.utils.EmojiExcludeFilter;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 职位描述：编辑 jobsDesc，保存时发出 JobsDescEvent
 */
public class WorkDescActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_desc;

    @Override
    public int getLayout() {
        return R.layout.activity_work_desc;
    }

    @Override
    public void initView() {
        setTvTitle("职位描述");
        setTvMore("保存");
        et_desc = findViewById(R.id.et_desc);
        // The filters run in array order: emoji are removed first, then the text is capped at 1000
        // characters.
        et_desc.setFilters(new InputFilter[]{new EmojiExcludeFilter(), new InputFilter.LengthFilter(1000)});
    }

    @Override
    public void initData() {
        String jobsDesc = getIntent().getStringExtra("jobsDesc");
        if (!TextUtils.isEmpty(jobsDesc)) {
            et_desc.setText(jobsDesc);
            // The cursor is placed after the prefilled text so typing continues at the end.
            et_desc.setSelection(et_desc.length());
        }
    }

    @Override
    public void setListener() {
        // Only the "保存" action is wired to onClick, which is why onClick never checks which view
        // was clicked.
        getLl_more().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed input that is empty keeps the page open with a toast; nothing is posted.
        String input = et_desc.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showToast("请填写职位描述");
            return;
        }
        // The keyboard is closed before finish() so it does not stay up over the previous page.
        KeyBoardUtils.closeKeybord(et_desc, this);
        JobsDescEvent event = new JobsDescEvent();
        event.setInput(input);
        EventBus.getDefault().post(event);
        finish();
    }
}
