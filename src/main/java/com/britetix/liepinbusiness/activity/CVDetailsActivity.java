/*
 * Shows one candidate's résumé to a recruiter and handles the recruiter's actions on it. On start
 * the activity reads either a résumé id or a chat user id from its intent. It then chains network
 * calls through PostPresenter, and every reply comes back to success(), which picks a branch by
 * the response URL. The résumé-details, head-and-nickname and permission-count requests feed each
 * other: details lead to the candidate's head info, and that leads to the remaining quota, while
 * fields such as resume_id, issc, isgt and resumeNum carry state between replies and clicks.
 * Clicks, pull-to-refresh and EventBus events re-enter the same chain through initData().
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.CVEducationExperienceAdapter;
import com.britetix.liepinbusiness.adapter.CVWorkExperienceAdapter;
import com.britetix.liepinbusiness.bean.CVDetailsBean;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.HeadAndNickBean;
import com.britetix.liepinbusiness.bean.JurisdictionalNumBean;
import com.britetix.liepinbusiness.chat.ui.ChatActivity;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshCVDetailEvent;
import com.britetix.liepinbusiness.event.RefreshCountEvent;
import com.britetix.liepinbusiness.event.RefreshMyRecruitEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.DownLoadFileManager;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.HtmlUtil;
import com.britetix.liepinbusiness.utils.LoginStateUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;
import com.britetix.liepinbusiness.view.CommunicateDialog;
import com.britetix.liepinbusiness.view.LineWrapLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CVDetailsActivity extends BaseActivity implements PostView, View.OnClickListener {

	LinearLayout ll_back;
	TextView tv_interview;
	ImageView iv_user_logo;
	TextView tv_name;
	TextView tv_work_state;
	TextView tv_salary;
	ImageView iv_sex;
	TextView tv_age;
	TextView tv_profession_name;
	TextView tv_work_time;
	TextView tv_education;
	TextView tv_phone;
	SmartRefreshLayout refreshLayout;
	TextView tv_phone_state;
	TextView tv_cv_refresh_time;
	TextView tv_work_type;
	TextView tv_personal_desc;
	RecyclerView rv_job_experience;
	RecyclerView rv_education_experience;
	LineWrapLayout lw_skill;
	TextView tv_profession_title;
	TextView tv_profession;
	TextView tv_city;
	LinearLayout ll_star;
	ImageView iv_star;
	LinearLayout ll_fail;
	ImageView iv_interview;
	LinearLayout ll_report;
	TextView tv_community;
	LinearLayout ll_call;
	LinearLayout ll_personal_desc;
	RelativeLayout rl_zoom;
	RelativeLayout rl_download_cv_file;

	/**
	 * Résumé id as returned by the details reply, not the intent extra; report, chat, tagging,
	 * collecting and the communicate check all send this value.
	 */
	private String resume_id;
	/**
	 * Recruiter's status on this résumé from the details reply: "1" shows the collected star and
	 * "2" shows the invited text; collect and cancel replies also update it so the star click
	 * knows which way to toggle.
	 */
	private String issc;
	/**
	 * Value of getIstd() from the details reply; a non-empty, non-"0" value shows the interview
	 * button, and tagCV sends it as work_id.
	 */
	private String td_id;
	private PostPresenter presenter;
	private String work_id;
	/**
	 * Intent extra; "receiveCv" shows the interview button and triggers lookCV on each initData
	 * run.
	 */
	private String from;
	private String name;
	/**
	 * Candidate avatar URL from the head-and-nickname reply, passed on to the chat screen.
	 */
	private String headimg;
	/**
	 * Candidate's user id from the details reply; used for the zoom, interview, chat and
	 * communicate-check requests.
	 */
	private String user_id;
	/**
	 * Non-empty and not "0" means the recruiter has already communicated with this candidate; that
	 * reveals the phone and lets chat open without a quota check.
	 */
	private String isgt;
	/**
	 * Remaining communicate-résumé quota from the JURISDICTIONAL_NUM reply; it stays 0 until that
	 * reply arrives, so an earlier tap on chat or phone takes the not-enough-quota path.
	 */
	private int resumeNum;
	/**
	 * Raw JSON of the head-and-nickname reply, handed unchanged to ChatActivity.
	 */
	private String userData;
	/**
	 * Action type of the last collect or cancel request, kept so the reply branch knows which
	 * action finished.
	 */
	private String type;
	/**
	 * Relative path of the uploaded résumé attachment; empty means there is nothing to download.
	 */
	private String word;
	/**
	 * Set when the screen opened from a user id instead of a résumé id; it stops the details reply
	 * from requesting head info again, and initData never resets it.
	 */
	private boolean isFromChat = false;

	@Override
	public int getLayout() {
		return R.layout.activity_cvdetails;
	}

	@Override
	public void initView() {
		// The presenter calls back success() or failed() on this activity, so it must exist before
		// any request is made.
		presenter = new PostPresenter(this);
		// The loading view stays up until a details, head-info or failure reply dismisses it.
		showLoading();
		// Nested scrolling is turned off so the two lists do not take scroll gestures apart from
		// the page.
		rv_job_experience.setNestedScrollingEnabled(false);
		rv_education_experience.setNestedScrollingEnabled(false);
		rv_job_experience.setLayoutManager(new LinearLayoutManager(this));
		rv_education_experience.setLayoutManager(new LinearLayoutManager(this));
		refreshLayout.setEnableLoadmore(false);
		// Pull-to-refresh reruns the whole load chain; success() and failed() both call
		// finishRefresh to stop the spinner.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				initData();
			}
		});
		ll_fail.setVisibility(View.GONE);
	}

	@Override
	public void initData() {

		Intent intent = getIntent();
		String resumeId = intent.getStringExtra("resume_id");
		String userId = intent.getStringExtra("userId");
		work_id = intent.getStringExtra("work_id");
		from = intent.getStringExtra("from");
		KLog.e("work_id--" + work_id);
		KLog.e("resume_id--" + resumeId);
		KLog.e("userId--" + userId);
		if (!TextUtils.isEmpty(resumeId)) {
			getCVDetailsData("" + resumeId);
		} else if (!TextUtils.isEmpty(userId)){
			isFromChat = true;
			getCVOnwInfo(userId);
		} else {
			showToast("未获取到相应的简历ID");
			dismissLoading();
			finish();
		}

		// Coming from received résumés, the interview button is shown and the server is told this
		// tagged résumé was viewed; this runs again on every refresh.
		if (TextUtils.isEmpty(from) == false && "receiveCv".equals(from)) {
			tv_interview.setVisibility(View.VISIBLE);
			String tagId = intent.getStringExtra("tagId");
			lookCV(tagId);
		}
	}

	/**
	 * Reports the résumé entry given by tagId as viewed; nothing is sent without a user token, and
	 * the reply has no branch in success().
	 */
	private void lookCV(String tagId) {
		if (TextUtils.isEmpty(UserInfo.user_token)) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		params.put("user_token", UserInfo.user_token);
		params.put("user_id", UserInfo.user_id);
		params.put("id", tagId);
		presenter.doNetworkTask(Constants.LOOK_OVER_CV, params);
	}
	/**
	 * Asks for the recruiter's remaining quotas; the JURISDICTIONAL_NUM branch stores resumeNum.
	 * No request is sent without a user token.
	 */
	private void getJurisdictionalNum() {
		if (TextUtils.isEmpty(UserInfo.user_token)) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		params.put("user_token", UserInfo.user_token);
		params.put("user_id", UserInfo.user_id);
		presenter.doNetworkTask(Constants.JURISDICTIONAL_NUM, params);
	}

	/**
	 * Note the key swap: user_id carries the candidate's id and getid carries the recruiter's own
	 * id. Without a user token nothing is sent, so the loading view started in initView stays.
	 */
	private void getCVOnwInfo(String getId) {
		if (TextUtils.isEmpty(UserInfo.user_token)) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		params.put("user_token", UserInfo.user_token);
		params.put("user_id", getId);
		params.put("getid", UserInfo.user_id);
		presenter.doNetworkTask(Constants.GET_USER_HEAD_AND_NICK, params);
	}

	/**
	 * 通过resumeId获取简历数据
	 */
	private void getCVDetailsData(String resume_id) {

		// This is the only request here that goes out without a user token; the token is added
		// only when present.
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		if (!TextUtils.isEmpty(UserInfo.user_token)) {
			params.put("user_token", UserInfo.user_token);
		}
		params.put("resume_id", resume_id);
		params.put("user_id", UserInfo.user_id);
		presenter.doNetworkTask(Constants.GET_CV_DETAILS, params);
	}

	@Override
	public void setListener() {
		ll_star.setOnClickListener(this);
		ll_fail.setOnClickListener(this);
		ll_report.setOnClickListener(this);
		tv_interview.setOnClickListener(this);
		ll_call.setOnClickListener(this);
		rl_zoom.setOnClickListener(this);
		rl_download_cv_file.setOnClickListener(this);
		tv_phone_state.setOnClickListener(this);
		tv_community.setOnClickListener(this);
	}

	@Override
	public void success(BaseResponse response) {
		refreshLayout.finishRefresh();
		KLog.e(response.getResponseString());
		if (Constants.GET_CV_DETAILS.equals(response.getUrl())) {
			KLog.e(response.getResponseString());
			CVDetailsBean bean = new Gson().fromJson(response.getResponseString(), CVDetailsBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			// Loading is dismissed before the code check, so it disappears even when the server
			// returns an error code or null data.
			dismissLoading();
			if (code == Constants.SUCCESS) {
				CVDetailsBean.DataBean data = bean.getData();
				if (data == null)
					return;
				user_id = data.getUser_id();
				name = data.getName();
				String headimg = data.getHeadimg();
				int sex = data.getSex();
				String positionName = data.getPositionName();
				int age = data.getAge();
				int gzjy = data.getGzjy();
				String education = data.getEducation();
				int job_status = data.getJob_status();
				String cont = data.getCont();
				String position = data.getPosition();
				String city = data.getCity();
				int isjz = data.getIsjz();
				double min = data.getMin();
				double max = data.getMax();
				int ismy = data.getIsmy();
				String isSalary = data.getIs_salary();
				isgt = data.getIsgt();
				int update_time = data.getUpdate_time();
				resume_id = data.getResume_id();
				issc = data.getIssc();
				String phone = data.getPhone();
				td_id = data.getIstd();
				KLog.e(td_id);
				word = data.getWord();
				String skill = data.getSkill();
				// update_time is an int turned into a string before conversion, then " 更新" is
				// appended.
				tv_cv_refresh_time.setText(DataTransferUtils.transferToCN(update_time + "") + " 更新");

				List<CVDetailsBean.DataBean.ExperienceListBean> experienceList = data.getExperienceList();
				List<CVDetailsBean.DataBean.EducationListBean> educationList = data.getEducationList();
				// Only "1" changes the star and only "2" changes the interview text; any other
				// value leaves both as they were.
				if ("1".equals(issc)) {
					iv_star.setImageResource(R.drawable.icon_collected);
				} else if ("2".equals(issc)) {
					tv_interview.setText("已邀面试");
				} else if ("3".equals(issc)) {
				}
				// 用户头像
				GlideUtils.inToRoundImg(this, headimg, (TextUtils.isEmpty(headimg) ? (sex == 0 ? R.drawable.icon_male : (sex == 1 ? R.drawable.icon_female : R.drawable.icon_default_headimg)) :
						R.drawable.icon_default_headimg), (TextUtils.isEmpty(headimg) ? (sex == 0 ? R.drawable.icon_male : (sex == 1 ? R.drawable.icon_female : R.drawable.icon_default_headimg)) :
						R.drawable.icon_default_headimg), iv_user_logo);
				// 性别 0:男
				if (sex == 0)
					iv_sex.setImageResource(R.drawable.icon_sex_boy);
				else
					iv_sex.setImageResource(R.drawable.icon_sex_girl);
				// 用户姓名
				tv_name.setText(name);
				// 现在职位
				tv_profession_name.setText(position);
				// 年龄
				tv_age.setText(age + "岁");
				// 工作经验

				if (gzjy == 0) {
					// gzjy 0 reads as under one year; 3 shows "3年".
					tv_work_time.setText("1年以内");
				} else {
					tv_work_time.setText(gzjy + "年");
				}
				// 学历
				if (!TextUtils.isEmpty(education)) {
					tv_education.setText(education);
				} else {
					tv_education.setText("不限");
				}

				// The isgt check further down sets tv_interview's visibility again in every case,
				// so that later result is the one that remains.
				if (!TextUtils.isEmpty(td_id) && !"0".equals(td_id)) {
					tv_interview.setVisibility(View.VISIBLE);
				}

				// 已沟通过才显示手机号
				if (!TextUtils.isEmpty(isgt) && !"0".equals(isgt)) {
					if (!TextUtils.isEmpty(phone)) {
						tv_phone.setText(phone);
						tv_phone_state.setVisibility(View.GONE);
						ll_call.setVisibility(View.VISIBLE);
					} else {
						tv_phone_state.setVisibility(View.VISIBLE);
						ll_call.setVisibility(View.GONE);
					}
				} else {
					tv_phone_state.setVisibility(View.VISIBLE);
					ll_call.setVisibility(View.GONE);
				}
				// 求职状态。0离职 1在职
				if (job_status == 0) {
					tv_work_state.setText("已离职");
				} else if (job_status == 1) {
					tv_work_state.setText("在职");
				}
				// 工作类型 0全职 1兼职 2实习
				if (isjz == 0) {
					tv_work_type.setText("全职");
				} else if (isjz == 1) {
					tv_work_type.setText("兼职");
				} else if (isjz == 2) {
					tv_work_type.setText("实习");
				}
				// 个人简介
				if (!TextUtils.isEmpty(cont)) {
					// The intro is HTML-decoded before display.
					tv_personal_desc.setText(HtmlUtil.htmlDecode(cont));
					tv_personal_desc.setVisibility(View.VISIBLE);
				} else {
					tv_personal_desc.setVisibility(View.GONE);
				}
				// 职位名称
				tv_profession_title.setText(position);
				// 所属行业
				if (!TextUtils.isEmpty(positionName)) {
					tv_profession.setText(positionName);
				} else {
					tv_profession.setText("不限");
				}
				// 工作地址
				tv_city.setText(city);
				// 薪资
				if (ismy == 1) // 面议
					tv_salary.setText("面议");
				else if (min == max) {
					// Equal bounds show one amount with its unit, e.g. min = max = 8000 formats
					// 8000 once; unequal bounds, e.g. 5000 and 8000, format min without a unit,
					// then "-", then max with the unit.
					tv_salary.setText(MoneyFormatUtils.getMoneyAndUnit(max, isSalary));
				} else
					tv_salary.setText(MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, isSalary));

				// A new adapter is made on each load, so a refresh replaces the list instead of
				// appending to it.
				if (experienceList != null && experienceList.size() > 0) {
					rv_job_experience.setVisibility(View.VISIBLE);
					CVWorkExperienceAdapter jobExperienceAdapter = new CVWorkExperienceAdapter(R.layout.cv_job_experience_layout, experienceList, this);
					rv_job_experience.setAdapter(jobExperienceAdapter);
				} else {
					rv_job_experience.setVisibility(View.GONE);
				}

				if (educationList != null && educationList.size() > 0) {
					rv_education_experience.setVisibility(View.VISIBLE);
					CVEducationExperienceAdapter educationExperienceAdapter = new CVEducationExperienceAdapter(R.layout.cv_education_experience_layout, educationList, this);
					rv_education_experience.setAdapter(educationExperienceAdapter);
				} else {
					rv_education_experience.setVisibility(View.GONE);
				}

				// Once communicated, the button reads continue and the interview button shows;
				// otherwise it reads start, and the interview button shows only for the receiveCv
				// entry.
				if (!TextUtils.isEmpty(isgt) && !"0".equals(isgt)) {
					tv_community.setText("继续沟通");
					tv_interview.setVisibility(View.VISIBLE);
				} else {
					tv_community.setText("立即沟通");
					if (TextUtils.isEmpty(from) == false && "receiveCv".equals(from)) {
						tv_interview.setVisibility(View.VISIBLE);
					} else {
						tv_interview.setVisibility(View.GONE);
					}
				}
				if (!TextUtils.isEmpty(skill)) {
					lw_skill.setVisibility(View.VISIBLE);
					// Skills arrive as one comma-separated string; "Java,Android" gives two
					// labels.
					String[] split = skill.split(",");
					setLabelData(new ArrayList<>(Arrays.asList(split)), lw_skill);
				} else {
					lw_skill.setVisibility(View.GONE);
				}

				// The whole intro section is hidden only when both skills and intro are empty.
				if (TextUtils.isEmpty(skill) && TextUtils.isEmpty(cont)) {
					ll_personal_desc.setVisibility(View.GONE);
				}
				// On the résumé-id path this fetches the candidate's head info next, which then
				// fetches the quota; on the chat path head info is already loaded, so it is
				// skipped.
				if (!isFromChat) {
					getCVOnwInfo(user_id);
				}
			} else {
				showToast(msg);
			}
		} else if (Constants.COLLECT_CV.equals(response.getUrl())) {
			CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			if (code == Constants.SUCCESS) {
				if ("1".equals(type)) {
					iv_star.setImageResource(R.drawable.icon_collected);
					issc = "1";
					showToast("收藏成功");
				} else if ("2".equals(type)) {
					iv_star.setImageResource(R.drawable.icon_collection);
					issc = "2";
					showToast("约面试成功");
				} else if ("3".equals(type)) {
					iv_star.setImageResource(R.drawable.icon_collection);
					showToast("录用成功");
					issc = "3";
				}
			} else {
				showToast(msg);
			}
		} else if (Constants.CANCEL_COLLECT_CV.equals(response.getUrl())) {
			CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			if (code == Constants.SUCCESS) {
				if ("1".equals(type)) {
					iv_star.setImageResource(R.drawable.icon_collection);
				} else if ("2".equals(type)) {
				} else if ("3".equals(type)) {
				}
				// issc is cleared whatever the type, so the next star tap sends a collect request
				// again.
				issc = "";
				showToast("取消成功");
			} else {
				showToast(msg);
			}
		} else if (Constants.TAG_CV.equals(response.getUrl())) {
			CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			if (code == Constants.SUCCESS) {
				EventBus.getDefault().post(new RefreshUserInfoEvent());
				EventBus.getDefault().post(new RefreshMyRecruitEvent());
				finish();
			} else {
				showToast(msg);
			}
		} else if (Constants.GET_USER_HEAD_AND_NICK.equals(response.getUrl())) {
			KLog.e(response.getResponseString());
			HeadAndNickBean bean = new Gson().fromJson(response.getResponseString(), HeadAndNickBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			if (code == Constants.SUCCESS) {
				HeadAndNickBean.DataBean data = bean.getData();
				// The name read here is a local that hides the field; only headimg, resumeId and
				// the raw response are kept.
				headimg = data.getHeadimg();
				String name = data.getName();
				String resumeId = data.getResume_id();
				userData = response.getResponseString();
				// On the chat path the details are loaded only now, once the résumé id is known;
				// otherwise loading ends here because the details are already on screen.
				if (!TextUtils.isEmpty(resumeId) && isFromChat) {
					getCVDetailsData("" + resumeId);
				} else {
					dismissLoading();
				}

				// Runs after every successful head-info reply, so the quota is refreshed on each
				// load and refresh.
				getJurisdictionalNum();
			} else {
				showToast(msg);
			}
		} else if (Constants.JURISDICTIONAL_NUM.equals(response.getUrl())) {
			KLog.e(response.getResponseString());
			JurisdictionalNumBean bean = new Gson().fromJson(response.getResponseString(), JurisdictionalNumBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			if (code == Constants.SUCCESS) {
				JurisdictionalNumBean.DataBean data = bean.getData();
				// With null data resumeNum keeps its previous value.
				if (data == null) return;
				resumeNum = data.getResumeNum();
				int workNum = data.getWorkNum();

			} else {
				showToast(msg);
			}
		} else if (Constants.EMPLOY_CV.equals(response.getUrl())) {
			CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			if (code == Constants.SUCCESS) {
				iv_star.setImageResource(R.drawable.icon_collection);
				showToast("录用成功");
				// Same result as the collect reply with type "3": the star is reset and issc
				// becomes "3".
				issc = "3";
			} else {
				showToast(msg);
			}
		}else if (Constants.CHECK_COMMUNICATE_STATE.equals(response.getUrl())) {
			CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
			int code = bean.getCode();
			String msg = bean.getMsg();
			// When the check succeeds the details are loaded again so the phone can appear.
			if (code != Constants.SUCCESS) {
				showToast(msg);
			} else {
				initData();
			}
		}
	}

	/**
	 * Fills the wrapping layout with one bordered label per string. Old views are removed first,
	 * so a refresh does not duplicate labels, and an empty list leaves the layout blank.
	 */
	private void setLabelData(List<String> txtList, LineWrapLayout lineLayout) {
		lineLayout.removeAllViews();
		if (txtList == null || txtList.size() <= 0) {
			return;
		}
		for (String str : txtList) {
			ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textV = new TextView(this);
			textV.setText(str);
			textV.setSingleLine();
			// Long skills are cut in the middle and capped at the screen width minus 60, so one
			// label cannot exceed a line.
			textV.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
			textV.setMaxWidth(getScreenWidth() - 60);
			textV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// setPadding takes raw pixels, unlike the text size, which is in sp.
			textV.setPadding(15, 8, 15, 8);
			textV.setTextColor(getResources().getColor(R.color.cv_work_content_color));
			textV.setBackgroundResource(R.drawable.text_view_gray_frame_bg);
			textV.setLayoutParams(marginLayoutParams);
			lineLayout.addView(textV);
		}
	}

	@Override
	public void failed(BaseResponse response) {
		KLog.e(response.getResponseString());
		dismissLoading();
		refreshLayout.finishRefresh();
	}

	@Override
	public void onClick(View view) {
		// Each action first passes LoginStateUtils.checkLoginState, except report, which opens the
		// feedback screen directly.
		switch (view.getId()) {
			case R.id.ll_call:
				if (LoginStateUtils.checkLoginState(this)) {
					if (!TextUtils.isEmpty(tv_phone.getText())) {
						// ACTION_DIAL opens the dialer with the number filled in; it does not
						// place the call, so no call permission is needed.
						startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tv_phone.getText().toString().trim())));
					}
				}
				break;
			case R.id.ll_fail:
				if (LoginStateUtils.checkLoginState(this)) {
					// Actions that change the candidate's status or spend quota need UserInfo.stat
					// "1"; otherwise a toast asks for company verification.
					if (!"1".equals(UserInfo.stat)) {
						showToast("您还未进行公司认证，请前往认证");
						return;
					}

					CommonDialog commonDialog = new CommonDialog(this);
					commonDialog.setContent("确定要将该简历标记为不适合吗？");
					commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
						@Override
						public void onOk() {
							tagCV();
						}
					});
					commonDialog.show();
				}
				break;
			case R.id.ll_report:
				// 举报
				Intent intent = new Intent(this, FeedbackActivity.class);
				intent.putExtra("resume_id", resume_id);
				intent.putExtra("from", "举报");
				startActivity(intent);
				break;
			case R.id.ll_star:
				if (LoginStateUtils.checkLoginState(this)) {
					// 点击简历的收藏按钮
					if ("1".equals(issc)) {
						/**取消收藏*/
						collectCVOperate(false, "1");
					} else {
						/**收藏*/
						collectCVOperate(true, "1");
					}
				}
				break;
			case R.id.rl_download_cv_file:
				if (LoginStateUtils.checkLoginState(this)) {
					// From Android M on, storage write permission is a runtime permission; if it
					// is missing it is requested with code 101 and this tap ends without
					// downloading.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						String[] mPermissionList = new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
						};

						if (checkSelfPermission(mPermissionList[0]) != PackageManager.PERMISSION_GRANTED) {
							requestPermissions(mPermissionList, 101);
							return;
						}
						downLoadCVFile();
					} else {
						downLoadCVFile();
					}
				}
				break;
			case R.id.rl_zoom:
				if (LoginStateUtils.checkLoginState(this)) {
					Intent intent1 = new Intent(this, CVZoomActivity.class);
					intent1.putExtra("user_id", user_id);
					startActivity(intent1);
				}
				break;
			case R.id.tv_interview:
				if (LoginStateUtils.checkLoginState(this)) {
					Intent intent2 = new Intent(this, InviteInterviewActivity.class);
					intent2.putExtra("name", tv_name.getText().toString().trim());
					intent2.putExtra("userId", user_id);
					intent2.putExtra("work_id", work_id);
					startActivity(intent2);
				}
				break;
			case R.id.tv_phone_state:
				if (LoginStateUtils.checkLoginState(this)) {
					if (!"1".equals(UserInfo.stat)) {
						showToast("您还未进行公司认证，请前往认证");
						return;
					}

					//首次获取电话号码时弹窗提示沟通简历相关规则
					if (SPUtils.getFirstGetPhoneNum(this)) {
						CommunicateDialog commonDialog = new CommunicateDialog(this);
						commonDialog.setContent("获取手机号后将扣除您一次沟通简历权限，一份简历只会扣除一次权限");
						commonDialog.setCanceledOnTouchOutside(false);
						commonDialog.setOnOkListener(new CommunicateDialog.OnOkListener() {
							@Override
							public void onOk() {
								commonDialog.dismiss();
								SPUtils.setFirstGetPhoneNum(CVDetailsActivity.this, false);
								if (resumeNum < 1) {
									showToast("您的沟通简历权限次数不足，请前往兑换");
									Intent intent3 = new Intent(CVDetailsActivity.this, MyJurisdictionalActivity.class);
									startActivity(intent3);
									return;
								}
								getCommunicateState();
								// initData runs right away, and again when the communicate check
								// succeeds.
								initData();
							}

							@Override
							public void onCancel() {
								commonDialog.dismiss();
							}
						});
						commonDialog.show();
					} else {
						getCommunicateState();
						initData();
					}
				}
				break;
			case R.id.tv_community:
				// 沟通
				if (LoginStateUtils.checkLoginState(this)) {
					if (TextUtils.isEmpty(UserInfo.user_token)) {
						startActivity(new Intent(this, LoginActivity.class));
						return;
					}
					if (!"1".equals(UserInfo.stat)) {
						showToast("您还未进行公司认证，请前往认证");
						return;
					}

					// Already communicated means chat opens with no quota check, matching the
					// dialog text that one résumé is charged only once.
					if (!TextUtils.isEmpty(isgt) && !"0".equals(isgt)) {
						goChat();
					} else {// 首次沟通进行提示
						if (SPUtils.getFirChat(this)) {
							CommunicateDialog commonDialog = new CommunicateDialog(this);
							commonDialog.setContent("发送消息后将扣除您一次沟通简历权限，一份简历只会扣除一次权限");
							commonDialog.setCanceledOnTouchOutside(false);
							commonDialog.setOnOkListener(new CommunicateDialog.OnOkListener() {
								@Override
								public void onOk() {
									commonDialog.dismiss();
									SPUtils.setFirstChat(CVDetailsActivity.this, false);
									if (resumeNum < 1) {
										showToast("您的沟通简历权限次数不足，请前往兑换");
										Intent intent3 = new Intent(CVDetailsActivity.this, MyJurisdictionalActivity.class);
										startActivity(intent3);
										return;
									}

									goChat();
								}

								@Override
								public void onCancel() {
									commonDialog.dismiss();
								}
							});
							commonDialog.show();
						} else {
							if (resumeNum < 1) {
								showToast("您的沟通简历权限次数不足，请前往兑换");
								startActivity(new Intent(this, MyJurisdictionalActivity.class));
								return;
							}

							goChat();
						}
					}
				}
				break;
		}
	}

	/**
	 * Downloads the attachment after a confirmation; word is appended to a fixed host, and the
	 * candidate's name is passed as the file name.
	 */
	private void downLoadCVFile() {
		if (!TextUtils.isEmpty(word)) {
			CommonDialog commonDialog = new CommonDialog(CVDetailsActivity.this);
			commonDialog.setContent("您确定要下载简历附件吗？");
			commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
				@Override
				public void onOk() {
					commonDialog.dismiss();
					DownLoadFileManager downLoadFileManager = new DownLoadFileManager();
					downLoadFileManager.downloadFile(CVDetailsActivity.this, "http://files.recruit.example" + word, name);
				}
			});
			commonDialog.show();
		} else {
			showToast("该用户还未上传简历附件，请尝试其他方式吧");
		}
	}

	/**
	 * Carries résumé, candidate id, name, avatar and the raw head-info JSON to the chat screen;
	 * headimg and userData are null if head info has not loaded yet.
	 */
	private void goChat() {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("resume_id", resume_id);
		intent.putExtra("userId", user_id + "");
		intent.putExtra("toName", name);
		intent.putExtra("headimg", headimg);
		intent.putExtra("userData", userData);
		startActivity(intent);
	}

	/**
	 * Opposite key order to getCVOnwInfo: user_id is the recruiter and getid is the candidate. The
	 * reply branch reloads the details on success.
	 */
	private void getCommunicateState() {
		if (TextUtils.isEmpty(UserInfo.user_token)) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		params.put("user_token", UserInfo.user_token);
		params.put("resume_id", resume_id);
		params.put("user_id", UserInfo.user_id);
		params.put("getid", user_id);
		KLog.e(params);
		presenter.doNetworkTask(Constants.CHECK_COMMUNICATE_STATE, params);
	}

	/**
	 * Marks the résumé unsuitable, sending the td_id value as work_id and is "1".
	 */
	private void tagCV() {
		if (TextUtils.isEmpty(UserInfo.user_token)) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		params.put("user_token", UserInfo.user_token);
		params.put("user_id", UserInfo.user_id);
		params.put("resume_id", resume_id);
		params.put("work_id", td_id);
		params.put("is", "1");
		KLog.e(params);
		presenter.doNetworkTask(Constants.TAG_CV, params);
	}


	/**
	 * 简历的收藏信息
	 */
	private void collectCVOperate(boolean isCollect, String type) {

		if (TextUtils.isEmpty(UserInfo.user_token)) {
			return;
		}

		// The type field is set before the request so the reply branch can tell which action
		// finished; collect and cancel go to different endpoints with the same parameters.
		Map<String, Object> params = new HashMap<>();
		params.put("access_token", AccessTokenUtils.getToken());
		params.put("user_token", UserInfo.user_token);
		params.put("user_id", UserInfo.user_id);
		params.put("resume_id", resume_id);
		params.put("type", type);
		this.type = type;
		// 收藏 1   约面试   2    录用   3
		KLog.e("type--" + type);
		KLog.e("isCollect--" + isCollect);
		if (isCollect) {
			presenter.doNetworkTask(Constants.COLLECT_CV, params);
		} else {
			presenter.doNetworkTask(Constants.CANCEL_COLLECT_CV, params);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshCVDetail(RefreshCVDetailEvent event) {
		if (event != null) {
			initData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshCount(RefreshCountEvent event) {
		if (event != null) {
			KLog.e("查看简历收到了刷新");
			getJurisdictionalNum();
		}
	}
}
