/*
 * Lets the user buy either a package or a number of items, paying from their cash balance, with
 * Alipay or with WeChat, and moves the order through the server and the payment SDKs. onClick
 * records the chosen method in payType, and pay() posts the purchase request. success() then
 * dispatches on each reply's URL, so every reply starts the next request. For a non-cash purchase
 * the returned order_sn is sent back to get SDK parameters, the SDK is launched, and its result
 * leads to checkPayState(); the PAY_CHECK reply posts refresh events and closes the screen.
 * payType, from and order_sn are read again when each reply arrives, so the branch taken follows
 * their values at that moment.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.PayBean;
import com.britetix.liepinbusiness.bean.WeChatPayBean;
import com.britetix.liepinbusiness.bean.ZhiFuBaoBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshCountEvent;
import com.britetix.liepinbusiness.event.RefreshMDCEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.event.WXPayEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.PayPopup;
import com.britetix.liepinbusiness.zhifubao.AuthResult;
import com.britetix.liepinbusiness.zhifubao.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Serves as the PostView for its own PostPresenter, so every request started here reports back
 * through success() or failed().
 */
public class PayActivity extends BaseActivity implements View.OnClickListener,PostView {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rl_zhifubao;
    @BindView(R.id.rl_cash)
    RelativeLayout rl_cash;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @BindView(R.id.iv_cash)
    ImageView iv_cash;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * Stays empty until a payment row is tapped, and the pay button will not proceed while it is
     * empty; after a tap it holds "wechat", "zhifubao" or "cash".
     */
    private  String payType = "";

    /**
     * The count and money fields come from intent extras as strings; money is also parsed as a
     * whole number for the cash balance check.
     */
    private String count;

    private String money;

    private PostPresenter presenter;

    private IWXAPI api;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set from the purchase reply and reused by checkPayState() for both the Alipay result and the
     * WeChat result event; it stays null until a purchase reply succeeds.
     */
    private String order_sn;
    /**
     * When this equals "package", the package given by packageId is bought through BUY_PACKAGE and
     * no num is sent; any other value buys count items through BUY_MDC.
     */
    private String from;
    private String packageId;




