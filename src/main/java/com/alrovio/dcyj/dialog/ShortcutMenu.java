package com.alrovio.dcyj.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_min.msg.MsgActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shortcut menu dropped under a screen's "more" button: 首页, 分类, 购物车 and 我的 go back to the
 * main screen on that tab and close the screens above it; 消息 opens the message centre.
 */
public class ShortcutMenu extends BasePopupWindow {
    /** Tab numbers of MainActivity (MainActivity.switchTab). */
    public static final int TAB_HOME = 0;
    public static final int TAB_CATE = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_MINE = 3;

    public ShortcutMenu(Context context) {
        super(context);
        setContentView(R.layout.pop_shortcut_menu);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM | Gravity.END);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        contentView.findViewById(R.id.smenu_home).setOnClickListener(v -> openTab(TAB_HOME));
        contentView.findViewById(R.id.smenu_cate).setOnClickListener(v -> openTab(TAB_CATE));
        contentView.findViewById(R.id.smenu_cart).setOnClickListener(v -> openTab(TAB_CART));
        contentView.findViewById(R.id.smenu_mine).setOnClickListener(v -> openTab(TAB_MINE));
        contentView.findViewById(R.id.smenu_msg).setOnClickListener(v -> {
            dismiss();
            MsgActivity.start(getContext());
        });
    }

    /** Main screen on the tab, with the other screens finished (type 1). */
    protected void openTab(int tab) {
        dismiss();
        Context context = getContext();
        if (context == null) return;
        MainActivity.startNew(context, tab, 1);
        if (context instanceof Activity && !(context instanceof MainActivity)) {
            ((Activity) context).finish();
        }
    }
}
