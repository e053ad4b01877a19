package com.alrovio.dcyj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.dcyj.base.xxbase.event.PayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to an app payment (PayReq of PayActivity) comes back here through the SDK. It
 * is posted on the EventBus as a PayResult (1 paid, 0 cancelled by the user, -1 failed), which
 * PayActivity turns into its result; the server's pay status stays the reference.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int status;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                status = PayResult.STATUS_SUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                status = PayResult.STATUS_CANCEL;
            } else {
                status = PayResult.STATUS_FAIL;
            }
            EventBus.getDefault().post(new PayResult(status));
        }
        finish();
    }
}
