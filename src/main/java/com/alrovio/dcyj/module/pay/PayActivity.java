/*
 * Runs the payment step for one order. start() packs the order details into an Intent, and
 * onCreate reads them and switches on the payment type code to one of several flows. Each flow
 * fetches payment parameters from the server, then hands off to an external app, a WeChat mini
 * program, an SDK, a web page or a QR popup. A result can come back three ways: an SDK callback, a
 * PayResult event on EventBus, or server polling that onResume starts once the user returns. Each
 * result ends in returnPaySuccess or returnPayFail, which share loadDialog, countTimer and the
 * showTime/leaveTime timestamps.
 */
package com.alrovio.dcyj.module.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.lornelio.xbase.plug.CountTimer;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.event.PayResult;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.bean.common.WxPayBean;
import com.alrovio.dcyj.module.pay.bean.CMBAliPayBean;
import com.alrovio.dcyj.module.pay.bean.CMBWxPayBean;
import com.alrovio.dcyj.module.pay.bean.FyBean;
import com.alrovio.dcyj.module.pay.bean.LklInfo;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.PayApi;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.ui.activits.PayFinishActivity;
import com.alrovio.dcyj.web.LklWebActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity  extends Activity {

    /**
     * Both IDs go into every server request; a null orderId makes initIntent close the screen
     * before any request is made.
     */
    private String orderId, orderNumber;
    private int orderType;
    /**
     * Non-null only while a polling round runs between onResume and onPause; it is nulled after
     * stopping so the next resume can create a fresh one.
     */
    private CountTimer countTimer;
    /**
     * showTime is set on resume and zeroed on pause; leaveTime is set on pause and stays 0 until
     * the first pause, which is how onResume tells a return from a first show.
     */
    private long showTime, leaveTime;
    private LoadingView loadDialog;
    private double payAmount;
    /**
     * Payment flow code taken from the Intent extra "type"; -1 when the extra is missing.
     */
    private int type;

    /**
     * payType is stored under the key "type", which initIntent and initData read; a payAmount of 0
     * or less makes the screen close at once.
     */
    public static void start(Context context, int orderType,String orderId, String orderNumber, int payType, double payAmount) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", payType);
        intent.putExtra("payAmount", payAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent may already have called finish, but registration still happens here, so the
        // unregister in onDestroy always has a matching register.
        initIntent();
        EventBus.getDefault().register(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults -1 and 0 are chosen so that missing extras fail the check below.
            orderType=intent.getIntExtra("orderType",-1);
            type = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount",0);
        }
        // Example: an Intent with type 1 but payAmount 0 never reaches initData and never shows
        // the loading dialog.
        if (type < 0 || payAmount<=0 || orderId == null) {
            returnPayFail();
            return;
        }
        initData();
    }

    private void initData() {
        // The dialog is built once and reused by every later poll; the fail and success paths hide
        // it.
        if (null == loadDialog) {
            loadDialog = new LoadingView(this);
        }
        loadDialog.show();
        // Codes 6 and 14 share one mini program launch, and 23 and 24 both go to intentFY, which
        // picks the SDK pay type from the code; any other code shows a toast and finishes.
        switch (type) {
            case 1:  //微信支付
                getWxData();
                break;
            case 2:  //支付宝支付
                getZfbData();
                break;
            case 7:  //银联扫码支付
                getYlZfbData();
                break;
            case 20:    //待付款
                getDFK();
                break;
            case 4:  //招商银行微信小程序支付
                getCMBWechatData();
                break;
            case 5:   //招商银行支付宝支付
                getCMBAlipayData();
                break;
            case 6:  //微信小程序
            case 14:  //微信小程序
                // The amount becomes a string by concatenation, so 12.5 is sent as "12.5" and 10
                // as "10.0".
                intentXCX(orderId, orderNumber,payAmount + "");
                break;
            case 24:   //富友支付宝支付
                intentFY(type);
                break;
            case 23:     //富友微信小程序支付
                intentFY(type);
                break;
            case 12:     //支付宝扫码支付
                getTLAlipayData();
                break;
            case 26:     //拉卡拉支付
                getLklPlay();
                break;
            default:
                CmToast.showLong(this,"支付失败");
                finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime = System.currentTimeMillis();
        // leaveTime is above 100 only after onPause has run, so the first resume after onCreate
        // does not poll; only coming back from another app or screen does.
        if (countTimer==null && leaveTime>100){
            countTimer = new CountTimer();
            // The timer gets a 20-second total and a 3-second interval; both onTick and onFinish
            // query, so a last query also runs when the timer ends.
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
        // A zero showTime keeps the 5-second rule in queryOrderStatus from firing while the screen
        // is hidden.
        showTime = 0;
        leaveTime = System.currentTimeMillis();
        // Polling stops while the user is away; a new timer is created on the next resume.
        if (null != countTimer) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != countTimer) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    /**
     * The back key is swallowed, so the screen closes only through the finish calls in this class.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * finish() does not end this method, so the cleanup below still runs; the null checks make
     * repeated calls harmless.
     */
    private void returnPayFail() {
        finish();
        if (null != loadDialog) {
            loadDialog.hideAll();
        }
        if (null != countTimer) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    /**
     * The OrderPay event carries 0 and the order number to any subscriber; the finish screen is
     * started before this one closes.
     */
    private void returnPaySuccess() {
        if (null != loadDialog) {
            loadDialog.hideAll();
        }
        EventBus.getDefault().post(new OrderPay(0,orderNumber));
        PayFinishActivity.start(this,orderType, orderNumber);
        finish();
    }

    //后台查询支付成功状态
    private void queryOrderStatus() {
        loadDialog.show();
        // Shows the dialog on each poll; loadDialog exists by now because polling needs a pause,
        // which only follows initData.
        CommonApi.buildPayStatusApi(orderId,orderNumber).submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> response) {
                // An unpaid result fails the screen in two ways. Example, leaving at t=0 and
                // returning at t=10 s: the first poll sees showTime 10 s > 0 + 4 s and fails at
                // once. Returning at t=3 s keeps polling until the clock passes 8 s, then fails.
                // After 30 minutes away, an unpaid result fails only at the last poll.
                if (response.getCode()==200){
                    // The Boolean data is unboxed, and true goes straight to the success path.
                    if (response.getData()) {//请求返回成功状态
                        returnPaySuccess();
                    } else if (System.currentTimeMillis() - leaveTime < 30 * 60 * 1000) {//离开页面不超过30分钟
                        if (showTime > 0 && System.currentTimeMillis() > showTime + 5 * 1000) {  //返回页面超过5秒仍未成功，判定失败
                            returnPayFail();
                        } else if (showTime > leaveTime + 4 * 1000) {   //离开页面超过4秒后返回，判定失败
                            returnPayFail();
                            return;
                        }
                    } else if (null != countTimer && !countTimer.isRunning()) {
                        returnPayFail();
                    }
                }else{
                    // A non-200 code ends the screen at once and shows the server message.
                    returnPayFail();
                    CmToast.showLong(PayActivity.this,response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A network error during polling is tolerated and only toasted unless the timer
                // has already stopped.
                if (null != countTimer && !countTimer.isRunning()) {
                    returnPayFail();
                }
                CmToast.showLong(PayActivity.this,"支付失败,请检查网络是否通畅");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResult payResult) {
        if (payResult.getStatus() == 1) {
            returnPaySuccess();
        } else {
            returnPayFail();
        }
    }

    private void getYlZfbData(){
        // A missing "qrCode" key gives null, which openUriByIntent turns into a failure with a
        // toast.
        CommonApi.unionpay(orderId,1).submit(new RequestBack<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> response) {
                if (response.getCode()==200){
                    openUriByIntent(PayActivity.this,response.getData().get("qrCode"));
                }else{
                    CmToast.showLong(PayActivity.this,response.getMessage());
                    returnPayFail();
                    // returnPayFail has already hidden the dialog with hideAll; dismiss is called
                    // as well.
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败,请检查网络是否通畅");
            }
        });
    }
    
    private void getCMBWechatData(){
        // The request body holds the order number, the amount as a double and the order ID.
        Map<String,Object> parameter=new HashMap<>();
        parameter.put("orderNumber",orderNumber);
        parameter.put("payableAmount",payAmount);
        parameter.put("orderId",orderId);
        OKHttp.post(parameter, "https://www.paydemo.example/api/pay/AppWxInvestmentPromotionPayment", new StringCallBack<HttpRoot<CMBWxPayBean>>(this){

            @Override
            public void onSuccess(Response<HttpRoot<CMBWxPayBean>> response) {
                // The response fields are passed on unchanged, and intentCMBWx builds the mini
                // program path from them.
                CMBWxPayBean bean = response.body().data;
                intentCMBWx(bean.cmbMiniAppId,bean.cmbOrderId,bean.orderId,bean.encryptedTradeInfo,bean.merId,bean.encryptedCmbOrderId);
            }

            @Override
            public void onError(Response<HttpRoot<CMBWxPayBean>> response) {
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败");
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the dialog whether the request succeeded or failed.
                loadDialog.dismiss();
            }
        });
    }
    
    private void getCMBAlipayData(){
        Map<String,Object> parameter=new HashMap<>();
        parameter.put("orderNumber",orderNumber);
        parameter.put("payableAmount",payAmount);
        parameter.put("orderId",orderId);
        OKHttp.post(parameter, "https://www.paydemo.example/api/pay/AppZfbInvestmentPromotionPayment", new StringCallBack<HttpRoot<CMBAliPayBean>>(this){

            @Override
            public void onSuccess(Response<HttpRoot<CMBAliPayBean>> response) {
                CMBAliPayBean bean = response.body().data;
                // code_url is opened through openUriByIntent; a null or empty value fails the
                // screen.
                openUriByIntent(PayActivity.this,bean.code_url);
            }

            @Override
            public void onError(Response<HttpRoot<CMBAliPayBean>> response) {
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败");
            }

            @Override
            public void onFinish() {
                loadDialog.dismiss();
            }
        });
    }

    private void getWxData() {
        // The fourth argument is 0 here and in getZfbData.
        CommonApi.buildPayWxApi(orderId,orderNumber,payAmount,0).submit(new RequestBack<ResponseData<WxPayBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> response) {
                if (response.getCode()==200){
                    // payWxApi returns false only when the request to WeChat cannot be sent; a
                    // sent request has its outcome arrive later as a PayResult event or through
                    // polling.
                    if (!payWxApi(response.getData())) {
                        CmToast.showLong(PayActivity.this, "支付失败");
                        returnPayFail();
                        loadDialog.dismiss();
                    }
                }else{
                    CmToast.showLong(PayActivity.this,response.getMessage());
                    returnPayFail();
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败,请检查网络是否通畅");
            }
        });
    }

    private void getZfbData() {
        CommonApi.buildPayZfbApi(orderId,orderNumber,payAmount,0).submit(new RequestBack<ResponseData<WxPayBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> response) {
                if (response.getCode()==200){
                    // The body string is handed to PayApi, whose callback decides success, cancel
                    // or failure.
                    payZfb(response.getData().getBody());
                }else{
                    returnPayFail();
                    CmToast.showLong(PayActivity.this,response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败,请检查网络是否通畅");
            }
        });
    }

//    微信支付
    private void payWx(String pay) {
        // Parses a JSON string into WxPayBean, then sends it the same way getWxData does.
        WxPayBean wxPayBean = JSONObject.parseObject(pay, WxPayBean.class);
        if (!payWxApi(wxPayBean)) {
            CmToast.showLong(PayActivity.this, "支付失败,请检查网络是否通畅");
            returnPayFail();
        }
    }

    private void payWxZj(String pay) {

        // The raw pay string goes to CPCNPay.weixinPay; a false return fails the screen.
        if (!com.cpcn.cpcn_pay_sdk.CPCNPay.weixinPay(this, "YOUR_WX_APP_ID", pay)) {
            CmToast.showLong(PayActivity.this, "支付失败,请检查网络是否通畅");
            returnPayFail();
        }
    }

//支付宝支付
    private void payZfbZj(String pay) {

        // The SDK reports the outcome through onResult; only the status string "9000" leads to
        // success.
        if (!com.cpcn.cpcn_pay_sdk.CPCNPay.zhifubaoPay(this, pay, new ZhifubaoCallback() { // 以回调的方式处理支付结果
            @Override
            public void onResult(com.cpcn.cpcn_pay_sdk.PayResult payResult) {
                if ("9000".equals(payResult.getResultStatus())) {
                    returnPaySuccess();
                } else {
                    CmToast.showLong(PayActivity.this, "支付已被取消");
                    returnPayFail();
                }
            }
        })) {
            CmToast.showLong(PayActivity.this, "支付失败");
        }
    }

    private void payZfb(String data) {
        // Each of the three callbacks ends the screen: success through returnPaySuccess, cancel
        // and fail through returnPayFail with a toast.
        PayApi.payAliApi(this, data, new PayApi.CallBack() {
            @Override
            public void onSuccess() {
                returnPaySuccess();
            }

            @Override
            public void onCancel() {
                CmToast.showLong(PayActivity.this, "支付已被取消");
                returnPayFail();
            }

            @Override
            public void onFail() {
                CmToast.showLong(PayActivity.this, "支付失败");
                returnPayFail();
            }
        });
    }

    // 微信支付
    private boolean payWxApi(WxPayBean wxPayBean) {
        // Every PayReq field except appId is copied from the server bean; sign must match those
        // fields as the server produced them.
        PayReq reqObj = new PayReq();
        reqObj.appId = "YOUR_WX_APP_ID";
        reqObj.partnerId = wxPayBean.getPartnerid();
        reqObj.prepayId = wxPayBean.getPrepayid();
        reqObj.packageValue = wxPayBean.getPayPackage();
        reqObj.nonceStr = wxPayBean.getNoncestr();
        reqObj.timeStamp = wxPayBean.getTimestamp();
        reqObj.sign = wxPayBean.getSign();
        // The app ID is registered before sendReq, and sendReq's boolean becomes this method's
        // result.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        return api.sendReq(reqObj);
    }

    private void openUriByIntent(Context context,String url) {
        // A missing or empty url shows a toast and closes the screen.
        if (context == null || url == null || url.isEmpty()){
            CmToast.showLong(PayActivity.this, "支付失败");
            returnPayFail();
            return;
        }
        // If an app handles the alipays scheme, the url is passed to it as the qrcode parameter;
        // otherwise the url itself is opened with ACTION_VIEW.
        if (checkAliPayInstalled(this)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + url));
            context.startActivity(intent);
            onRestart();
        }else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            onRestart();
        }
    }

    /**
     * Returns true when some activity resolves the alipays scheme URI, and false when none does.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * userName selects the mini program; the other five values become query parameters in the page
     * path.
     */
    private void intentCMBWx(String userName, String cmbOrderId,String orderId,String encryptedTradeInfo,String merId,String encryptedCmbOrderId) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;   //小程序原始ID
        req.path = "pages/newPay/index?cmbOrderId="+cmbOrderId+"&orderId=" + orderId + "&encryptedTradeInfo=" +encryptedTradeInfo+"&merId="+
                merId+"&encryptedCmbOrderId="+encryptedCmbOrderId;
        req.miniprogramType = 0;// 0-正式版，1-测试版，2-体验版
        // A false sendReq means WeChat could not be opened, so the screen fails.
        if (!api.sendReq(req)) {
            returnPayFail();
            CmToast.showLong(this, "打开微信失败");
        }
    }
    private void getTLAlipayData(){
        Map<String,Object> parameter=new HashMap<>();
        // payType 12 matches the case in initData that calls this method.
        parameter.put("payType",12);
        parameter.put("orderNumber",orderNumber);
        parameter.put("payableAmount",payAmount);
        parameter.put("orderId",orderId);
        OKHttp.post(parameter, "https://www.paydemo.example/api/pay/payOrder", new StringCallBack<HttpRoot<String>>(this){
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                // The data string is the URL opened next.
                String data=response.body().data;
                openUriByIntent(PayActivity.this,data);
            }

            @Override
            public void onError(Response<HttpRoot<String>> response) {
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败");
            }

            @Override
            public void onFinish() {
                loadDialog.dismiss();
            }
        });
    }
    private void getLklPlay(){
        Map<String,Object> parameter=new HashMap<>();
        // Same four fields as getTLAlipayData, including payType 12.
        parameter.put("payType",12);
        parameter.put("orderNumber",orderNumber);
        parameter.put("payableAmount",payAmount);
        parameter.put("orderId",orderId);
        OKHttp.post(parameter, "https://www.paydemo.example/api/pay/lakalaPay", new StringCallBack<HttpRoot<LklInfo>>(this){
            @Override
            public void onSuccess(Response<HttpRoot<LklInfo>> response) {
                LklInfo info = response.body().data;
                // Only code "000000" opens the counter page. Any other code shows info.msg and
                // closes the screen.
                if (info.code.equals("000000")){
                    // The counter page opens in LklWebActivity while this screen stays open, so
                    // the return triggers the polling in onResume.
                    LklWebActivity.start(PayActivity.this,info.resp_data.counter_url);
                }else {
                    ToastUtils.show(info.msg);
                    returnPayFail();
                }
            }

            @Override
            public void onError(Response<HttpRoot<LklInfo>> response) {
                returnPayFail();
                CmToast.showLong(PayActivity.this,"支付失败");
            }

            @Override
            public void onFinish() {
                loadDialog.dismiss();
            }
        });
    }
    /**
     * The path carries orderId, orderNumber and amount as query parameters of the mini program
     * page.
     */
    private void intentXCX(String order, String orderNumber,String amount) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "";
        req.path = "pages/index/index?orderId=" + order + "&orderNumber=" + orderNumber+"&amount=" + amount;
        req.miniprogramType = 0;// 0-正式版，1-测试版，2-体验版
        if (!api.sendReq(req)) {
            returnPayFail();
            CmToast.showLong(this, "打开微信失败");
        }
    }

    private void getDFK() {
        Map<String,Object> parameter=new HashMap<>();
        parameter.put("orderNumber",orderNumber);
        parameter.put("payableAmount",payAmount);
        parameter.put("orderId",orderId);
        // payType 40 and channel 1 are fixed for this flow.
        parameter.put("payType",40);
        parameter.put("channel",1);
        OKHttp.post(parameter, "https://www.paydemo.example/api/pay/agriculturalJspay", new StringCallBack<HttpRoot<String>>(PayActivity.this) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                // The popup gets the response data and the amount as a string.
                EwmPop ewmPop = new EwmPop(PayActivity.this, response.body().data,payAmount+"");
                ewmPop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int code, Object... value) {
                        // The screen closes with the QR popup, so it stays up while the user scans.
                        returnPayFail();
                    }
                });
                ewmPop.show();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpRoot<String>> response) {
                returnPayFail();
                CmToast.showLong(PayActivity.this, "支付失败");
            }

            @Override
            public void onFinish() {
                loadDialog.dismiss();
            }
        });
    }

    //富友支付
    private void intentFY(int type) {
        // buildFuyou takes orderNumber before orderId, the reverse of the other CommonApi
        // builders; type is forwarded unchanged.
        CommonApi.buildFuyou(orderNumber, orderId, payAmount, type).submit(new RequestBack<ResponseData<FyBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<FyBean> response) {
                if (response.getCode()==200){
                    FyBean fyBean = response.getData();

                    // Copies each field of the server bean into the SDK's parameter model.
                    FUPayParamModel formData = new FUPayParamModel();
                    formData.mchntCd = fyBean.mchntCd;                      //商户号
                    formData.orderId = fyBean.orderId;                      //订单号
                    formData.orderAmt = fyBean.orderAmt;                    //金额
                    formData.orderDate = fyBean.orderDate;                  //下单时间
                    formData.backNotifyUrl = fyBean.backNotifyUrl;          //通知地址
                    formData.goodsName = fyBean.goodsName;                 //商品名称
                    formData.goodsDetail = fyBean.goodsDetail;              //订单描述
                    formData.orderTmStart = fyBean.orderTmStart;
                    formData.orderTmEnd = fyBean.orderTmEnd;
                    formData.order_token = fyBean.order_token;

                    formData.isHideQueryDialog = true;                     //是否不显示查询弹框

                    // The production environment is set before startPayType on every call.
                    FUPaySDK.setPayEnvType(EnvType.PRO);

                    // Type 23 uses the WX_MINI_PROGRAM pay type; anything else, here only 24, uses
                    // ALIPAYJL.
                    if (type==23){
                        //微信小程序
                        FUPaySDK.startPayType(PayActivity.this, FUPayType.WX_MINI_PROGRAM, formData,(isSuc, code, msg) -> {
                            LogUtils.e("isSuc="+isSuc+"\ncode="+code+"\nmsg="+msg);
                            // A successful callback does nothing here, so confirmation comes from
                            // polling or a PayResult event.
                            if (!isSuc) {
                                returnPayFail();
                            }
                        });
                    }else {
                        //支付宝
                        FUPaySDK.startPayType(PayActivity.this, FUPayType.ALIPAYJL, formData,(isSuc, code, msg) -> {
                            LogUtils.e("isSuc="+isSuc+"\ncode="+code+"\nmsg="+msg);
                            if (!isSuc) {
                                returnPayFail();
                            }
                        });
                    }
                }else{
                    returnPayFail();
                    CmToast.showLong(PayActivity.this,response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                returnPayFail();
                // The error's own message is shown rather than the generic network text.
                CmToast.showLong(PayActivity.this,err.msg);
            }
        });
    }

}
