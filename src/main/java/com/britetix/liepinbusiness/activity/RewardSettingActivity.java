/*
 * Collects a job reward amount and a payout rule, then passes both as strings to PostJobsActivity.
 * The rule lives in rewardType. The start card sets it to 0, and the end card sets it to -1 until
 * a day count is picked from four preset buttons or typed into et_input_day. selectDay and
 * resetDay keep the highlight of the two cards and the preset buttons in step with that value.
 * Only a tap on tv_next reads rewardType: it validates the amount with checkInput and the day
 * count before starting the next screen.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

public class RewardSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields have no access modifier, so RewardSettingActivity_ViewBinding in the same
     * package can assign them directly.
     */
    TextView tv_start_content;
    LinearLayout ll_back;
    EditText et_input;
    TextView tv_reward_title;
    TextView tv_reward_type;
    LinearLayout ll_reward_day;
    LinearLayout ll_start;
    TextView tv_start_title;
    LinearLayout ll_end;
    TextView tv_end_title;
    TextView tv_end_content;
    LinearLayout ll_day;
    TextView tv_time_one;
    TextView tv_time_two;
    TextView tv_time_three;
    TextView tv_time_fore;
    EditText et_input_day;
    TextView tv_next;
    /**
     * Kept as a decimal string and parsed only when tv_next is tapped; the extra sent onward
     * carries it unchanged.
     */
    private String rewardType="0";//0 入职即返，-1 未设置天数，其他为入职天数
    @Override
    public int getLayout() {
        return R.layout.activity_reward_setting;
    }

    @Override
    public void initView() {
        setTvTitle("职位悬赏");

    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        tv_reward_title.setOnClickListener(this);
        ll_start.setOnClickListener(this);
        tv_time_one.setOnClickListener(this);
        tv_time_two.setOnClickListener(this);
        tv_time_three.setOnClickListener(this);
        tv_time_fore.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // The amount field only recolours the next button: non-empty text gives the active
        // background and empty text the gray one. Validation happens later, in checkInput.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    tv_next.setBackgroundResource(R.drawable.button_bg);
                }else {
                    tv_next.setBackgroundResource(R.drawable.button_bg_gray);
                }
            }
        });
        // A typed day count overrides any preset: the parsed value becomes rewardType and
        // resetDay(false) highlights the end card and clears the preset highlights. Clearing the
        // field sets -1, which selectDay and the start card overwrite right after they empty it.
        et_input_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if(!TextUtils.isEmpty(str)){

                    // Parsing drops leading zeros, so "007" is stored as "7". No range check
                    // happens here: "99" is stored as is and rejected only when tv_next is tapped.
                    rewardType=Integer.parseInt(str)+"";
                    resetDay(false);
                }else {
                    rewardType="-1";
                }
            }
        });
        et_input_day.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard closes on every editor action, before the day is checked.
                KeyBoardUtils.closeKeybord(et_input_day,RewardSettingActivity.this);
                String str = et_input_day.getText().toString().trim();
                // checkDay runs first, so an out-of-range entry shows its toast even for actions
                // other than DONE. The action is consumed (true) only when both conditions hold;
                // otherwise false lets default handling continue.
                if (checkDay(str)&&actionId == EditorInfo.IME_ACTION_DONE) {

                    tv_reward_title.setText("入职天数");
                    tv_reward_type.setText(et_input_day.getText().toString().trim() + "天");

                    // On success, both views that the title tap and the end card had revealed are
                    // hidden again.
                    ll_reward_day.setVisibility(View.GONE);
                    ll_day.setVisibility(View.GONE);
                    resetDay(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Accepts only a non-empty day count from 1 to 60 inclusive and shows a toast on each
     * rejection. An empty string gets the same message as a value below 1. For example, "61" fails
     * the first test, "0" fails the second, and "60" passes.
     */
    private boolean checkDay(String str) {
        if(!TextUtils.isEmpty(str)){
            int day=Integer.parseInt(str);
            if(day>60){
                Toast.makeText(this,"入职天数最多为60天",Toast.LENGTH_SHORT).show();
                return false;
            }
            if(day<1){
                Toast.makeText(this,"入职天数最少为1天",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else {
            Toast.makeText(this,"入职天数最少为1天",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                KeyBoardUtils.closeKeybord(et_input,this);
                finish();
                break;
            case R.id.tv_reward_title:
                KeyBoardUtils.closeKeybord(et_input,this);

                // Reopens the picker; it is hidden again only after a valid custom day is
                // confirmed with the DONE action.
                ll_reward_day.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_end:
                // Choosing the end card highlights it, reveals the preset-day row and marks the
                // rule as unset (-1). tv_next then refuses to continue until a day is picked or
                // typed.
                ll_start.setBackgroundResource(R.drawable.text_view_bg_gray);
                ll_end.setBackgroundResource(R.drawable.button_bg);
                tv_start_title.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                tv_start_content.setTextColor(getResources().getColor(R.color.home_empty_color));
                tv_end_title.setTextColor(getResources().getColor(R.color.white));
                tv_end_content.setTextColor(getResources().getColor(R.color.white));
                ll_day.setVisibility(View.VISIBLE);
                rewardType="-1";
                break;
            case R.id.ll_start:
                ll_start.setBackgroundResource(R.drawable.button_bg);
                ll_end.setBackgroundResource(R.drawable.text_view_bg_gray);
                tv_start_title.setTextColor(getResources().getColor(R.color.white));
                tv_start_content.setTextColor(getResources().getColor(R.color.white));
                tv_end_title.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                tv_end_content.setTextColor(getResources().getColor(R.color.home_empty_color));
                ll_day.setVisibility(View.GONE);
                tv_reward_title.setText("入职即返");
                tv_reward_type.setText("入职后即返推荐者赏金");
                // Clearing the day field fires its watcher, which sets rewardType to -1. The
                // assignment below runs afterwards and restores 0, so these lines must stay in
                // this order.
                et_input_day.setText("");
                et_input_day.setHint("自定义返赏金天数（60天以内）");
                rewardType="0";
                // resetDay(true) repeats the card colours set above and also clears any preset
                // highlight left from an earlier choice.
                resetDay(true);
                break;
            // Each preset button passes its own day count; selectDay highlights a button only for
            // these four values.
            case R.id.tv_time_one:
                selectDay(15);
                break;
            case R.id.tv_time_two:
                selectDay(30);
                break;
            case R.id.tv_time_three:
                selectDay(35);
                break;
            case R.id.tv_time_fore:
                selectDay(50);
                break;
            case R.id.tv_next:
                KeyBoardUtils.closeKeybord(et_input,this);

                if(checkInput()){
                    // The amount extra is the trimmed text, which checkInput has already confirmed
                    // is a positive multiple of 100.
                    Intent intent = new Intent(this, PostJobsActivity.class);

                    intent.putExtra("rewardMoney",et_input.getText().toString().trim());
                    // A rewardType of "-1" (end card without days) parses to -1 and fails the
                    // second test, and a typed value above 60 fails the first.
                    int type = Integer.parseInt(rewardType);
                    String number = et_input_day.getText().toString().trim();
                    if(type>60){
                        Toast.makeText(this,"入职天数返现最多为60天",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(type<0){
                        Toast.makeText(this,"请设置入职返现天数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                   // The raw text is checked separately because typing "0" stores rewardType "0",
                   // which matches the start rule and passes both tests above; here num 0 is below
                   // 1 and is rejected. When the field is empty, as after a preset or the start
                   // card, nothing is checked.
                   if(TextUtils.isEmpty(number)){
                    }else {
                        int num = Integer.parseInt(number);
                       if(num<1){
                           Toast.makeText(this,"入职返现天数最少为1天",Toast.LENGTH_SHORT).show();
                           return;
                       }
                   }

                    // The receiver gets rewardType as "0" for payout on joining, or as the day
                    // count, for example "30".
                    intent.putExtra("rewardType",rewardType);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Highlights the preset matching day (white text on the active background, the others dark on
     * gray) and writes the day count into the title views and rewardType. Any other value skips
     * the highlighting but still updates the text and rewardType.
     */
    private void selectDay(int day) {
        if(day==15){
            tv_time_one.setTextColor(getResources().getColor(R.color.white));
            tv_time_two.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_three.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_fore.setTextColor(getResources().getColor(R.color.home_deep_black_color));

            tv_time_one.setBackgroundResource(R.drawable.button_bg);
            tv_time_two.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_three.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_fore.setBackgroundResource(R.drawable.text_view_bg_gray);

        }else if(day==30){
            tv_time_one.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_two.setTextColor(getResources().getColor(R.color.white));
            tv_time_three.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_fore.setTextColor(getResources().getColor(R.color.home_deep_black_color));

            tv_time_one.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_two.setBackgroundResource(R.drawable.button_bg);
            tv_time_three.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_fore.setBackgroundResource(R.drawable.text_view_bg_gray);
        }else if(day==35){
            tv_time_one.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_two.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_three.setTextColor(getResources().getColor(R.color.white));
            tv_time_fore.setTextColor(getResources().getColor(R.color.home_deep_black_color));

            tv_time_one.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_two.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_three.setBackgroundResource(R.drawable.button_bg);
            tv_time_fore.setBackgroundResource(R.drawable.text_view_bg_gray);
        }else if(day==50){
            tv_time_one.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_two.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_three.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_time_fore.setTextColor(getResources().getColor(R.color.white));

            tv_time_one.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_two.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_three.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_time_fore.setBackgroundResource(R.drawable.button_bg);
        }
        // Emptying the custom field runs its watcher's empty branch, which sets rewardType to -1.
        // The final assignment then stores the chosen day, so it must stay after this call.
        et_input_day.setText("");
        et_input_day.setHint("自定义返赏金天数（60天以内）");
        tv_reward_title.setText("入职天数");
        tv_reward_type.setText(day + "天");
        rewardType=day+"";

    }

    /**
     * Colours the two cards, highlighting the start card when isStartReward is true and the end
     * card otherwise, then clears all four preset highlights either way. It is called with false
     * when a custom day is typed or confirmed, so no preset looks selected next to a typed value.
     */
    private void resetDay(boolean isStartReward) {
        if(isStartReward){
            ll_start.setBackgroundResource(R.drawable.button_bg);
            ll_end.setBackgroundResource(R.drawable.text_view_bg_gray);
            tv_start_title.setTextColor(getResources().getColor(R.color.white));
            tv_start_content.setTextColor(getResources().getColor(R.color.white));
            tv_end_title.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_end_content.setTextColor(getResources().getColor(R.color.home_empty_color));
        }else {
            ll_start.setBackgroundResource(R.drawable.text_view_bg_gray);
            ll_end.setBackgroundResource(R.drawable.button_bg);
            tv_start_title.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            tv_start_content.setTextColor(getResources().getColor(R.color.home_empty_color));
            tv_end_title.setTextColor(getResources().getColor(R.color.white));
            tv_end_content.setTextColor(getResources().getColor(R.color.white));
        }

        tv_time_one.setTextColor(getResources().getColor(R.color.home_deep_black_color));
        tv_time_two.setTextColor(getResources().getColor(R.color.home_deep_black_color));
        tv_time_three.setTextColor(getResources().getColor(R.color.home_deep_black_color));
        tv_time_fore.setTextColor(getResources().getColor(R.color.home_deep_black_color));

        tv_time_one.setBackgroundResource(R.drawable.text_view_bg_gray);
        tv_time_two.setBackgroundResource(R.drawable.text_view_bg_gray);
        tv_time_three.setBackgroundResource(R.drawable.text_view_bg_gray);
        tv_time_fore.setBackgroundResource(R.drawable.text_view_bg_gray);
    }
    /**
     * Validates the reward amount: empty text, zero, negative values and amounts not divisible by
     * 100 each produce a toast and false. For example, 300 passes, 250 fails because 250 % 100 is
     * 50, and 0 fails through the else branch with the same message.
     */
    private boolean checkInput() {
        String rewardMoney = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(rewardMoney)) {
            showToast("请输入悬赏金额");
            return false;
        }else {
            int money = Integer.parseInt(rewardMoney);
            if(money>0){
                if(money%100!=0){
                    showToast("悬赏金额必须是100的倍数");
                    return false;
                }
            }else {
                showToast("悬赏金额必须是100的倍数");
                return false;
            }
        }
        return true;
    }
}
