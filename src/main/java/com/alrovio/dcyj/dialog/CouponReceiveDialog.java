/*
 * Shows a bottom sheet of coupons and lets the user claim them one at a time or all at once
 * through CommonApi. The coupon list is the only shared state: claims set receive to 1 on its
 * items, and drawList rebuilds every row from it. onCreate wires the buttons and draws once; each
 * successful claim redraws if the dialog is still showing. Failures and server errors only show a
 * toast and leave the items unchanged.
 */
package com.alrovio.dcyj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.module.coupon.CouponItem;
import com.alrovio.dcyj.tools.Tools;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the coupons the user has not claimed yet (from the cart banner). Each row
 * claims one coupon; "一键领取" claims all that are left. A claimed row turns into "已领取".
 */
public class CouponReceiveDialog extends Dialog {

    /**
     * Context for the toasts shown from the request callbacks.
     */
    private final Activity activity;
    /**
     * The caller's list is kept by reference, so receive flags set here show in the caller's items
     * too.
     */
    private final List<CouponItem> coupons;
    private LinearLayout listLayout;
    private TextView allButton;

    public CouponReceiveDialog(Activity activity, List<CouponItem> coupons) {
        super(activity, R.style.dialog_common_down);
        this.activity = activity;
        this.coupons = coupons == null ? new ArrayList<CouponItem>() : coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_receive);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listLayout = findViewById(R.id.coupon_rec_list);
        allButton = findViewById(R.id.coupon_rec_all);
        TextView empty = findViewById(R.id.coupon_rec_empty);
        findViewById(R.id.coupon_rec_close).setOnClickListener(v -> dismiss());
        allButton.setOnClickListener(v -> receiveAll());
        // Set only once here; the list never changes size, so it needs no update on redraw.
        empty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        drawList();
    }

    private void drawList() {
        // Clears old rows first, so a redraw after a claim replaces rows instead of appending a
        // second copy.
        listLayout.removeAllViews();
        boolean anyLeft = false;
        for (final CouponItem item : coupons) {
            View row = View.inflate(getContext(), R.layout.item_coupon_receive, null);
            ((TextView) row.findViewById(R.id.tv_price)).setText("¥" + item.getDenomination());
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_info)).setText("满" + Tools.subZeroAndDot(item.getUseCondition()) + "可用");
            TextView time = row.findViewById(R.id.tv_time);
            // Hidden only when both times are empty; if just one is set the dash still shows, e.g.
            // an empty start and end X gives " - X".
            if (TextUtils.isEmpty(item.getStartTime()) && TextUtils.isEmpty(item.getEndTime())) {
                time.setVisibility(View.GONE);
            } else {
                time.setText(item.getStartTime() + " - " + item.getEndTime());
            }
            TextView button = row.findViewById(R.id.tv_btn_receive);
            // Only 1 counts as claimed; any other value shows an enabled claim button.
            if (item.getReceive() == 1) {
                button.setText("已领取");
                button.setEnabled(false);
            } else {
                anyLeft = true;
                button.setText("领取");
                button.setEnabled(true);
                button.setOnClickListener(v -> receive(item));
            }
            listLayout.addView(row);
        }
        // With nothing left to claim the all button is disabled, so receiveAll is reached only
        // while unclaimed coupons exist.
        allButton.setEnabled(anyLeft);
        allButton.setText(anyLeft ? "一键领取" : "已全部领取");
    }

    private void receive(final CouponItem item) {
        CommonApi.buildCouponreceiveApi(item.getId() + "").submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(activity, "领取失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                // Code 200 is success; any other code shows the server message and leaves the item
                // unclaimed.
                if (data.getCode() == 200) {
                    item.setReceive(1);
                    CmToast.showLong(activity, "领取成功");
                    // The response can arrive after the dialog is closed; the flag is still set,
                    // but rows are only rebuilt while it shows.
                    if (isShowing()) {
                        drawList();
                    }
                } else {
                    CmToast.showLong(activity, data.getMessage());
                }
            }
        });
    }

    private void receiveAll() {
        // Snapshot of the ids sent, reused in the callback so only those coupons get marked.
        final List<Integer> ids = new ArrayList<>();
        for (CouponItem item : coupons) {
            if (item.getReceive() != 1) {
                ids.add(item.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        CommonApi.buildCouponReceiveAllApi(ids).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(activity, "领取失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                if (data.getCode() == 200) {
                    for (CouponItem item : coupons) {
                        // contains compares with equals, so matching is by id value.
                        if (ids.contains(item.getId())) {
                            item.setReceive(1);
                        }
                    }
                    CmToast.showLong(activity, "领取成功");
                    if (isShowing()) {
                        drawList();
                    }
                } else {
                    CmToast.showLong(activity, data.getMessage());
                }
            }
        });
    }
}
