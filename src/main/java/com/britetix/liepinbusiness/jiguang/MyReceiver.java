/*
 * Handles push broadcasts from the JPush SDK, choosing a branch by intent action. Custom messages
 * are forwarded as a local broadcast only while MainActivity.isForeground is true. A received
 * notification posts EventBus events so that open screens can refresh, and an opened notification
 * reads "type" and "url" from its extra JSON to pick a screen to start or an event to post. Any
 * exception thrown during handling is caught and dropped, and unknown actions are only logged.
 */
package com.britetix.liepinbusiness.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.britetix.liepinbusiness.activity.CashDetailsActivity;
import com.britetix.liepinbusiness.activity.CashOutRecordActivity;
import com.britetix.liepinbusiness.activity.MDCActivity;
import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.activity.MyRecruitActivity;
import com.britetix.liepinbusiness.activity.NewsDetailsActivity;
import com.britetix.liepinbusiness.activity.StarActivity;
import com.britetix.liepinbusiness.event.MainSelectEvent;
import com.britetix.liepinbusiness.event.NewNoticeEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.event.StarRefreshEvent;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Shared by every onReceive call; each branch that parses the extra overwrites it before
     * reading from it.
     */
    private JSONObject jsonObject;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // The extras are logged before the action is checked, so every broadcast's contents
            // appear in the log.
            KLog.e( "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                KLog.e( "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                KLog.e( "接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                KLog.e( "接收到推送下来的通知的ID: " + notifactionId);

                // JSON attached to the notification; its "type" field decides which refresh event,
                // if any, is posted.
                String jsonExplame = bundle.getString("cn.jpush.android.EXTRA");

                try {
                    jsonObject = new JSONObject(jsonExplame);
                    String url = jsonObject.optString("url");
                    String type = jsonObject.optString("type");
                    KLog.e("url-1-" + url);
                    KLog.e("type-1-" + type);

                    // optString gives "" for a missing field, so a notification without a type
                    // posts neither event. Only "1" and "5" are handled here; other types post
                    // nothing beyond the notice event below.
                    if ("1".equals(type)) {
                        RefreshUserInfoEvent refreshUserInfoEvent = new RefreshUserInfoEvent();
                        EventBus.getDefault().post(refreshUserInfoEvent);
                    } else if ("5".equals(type)) {
                        StarRefreshEvent event = new StarRefreshEvent();
                        EventBus.getDefault().post(event);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Posted after the try, so the new-notice event goes out even when the extra is
                // not valid JSON.
                NewNoticeEvent newNoticeEvent = new NewNoticeEvent();
                newNoticeEvent.setShow(true);
                EventBus.getDefault().post(newNoticeEvent);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				KLog.e( "用户点击打开了通知");
                KLog.e( "用户点击打开了通知");

                String jsonExplame = bundle.getString("cn.jpush.android.EXTRA");

                try {
                    jsonObject = new JSONObject(jsonExplame);
                    String url = jsonObject.optString("url");
                    String type = jsonObject.optString("type");
                    KLog.e("url-2-" + url);
                    KLog.e("type-2-" + type);

                    // Each type maps to one target. Any type other than "1" to "6", including a
                    // missing one, falls through to the URL branch.
                    if ("1".equals(type)) {
                        //余额变动
                        MainSelectEvent event = new MainSelectEvent();
                        event.setPosition(2);
                        EventBus.getDefault().post(event);

                    } else if ("2".equals(type)) {
                        //提现成功-提现记录
                        Intent cashOutRecordIntent = new Intent(context, CashOutRecordActivity.class);
                        // A receiver's context is not an Activity, so NEW_TASK is needed to start
                        // one; CLEAR_TOP brings an existing instance forward and finishes the
                        // activities above it.
                        cashOutRecordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(cashOutRecordIntent);

                    } else if ("3".equals(type)) {
                        //收益入账-详情
                        Intent cashOutDetailsIntent = new Intent(context, CashDetailsActivity.class);
                        cashOutDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(cashOutDetailsIntent);

                    } else if ("4".equals(type)) {
                        //收到内推-内推列表
                        Intent mdcIntent = new Intent(context, MDCActivity.class);
                        mdcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(mdcIntent);

                    } else if ("5".equals(type)) {
                        //我的收藏状态变更
                        Intent starIntent = new Intent(context, StarActivity.class);
                        starIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(starIntent);

                    } else if ("6".equals(type)) {
                        //收到简历-我的招聘
                        Intent cvIntent = new Intent(context, MyRecruitActivity.class);
                        cvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // This is the only branch that passes an extra to its screen:
                        // from=receiveCv.
                        cvIntent.putExtra("from", "receiveCv");
                        context.startActivity(cvIntent);

                    } else {
                        // No screen opens when the URL is empty or missing.
                        if (!TextUtils.isEmpty(url)) {
                            //打开webview
                            Intent newsIntent = new Intent(context, NewsDetailsActivity.class);
                            newsIntent.putExtra("url", url);
                            newsIntent.putExtra("type", "notification");
                            newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(newsIntent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

			}   else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                KLog.e( "[MyReceiver] 用户收到到RICH PUSH CALLBACK: \" + bundle.getString(JPushInterface.EXTRA_EXTRA)");

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                KLog.e( "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
                KLog.e("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
        } catch (Exception e){

		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// NOTIFICATION_ID and CONNECTION_CHANGE are stored as an int and a boolean, so they are
		// read with getInt and getBoolean; Bundle.getString would return null for them.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty extra adds nothing. Otherwise each JSON key gets its own line; for
				// example, {"type":"2"} adds "key:cn.jpush.android.EXTRA, value: [type - 2]".
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					@SuppressWarnings("unchecked")
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// An extra that is not valid JSON is left out of the log, and the remaining
					// keys are still printed.
					continue;
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// send msg to MainActivity
	private void processCustomMessage(Context context, Bundle bundle) {
		// Nothing is sent while MainActivity.isForeground is false, so such custom messages are
		// only logged.
		if (MainActivity.isForeground) {
			String message = bundle.getString("cn.jpush.android.MESSAGE");
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// extras is attached only when it parses as a non-empty JSON object; "{}" or invalid
			// JSON sends the message alone.
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}
			}
			// LocalBroadcastManager delivers only to receivers registered within this app's
			// process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
		}
	}
}
