/*
 * Runs one payment for an existing order. It reads the order from the launch intent, checks it,
 * shows a loading dialog and asks the server for WeChat or Alipay payment data, then hands that
 * data to the payment app. The result comes back through the Alipay callback in payZfb, a
 * PayResult event on the default EventBus, or polling of the server's pay status, which onResume
 * starts once the screen has been left and shown again. leaveTime, showTime and countTimer are
 * shared by the lifecycle methods and the poll, which uses them to decide when to stop asking.
 * Success ends in returnPaySuccess and failure in returnPayFail.
 */
package com.alrovio.dcyj.main.page_min.recharge.rec_pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.lornelio.xbase.dialog.LoadDialog;
import com.lornelio.xbase.plug.CountTimer;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.event.PayResult;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.bean.common.WxPayBean;
import com.alrovio.dcyj.tools.PayApi;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.ui.activits.PayFinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecPayActivity extends Activity {
    private int orderType;
    private String orderId;
    private String orderNumber;
    private int type;
    private double payAmount;
    private LoadDialog loadDialog;
    /**
     * Poll timer. It is non-null only between the onResume that started it and the next onPause,
     * onDestroy or returnPayFail.
     */
    private CountTimer countTimer;
    /**
     * Time in milliseconds of the last onPause. It stays zero until the screen has been paused
     * once, and onResume uses it to tell that the user went to another app.
     */
    private long leaveTime;
    /**
     * Time in milliseconds of the last onResume. onPause resets it to zero, so a poll can tell
     * whether the screen is currently shown.
     */
    private long showTime;


    /**
     * type 0 opens WeChat and 1 opens Alipay. orderType is sent with the pay request and passed
     * on to PayFinishActivity.
     */
    public static void start(Context context, int orderType, String orderId, String orderNumber, int type, double payAmount) {
        Intent intent = new Intent(context, RecPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", type);
        intent.putExtra("payAmount", payAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        // Lets onMessageWxPay receive PayResult events while the activity exists. onDestroy undoes
        // this registration.
        EventBus.getDefault().register(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1, -1 and 0, so the check below rejects them.
            orderType = intent.getIntExtra("orderType", -1);
            type = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0);
        }
        // A missing or negative type, an amount of zero or less, or a null orderId each close the
        // screen before any dialog or request exists.
        if (type < 0 || payAmount <= 0 || orderId == null) {
            returnPayFail();
            return;
        }
        // The dialog is created only after validation passes, which is why returnPayFail checks it
        // for null.
        loadDialog = new LoadDialog(this);
        initData();
    }

    private void initData() {
        loadDialog.show();
        // 0 and 1 are the values RecPayDialog and RecPayListPop pass for WeChat and Alipay.
        switch (type) {
            case 0:
                //微信
                getWxData();
                break;
            case 1:
                //支付宝
                getZfbData();
                break;
            default:
                //默认
                CmToast.showLong(this, "支付失败");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime = System.currentTimeMillis();
        // leaveTime is still zero on the first resume after onCreate, so no timer starts then.
        // Once onPause has recorded a time, each later resume starts a fresh timer, because
        // onPause clears countTimer. The timer is started with 20000 and 3000, and both onTick and
        // onFinish run a status query.
        if (countTimer == null && leaveTime > 100) {
            countTimer = new CountTimer();
            countTimer.startCountTimer(20000, 3000, new CountTimer.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryOrderStatus();
                }

                @Override
                public void onFinish() {
                    queryOrderStatus();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With showTime at zero, an answer that arrives while the screen is hidden passes neither
        // time test below and polling goes on.
        showTime = 0;
        leaveTime = System.currentTimeMillis();
        // Stopping the timer here means polling runs only while the screen is in front.
        if (countTimer != null) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countTimer != null) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        //支付过程中屏蔽返回键
    }


    private void returnPayFail() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        finish();
        if (countTimer != null) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    /**
     * OrderPay is posted with status 0 before PayFinishActivity opens.
     */
    private void returnPaySuccess() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        EventBus.getDefault().post(new OrderPay(0, orderNumber));
        PayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }

    /**
     * 轮询订单支付状态
     */
    private void queryOrderStatus() {
        // Each poll shows the load dialog again. returnPayFail or returnPaySuccess dismisses it.
        loadDialog.show();
        CommonApi.buildPayStatusApi(orderId, orderNumber).submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<Boolean> responseData) {
                // Any code other than 200 ends the payment with the server's message, even if the
                // timer is still running.
                if (responseData.getCode() != 200) {
                    returnPayFail();
                    CmToast.showLong(RecPayActivity.this, responseData.getMessage());
                    return;
                }
                if (responseData.getData()) {
                    //支付成功
                    returnPaySuccess();
                    return;
                }
                // Within 30 minutes of leaving, an unpaid answer closes the screen only in two
                // cases. Example: leave at t=0 s and return at t=3 s, so showTime is only 3000 ms
                // past leaveTime and the second test fails; polls continue until one answers after
                // t=8 s, when the five-second test fires. If the user returns at t=10 s instead,
                // the first unpaid answer fails at once, because showTime is more than 4000 ms
                // past leaveTime.
                if (System.currentTimeMillis() - leaveTime < 1000 * 60 * 30) {
                    //30分钟内轮询
                    if (showTime > 0 && System.currentTimeMillis() > showTime + 5000) {
                        //显示超过5秒,不再轮询退出
                        returnPayFail();
                    } else if (showTime > leaveTime + 4000) {
                        //离开超过4秒后返回,不再继续
                        returnPayFail();
                    }
                } else {
                    // Once more than 30 minutes have passed since the last onPause, any unpaid
                    // answer ends the payment.
                    returnPayFail();
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A network error shows a toast and the next timer tick, if any, asks again. One
                // after the timer has run out closes the screen.
                if (countTimer != null && !countTimer.isRunning()) {
                    returnPayFail();
                }
                CmToast.showLong(RecPayActivity.this,  "支付失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Runs on the main thread for PayResult events posted on the default EventBus. Status 1 counts
     * as success and any other status as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResult event) {
        if (event.getStatus() == 1) {
            returnPaySuccess();
        } else {
            returnPayFail();
        }
    }

    private void getWxData() {
        // Sends orderId, orderNumber, payAmount and orderType. A 200 answer carries the signed
        // WeChat fields that payWxApi copies into a PayReq.
        CommonApi.buildPayWxApi(orderId, orderNumber, payAmount, orderType).submit(new RequestBack<ResponseData<WxPayBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> responseData) {
                // The load dialog stays up while WeChat opens. It is dismissed when the request
                // fails or sendReq returns false.
                if (responseData.getCode() == 200) {
                    boolean flag = payWxApi(responseData.getData());
                    if (!flag) {
                        CmToast.showLong(RecPayActivity.this, "支付失败");
                        returnPayFail();
                        loadDialog.dismiss();
                    }
                } else {
                    CmToast.showLong(RecPayActivity.this, responseData.getMessage());
                    // On a non-200 answer the toast shows the server's message instead of a fixed
                    // text.
                    returnPayFail();
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                returnPayFail();
                CmToast.showLong(RecPayActivity.this, "支付失败,请检查网络是否通畅");
            }
        });
    }

    private void getZfbData() {
        // The Alipay answer is also read as a WxPayBean. Only its body is used, as the order
        // string handed to Alipay.
        CommonApi.buildPayZfbApi(orderId, orderNumber, payAmount, orderType).submit(new RequestBack<ResponseData<WxPayBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> responseData) {
                if (responseData.getCode() == 200) {
                    // The load dialog stays up while Alipay runs. The payZfb callbacks close the
                    // screen through returnPaySuccess or returnPayFail.
                    payZfb(responseData.getData().getBody());
                } else {
                    returnPayFail();
                    CmToast.showLong(RecPayActivity.this, responseData.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                returnPayFail();
                CmToast.showLong(RecPayActivity.this, "支付失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Parses a JSON order string into a WxPayBean and sends it through payWxApi. A false send
     * closes the screen with a network-error toast.
     */
    private void payWx(String orderInfo) {
        boolean flag = payWxApi(JSONObject.parseObject(orderInfo, WxPayBean.class));
        if (!flag) {
            CmToast.showLong(this, "支付失败,请检查网络是否通畅");
            returnPayFail();
        }
    }

    /**
     * Hands the raw order string and the WeChat app id to CPCNPay.weixinPay. If the SDK returns
     * false, the screen closes.
     */
    private void payWxZj(String orderInfo) {
        boolean flag = CPCNPay.weixinPay(this, "YOUR_WECHAT_APP_ID", orderInfo);
        if (!flag) {
            CmToast.showLong(this, "支付失败,请检查网络是否通畅");
            returnPayFail();
        }
    }

    private void payZfb(String orderInfo) {
        // Each of the three outcomes from PayApi.payAliApi ends the screen. Success opens the
        // finish page, while cancel and fail show a toast first.
        PayApi.payAliApi(this, orderInfo, new PayApi.CallBack() {
            @Override
            public void onSuccess() {
                //支付成功
                returnPaySuccess();
            }

            @Override
            public void onCancel() {
                CmToast.showLong(RecPayActivity.this, "支付已被取消");
                returnPayFail();
            }

            @Override
            public void onFail() {
                CmToast.showLong(RecPayActivity.this, "支付失败");
                returnPayFail();
            }
        });
    }

    private void payZfbZj(String orderInfo) {
        // Only a result status equal to the string "9000" counts as success. Any other status is
        // shown as cancelled and closes the screen.
        boolean flag = CPCNPay.zhifubaoPay(this, orderInfo, new ZhifubaoCallback() {
            @Override
            public void onResult(com.cpcn.cpcn_pay_sdk.PayResult result) {
                if ("9000".equals(result.getResultStatus())) {
                    //支付成功
                    returnPaySuccess();
                } else {
                    CmToast.showLong(RecPayActivity.this, "支付已被取消");
                    returnPayFail();
                }
            }
        });
        // A false return from zhifubaoPay only shows a toast. returnPayFail is not called here.
        if (!flag) {
            CmToast.showLong(this, "支付失败");
        }
    }

    /**
     * Copies the server's fields into a PayReq, then creates an IWXAPI and registers the app id
     * before sending. The boolean returned is sendReq's result, so true means the request reached
     * WeChat, not that the payment finished.
     */
    private boolean payWxApi(WxPayBean wxBean) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wxBean.getPartnerid();
        request.prepayId = wxBean.getPrepayid();
        request.packageValue = wxBean.getPayPackage();
        request.nonceStr = wxBean.getNoncestr();
        request.timeStamp = wxBean.getTimestamp();
        request.sign = wxBean.getSign();
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, null);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID"); //APP_ID 替换为你的应用从官方网站申请到的合法appID
        return mWxApi.sendReq(request);
    }

    /**
     * 检查支付宝客户端是否已安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Returns true when some installed activity resolves the alipays URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void openUriByIntent(Context context, String qrCode) {
        // A null context or an empty qrCode shows a failure toast and starts nothing.
        if (context == null || qrCode.isEmpty()) {
            CmToast.showLong(this, "支付失败");
            return;
        }
        boolean hasInstalled = checkAliPayInstalled(this);
        if (hasInstalled) {
            // qrCode is appended as given to the alipays URI and opened through the context
            // argument. If Alipay is not installed, only a toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + qrCode));
            context.startActivity(intent);
            //手动触发重启
            onRestart();
        } else {
            ToastUtils.show("支付宝未安装");
        }
    }

    /**
     * Launches the release build of the WeChat mini program named by userName, passing the five
     * order values as query parameters in the page path. If sendReq returns false, the screen
     * closes and a toast says WeChat could not be opened.
     */
    private void intentCMBWx(String userName, String cmbOrderId, String order_id, String encryptedTradeInfo,
                             String merId, String encryptedCmbOrderId) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始ID
        String path = "pages/newPay/index?cmbOrderId=" + cmbOrderId + "&orderId=" + order_id + "&encryptedTradeInfo=" + encryptedTradeInfo
                + "&merId=" + merId + "&encryptedCmbOrderId=" + encryptedCmbOrderId;
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        boolean b = wxapi.sendReq(req);
        if (!b) {
            returnPayFail();
            CmToast.showLong(this, "打开微信失败");
        }
    }
}
