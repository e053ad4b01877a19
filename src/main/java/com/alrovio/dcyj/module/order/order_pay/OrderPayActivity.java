/*
 * Shared fields link the stages. isPay becomes true once a pay app launch was requested, and
 * onPause stamps leaveTime and clears showTime. onResume stamps showTime; if isPay is set and the
 * activity has been paused before, it starts a CountTimer that calls queryOrderStatus on each tick
 * and at the end. Each query round sends one status request per order and decides from the
 * combined answers plus the two timestamps. Outcomes go through returnPaySuccess, which posts an
 * OrderPay event per order on EventBus, or returnPayFail, which only closes the screen.
 */
package com.alrovio.dcyj.module.order.order_pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lornelio.xbase.plug.CountTimer;
import com.lornelio.xbase.ui.other.CmToast;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.module.pay.bean.CMBAliPayBean;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.module.pay.bean.CMBWxPayBean;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity with no layout of its own. It fetches payment data for a list of orders, hands off to
 * the WeChat mini program (type "4") or Alipay (type "5"), then, back from there, polls the
 * server's pay status of the orders before it finishes.
 */
public class OrderPayActivity extends Activity {

    /**
     * Stays -1 only when there is no intent; otherwise it is replaced by the extra.
     */
    private String type = "-1";
    private List<String> orderList;
    private LoadingView loadDialog;
    /**
     * Non-null only while a polling run is active; onPause and onDestroy stop it and reset it to
     * null, so the next resume can start a fresh run.
     */
    private CountTimer countTimer;
    /**
     * Wall-clock time of the last onPause; it stays 0 until the first pause, which is how onResume
     * tells that the user has been away.
     */
    private long leaveTime;
    /**
     * Time of the last onResume, reset to 0 in onPause, so a positive value means the activity is
     * in front.
     */
    private long showTime;
    /**
     * Polling never starts while this is false.
     */
    private boolean isPay;

