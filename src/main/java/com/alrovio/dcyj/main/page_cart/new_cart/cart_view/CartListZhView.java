/*
 * Shows one grouped cart block (tag, message and limit tip) with a nested RecyclerView of goods
 * rows, plus an optional gift row. It turns taps inside those rows into quantity or selection
 * changes. setZhList fills the block: it records the block's index and rebuilds beanList, the list
 * the adapter from iniCreate holds. The click handlers then find goods through
 * CartListTool.getList() at that index. They change the CartGoods object in place and pass it to
 * CartListTool.updateNum or upCheck.
 */
package com.alrovio.dcyj.main.page_cart.new_cart.cart_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.dialog.NumInputPop;
import com.alrovio.dcyj.main.page_cart.bean.BaseCartBean;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.main.page_cart.new_cart.CartListTool;
import com.alrovio.dcyj.tools.Arith;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.num.NumTools;

import java.util.ArrayList;
import java.util.List;

public class CartListZhView extends BaseXViewGroup {
    private RecyclerView zh_re;
    private TextView zh_title;
    private TextView zh_msg;
    private TextView zh_info;
    private LinearLayout zh_cd_go;
    private TextView zh_cd_add;
    /**
     * Rows shown by the adapter. setZhList clears and refills this same list object, so the
     * adapter built in iniCreate keeps pointing at it.
     */
    private List<BaseCartBean> beanList;
    private CartListZhAdpater adpater;
    private CartItem itemRoot;
    /**
     * Position of this block's entry in CartListTool.getList(). The click handlers read goods from
     * there, so it must match the item passed to setZhList.
     */
    private int Index;

    public CartListZhView(Context context) {
        super(context);
    }

    public CartListZhView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartListZhView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CartListZhView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zh_item;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        // Created here because iniView attaches this adapter to the RecyclerView and initListener
        // registers on it; both need it to exist first.
        adpater = new CartListZhAdpater(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        zh_cd_go = findViewById(R.id.zh_cd_go);
        zh_info = findViewById(R.id.zh_info);
        zh_title = findViewById(R.id.zh_title);
        zh_msg = findViewById(R.id.zh_msg);
        zh_cd_add = findViewById(R.id.zh_cd_add);
        zh_re = findViewById(R.id.zh_re);
        zh_re.setAdapter(adpater);
        zh_re.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the inner list moves with its scrolling parent rather than on
        // its own.
        zh_re.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        zh_cd_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        adpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.et_num_in: {
                        // position indexes straight into the goods list because setZhList adds one
                        // row per goods first, in list order, before any gift row. Goods whose
                        // isUpdateNumber is not 1 cannot be edited.
                        final CartGoods incartGoods = ((CartItem) CartListTool.getList().get(Index).baseBean).getList().get(position);
                        if (incartGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        final double nownum = incartGoods.getCartTempNumber();
                        final int id = incartGoods.getId();
                        // The popup starts at the current temp number. Its callback normalizes the
                        // entry with NumTools.computerNum, then drops it if the captured goods no
                        // longer has the same id or the value is unchanged. Only a real change
                        // reaches CartListTool.updateNum.
                        NumInputPop.newInstance((Activity) getContext(), nownum, NumTools.getChangeNum(incartGoods), (i) -> {
                            NumTools.ComNum num1 = NumTools.computerNum(getContext(), incartGoods, i);
                            if (incartGoods == null || incartGoods.getId() != id) return;
                            if (num1.num == nownum) return;
                            incartGoods.setCartTempNumber(num1.num);
                            CartListTool.updateNum(incartGoods);
                        }).show();
                    }
                    break;
                    case R.id.iv_btn_cut: {
                        CartGoods goods = ((CartItem) CartListTool.getList().get(Index).baseBean).getList().get(position);
                        if (goods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // computerMinus gives the stepped-down value. If that equals the current
                        // number, nothing is written or sent.
                        NumTools.ComNum num = NumTools.computerMinus(getContext(), goods, goods.getCartTempNumber());
                        if (num.num == goods.getCartTempNumber()) return;
                        goods.setCartTempNumber(num.num);
                        CartListTool.updateNum(goods);
                    }
                    break;
                    case R.id.iv_btn_add: {
                        CartGoods goods = ((CartItem) CartListTool.getList().get(Index).baseBean).getList().get(position);
                        if (goods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // Same flow as the minus button, using computerAdd for the stepped-up
                        // value.
                        NumTools.ComNum num = NumTools.computerAdd(getContext(), goods, goods.getCartTempNumber());
                        if (num.num == goods.getCartTempNumber()) return;
                        goods.setCartTempNumber(num.num);
                        CartListTool.updateNum(goods);
                    }
                    break;
                    case R.id.check_0: {
                        CartGoods cartGoods = ((CartItem) CartListTool.getList().get(Index).baseBean).getList().get(position);
                        // Flips selection between 1 and 0, with any other value becoming 1. It
                        // then passes the list from getUpCheckList to upCheck.
                        cartGoods.setSelection(cartGoods.getSelection() == 1 ? 0 : 1);
                        CartListTool.upCheck(CartListTool.getUpCheckList());
                    }
                    break;
                }
            }
        });
    }

    /**
     * Fills the block from itemRoot and stores index for the click handlers. Rows are rebuilt on
     * every call, so calling it again with another item replaces all of them.
     */
    public void setZhList(CartItem itemRoot, int index) {
        this.itemRoot = itemRoot;
        this.Index = index;
        zh_title.setText(itemRoot.getTag());
        zh_msg.setText(itemRoot.getMsg());
        double price = 0;
        for (int i = 0; i < itemRoot.getList().size(); i++) {
            if (itemRoot.getList().get(i).getSelection() == 1)
                price = Arith.add(price, Arith.mul(itemRoot.getList().get(i).getPrice(),
                        itemRoot.getList().get(i).getCartTempNumber()));
        }
        // The tip view is made visible on every call, whatever getLimitTip returns.
        zh_info.setVisibility(VISIBLE);
        zh_info.setText(itemRoot.getLimitTip());
        beanList.clear();
        for (int i = 0; i < itemRoot.getList().size(); i++) {
            // Type 21 marks a goods row; each one wraps one CartGoods from itemRoot in list order.
            BaseCartBean baseCartBean = new BaseCartBean(21);
            baseCartBean.baseBean = itemRoot.getList().get(i);
            beanList.add(baseCartBean);
        }
        // A type 23 row carrying the whole item follows the goods only when the gift list is
        // non-empty and discountType is 3.
        if (this.itemRoot.getGiftList() != null && !ListUtils.isEmpty(this.itemRoot.getGiftList())) {
            if (this.itemRoot.getDiscountType() == 3) {
                BaseCartBean baseCartBean = new BaseCartBean(23);
                baseCartBean.baseBean = this.itemRoot;
                beanList.add(baseCartBean);
            }
        }
        // A type 24 row carrying the whole item is added when a gift pool exists and discountType
        // is 4.
        if (this.itemRoot.getGiftPool() != null) {
            if (this.itemRoot.getDiscountType() == 4) {
                BaseCartBean baseCartBean = new BaseCartBean(24);
                baseCartBean.baseBean = this.itemRoot;
                beanList.add(baseCartBean);
            }
        }
        // Hands the refilled list to the adapter so the rows redraw.
        adpater.setNewData(beanList);
    }
}
