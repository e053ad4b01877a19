/*
 * Nickname dialog for the live room. It pre-fills the field from LiveClass's current nickname and
 * refuses empty input with a hint. It submits the text through CommonApi.getliveNiname. On code
 * 200 it reports the new name to the listener with code 100 and closes. Any other code shows the
 * server message under the field. The soft keyboard is hidden on both buttons and on dismiss, and
 * a loading overlay is looked up lazily and shown while the request runs.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;
import com.alrovio.dcyj.tools.ClearEditText;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

public class LiveNinamkPop extends BaseXPopup {

    private ClearEditText niname_edt;
    private TextView niname_msg;
    private ImageView pop_clear;
    private TextView pop_ok;
    private RelativeLayout pop_loading_view;

    public LiveNinamkPop(Context context) {
        super(context, 2);
    }

    @Override
    protected void initView() {
        super.initView();
        niname_edt = (ClearEditText) findViewById(R.id.niname_edt);
        niname_msg = (TextView) findViewById(R.id.niname_msg);
        pop_clear = (ImageView) findViewById(R.id.pop_clear);
        pop_ok = (TextView) findViewById(R.id.pop_ok);

        // Stops the base popup from closing on its own, so only the close button or a successful
        // save closes it.
        setAutoHide(false);
        // Calls the base class's keyboard setup for this dialog.
        setKeyBoard();
        // Pre-fills only when room data exists and already has a non-empty nickname, so the field
        // otherwise keeps its layout default.
        if (LiveClass.getInstance().getData() != null && !TextUtils.isEmpty(LiveClass.getInstance().getData().user_nickname)) {
            niname_edt.setText(LiveClass.getInstance().getData().user_nickname);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        pop_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyBoardUtils.hideInput(getContext());
                hide();
            }
        });
        pop_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyBoardUtils.hideInput(getContext());
                // TextUtils.isEmpty rejects only null or zero length, so a name of spaces such as
                // "  " is still sent.
                if (!TextUtils.isEmpty(niname_edt.getText().toString())) {
                    getHttp(niname_edt.getText().toString());
                } else {
                    niname_msg.setText("请输入昵称");
                }
            }
        });
    }

    private void getHttp(String nickname) {
        // Shows the overlay before the request; both callbacks hide it again.
        showLoading();
        CommonApi.getliveNiname(nickname)
                .submit(new RequestLiveBack<ResponseLiveData<String>>() {
                    @Override
                    public void onSuccess(ResponseLiveData<String> data) {
                        hideLoading();
                        // On success the hint is cleared, a toast confirms, the listener gets code
                        // 100 with the sent name, and the dialog closes, in that order.
                        if (data.getCode() == 200) {
                            niname_msg.setText("");
                            ToastUtils.show("昵称设置成功");
                            getListener().onCallback(100,nickname);
                            hide();
                        } else {
                            // Any non-200 reply keeps the dialog open and shows the server's
                            // message as the hint.
                            niname_msg.setText(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // A transport failure only removes the overlay and leaves the typed name
                        // in place.
                        hideLoading();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    private void showLoading() {
        // The overlay view is found on first use and cached, so show and hide work in either
        // order.
        if (pop_loading_view == null) {
            pop_loading_view = (RelativeLayout) findViewById(R.id.pop_loading_view);
        }
        pop_loading_view.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (pop_loading_view == null) {
            pop_loading_view = (RelativeLayout) findViewById(R.id.pop_loading_view);
        }
        pop_loading_view.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the keyboard for the field after the base dismissal, covering every path that
        // closes the dialog.
        KeyBoardUtils.hideSoftKeyboard(context, niname_edt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_niname;
    }

}
