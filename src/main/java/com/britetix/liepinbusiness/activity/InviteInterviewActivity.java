/*
 * Lets the user send an interview invitation to another user. The screen loads the jobs the
 * current user can invite to, then collects a job, a date and time, an address, a phone number and
 * optional remarks, and posts them. Both requests go through one PostPresenter, which reports back
 * to success or failed, where the request URL decides which reply is being handled. Address, phone
 * and remarks are edited in EditInfoActivity and come back as an EditInfoEvent whose from tag
 * picks the field. The time picker fills the day, min, week and dateFormat fields that the invite
 * sends, and isload blocks a second submit while one is pending.
 */
package com.britetix.liepinbusiness.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.InterviewJobBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.EditInfoEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.PickerSetUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteInterviewActivity extends BaseActivity implements View.OnClickListener, PostView {

	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_job_name)
	TextView tv_job_name;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.tv_remarks)
	TextView tv_remarks;
	@BindView(R.id.tv_invite)
	TextView tv_invite;
	/**
	 * Shared by both requests; a reply to either comes back to success or failed with its request
	 * URL attached.
	 */
	private PostPresenter presenter;
	/**
	 * Built once in initView and reused for every tap on tv_time.
	 */
	private TimePickerView pvTime;
	/**
	 * Set together with day, min and dateFormat only when the picker accepts a time. inputCheck
	 * requires tv_time text, which that same branch sets, so all four are filled before an invite
	 * is sent.
	 */
	private String week;
	/**
	 * Date part in the pattern yyyy-MM-dd, sent as day.
	 */
	private String day;
	/**
	 * Hour and minute in the pattern HH:mm, sent under the key his.
	 */
	private String min;
	/**
	 * Id of the invited user, taken from the launching intent and sent as getid.
	 */
	private String userId;
	/**
	 * Job id from the intent; when it matches a loaded job, that job is preset and the job field
	 * is locked.
	 */
	private String work_id;
	/**
	 * Replaced by the server list on a successful job reply. It can become null if the reply has
	 * no data, which the size checks guard against.
	 */
	private List<InterviewJobBean.DataBean> jobsList = new ArrayList<>();
	/**
	 * Holds only non-empty titles, so its positions need not match jobsList; selecting a job and
	 * looking up its id both work by title text.
	 */
	private List<String> jobsStrList = new ArrayList<>();
	private String dateFormat;
	/**
	 * True from sending an invite until its reply or failure arrives; onClick refuses a new invite
	 * while it is set.
	 */
	private boolean isload =false;

	@Override
	public void initView() {
		presenter = new PostPresenter(this);
		initTimePicker();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initData() {
		// Reads the invitee name, the invitee id and an optional preset job id, starts the job
		// request, and pre-fills the phone from UserInfo when it holds one.
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		userId = intent.getStringExtra("userId");
		//获得职位ID并向后台发送查询(直接投递)
		work_id = intent.getStringExtra("work_id");
		// The name is concatenated as is, so a missing extra shows as the text null.
		tv_name.setText("邀请" + name + "参加面试");
		KLog.e(work_id);
		//获取招聘职位
		getInterviewInviteJob();
		if (!TextUtils.isEmpty(UserInfo.phone)) {
			tv_phone.setText(UserInfo.phone);
		}

	}

	/**
	 * Asks for the jobs that can be offered; the reply is handled in success under
	 * INTERVIEW_INVITE_JOB.
	 */
	private void getInterviewInviteJob() {
		Map<String, Object> map = new HashMap<>();
		map.put("access_token", AccessTokenUtils.getToken());
		map.put("user_token", UserInfo.user_token);
		map.put("user_id", UserInfo.user_id);
		presenter.doNetworkTask(Constants.INTERVIEW_INVITE_JOB, map);
	}

	@Override
	public void setListener() {
		ll_back.setOnClickListener(this);
		tv_job_name.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		tv_remarks.setOnClickListener(this);
		tv_invite.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_invite:
				// A tap while an invite is pending only shows a wait message; otherwise inputCheck
				// must pass before the request is sent.
				if (!isload){
					if (inputCheck()) {
						interviewInvite();
					}
				}else {
					showToast("面试邀请正在发生中，请稍等...");
				}
				break;
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_job_name:
				// While no jobs have loaded (list null or empty), a tap only shows a loading
				// message.
				if (jobsList != null && jobsList.size() > 0) {
					String[] array = new String[jobsStrList.size()];
					jobsStrList.toArray(array);
					OptionPicker picker = new OptionPicker(this, array);
					PickerSetUtils.setPicker(picker, this, tv_job_name.getText().toString().trim());
					picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
						@Override
						public void onOptionPicked(int index, String item) {
							// Only the title is kept; interviewInvite later finds the job id by
							// matching this text.
							tv_job_name.setText(item);
						}
					});
					picker.show();
				} else {
					showToast("数据加载中...");
				}
				break;
			case R.id.tv_time:
				if (pvTime != null) {
					// The title starts as today's weekday and onTimeSelectChanged replaces it as the
					// wheels move. Only an accepted time sets week, which is appended to tv_time and
					// sent as "week".
					pvTime.setTitleText(getWeek(new Date()));
					pvTime.show(v);
				}
				break;
			case R.id.tv_address: {
				// Opens the shared editor with the current text. The from tag comes back in the
				// EditInfoEvent, and editResualt uses it to route the result to tv_address.
				intent = new Intent(this, EditInfoActivity.class);
				intent.putExtra("hint", "请填写面试地点");
				intent.putExtra("from", "interviewAddress");
				intent.putExtra("content", tv_address.getText().toString().trim());
				startActivity(intent);
			}
			break;
			case R.id.tv_phone: {
				// The same editor flow, with the interviewPhone tag routing the result to
				// tv_phone.
				intent = new Intent(this, EditInfoActivity.class);
				intent.putExtra("hint", "请填写联系方式");
				intent.putExtra("from", "interviewPhone");
				intent.putExtra("content", tv_phone.getText().toString().trim());
				startActivity(intent);
			}
			break;
			case R.id.tv_remarks: {
				// The same editor flow, with the interviewRemarks tag routing the result to
				// tv_remarks.
				intent = new Intent(this, EditInfoActivity.class);
				intent.putExtra("hint", "请填写备注");
				intent.putExtra("from", "interviewRemarks");
				intent.putExtra("content", tv_remarks.getText().toString().trim());
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Checks job, time, address and phone in that order and shows a toast for the first empty one
	 * only; remarks are optional.
	 */
	private boolean inputCheck() {
		String jobName = tv_job_name.getText().toString().trim();
		String time = tv_time.getText().toString().trim();
		String address = tv_address.getText().toString().trim();
		String phone = tv_phone.getText().toString().trim();
		if (TextUtils.isEmpty(jobName)) {
			showToast("请选择面试职位");
			return false;
		} else if (TextUtils.isEmpty(time)) {
			showToast("请选择面试时间");
			return false;
		} else if (TextUtils.isEmpty(address)) {
			showToast("请填写面试地点");
			return false;
		} else if (TextUtils.isEmpty(phone)) {
			showToast("请填写联系方式");
			return false;
		}
		return true;
	}

	/**
	 * Sets isload before building the request, so taps that arrive before the reply are refused.
	 */
	private void interviewInvite() {
		showLoading();
		isload = true;
		Map<String, Object> map = new HashMap<>();
		map.put("access_token", AccessTokenUtils.getToken());
		map.put("user_token", UserInfo.user_token);
		map.put("user_id", UserInfo.user_id);
		map.put("getid", userId);
		map.put("day", day);
		map.put("his", min);
		map.put("week", week);
		map.put("ms_time", dateFormat);
		map.put("address", tv_address.getText().toString().trim());
		map.put("phone", tv_phone.getText().toString().trim());

		// Remarks are always sent, as an empty string when blank.
		String cont = tv_remarks.getText().toString().trim();
		if (!TextUtils.isEmpty(cont)) {
			map.put("cont", cont);
		}else {
			map.put("cont","");
		}
		// Resolves the chosen title to a job id by scanning every job. If titles repeat, the last
		// match wins; if none matches, work_id and work are left out of the request.
		String title = tv_job_name.getText().toString().trim();
		if (jobsList != null && jobsList.size() > 0) {
			for (int i = 0; i < jobsList.size(); i++) {
				InterviewJobBean.DataBean dataBean = jobsList.get(i);
				String t = dataBean.getTitle();
				String id = dataBean.getId();
				if (title.equals(t)) {
					map.put("work_id", id);
					map.put("work", t);
				}
			}

		}
		presenter.doNetworkTask(Constants.INTERVIEW_INVITE, map);
		KLog.e(map);
	}

	@Override
	public void success(BaseResponse response) {
		KLog.e(response.getResponseString());
		String url = response.getUrl();
		dismissLoading();
		if (Constants.INTERVIEW_INVITE_JOB.equals(url)) {
			isload = false;
			Gson gson = new Gson();
			InterviewJobBean interviewJobBean = gson.fromJson(response.getResponseString(), InterviewJobBean.class);
			int code = interviewJobBean.getCode();
			String msg = interviewJobBean.getMsg();
			if (Constants.SUCCESS == code) {
				jobsList = interviewJobBean.getData();
				if (jobsList != null && jobsList.size() > 0) {
					for (int i = 0; i < jobsList.size(); i++) {
						InterviewJobBean.DataBean bean = jobsList.get(i);
						String title = bean.getTitle();
						String id = bean.getId();

						// Empty titles are left out of the picker list. A job whose id equals
						// work_id is shown, and the field is disabled so the preset job cannot be
						// changed.
						if (!TextUtils.isEmpty(title)) {
							jobsStrList.add(title);
						}
						//直接投递邀请 设置职位
						if (!TextUtils.isEmpty(work_id) && work_id.equals(id)) {
							tv_job_name.setText(title);
							tv_job_name.setEnabled(false);
						}
					}
				}
			} else {
				showToast(msg);
			}

		} else if (Constants.INTERVIEW_INVITE.equals(url)) {
			isload = false;
			CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
			int code = commonBean.getCode();
			String msg = commonBean.getMsg();
			// On success a RefreshUserInfoEvent is posted before the screen closes.
			if (Constants.SUCCESS == code) {
				showToast("面试邀请成功");
				EventBus.getDefault().post(new RefreshUserInfoEvent());
				finish();
			} else {
				showToast(msg);
			}
		}

	}

	@Override
	public void failed(BaseResponse response) {
		KLog.e(response.getResponseString());
		showToast("请求出错了，请重新试试");
		dismissLoading();
		String url = response.getUrl();
		if (Constants.INTERVIEW_INVITE.equals(url)){
			isload = false;
		}
	}

	/**
	 * Builds the dialog picker once. selectedDate is the moment of building and serves both as the
	 * initial wheel position and as the lower bound for accepted times. setType shows the month,
	 * day, hour and minute wheels and hides year and seconds.
	 */
	private void initTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		//时间选择器 ，自定义布局
		pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				//不能选择过去的时间
				if (date.getTime() - selectedDate.getTime().getTime() > 0) {
					week = getWeek(date);
					tv_time.setText(getTime(date, "yyyy-MM-dd HH:mm") + " " + week);
					day = getTime(date, "yyyy-MM-dd");
					min = getTime(date, "HH:mm");
					dateFormat = getTime(date,"yyyy-MM-dd HH:mm:ss");
				}else {
					showToast("不能选择当前之前的时间");
				}
				KLog.e(dateFormat);
			}
		}).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
			@Override
			public void onTimeSelectChanged(Date date) {
				// Keeps the dialog title in step with the wheels while they scroll.
				pvTime.setTitleText(getWeek(date));
			}
		}).setType(new boolean[]{false, true, true, true, true, false})
				.isDialog(true)
				.addOnCancelClickListener(new View.OnClickListener() {
					// Cancelling leaves the time fields at their earlier values.
					@Override
					public void onClick(View view) {

					}
				})
				.setItemVisibleCount(5)
				.setLineSpacingMultiplier(2.0f)
				.isAlphaGradient(true)
				.setDate(selectedDate)
				.build();
		// In dialog mode the content is stretched to full width and pinned to the bottom. The
		// window slides in, sits at the bottom and dims the screen behind it by 30%.
		Dialog mDialog = pvTime.getDialog();
		if (mDialog != null) {

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);

			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				dialogWindow.setDimAmount(0.3f);//设置灰色背景透明
			}
		}
	}

	/**
	 * Creates a new formatter on each call, using the device's default locale and time zone.
	 */
	private String getTime(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK (Sunday 1 through Saturday 7) to the weeks array by subtracting
	 * one, so Wednesday, 4, gives index 3. The adjusted cal only feeds the log line.
	 */
	private String getWeek(Date date) {
		String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int selectDay = cal.get(Calendar.DAY_OF_WEEK);

		if (Calendar.SUNDAY == selectDay) {
			cal.add(Calendar.DATE, -1);
		}
		KLog.e("要计算日期为:" + simpledateformat.format(cal.getTime()));//输出日期结果
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.get(Calendar.DAY_OF_WEEK);
		// the name comes from the day of the week before any adjustment
		int day_of_week = selectDay;
		day_of_week--;
		KLog.e("星期" + day_of_week);
		return weeks[day_of_week];
	}

	@Override
	public int getLayout() {
		return R.layout.activity_invite_interview;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides any loading indicator still showing, for example when the screen closes during a
		// request.
		dismissLoading();
	}
	//编辑后回传
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void editResualt(EditInfoEvent event){
		if (event == null){
			return;
		}
		// The from tag matches the value passed when EditInfoActivity was launched from onClick.
		// Other tags are ignored, and content is shown as returned.
		String from = event.getFrom();
		String content = event.getContent();
			if ("interviewAddress".equals(from)){
				tv_address.setText(content);
			}
			else if ("interviewPhone".equals(from)){
				tv_phone.setText(content);
			}
			else if ("interviewRemarks".equals(from)){
				tv_remarks.setText(content);
			}
	}
}
