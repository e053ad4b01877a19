/*
 * Shows a period contract to the user and drives its signing workflow. On creation the activity
 * binds its views, configures the WebView and requests contract info. The returned type selects
 * either loading the contract URL in the WebView (1) or downloading it to the cache and showing it
 * in the PDF view (2), and the returned status selects which of five status panels is visible.
 * Attachments and signatures are collected in other screens; their results come back through
 * onActivityResult into the img and sign fields and the badge counts. Submitting validates those
 * fields, uploads signature files one at a time through checkUpSign and upSign, and then sends
 * everything in submit; submitSign is a separate server-side signing call.
 */
package com.alrovio.dcyj.module.zqht;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelio.xbase.badge.Badge;
import com.lornelio.xbase.badge.QBadgeView;
import com.lornelio.xbase.dialog.LoadDialog;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.load.DefaultLoadView;
import com.lornelio.xbase.ui.other.CmToast;
import com.github.barteksc.pdfviewer.PDFView;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.tools.HttpOkhUtils;
import com.alrovio.dcyj.web.tools.CookieUtil;
import com.alrovio.dcyj.web.tools.WebTools;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：账期电子合同签署
 */
public class PeriodAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_status_1)
    LinearLayout llStatus1;
    @BindView(R.id.ll_status_2)
    LinearLayout llStatus2;
    @BindView(R.id.ll_status_3)
    LinearLayout llStatus3;
    @BindView(R.id.ll_status_4)
    LinearLayout llStatus4;
    @BindView(R.id.ll_status_5)
    LinearLayout llStatus5;
    @BindView(R.id.v_load)
    DefaultLoadView vLoad;
    @BindView(R.id.v_pdf)
    PDFView pdfView;
    @BindView(R.id.v_web)
    WebView webView;

    /**
     * Badges on the three action buttons: badge1 counts filled attachments, and badge2 and badge3
     * show whether each signature is present.
     */
    private Badge badge1, badge2, badge3;
    /**
     * Created on first use by toSubmit or submitSign and then reused. Once shown, it is dismissed
     * on every success and failure branch of the request chains.
     */
    private LoadDialog loadDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PeriodAgreementActivity.class));
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // Views must be bound before the init methods, which use the bound fields. initData runs
        // last so the WebView is configured before initStatus may load a URL into it.
        setContentView(R.layout.activity_period_agreement);
        ButterKnife.bind(this);
        initView();
        initWebView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("账期电子合同");
        // Each badge is attached to its button here, and its number is set later in
        // onActivityResult.
        badge1 = new QBadgeView(this)
                .bindTarget(findViewById(R.id.tv_btn_1))
                .setBadgeTextSize(11, true)
                .setBadgePadding(2, true)
                .setGravityOffset(0, 0, false);
        badge2 = new QBadgeView(this)
                .bindTarget(findViewById(R.id.tv_btn_2))
                .setBadgeTextSize(11, true)
                .setBadgePadding(2, true)
                .setGravityOffset(0, 0, false);
        badge3 = new QBadgeView(this)
                .bindTarget(findViewById(R.id.tv_btn_3))
                .setBadgeTextSize(11, true)
                .setBadgePadding(2, true)
                .setGravityOffset(0, 0, false);
    }

    private void initListener() {

    }

    private void initWebView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        WebTools.initBaseWeb(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The load view stays in its loading state until initStatus shows data or the PDF download
        // finishes or fails.
        vLoad.showLoad();
        CommonApi.buildContractInfoApi().submit(new RequestBack<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> bean) {
                if (bean.getCode() == 200) {
                    // The response map must carry "type" and "status" as integer strings and
                    // "contract" as the document URL.
                    initStatus(Integer.parseInt(bean.getData().get("type")), Integer.parseInt(bean.getData().get("status")), bean.getData().get("contract"));
                } else {
                    vLoad.showFaill();
                    CmToast.showLong(PeriodAgreementActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(PeriodAgreementActivity.this, "失败,请检查网络是否通畅");
                vLoad.showFaill();
            }
        });
    }

    /**
     * 设置状态
     */
    private void initStatus(int type, int status, String imgPathOrUrl) {
        // Type 1 shows content at once, while type 2 keeps the load view loading until the
        // download callback fires. Any other type shows neither viewer and leaves the load view
        // untouched.
        if (type == 1) {
            vLoad.showData();
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            try {
                // The session token is written as a cookie for the contract URL's host. A
                // malformed URL is only logged, and loadUrl still runs below.
                CookieUtil.synchronousWebCookienew(this, new URL(imgPathOrUrl).getHost(), MyApp.getInstance().getToken());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Map<String, String> map = new HashMap<>();
            // max-age=0 asks for revalidation instead of a cached copy, and the token is also sent
            // as a request header.
            map.put("Cache-Control", "max-age=0");
            map.put("hesytoken", MyApp.getInstance().getToken());
            webView.loadUrl(imgPathOrUrl, map);
        } else if (type == 2) {
            pdfView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            loadPdf(imgPathOrUrl);
        }
        // Only status 0 gives the title-right button its text, and that button triggers toSubmit.
        // Statuses 1 to 4 show panels 2 to 5 and clear the text, and any other value hides all
        // five panels.
        if (status == 0) {
            llStatus1.setVisibility(View.VISIBLE);
            llStatus2.setVisibility(View.GONE);
            llStatus3.setVisibility(View.GONE);
            llStatus4.setVisibility(View.GONE);
            llStatus5.setVisibility(View.GONE);
            tvTitleRight.setText("确认签署");
            tvTitleRight.setTextColor(Color.parseColor("#D81B60"));
        } else if (status == 1) {
            llStatus1.setVisibility(View.GONE);
            llStatus2.setVisibility(View.VISIBLE);
            llStatus3.setVisibility(View.GONE);
            llStatus4.setVisibility(View.GONE);
            llStatus5.setVisibility(View.GONE);
            tvTitleRight.setText("");
        } else if (status == 2) {
            llStatus1.setVisibility(View.GONE);
            llStatus2.setVisibility(View.GONE);
            llStatus3.setVisibility(View.VISIBLE);
            llStatus4.setVisibility(View.GONE);
            llStatus5.setVisibility(View.GONE);
            tvTitleRight.setText("");
        } else if (status == 3) {
            llStatus1.setVisibility(View.GONE);
            llStatus2.setVisibility(View.GONE);
            llStatus3.setVisibility(View.GONE);
            llStatus4.setVisibility(View.VISIBLE);
            llStatus5.setVisibility(View.GONE);
            tvTitleRight.setText("");
        } else if (status == 4) {
            llStatus1.setVisibility(View.GONE);
            llStatus2.setVisibility(View.GONE);
            llStatus3.setVisibility(View.GONE);
            llStatus4.setVisibility(View.GONE);
            llStatus5.setVisibility(View.VISIBLE);
            tvTitleRight.setText("");
        } else {
            llStatus1.setVisibility(View.GONE);
            llStatus2.setVisibility(View.GONE);
            llStatus3.setVisibility(View.GONE);
            llStatus4.setVisibility(View.GONE);
            llStatus5.setVisibility(View.GONE);
            tvTitleRight.setText("");
        }
    }

    /**
     * 加载pdf
     */
    private void loadPdf(String imgPathOrUrl) {
        // A timestamped name gives each load its own file, of the form
        // <cacheDir>/pdf/<millis>.pdf.
        final String filePath = getCacheDir().getPath() + File.separator + "pdf" + File.separator + (System.currentTimeMillis() + ".pdf");
        HttpOkhUtils.getInstance().download(imgPathOrUrl, filePath, new HttpOkhUtils.DownCall() {
            @Override
            public void startLoad() {
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFail() {
                // On failure the load view shows its failure state. On completion it shows data
                // and then opens the downloaded file.
                vLoad.showFaill();
            }

            @Override
            public void onComplete() {
                vLoad.showData();
                initPdf(filePath);
            }
        });
    }

    /**
     * 初始化pdf
     */
    private void initPdf(final String filePath) {
        // Opens at the first page with annotations rendered and no scroll handle. Zoom is reset
        // after the load call.
        pdfView.fromFile(new File(filePath))
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(null)
                .load();
        pdfView.resetZoom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 11, 12 and 13 are request codes; 11 is ContractFileActivity's, 12 and 13 match the
            // codes passed to SignActivity.start in onViewClicked. Only resultCode 10 with data counts as a
            // result.
            case 11://附件
                if (resultCode == 10 && data != null) {
                    // The badge counts the non-empty attachment extras. For example, img1 and img3
                    // set with img2 empty gives 2.
                    img1 = data.getStringExtra("img1");
                    img2 = data.getStringExtra("img2");
                    img3 = data.getStringExtra("img3");
                    int count = 0;
                    if (!TextUtils.isEmpty(img1))
                        count++;
                    if (!TextUtils.isEmpty(img2))
                        count++;
                    if (!TextUtils.isEmpty(img3))
                        count++;
                    badge1.setBadgeNumber(count);
                }
                break;
            case 12://担保人签名
                if (resultCode == 10 && data != null) {
                    sign1 = data.getStringExtra("sign");
                    // Clearing the uploaded URL makes checkUpSign upload the new signature file on
                    // the next submit instead of reusing the old URL.
                    upSign1 = null;
                    if (!TextUtils.isEmpty(sign1))
                        badge2.setBadgeNumber(1);
                    else
                        badge2.setBadgeNumber(0);
                }
                break;
            case 13://担保人配偶签名
                if (resultCode == 10 && data != null) {
                    sign2 = data.getStringExtra("sign");
                    upSign2 = null;
                    if (!TextUtils.isEmpty(sign2))
                        badge3.setBadgeNumber(1);
                    else
                        badge3.setBadgeNumber(0);
                }
                break;
        }
    }

    private String img1, img2, img3;
    private String sign1, sign2;
    private String upSign1, upSign2;

    /**
     * 校验后上传签名并提交
     */
    public void toSubmit() {
        // img1 and sign1 are always required. The spouse signature is required only when img2 is
        // set, so img2 set with sign2 empty shows a toast and stops.
        if (TextUtils.isEmpty(img1)) {
            CmToast.showLong(this, "请在上传合同附件");
            return;
        }
        if (TextUtils.isEmpty(sign1)) {
            CmToast.showLong(this, "请完成担保人签名");
            return;
        }
        if (!TextUtils.isEmpty(img2) && TextUtils.isEmpty(sign2)) {
            CmToast.showLong(this, "请完成担保人配偶签名");
            return;
        }
        // The dialog is shown before the asynchronous chain starts, and every later exit from the
        // chain dismisses it.
        if (loadDialog == null)
            loadDialog = new LoadDialog(this);
        loadDialog.show();
        checkUpSign();
    }

    /**
     * 提交签名
     */
    private void upSign(final int type) {
        // Type 1 uploads sign1 and type 2 uploads sign2. Any other type ends the chain with an
        // error toast.
        String signPathStr = null;
        if (type == 1)
            signPathStr = sign1;
        else if (type == 2)
            signPathStr = sign2;
        else {
            loadDialog.dismiss();
            CmToast.showLong(PeriodAgreementActivity.this, "提交错误");
            return;
        }
        if (TextUtils.isEmpty(signPathStr)) {
            loadDialog.dismiss();
            CmToast.showLong(PeriodAgreementActivity.this, "请完成担保人签名");
            return;
        }
        // Uploads the local signature file and keeps the first URL in the returned list. It then
        // calls checkUpSign again to choose the next step.
        CommonApi.buildUpImgApi(new File(signPathStr), 0).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> bean) {
                if (bean.getCode() == 200) {
                    if (type == 1) {
                        upSign1 = bean.getData().get(0);
                        checkUpSign();
                    } else {
                        upSign2 = bean.getData().get(0);
                        checkUpSign();
                    }
                } else {
                    loadDialog.dismiss();
                    CmToast.showLong(PeriodAgreementActivity.this, "提交失败请重新提交");
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(PeriodAgreementActivity.this, "提交失败请重新提交");
            }
        });
    }

    /**
     * 判断是否做完了上传签名
     */
    private void checkUpSign() {
        // This method acts as the chain's step selector. With nothing uploaded and sign2 set, it
        // goes to upSign(1), back here, then upSign(2), back here, then submit. If sign2 is empty,
        // it goes to submit after the first upload. URLs that are already uploaded are reused when
        // the user retries after a failure.
        if (TextUtils.isEmpty(upSign1))
            upSign(1);
        else {
            if (!TextUtils.isEmpty(sign2)) {
                if (TextUtils.isEmpty(upSign2))
                    upSign(2);
                else
                    submit();
            } else
                submit();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The checks are repeated because this method runs from upload callbacks. Since the dialog
        // is already showing, each early return dismisses it.
        if (TextUtils.isEmpty(img1)) {
            CmToast.showLong(this, "请上传合同附件");
            loadDialog.dismiss();
            return;
        }
        if (TextUtils.isEmpty(sign1)) {
            CmToast.showLong(this, "请完成担保人签名");
            loadDialog.dismiss();
            return;
        }
        // Sends the attachment values with the uploaded signature URLs. upSign2 stays null when
        // there is no spouse signature.
        CommonApi.buildUpSignApi(img1, upSign1, img2, upSign2, img3).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> bean) {
                if (bean.getCode() == 200) {
                    // On success the dialog is dismissed before the activity finishes. The
                    // error paths also dismiss it so the user can retry.
                    loadDialog.dismiss();
                    SubmitFinishActivity.start(PeriodAgreementActivity.this);
                    finish();
                } else {
                    loadDialog.dismiss();
                    CmToast.showLong(PeriodAgreementActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(PeriodAgreementActivity.this, "提交失败请重新提交");
            }
        });
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_title_right, R.id.tv_btn_1, R.id.tv_btn_2, R.id.tv_btn_3,
            R.id.tv_btn_status_3, R.id.tv_btn_status_4_1, R.id.tv_btn_status_5_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_1://合同附件
                // Request codes 11, 12 and 13 must match the cases in onActivityResult. The
                // current values are passed along to each screen.
                ContractFileActivity.start(this, 11, img1, img2, img3);
                break;
            case R.id.tv_btn_2://担保人签名
                SignActivity.start(this, 1, 12, sign1);
                break;
            case R.id.tv_btn_3://担保人配偶签名
                SignActivity.start(this, 2, 13, sign2);
                break;
            case R.id.tv_btn_status_3:
                submitSign();
                break;
            case R.id.tv_title_right:
                toSubmit();
                break;
        }
    }

    /**
     * 提交服务器签名
     */
    private void submitSign() {
        // Reuses the shared dialog, so it is created here if toSubmit has not run yet.
        if (loadDialog == null)
            loadDialog = new LoadDialog(this);
        loadDialog.show();
        // The signing request sends no local data. On success it opens the finish screen and
        // closes this activity, as submit does.
        CommonApi.buildSignApi().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> bean) {
                if (bean.getCode() == 200) {
                    SubmitFinishActivity.start(PeriodAgreementActivity.this);
                    finish();
                } else {
                    CmToast.showLong(PeriodAgreementActivity.this, bean.getMessage());
                }
                // Dismissed after both outcomes, as in submit().
                loadDialog.dismiss();
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(PeriodAgreementActivity.this, "签章失败请重新签章");
            }
        });
    }
}
