/*
 * Settings screen that shows the installed version name, asks VersionManager whether an update
 * exists, and turns taps on its rows into launches of other screens. initView fills the two
 * version views and registers the ten row ids that the switch in onClick handles, so a new row
 * needs its id in both places. Tapping the version row runs the same check again and either opens
 * DiaLogActivtiy or shows a toast. A long press on the version text opens TLiveListActivity
 * instead.
 */
package com.alrovio.dcyj.main.page_min.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_home.live_new.TLiveListActivity;
import com.alrovio.dcyj.main.page_min.address.AddressShowActivity;
import com.alrovio.dcyj.main.page_min.news.NewsActivity;
import com.alrovio.dcyj.main.page_min.set.clear_user.ClearXUserActivity;
import com.alrovio.dcyj.main.page_min.set.msg_user.UserMsgListActivity;
import com.alrovio.dcyj.main.page_min.set.retuen_pass.ReplacePhoneActivity;
import com.alrovio.dcyj.main.page_min.set.retuen_pass.ReturnPassActivity;
import com.alrovio.dcyj.manage.VersionManager;
import com.alrovio.dcyj.tools.APKVersionCodeUtils;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.ui.activits.DiaLogActivtiy;
import com.alrovio.dcyj.web.CommonWebActivity;

public class SetActivity extends BaseXActivity {
    /**
     * Starts this screen from any Context with a plain explicit Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SetActivity.class);
        context.startActivity(starter);
    }
    /**
     * set_bbh shows the installed version name; set_bbh_right shows the result of the update check
     * once its callback arrives.
     */
    private TextView set_bbh,set_bbh_right;
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("设置");
    }
    @Override
    protected void initView() {
        super.initView();
        set_bbh_right=findViewById(R.id.set_bbh_right);
        set_bbh=findViewById(R.id.set_bbh);
        // Prefixes the version name with a v, so a version name of 2.1.0 is shown as v2.1.0.
        set_bbh.setText("v"+ APKVersionCodeUtils.getVerName(this));
        // set_bbh_right changes only when onBack runs; on failure the error text is toasted
        // through ToastUtils and the label keeps its layout text.
        VersionManager.getInstance().checkVersion(2, new VersionManager.CallBack() {
            @Override
            public void onBack(VersionManager.AppVersion appVersion) {
                if(appVersion.update){

                    set_bbh_right.setText("发现新版本");
                }else {
                    set_bbh_right.setText("已是最新版本");
                }
            }

            @Override
            public void onFail(String err) {
                ToastUtils.show(err);
            }
        });

        set_bbh.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TLiveListActivity.start(SetActivity.this);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // Each id here has a matching case in onClick; an id left out of this array gets no tap
        // handling.
        setOnClick(new int[]{R.id.set_jbxx_lyout,R.id.set_shdz_lyout,R.id.set_phone_lyout,R.id.set_out,R.id.set_pass_lyout,R.id.set_xx_lyout,R.id.set_bbh_lyout,R.id.set_qindan_lyout,R.id.set_sanfang_lyout, R.id.ll_clear});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_clear:
                ClearXUserActivity.start(this);
                break;
            case R.id.set_jbxx_lyout:
                SetUserActivity.start(this);
                break;
            case R.id.set_shdz_lyout:
                AddressShowActivity.start(this);
                break;
            case R.id.set_phone_lyout:
                ReplacePhoneActivity.start(this);
                break;
            // Sign-out calls the login screen with argument 1, the same call ClearXUserActivity
            // makes after a successful account deletion.
            case R.id.set_out:
                LoginXActivity.start(this,1);
                break;
            case R.id.set_pass_lyout:
                ReturnPassActivity.start(this);

                break;
            case R.id.set_xx_lyout:
                NewsActivity.start(this);
                break;
            case R.id.set_bbh_lyout:
                // Unlike the check in initView, a failure here is shown with a long CmToast rather
                // than ToastUtils, and an available update opens DiaLogActivtiy instead of
                // changing a label.
                VersionManager.getInstance().checkVersion(2, new VersionManager.CallBack() {
                    @Override
                    public void onBack(VersionManager.AppVersion appVersion) {
                        if(appVersion.update){
                          DiaLogActivtiy.start(SetActivity.this);
                        }else {
                            CmToast.showLong(SetActivity.this,"已经是最新版本，无需更新");
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        CmToast.showLong(SetActivity.this,err);
                    }
                });
                break;
            case R.id.set_qindan_lyout:
                UserMsgListActivity.start(this);
                break;
            case R.id.set_sanfang_lyout:
                CommonWebActivity.start(this,"https://m.sample-store.example/#/Sharing");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }
}
