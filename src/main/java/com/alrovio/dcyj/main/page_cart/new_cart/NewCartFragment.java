/*
 * Shows the shopping cart screen: a list of goods that the user can select, change in quantity,
 * delete or swap gifts on, a running price total, coupon and free-shipping banners, and a submit
 * button that opens order confirmation. The list data and the selection queries live in the static
 * helper CartListTool, and this fragment sets the row view on it in initView. Row taps and screen
 * buttons then act on that shared list and redraw the total and the select-all icon from it.
 * Quantity taps from the +/- buttons are held on a Timer and sent once per burst. initEvery loads
 * the list and the three banner requests only while isUpData is false, and an event bus message
 * clears that flag so the next show loads again.
 */
package com.alrovio.dcyj.main.page_cart.new_cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.dialog.DialogUI;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.bean.base.JpfPageResult;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.dialog.CouponReceiveDialog;
import com.alrovio.dcyj.dialog.NumInputPop;
import com.alrovio.dcyj.main.page_cart.bean.CartCoupon;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartMenkan;
import com.alrovio.dcyj.main.page_cart.bean.CartPrice;
import com.alrovio.dcyj.main.page_cart.bean.CartRoot;
import com.alrovio.dcyj.main.page_cart.bean.ChoiceGoods;
import com.alrovio.dcyj.main.page_cart.new_cart.pop.CartSelectZpinPop;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.alrovio.dcyj.module.coupon.CouponItem;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.module.place.OrderSureActivity;
import com.alrovio.dcyj.module.place.bean.PlaceSureData;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.tools.num.NumTools;
import com.alrovio.dcyj.views.SwipeLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewCartFragment extends BaseXFragment {

    /**
     * Screen mode read from the arguments in onCreate; it stays 0 when there are no arguments, and
     * initData hides the back button for 0 and shows it for any other value.
     */
    private int type;

    /**
     * 创建NewCartFragment
     *
     * @param type 传入参数中的type，为0时隐藏返回按钮
     */
    public static NewCartFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        NewCartFragment fragment = new NewCartFragment();
        // The key "type" must match the key that onCreate reads back.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; type then keeps its
        // default 0, so the back button is hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_new;
    }

    private CartListView cart_list_view;
    private TextView tv_price;
    private TextView tv_couprice;
    private TextView tv_nocouprice;
    private TextView tv_coupon_msg;
    private TextView tv_menkan_msg;

    private ImageView check_all_img;

    private LinearLayout iv_btn_back;
    private TextView tv_title_center;
    private TextView tv_title_right;
    private LinearLayout ll_edit;

    private LinearLayout ll_coupon;
    private TextView tv_coupon_info;
    private TextView tv_btn_get;

    private LinearLayout tv_coupon_hint;
    private LinearLayout ll_hint_lyout;
    private TextView tv_coupon_hint_txt;

    @Override
    protected void initView() {
        super.initView();
        ll_coupon = findViewById(R.id.ll_coupon);
        tv_coupon_info = findViewById(R.id.tv_coupon_info);
        tv_btn_get = findViewById(R.id.tv_btn_get);

        tv_coupon_hint = findViewById(R.id.tv_coupon_hint);
        ll_hint_lyout = findViewById(R.id.ll_hint_lyout);
        tv_coupon_hint_txt = findViewById(R.id.tv_coupon_hint_txt);

        check_all_img = findViewById(R.id.check_all_img);
        cart_list_view = findViewById(R.id.cart_list_view);
        // The list view is found before it is passed to the fragment and to CartListTool, and
        // initListener later reads its adapter, so this lookup must come first.
        cart_list_view.setFragment(this);
        CartListTool.setView(cart_list_view);

        iv_btn_back = findViewById(R.id.iv_btn_back);
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_center.setText("购物车");
        tv_title_right.setText("编辑");

        ll_edit = findViewById(R.id.ll_edit);

        tv_price = findViewById(R.id.tv_price);
        tv_couprice = findViewById(R.id.tv_couprice);
        tv_nocouprice = findViewById(R.id.tv_nocouprice);
        tv_coupon_msg = findViewById(R.id.tv_coupon_msg);
        tv_menkan_msg = findViewById(R.id.tv_menkan_msg);
        // Clicks on these ids go to onClick; tv_btn_clear is also handled as a row child click in
        // initListener, and both paths open the same confirmation before clearing invalid goods.
        setOnClick(new int[]{R.id.tv_btn_get,
                R.id.tv_btn_clear
                , R.id.tv_btn_addcollect,
                R.id.iv_btn_back,
                R.id.tv_btn_dell,
                R.id.check_all,
                R.id.tv_title_right,
                R.id.tv_btn_submit,
                R.id.tv_coupon_hint_go
        });
    }

    /**
     * Built with the fragment so the first quantity tap finds a timer to cancel; after that, each
     * +/- tap replaces it, and onDestroy cancels whichever one is current.
     */
    private Timer timer = new Timer();

    /** The goods whose quantity update is waiting on the timer. */
    private CartGoods pendingGoods;

    //确认订单提示
    private String tipMessage;

    @Override
    protected void initListener() {
        super.initListener();
        // One listener serves every child button in the rows; each case reads the entry at the
        // tapped position from CartListTool.getList() and casts its baseBean to CartGoods, so the
        // row at that position must hold a CartGoods.
        cart_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        //跳转到商品详情
                        final CartGoods goods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        GoodsDetailActivity.start(getContext(), goods.getCartGoodsId());
                        break;
                    case R.id.cart_select_zp:
                        //展示选择赠品弹框
                        final CartGoods popGoods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        // The popup calls back with the chosen gift id as its first argument; that
                        // id and the row's basket id are sent to getGiftSelect, which reloads the
                        // list on success.
                        CartSelectZpinPop pop = new CartSelectZpinPop(getContext(), popGoods);
                        pop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                            @Override
                            public void onCallback(int w, Object... o) {
                                int goodsId = (int) o[0];
                                getGiftSelect(popGoods.getBasketId(),  goodsId);
                            }
                        });
                        pop.show();
                        break;
                    case R.id.check_0:
                        final CartGoods checkGoods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        // Selection flips between 1 and 0. The redraw, the select-all icon and the
                        // price are refreshed locally first, and only then is the new selection
                        // sent through upCheck.
                        checkGoods.setSelection(checkGoods.getSelection() == 1 ? 0 : 1);
                        cart_list_view.getAdapter().notifyDataSetChanged();
                        getIsCheck();
                        setPrice(CartListTool.getAllPrice());
                        CartListTool.upCheck(CartListTool.getUpCheckList());
                        break;
                    case R.id.iv_btn_cut:
                        //减少数量
                        final CartGoods cutcartGoods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        // A value other than 1 marks the row's quantity as fixed, so the tap is
                        // ignored.
                        if (cutcartGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // computerMinus works out the next lower quantity from the current
                        // temporary number; when it returns the same number (for example already
                        // at the lowest allowed), nothing changes and no request is queued.
                        NumTools.ComNum comNum = NumTools.computerMinus(getContext(), cutcartGoods, cutcartGoods.getCartTempNumber());
                        if (comNum.num == cutcartGoods.getCartTempNumber()) {
                            return;
                        }
                        // Both the temporary and the cart number are set, so the redrawn row and
                        // any later price sum see the same value.
                        cutcartGoods.setCartTempNumber(comNum.num);
                        cutcartGoods.setCartNumber(comNum.num);
                        cart_list_view.getAdapter().notifyItemChanged(position);

                        // Debounce: each tap cancels the pending update; a pending update for
                        // another row is sent at once. A cancelled Timer cannot schedule again,
                        // so a new one is created. Three taps 300 ms apart send one updateNum,
                        // 800 ms after the third tap.
                        if (timer != null) {
                            timer.cancel();
                            if (pendingGoods != null && pendingGoods != cutcartGoods) {
                                CartListTool.updateNum(pendingGoods);
                            }
                        }
                        pendingGoods = cutcartGoods;
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The task runs on the Timer's own thread; a null activity means
                                // the fragment is detached, and the update is then dropped.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // The update is moved to the UI thread, so pendingGoods and
                                // CartListTool are only touched from the main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // pendingGoods is cleared only if it still names this row;
                                        // if a tap on another row has since replaced it, that
                                        // newer pending update is left alone.
                                        if (pendingGoods == cutcartGoods) {
                                            pendingGoods = null;
                                        }
                                        CartListTool.updateNum(cutcartGoods);
                                    }
                                });
                            }
                        }, 800);
                        break;
                    case R.id.iv_btn_add:
                        //增加数量
                        final CartGoods addcartGoods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        if (addcartGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // Mirrors the minus button: computerAdd gives the next higher quantity,
                        // and an unchanged result (for example at the upper limit) ends the tap.
                        NumTools.ComNum addnum = NumTools.computerAdd(getContext(), addcartGoods, addcartGoods.getCartTempNumber());
                        if (addnum.num == addcartGoods.getCartTempNumber()) {
                            return;
                        }
                        addcartGoods.setCartTempNumber(addnum.num);
                        addcartGoods.setCartNumber(addnum.num);
                        cart_list_view.getAdapter().notifyItemChanged(position);

                        // Same debounce as the minus button, sharing the one timer and
                        // pendingGoods, so alternating + and - taps on a row still send a single
                        // update.
                        if (timer != null) {
                            timer.cancel();
                            if (pendingGoods != null && pendingGoods != addcartGoods) {
                                CartListTool.updateNum(pendingGoods);
                            }
                        }
                        pendingGoods = addcartGoods;
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pendingGoods == addcartGoods) {
                                            pendingGoods = null;
                                        }
                                        CartListTool.updateNum(addcartGoods);
                                    }
                                });
                            }
                        }, 800);

                        break;
                    case R.id.et_num_in:

                        final CartGoods incartGoods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        if (incartGoods.getIsUpdateNumber() != 1) {
                            return;
                        }
                        // The old number and the id are captured when the popup opens; onBack
                        // compares against them, so entering a value that rounds back to the old
                        // number sends nothing.
                        final double oldNum = incartGoods.getCartTempNumber();
                        final int goodsId = incartGoods.getId();
                        // The cast needs the fragment's context to be an Activity; the third
                        // argument is the row's quantity step from NumTools.
                        NumInputPop.newInstance((Activity) getContext(), oldNum, NumTools.getChangeNum(incartGoods), new NumInputPop.OnNumCallback() {
                            @Override
                            public void onBack(double num) {
                                // computerNum adjusts the typed number to what the goods allows,
                                // for example old 3 and typed 3.5 may come back as 3, which then
                                // returns early.
                                NumTools.ComNum newNum = NumTools.computerNum(getContext(), incartGoods, num);
                                if (incartGoods != null) {
                                    if (incartGoods.getId() == goodsId) {
                                        if (newNum.num == oldNum) {
                                            return;
                                        }
                                        incartGoods.setCartTempNumber(newNum.num);
                                        incartGoods.setCartNumber(newNum.num);
                                        // Unlike the +/- buttons, typed input updates the price
                                        // right away and sends the update at once, without the
                                        // timer.
                                        setPrice(CartListTool.getAllPrice());
                                        CartListTool.updateNum(incartGoods);
                                    }
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_btn_clear:
                        DialogUI.createHint(getActivity(), "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUI.OnClickBack() {
                            @Override
                            public void onLeft(DialogInterface pop) {
                                pop.dismiss();
                            }

                            @Override
                            public void onRight(DialogInterface pop) {
                                pop.dismiss();
                                CartListTool.clearItem(CartListTool.getClearSXList());
                            }
                        });
                        break;
                    case R.id.tv_delete:
                        // The swipe row is closed before deleting; getViewByPosition gives null
                        // when the row is not laid out, so the null check skips the scroll in that
                        // case.
                        SwipeLinearLayout swipeLinearLayout = (SwipeLinearLayout) adapter.getViewByPosition(position, R.id.ll_swipe);
                        if (swipeLinearLayout != null) {
                            swipeLinearLayout.scrollAuto(1);
                        }
                        final CartGoods deleteGoods = (CartGoods) CartListTool.getList().get(position).baseBean;
                        List<ChoiceGoods> list = new ArrayList<>();
                        // Deletion goes through the same clearItem path as bulk delete, wrapped as
                        // a one-item ChoiceGoods list.
                        list.add(new ChoiceGoods(deleteGoods));
                        CartListTool.clearItem(list);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a queued task from running after destroy; a still-pending row is then
        // sent at once so the last tapped quantity is not lost.
        if (timer != null) {
            timer.cancel();
            if (pendingGoods != null) {
                CartListTool.updateNum(pendingGoods);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_btn_back:
                // Only reachable when type is not 0, since initData hides the button otherwise.
                getActivity().finish();
                break;
            case R.id.tv_btn_addcollect:
                //加入收藏
                if (ListUtils.isEmpty(CartListTool.getCheckList())) {
                    CmToast.showLong(getContext(), "还未选择产品");
                    return;
                }
                CartListTool.addCollect();
                break;
            case R.id.tv_btn_clear:
                //清除无效产品
                if (ListUtils.isEmpty(CartListTool.getSxList())) {
                    CmToast.showLong(getContext(), "无失效产品");
                    return;
                }
                DialogUI.createHint(getActivity(), "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface pop) {
                        pop.dismiss();
                    }

                    @Override
                    public void onRight(DialogInterface pop) {
                        pop.dismiss();
                        CartListTool.clearItem(CartListTool.getClearSXList());
                    }
                });
                break;
            case R.id.tv_coupon_hint_go:
                GoodsListActivity.start(getContext(), "全部商品", new GoodsWords());
                break;
            case R.id.tv_btn_submit:
                //提交订单
                if (ListUtils.isEmpty(CartListTool.getCheckList())) {
                    CmToast.showLong(getContext(), "还未选择产品");
                    return;
                }
                // tipMessage is set by getCouponPlaceTips; empty means the order goes straight
                // through. Otherwise the left button (直接结算) places the order and the right (前往领取)
                // opens the unclaimed coupon dialog instead.
                if (TextUtils.isEmpty(tipMessage)) {
                    placeOrder();
                } else {
                    DialogUI.createHint(getActivity(), "温馨提示", tipMessage + "", "直接结算", "前往领取", new DialogUI.OnClickBack() {
                        @Override
                        public void onLeft(DialogInterface pop) {
                            pop.dismiss();
                            placeOrder();
                        }

                        @Override
                        public void onRight(DialogInterface pop) {
                            pop.dismiss();
                            getCouponUnreceive();
                        }
                    });
                }
                break;
            case R.id.tv_title_right:
                // The edit bar's visibility decides the mode: showing it swaps the title button to
                // 完成, hiding it swaps it back to 编辑.
                if (ll_edit.getVisibility() == View.GONE) {
                    tv_title_right.setText("完成");
                    ll_edit.setVisibility(View.VISIBLE);
                } else {
                    tv_title_right.setText("编辑");
                    ll_edit.setVisibility(View.GONE);
                }
                break;
            case R.id.check_all:
                // An empty list leaves the icon and selections as they are.
                if (ListUtils.isEmpty(CartListTool.getPtList())) {
                    return;
                }
                // If every goods is already selected, all are cleared; otherwise all are selected.
                // For example, with 3 goods and 2 selected, isCheckAll is false and all 3 become
                // 1.
                if (CartListTool.isCheckAll()) {
                    for (int i = 0; i < CartListTool.getPtList().size(); i++) {
                        CartGoods goods = CartListTool.getPtList().get(i);
                        goods.setSelection(0);
                    }
                    check_all_img.setImageResource(R.drawable.icon_checkbox_regist_un);
                } else {
                    for (int i = 0; i < CartListTool.getPtList().size(); i++) {
                        CartGoods goods = CartListTool.getPtList().get(i);
                        goods.setSelection(1);
                    }
                    check_all_img.setImageResource(R.drawable.icon_checkbox_regist_h);
                }
                // The same refresh order as a single checkbox tap: redraw, price, then upCheck
                // sends the selection.
                cart_list_view.getAdapter().notifyDataSetChanged();
                setPrice(CartListTool.getAllPrice());
                CartListTool.upCheck(CartListTool.getUpCheckList());
                break;
            case R.id.tv_btn_dell:
                if (ListUtils.isEmpty(CartListTool.getCheckList())) {
                    CmToast.showLong(getContext(), "还未选择产品");
                    return;
                }
                // Unlike clearing invalid goods, this removes the selected goods from getClearList
                // after confirmation.
                DialogUI.createHint(getActivity(), "温馨提示", "是否确定删除这些商品", "取消", "确定", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface pop) {
                        pop.dismiss();
                    }

                    @Override
                    public void onRight(DialogInterface pop) {
                        pop.dismiss();
                        CartListTool.clearItem(CartListTool.getClearList());
                    }
                });
                break;
            case R.id.tv_btn_get:
                // The branch reads the button's own text, which showCouponTip sets to 立即领取 only
                // when it is given a non-empty message.
                if (tv_btn_get.getText().toString().equals("立即领取")) {
                    //领券
                    getCouponUnreceive();
                } else {
                    //前往领券中心
                    CouponActivity.start(getContext());
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (type == 0) {
            iv_btn_back.setVisibility(View.GONE);
        } else {
            iv_btn_back.setVisibility(View.VISIBLE);
        }
    }

    public boolean isUpData = false;

    @Override
    protected void initEvery() {
        super.initEvery();
        // The bar styling is applied on every show, before the one-time data load below.
        ImmersionBar.with(this).navigationBarColor(R.color.C7).statusBarDarkFont(true).init();
        //第一次获取数据
        if (!isUpData) {
            isUpData = true;

            // The list loader and the three banner requests are started together and not chained,
            // so they can finish in any order.
            cart_list_view.refreshNullLoading();
            getCouponPlaceTips();

            getCouponTips();
            getMenkan();
        }
    }

    /** Another screen changed the cart (332133): the next show loads it again. */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(MsgEvent msgEvent) {
        super.onEventBusCome(msgEvent);
        if (msgEvent.action == 332133) {
            isUpData = false;
        }
    }

    /**
     * Called after any single selection change; the unselected state here uses the cart checkbox
     * icon.
     */
    public void getIsCheck() {
        if (CartListTool.isCheckAll()) {
            check_all_img.setImageResource(R.drawable.icon_checkbox_regist_h);
        } else {
            check_all_img.setImageResource(R.drawable.icon_checkbox_cart_un);
        }
    }

    /**
     * Only the total price view is updated; the coupon amounts come separately through
     * setCouPrice.
     */
    public void setPrice(CartPrice data) {
        tv_price.setText(Tools.subZeroAndDot(data.price));
    }

    public void setCouPrice(CartRoot data) {
        CartCoupon cartCoupon = data.coupon;
        // Both amounts pass through Tools.subZeroAndDot before display.
        tv_couprice.setText(Tools.subZeroAndDot(cartCoupon.couponAmount));
        tv_nocouprice.setText(Tools.subZeroAndDot(cartCoupon.unCouponAmount));
        tv_coupon_msg.setText(cartCoupon.msg);
        // The coupon message line is hidden when its text is empty.
        tv_coupon_msg.setVisibility(TextUtils.isEmpty(cartCoupon.msg) ? View.GONE : View.VISIBLE);

        // threshold_hint is rendered as HTML, and its row is hidden when the hint is empty.
        tv_coupon_hint_txt.setText(Html.fromHtml(data.threshold_hint));
        tv_coupon_hint.setVisibility(TextUtils.isEmpty(data.threshold_hint) ? View.GONE : View.VISIBLE);
        // The wrapper is hidden only when both the coupon message and the threshold hint are
        // empty; for example, an empty message with a non-empty hint keeps it visible with only
        // the hint row shown.
        ll_hint_lyout.setVisibility(TextUtils.isEmpty(cartCoupon.msg) && TextUtils.isEmpty(data.threshold_hint) ? View.GONE : View.VISIBLE);
    }

    public void setMenkan(CartMenkan cartMenkan) {
        // A null value hides the line, and any exception while building or setting the text also
        // hides it.
        try {
            if (cartMenkan == null) {
                tv_menkan_msg.setVisibility(View.GONE);
            } else {
                // For example, THRESHOLD 100 and FREE_SHIPPING_AMOUNT 199 give "满100起购，满199包邮".
                String menkanMsg = "满" + cartMenkan.THRESHOLD + "起购，满"
                        + cartMenkan.FREE_SHIPPING_AMOUNT + "包邮";
                tv_menkan_msg.setText(menkanMsg);
                tv_menkan_msg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tv_menkan_msg.setVisibility(View.GONE);
        }
    }

    /**
     * 免运费接口
     */
    public void getMenkan() {
        CommonApi.buildFreightInfo().submit(new RequestBack<ResponseData<CartMenkan>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onSuccess(ResponseData<CartMenkan> data) {
                // Only code 200 applies the data; other codes and failed requests leave the line
                // as it was.
                if (data.getCode() == 200) {
                    setMenkan(data.getData());
                }
            }
        });
    }

    /**
     * 下结算之前提示
     */
    public void getCouponPlaceTips() {
        CommonApi.buildCouponPlaceTipsApi().submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                // 200926 (as in getCouponTips): unclaimed coupons this order could use, told in the
                // message, which the submit asks about first; anything else submits directly.
                tipMessage = data.getCode() == 200926 ? data.getMessage() : "";
            }

        });
    }

    /**
     * 购物车显示优惠券提示
     */
    public void getCouponTips() {
        CommonApi.buildCouponTipsApi().submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                // Code 200 hides the bar. 200926 shows it with the server message, so the button
                // reads 立即领取. 200986 shows it with an empty message, so the button reads 前往领券中心.
                // Any other code hides it.
                if (data.getCode() == 200) {
                    //不显示优惠劵提示
                    showCouponTip(false, "");
                } else if (data.getCode() == 200926) {
                    //带返回文案显示优惠劵提示
                    showCouponTip(true, data.getMessage());
                } else if (data.getCode() == 200986) {
                    //显示前往领券中心
                    showCouponTip(true, "");
                } else {
                    showCouponTip(false, "");
                }
            }
        });
    }

    public void getGiftSelect(String basketId, int giftId) {

        CommonApi.updateGiftSelect(basketId, giftId).submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                // On success the whole list is reloaded to show the new gift; other codes show the
                // server message, and a failed request shows nothing.
                if (data.getCode() == 200) {
                    cart_list_view.refreshLoading();
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

        });
    }

    /**
     * 获取未领取优惠券，弹出领取框
     */
    public void getCouponUnreceive() {
        // The loading view is shown before the request and hidden in both onFailed and onSuccess.
        showLoadingView();
        CommonApi.buildCouponUnreceiveApi()
                .submit(new RequestBack<ResponseData<JpfPageResult<CouponItem>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailed(ERR err) {
                        hideLoadingView();
                        CmToast.showLong(getContext(), "优惠券列表获取失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onSuccess(ResponseData<JpfPageResult<CouponItem>> data) {
                        hideLoadingView();
                        if (data.getCode() == 200) {
                            // The check skips the dialog if the fragment has been detached while
                            // waiting.
                            if (getActivity() != null) {
                                CouponReceiveDialog couponReceiveDialog = new CouponReceiveDialog(getActivity(), data.getData().getData());
                                couponReceiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Closing the dialog requests the coupon banner again; if
                                        // that answer hides the banner, showCouponTip also clears
                                        // tipMessage.
                                        getCouponTips();
                                    }
                                });
                                couponReceiveDialog.show();
                            }
                        } else {
                            CmToast.showLong(getContext(), data.getMessage());
                        }
                    }
                });
    }

    /**
     * 下单
     */
    public void placeOrder() {
        // getOkList gives the goods to order; an empty list shows a toast and sends no request.
        final List<ChoiceGoods> choiceGoods = CartListTool.getOkList();
        if (choiceGoods.size() <= 0) {
            CmToast.showLong(getContext(), "暂无选择商品");
            return;
        }
        showLoadingView();
        CommonApi.buildSubmitApi(choiceGoods, 1, 0, null).submit(new RequestBack<ResponseData<PlaceSureData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                CmToast.showLong(getContext(), "提交失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<PlaceSureData> data) {
                hideLoadingView();
                if (data.getCode() == 200) {
                    // The chosen goods are attached to the result and also passed to
                    // OrderSureActivity as a JSON string.
                    data.getData().setChoiceGoods(choiceGoods);
                    String choiceString = JSONTools.toJSON(choiceGoods);
                    OrderSureActivity.start(getContext(), data.getData(), choiceString);
                } else {
                    // On a rejected submit the list is reloaded before the server message is
                    // shown.
                    cart_list_view.refreshLoading();
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }
        });
    }


    /**
     * 获取优惠券优惠金额
     */
    private void getCouponAmount() {
        final List<ChoiceGoods> choiceGoods = CartListTool.getOkList();
        if (choiceGoods.size() <= 0) {
            return;
        }
        CommonApi.buildgetCouponAmount(choiceGoods).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                hideLoadingView();
                data.getCode();
            }
        });
    }

    /**
     * Hiding also empties tipMessage, so a later submit skips the prompt. Because
     * getCouponPlaceTips and getCouponTips run at the same time, which one answers last decides
     * whether tipMessage ends up empty.
     */
    public void showCouponTip(boolean isShow, String msg) {
        if (isShow) {
            tv_coupon_info.setText(msg);
            if (TextUtils.isEmpty(msg)) {
                tv_btn_get.setText("前往领券中心");
            } else {
                tv_btn_get.setText("立即领取");
            }
            ll_coupon.setVisibility(View.VISIBLE);
        } else {
            tipMessage = "";
            ll_coupon.setVisibility(View.GONE);
        }
    }
}