    public static void start(
            Context activity,
            List<String> orderList,
            String type) {
        Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra("orderList", (Serializable) orderList);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            orderList = intent.getStringArrayListExtra("orderList");
        }
        // Negative types finish at once, before the loading view exists, which is why
        // returnPayFail checks it for null.
        if (Integer.parseInt(type) < 0) {
            returnPayFail();
        } else {
            loadDialog = new LoadingView(this);
            loadDialog.show();
            switch (type) {
                case "4":
                    getWxData();
                    break;
                case "5":
                    getZfbData();
                    break;
                // Any other non-negative type finishes without a request.
                default:
                    finish();
                    break;
            }
        }
    }

    //微信小程序支付
    private void getWxData() {
        // The whole order-number list goes in one body under orderNumber, so one request covers
        // every order.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", orderList);
        OKHttp.post(JSONTools.toJSON(map), "https://shop.example/api/pay/AppWxInvestmentPromotionPaymentMore",
                new StringCallBack<HttpRoot<CMBWxPayBean>>(this) {

                    @Override
                    public void onSuccess(Response<HttpRoot<CMBWxPayBean>> response) {
                        CMBWxPayBean data = response.body().data;
                        // Success here only means the mini program launch was requested, not that
                        // payment is done: the result comes from the pay status once the user is back.
                        intentCMBWx( data.cmbMiniAppId, data.cmbOrderId, data.orderId, data.encryptedTradeInfo,  data.merId,  data.encryptedCmbOrderId);
                        isPay = true;
                    }

                    @Override
                    public void onError(Response<HttpRoot<CMBWxPayBean>> response) {
                        returnPayFail();
                        CmToast.showLong(OrderPayActivity.this, "支付失败");
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either branch, so the loading view closes whether or not the
                        // data arrived.
                        loadDialog.dismiss();
                    }
                });
    }
    /**
     * Launches the release WeChat mini program named by cmbMiniAppId at a page path that carries
     * the six server values as query parameters. If sendReq returns false, WeChat could not be
     * reached, so the flow fails with a toast.
     */
    private void intentCMBWx(String cmbMiniAppId, String cmbOrderId, String orderId, String encryptedTradeInfo, String merId, String encryptedCmbOrderId) {
        IWXAPI api = WXAPIFactory.createWXAPI(OrderPayActivity.this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = cmbMiniAppId; // 填小程序原始id
        req.path = "pages/newPay/index?cmbOrderId=" + cmbOrderId + "&orderId=" + orderId + "&encryptedTradeInfo=" + encryptedTradeInfo + "&merId=" + merId + "&encryptedCmbOrderId=" + encryptedCmbOrderId;// 拉起小程序页面的带参路径
        req.miniprogramType = 0;// 正式版
        boolean state = api.sendReq(req);
        if (!state) {
            returnPayFail();
            CmToast.showLong(OrderPayActivity.this, "打开微信失败");
        }
    }

    //支付宝支付
    private void getZfbData() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNumber", orderList);
        OKHttp.post(JSONTools.toJSON(map), "https://shop.example/api/pay/AppZfbInvestmentPromotionPaymentMore",
                new StringCallBack<HttpRoot<CMBAliPayBean>>(this) {

                    @Override
                    public void onSuccess(Response<HttpRoot<CMBAliPayBean>> response) {
                        openUriByIntent(OrderPayActivity.this, response.body().data.code_url);
                        isPay = true;
                    }

                    @Override
                    public void onError(Response<HttpRoot<CMBAliPayBean>> response) {
                        returnPayFail();
                        CmToast.showLong(OrderPayActivity.this, "支付失败");
                    }

                    @Override
                    public void onFinish() {
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * 打开三方App 并支持返回本App
     *
     * @param context
     * @param uriStr
     */
    private void openUriByIntent(Context context, String uriStr) {
        // A null or empty code_url fails right away. With an Alipay client present, the URL is
        // passed as the qrcode parameter of an alipays deep link; without one, it is opened as a
        // plain URL by whatever app handles it.
        if (null != context && null != uriStr && !uriStr.isEmpty()) {
            if (checkAliPayInstalled(OrderPayActivity.this)) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + uriStr))
                );
                onRestart();
            } else {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
                );
                onRestart();
            }
        } else {
            CmToast.showLong(OrderPayActivity.this, "支付失败");
            returnPayFail();
        }
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @return 支付宝客户端是否已安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Resolves a view intent for the alipays scheme; any activity able to handle it counts as
        // installed, whichever package it belongs to.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean hasInstalled = componentName != null;
        return hasInstalled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime = System.currentTimeMillis();
        // As in PayActivity: once the user is back from the pay app, the server's pay status of
        // every order is polled every 3 s for 20 s.
        if (isPay && countTimer == null && leaveTime > 100) {
            countTimer = new CountTimer();
            countTimer.startCountTimer(20 * 1000, 3 * 1000, new CountTimer.TimerListener() {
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
        showTime = 0;
        // Leaving stops polling; the timestamps recorded here feed the time rules in
        // queryOrderStatus.
        leaveTime = System.currentTimeMillis();
        if (null != countTimer) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countTimer) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    /** Paid when every order reports paid; unpaid results fail by PayActivity's time rules. */
    private void queryOrderStatus() {
        // One-element arrays serve as mutable counters that the anonymous callbacks can update;
        // each call makes new ones, so rounds from different ticks never mix.
        final int[] answers = {0};
        final boolean[] paid = {true};
        for (String orderNumber : orderList) {
            CommonApi.buildPayStatusApi(null, orderNumber).submit(new RequestBack<ResponseData<Boolean>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseData<Boolean> response) {
                    // Any non-200 reply fails the whole flow at once, whatever the other orders
                    // return.
                    if (response.getCode() != 200) {
                        CmToast.showLong(OrderPayActivity.this, response.getMessage());
                        returnPayFail();
                        return;
                    }
                    paid[0] &= Boolean.TRUE.equals(response.getData());
                    // Only the reply that brings the count up to the list size decides; for three
                    // orders, the first two return here. onFailed does not count, so a round with
                    // a failed request never reaches the decision.
                    if (++answers[0] < orderList.size()) return;
                    if (paid[0]) {
                        returnPaySuccess();
                    } else if (System.currentTimeMillis() - leaveTime < 30 * 60 * 1000) {
                        if (showTime > 0 && System.currentTimeMillis() > showTime + 5 * 1000) {
                            returnPayFail();
                        } else if (showTime > leaveTime + 4 * 1000) {
                            returnPayFail();
                        }
                    } else if (null != countTimer && !countTimer.isRunning()) {
                        returnPayFail();
                    }
                }

                @Override
                public void onFailed(ERR err) {
                    // A network failure ends the flow only when the timer exists and has stopped;
                    // the toast is shown for every failed request.
                    if (null != countTimer && !countTimer.isRunning()) {
                        returnPayFail();
                    }
                    CmToast.showLong(OrderPayActivity.this, "支付失败,请检查网络是否通畅");
                }
            });
        }
    }

    private void returnPaySuccess() {
        // No null check is needed here: success needs a polling run, which needs isPay, and that
        // is set only after the loading view was created.
        loadDialog.hideAll();
        for (String orderNumber : orderList) {
            // One OrderPay event with 0 is posted per order number, so listeners see each order
            // separately.
            EventBus.getDefault().post(new OrderPay(0, orderNumber));
        }
        finish();
    }

    /**
     * Fail path reachable from every stage, including before the loading view exists; it posts no
     * event, so the caller only sees the screen close.
     */
    private void returnPayFail() {
        if (loadDialog != null) {
            loadDialog.hideAll();
        }
        finish();
    }
}
