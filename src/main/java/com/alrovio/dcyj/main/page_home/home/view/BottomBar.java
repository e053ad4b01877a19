package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;

/**
 * The five-tab bar of MainActivity: home, categories, cart, group buy, mine. Selecting a tab
 * (by tap or setDefSelection) marks it and posts MsgEvent(333333, tabViewId), on which
 * MainActivity shows that tab's fragment. The cart tab carries the cart count badge.
 */
public class BottomBar extends BaseXViewGroup {

    public static final int ACTION_TAB = 333333;

    private int[] tabIds;
    private TextView view_bottombar_cart_num;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bottombar;
    }

    @Override
    public void iniView() {
        super.iniView();
        tabIds = new int[]{R.id.view_bottombar_home, R.id.view_bottombar_cate, R.id.view_bottombar_cart,
                R.id.view_bottombar_pt, R.id.view_bottombar_mine};
        view_bottombar_cart_num = findViewById(R.id.view_bottombar_cart_num);
        view_bottombar_cart_num.setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefSelection(v.getId());
                }
            });
        }
    }

    /**
     * Marks the tab with this view id and asks the host to show it. Ids that are not tabs are
     * ignored.
     */
    public void setDefSelection(int viewId) {
        boolean isTab = false;
        for (int id : tabIds) {
            if (id == viewId) {
                isTab = true;
                break;
            }
        }
        if (!isTab) {
            return;
        }
        for (int id : tabIds) {
            findViewById(id).setSelected(id == viewId);
        }
        MyEvent.sendEvent(ACTION_TAB, viewId);
    }

    /**
     * 0 or less hides the badge; above 99 shows "99+".
     */
    public void setCartNum(int num) {
        if (num <= 0) {
            view_bottombar_cart_num.setVisibility(GONE);
            return;
        }
        view_bottombar_cart_num.setText(num > 99 ? "99+" : String.valueOf(num));
        view_bottombar_cart_num.setVisibility(VISIBLE);
    }
}