    /**
     * Created with no explicit Looper while the activity is being constructed, so it is bound to
     * the main thread; this lets the Alipay worker thread hand its result to code that shows
     * toasts and finishes the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG","resultInfo---"+resultInfo);
                    Log.e("TAG","resultInfo---"+resultInfo);
                    // Success only starts a server check, and the screen stays open until
                    // PAY_CHECK confirms the payment; if order_sn is empty nothing further
                    // happens.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        if (!TextUtils.isEmpty(order_sn)) {
                            //支付完毕，再通知一下后台,需要查看服务器是否支付成功
                            checkPayState();
                        }
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any other status closes the screen, so the user has to start the
                        // purchase again.
                        finish();
                    }
                    break;
                }
                // The auth result is only reported in a toast; no fields change.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 检查支付状态
     */
    private void checkPayState() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("order_sn",order_sn);
        presenter.doNetworkTask(Constants.PAY_CHECK, map);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        setTvTitle("选择支付方式");
        // The presenter calls back into this activity, and it is created here before any click can
        // start a request.
        presenter = new PostPresenter(this);
        // The WeChat API object is kept so success() can send the PayReq it builds.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData() {
        // Example: count "10" and money "30" show "10枚" and "30元" for an item purchase, while a
        // package purchase shows count followed by "1份".
        Intent intent = getIntent();
        count = intent.getStringExtra("count");
        money = intent.getStringExtra("money");
        from = intent.getStringExtra("from");
        packageId = intent.getStringExtra("packageId");
        //设置购买了什么
        if ("package".equals(from)) {
            tv_count.setText(count+"1份");
            tv_money.setText(money+"元");
        } else {
            tv_count.setText(count+"枚");
            tv_money.setText(money+"元");
        }
        //用户有多少余额
        if (!TextUtils.isEmpty(UserInfo.moneyMy)) {
            // The balance label is filled only when UserInfo.moneyMy is non-empty; otherwise it
            // keeps its layout text.
            tv_balance.setText("(余额："+UserInfo.moneyMy+")");
        }
    }

    @Override
    public void setListener() {
        rl_wechat.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_cash.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each payment row checks its own icon and unchecks the other two, so exactly one row
        // appears selected, and it records the matching payType.
        switch (view.getId()) {
            case R.id.rl_wechat:
                iv_wechat.setImageResource(R.drawable.icon_face_to_face_check);
                iv_zhifubao.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_cash.setImageResource(R.drawable.icon_face_to_face_un_check);
                payType = "wechat";
                break;
            case R.id.rl_zhifubao:
                iv_wechat.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_zhifubao.setImageResource(R.drawable.icon_face_to_face_check);
                iv_cash.setImageResource(R.drawable.icon_face_to_face_un_check);
                payType = "zhifubao";
                break;
            case R.id.rl_cash:
                iv_wechat.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_zhifubao.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_cash.setImageResource(R.drawable.icon_face_to_face_check);
                payType = "cash";
                break;
            case R.id.btn_pay:
                if (!TextUtils.isEmpty(payType)) {

                    pay();

                } else {
                    showToast("请选择支付方式");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用支付宝支付
     */
    private void rechargeByZhifuBao(String orderSn) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("order_sn",orderSn);
        presenter.doNetworkTask(Constants.ALI_PAY, map);
    }

    /**
     * Builds the shared request parameters, then either asks for a password (cash) or posts the
     * purchase right away. The URL chosen here decides which branch of success() handles the
     * reply.
     */
    private void pay() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("is","2");
        // num is sent only for item purchases; a package is identified by sid instead.
        if (!"package".equals(from)) {
            map.put("num", count);
        }
        if ("cash".equals(payType)) {
            map.put("pay", "1");//1：现金 2：支付宝 3：微信
        } else if ("zhifubao".equals(payType)) {
            map.put("pay", "2");
        } else if ("wechat".equals(payType)) {
            map.put("pay", "3");
        }
        if ("cash".equals(payType)) {
            // Cash needs money to be no more than the balance, both read as whole numbers. Money
            // "30" against balance "25" gives 30 > 25, so the toast shows and nothing is sent; a
            // missing balance counts as not enough.
            int mdcCount = Integer.parseInt(money);
            if (!TextUtils.isEmpty(UserInfo.moneyMy)) {
                int myCount = Integer.parseInt(UserInfo.moneyMy);
                if (mdcCount > myCount) {
                    showToast("您的现金余额不足，请选择其他支付方式");
                    return;
                }
            } else {
                showToast("您的现金余额不足，请选择其他支付方式");
                return;
            }
            // The cash request waits for the password popup, and each OK press overwrites the
            // password in the same map and sends another request.
            PayPopup payPopup = new PayPopup(this);
            payPopup.setOnOkListener(new PayPopup.OnOkListener() {
                @Override
                public void onOk(String password) {
                    map.put("password",password);
                    if ("package".equals(from)) {
                        map.put("sid",packageId);
                        presenter.doNetworkTask(Constants.BUY_PACKAGE,map);
                    } else {
                        presenter.doNetworkTask(Constants.BUY_MDC, map);
                    }
                    KLog.e(map.keySet());
                }
            });
            // The keyboard opens on its own so the password can be typed at once.
            new XPopup.Builder(PayActivity.this)
                    .autoOpenSoftInput(true)
                    .asCustom(payPopup)
                    .show();


        } else {
            // Non-cash purchases post the order at once with no password; payment happens after
            // the reply returns an order number.
            if ("package".equals(from)) {
                map.put("sid",packageId);
                presenter.doNetworkTask(Constants.BUY_PACKAGE,map);
            } else {
                presenter.doNetworkTask(Constants.BUY_MDC, map);
            }
        }

    }

    /**
     * 微信支付
     * @param orderSn 订单id
     */
    private void payByWechat(String orderSn) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("order_sn", orderSn);
        map.put("is", "2");
        presenter.doNetworkTask(Constants.WECHAT_PAY, map);
    }


    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());

        if (Constants.BUY_MDC.equals(response.getUrl())) {
            PayBean bean = new Gson().fromJson(response.getResponseString(), PayBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                //成功
                order_sn = bean.getData().getOrder_sn();
                // A cash purchase is complete once the reply arrives, with no SDK or check step.
                if ("cash".equals(payType)) {
                    showToast("支付成功");
                    EventBus.getDefault().post(new RefreshMDCEvent());
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                    finish();
                } else if ("wechat".equals(payType)) {
                    if (!TextUtils.isEmpty(order_sn)) {
                        payByWechat(order_sn);
                    }
                } else if ("zhifubao".equals(payType)) {
                    if (!TextUtils.isEmpty(order_sn)) {
                        rechargeByZhifuBao(order_sn);
                    }
                }
            } else {
                showToast(msg);
            }
        } else if (Constants.ALI_PAY.equals(response.getUrl())) {
            //唤起支付宝支付
            ZhiFuBaoBean zhiFuBaoBean = new Gson().fromJson(response.getResponseString(), ZhiFuBaoBean.class);
            int code = zhiFuBaoBean.getCode();
            String msg = zhiFuBaoBean.getMsg();
            if (code == Constants.SUCCESS) {
                // The reply's data is the order string handed to the Alipay SDK.
                payByZhiFuBao(zhiFuBaoBean.getData());
            } else {
                showToast(msg);
            }
        } else if (Constants.PAY_CHECK.equals(response.getUrl())) {
            //支付查询
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                // The refresh events are posted before finish() so other screens update the
                // balance and item count.
                EventBus.getDefault().post(new RefreshMDCEvent());
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showToast(msg);
            }
        }  else if (Constants.BUY_PACKAGE.equals(response.getUrl())) {
            PayBean payBean = new Gson().fromJson(response.getResponseString(), PayBean.class);
            int code = payBean.getCode();
            String msg = payBean.getMsg();
            if (code == Constants.SUCCESS) {
                order_sn = payBean.getData().getOrder_sn();
                if ("cash".equals(payType)) {
                    // Besides closing itself, a cash package purchase also closes PackageActivity
                    // through the app's activity manager, and posts RefreshCountEvent in place of
                    // RefreshMDCEvent.
                    ActivityManager.getAppManager().finishActivity(PackageActivity.class);
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                    EventBus.getDefault().post(new RefreshCountEvent());//通知包月刷新
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("wechat".equals(payType)) {
                    showToast("开发中...");
                } else if ("zhifubao".equals(payType)) {
                    if (!TextUtils.isEmpty(order_sn)) {
                        rechargeByZhifuBao(order_sn);
                    }
                }
            } else {
                showToast(msg);
            }
        } else if (Constants.WECHAT_PAY.equals(response.getUrl())) {
            //微信支付
            KLog.e(response.getResponseString());
            WeChatPayBean weChatPayBean = new Gson().fromJson(response.getResponseString(), WeChatPayBean.class);
            int code = weChatPayBean.getCode();
            String msg = weChatPayBean.getMsg();
            if (code == Constants.SUCCESS) {
                //直接微信支付
                WeChatPayBean.DataBean bean = weChatPayBean.getData();
                // When data is null nothing is sent and no message is shown.
                if (bean != null) {
                    PayReq request = new PayReq();
                    request.appId = bean.getAppid();
                    request.partnerId = bean.getPartnerid();
                    request.prepayId= bean.getPrepayid();
                    request.packageValue = bean.getPackageX();
                    request.nonceStr= bean.getNoncestr();
                    // PayReq takes the timestamp as a string, so the numeric value is converted.
                    request.timeStamp= String.valueOf(bean.getTimestamp());
                    request.sign= bean.getSign();
                    // sendReq only opens WeChat; the outcome comes back later as a WXPayEvent
                    // handled by chechWeChatPayResult().
                    api.sendReq(request);
                }
            } else {
                showToast(msg);
            }
        }

    }

    /**
     * 支付宝支付
     */
    private void payByZhiFuBao(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void failed(BaseResponse response) {
        showToast("请求出错了");
    }

    /**
     * Runs on the main thread when a WXPayEvent is delivered; it does not read the event's content
     * and only asks the server again through checkPayState().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chechWeChatPayResult(WXPayEvent event) {
        if (event != null) {
            checkPayState();
        }
    }
}
