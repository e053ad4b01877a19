/*
 * An order confirmation screen that opens with pre-priced order data and a JSON list of the chosen
 * goods, renders the goods, price breakdown and invoice, payment and discount choices, and then
 * submits the order. onCreateUI runs initIntent, initView, initListener and initData in that
 * order, and initData fetches the shipping address before submission is possible. Changing the
 * payment method or the discount calls placeOrder, which re-prices on the server, replaces
 * placeData and reruns initView. A successful submit broadcasts an event, opens OrderPlaceActivity
 * and closes this screen. The one-time server hint waits for both the address response and
 * onResume.
 */
package com.alrovio.dcyj.module.place;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelio.xbase.dialog.DialogUI;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.tools.CommitLock;
import com.lornelio.xbase.ui.load.DefaultLoadView;
import com.lornelio.xbase.ui.load.ILoadRefresh;
import com.lornelio.xbase.ui.other.CmToast;
import com.google.gson.reflect.TypeToken;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.bean.base.AmountItem;
import com.alrovio.dcyj.dialog.DownListDialog;
import com.alrovio.dcyj.dialog.MenuPop;
import com.alrovio.dcyj.dialog.PlaceSurePayTypeDialog;
import com.alrovio.dcyj.dialog.ShortcutMenu;
import com.alrovio.dcyj.main.page_cart.bean.ChoiceGoods;
import com.alrovio.dcyj.module.place.bean.PlaceAddress;
import com.alrovio.dcyj.module.place.bean.PlaceAmount;
import com.alrovio.dcyj.module.place.bean.PlaceOrder;
import com.alrovio.dcyj.module.place.bean.PlaceSureData;
import com.alrovio.dcyj.module.place.fragment.PlaceGoodsFragment;
import com.alrovio.dcyj.module.place.view.SureHungouView;
import com.alrovio.dcyj.tools.Arith;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.ui.activits.pop.XXListPopup;

import java.util.ArrayList;
import java.util.List;

public class OrderSureActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.iv_help_post)
    ImageView ivHelpPost;
    @BindView(R.id.tv_post_info)
    TextView tvPostInfo;
    @BindView(R.id.ll_post_info)
    LinearLayout llPostInfo;
    @BindView(R.id.iv_help_invoice)
    ImageView ivHelpInvoice;

    @BindView(R.id.tv_btn_open)
    TextView tvBtnOpen;
    @BindView(R.id.tv_price_yh)
    TextView tvPriceYh;
    @BindView(R.id.tv_pay_sum)
    TextView tvPaySum;
    @BindView(R.id.tv_price_sum)
    TextView tvPriceSum;
    @BindView(R.id.tv_sure_submit)
    TextView tvSureSubmit;

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_recommend)
    EditText etRecommend;

    @BindView(R.id.v_load)
    DefaultLoadView vLoad;

    @BindView(R.id.ll_price_content)
    LinearLayout llPriceContent;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.sure_huangou_view)
    SureHungouView sure_huangou_view;
    @BindView(R.id.iv_ads)
    ImageView ivAds;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    /**
     * Stays null until getAddress succeeds; toSubmit finishes the screen instead of submitting
     * while it is null.
     */
    private PlaceAddress placeAddress;//收货地址
    private ShortcutMenu shortcutMenu;//弹窗
    private PlaceGoodsFragment goodsFragment;
    private PlaceSureData placeData;
    /**
     * -1 means no method chosen yet. initView always replaces it with a known code from the server
     * amount, and toSubmit rejects any negative value.
     */
    private int payType = -1;//支付方式
    /**
     * Holds an invoice id from amount.getInvoiceList(), not a list position. It stays -1 when no
     * server default matches, and toSubmit then refuses to submit.
     */
    private int fpType = -1;//发票类型

    private LoadingView loadDialog;

    /**
     * Parsed once from the intent's JSON extra and reused by every placeOrder request. It is also
     * attached to each refreshed PlaceSureData so that toSubmit sends the same goods.
     */
    private List<ChoiceGoods> choiceGoods;

    /**
     * Money detail of the current placeData, reassigned on every initView; the price, invoice,
     * payment and discount UI all read from it.
     */
    private PlaceAmount amount;
    @BindView(R.id.tv_youhui_lyout)
    LinearLayout tv_youhui_lyout;

    /**
     * The data must survive Serializable transport because initIntent reads it with
     * getSerializableExtra; choiceGoods must be a JSON array of ChoiceGoods.
     */
    public static void start(Context context, PlaceSureData data, String choiceGoods) {
        Intent starter = new Intent(context, OrderSureActivity.class);
        starter.putExtra("placeData", data);
        starter.putExtra("choiceGoods", choiceGoods);
        context.startActivity(starter);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_sure);
        // Views must be bound before initIntent writes the title and initView touches the bound
        // layouts.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initListener();
        initData();

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            placeData = (PlaceSureData) intent.getSerializableExtra("placeData");
            String strData = intent.getStringExtra("choiceGoods");
            // The TypeToken keeps the generic List<ChoiceGoods> type for JSON parsing; a missing
            // extra gives whatever JSONTools returns for null input.
            choiceGoods = (List<ChoiceGoods>) JSONTools.fromJson(strData, new TypeToken<List<ChoiceGoods>>() {
            }.getType());
        }
        // finish() does not stop this method or onCreateUI, so the later steps still run; initView
        // skips its data work when placeData is null.
        if (placeData == null) finish();
        //确定订单
        tvTitleCenter.setText("订单确定");
        ivBtnMore.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // initView also runs after each successful placeOrder, so every re-price commits a new
        // fragment into the container and creates a new LoadingView.
        goodsFragment = PlaceGoodsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_goods, goodsFragment)
                .commit();
        goodsFragment.setShow(false);
        loadDialog = new LoadingView(this);
        // Before the address arrives the referrer row is hidden; setPlaceAddress later shows it
        // only for new customers.
        if (placeAddress == null) llRecommend.setVisibility(View.GONE);
        if (placeData != null) {
            goodsFragment.setPlaceGoods(placeData.getList());
            amount = placeData.getMoneyDetail();
            // An invoice value of -1 from the server means no invoice option is offered, so fpType
            // keeps its current value.
            if (amount.getInvoice() != -1) {//后台有发票选项
                if (!ListUtils.isEmpty(amount.getInvoiceList())) {
                    for (int i = 0; i < amount.getInvoiceList().size(); i++) {
                        // On the first pass the server default is picked by id, e.g. invoice 2
                        // with list ids [1,2] sets fpType to 2. On later passes after a re-price,
                        // the user's earlier choice is kept and only its label is refreshed.
                        if (fpType == -1) {
                            if (amount.getInvoice() == amount.getInvoiceList().get(i).id) {
                                fpType = amount.getInvoiceList().get(i).id;
                                tvInvoice.setText(amount.getInvoiceList().get(i).name);
                                // Clears the TextView's compound drawables once a matching invoice
                                // label is shown.
                                tvInvoice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        } else {
                            if (fpType == amount.getInvoiceList().get(i).id) {
                                tvInvoice.setText(amount.getInvoiceList().get(i).name);
                                tvInvoice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                    }
                }
            }
            iniMsPrice();
            // Maps codes 0, 1, 3 and 4 to their labels. Any other code, such as 2, falls to the
            // default and becomes 1 (online payment). This also means a re-price always resets
            // payType to the server's method.
            payType = amount.getPaymentMethod();
            switch (payType) {
                case 0:
                    tvPayType.setText("对公转账");
                    break;
                case 1:
                    tvPayType.setText("在线支付");
                    break;
                case 3:
                    tvPayType.setText("货到付款");
                    break;
                case 4:
                    tvPayType.setText("账期支付");
                    break;
                default:
                    payType = 1;
                    tvPayType.setText("在线支付");
                    break;
            }

            // The server's selected discount id becomes youhuiType, and its label is shown only if
            // an entry with that id exists in the list. With an empty list the row is hidden, and
            // toSubmit then does not require a discount.
            youhuiType = amount.getActivityDiscount();//设置优惠的初始值
            if (!ListUtils.isEmpty(amount.getActivityDiscountList())) {
                for(int i=0;i<amount.getActivityDiscountList().size();i++){
                   if(amount.getActivityDiscount()==amount.getActivityDiscountList().get(i).id){
                       tvYouhui.setText(amount.getActivityDiscountList().get(i).name) ;
                   }
                }
                tv_youhui_lyout.setVisibility(View.VISIBLE);
            }else{
                tv_youhui_lyout.setVisibility(View.GONE);

            }

            // Each state change in the exchange-purchase view rebuilds the price breakdown so that
            // its line and the totals follow the selection.
            sure_huangou_view.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                @Override
                public void onCallback(int index, Object... objs) {
                    iniMsPrice();
                }
            });

            sure_huangou_view.setData(placeData.getFull_combination_gift_r());
        }
    }

    /**
     * Builds the price breakdown rows, where type 1 prints "+ ", -1 prints "- " and 0 prints no
     * sign, and skips every amount that is zero or negative. It then sets both total labels to the
     * server pay amount plus the exchange-purchase price.
     */
    private void iniMsPrice() {
        List<AmountItem> list = new ArrayList<>();
        list.add(new AmountItem("商品合计", 0, amount.getTotalAmount()));
        // Unlike the other rows, this amount comes from the exchange-purchase view's current
        // selection rather than from the server amount.
        list.add(new AmountItem("换购", 1, sure_huangou_view.getStatePrice()));
        list.add(new AmountItem("优惠券", -1, amount.getCouponAmount()));
        list.add(new AmountItem("优惠", -1, amount.getPreferentialAmount()));
        list.add(new AmountItem("组合购优惠", -1, amount.getCombinationSaleAmount()));
        list.add(new AmountItem("活动优惠", -1, amount.getDiscountAmount()));
        list.add(new AmountItem("金币", -1, amount.getGoldCoinAmount()));
        list.add(new AmountItem("红包", -1, amount.getRedPacketAmount()));
        // Both red-packet getters get their own row under the same label; each appears only when
        // positive.
        list.add(new AmountItem("红包", -1, amount.getHongbaoAmount()));
        list.add(new AmountItem("充值余额", -1, amount.getDebitAmount()));
        list.add(new AmountItem("账户余额", -1, amount.getAccountAmount()));
        list.add(new AmountItem("账期余额", -1, amount.getCreditAmount()));
        list.add(new AmountItem("运费", 1, amount.getFreightAmount()));
        // Clears earlier rows so that repeated calls from initView and the exchange listener
        // replace the list rather than append to it.
        llPriceContent.removeAllViews();
        for (AmountItem it : list) {
            if (it.getValue() <= 0.0) {
                continue;
            }
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            tv_title.setText(it.getName());
            String s = "";
            switch (it.getType()) {
                case 1:
                    s = "+ ";
                    break;
                case -1:
                    s = "- ";
                default:
                    break;
            }
            tv_price.setText(new StringBuilder().append(s).append(BankTools.showRmbMoney(it.getValue())).toString());
            tv_price.setTextColor(getResources().getColor(R.color.C1));
            llPriceContent.addView(itemView);
        }

        // Example: a pay amount of 100.00 with exchange items worth 20.00 shows 120.00 in both
        // tvPaySum and tvPriceSum.
        double payTotal = Arith.add(amount.getPayAmount(), sure_huangou_view.getStatePrice());
        tvPaySum.setText(BankTools.showRmbMoney( payTotal));
        tvPriceSum.setText(BankTools.showRmbMoney( payTotal));
        // This label shows only the preferential amount, not the sum of all the deductions listed
        // above.
        tvPriceYh.setText(BankTools.showRmbMoney(amount.getPreferentialAmount()));
    }

    private void initListener() {
        // The load view's retry action repeats the address request after a failure.
        vLoad.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                getAddress();
            }
        });
    }

    private void initData() {
        getAddress();
    }

    /**
     * Fills the consignee, address and courier labels, and hides the freight note when it is null,
     * empty or only whitespace. The referrer row is shown only when isNewCustomer equals 1.
     */
    private void setPlaceAddress(PlaceAddress palceAddress) {
        this.placeAddress = palceAddress;
        tvName.setText(placeAddress.getConsignee() + " " + placeAddress.getMobile());
        tvAddress.setText(placeAddress.getDistrict() + " " + placeAddress.getAddress());
        tvPost.setText(placeAddress.getExpressDeliveryName());
        if (TextUtils.isEmpty(placeAddress.getFreightDescription())
                || TextUtils.isEmpty(placeAddress.getFreightDescription().trim())) {
            tvPostInfo.setText("");
            llPostInfo.setVisibility(View.GONE);
        } else {
            tvPostInfo.setText("*" + placeAddress.getFreightDescription().trim());
            llPostInfo.setVisibility(View.VISIBLE);
        }
        if(placeAddress.getIsNewCustomer()==1){//是否是新客户如果是新客户则显示推荐人界面
            llRecommend.setVisibility(View.VISIBLE);
        }else{
            llRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the user's shipping address. On code 200 it stores the address and tries showHint,
     * since the hint needs an address. Any other code closes the screen with the server message. A
     * network failure shows the load view's failure state, which offers retry.
     */
    private void getAddress() {
        vLoad.showLoad();
        CommonApi.buildUserPostApi()
                .submit(new RequestBack<ResponseData<PlaceAddress>>() {
                    @Override
                    public void onSuccess(ResponseData<PlaceAddress> data) {
                        if (data.getCode() == 200) {
                            setPlaceAddress(data.getData());
                            showHint();
                        } else {
                            finish();
                            CmToast.showLong(OrderSureActivity.this, data.getMessage());
                        }
                        // Runs after either branch, including after finish() has been requested.
                        vLoad.showData();
                    }

                    @Override
                    public void onFailed(ERR err) {
                        vLoad.showFaill();
                        CmToast.showLong(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Validation runs in a fixed order: address, then invoice, then payment, then discount
     * (required only when discount options exist). The first failure shows a toast and stops the
     * submit.
     */
    @OnClick(R.id.tv_sure_submit)
    public void toSubmit() {
        if (placeAddress == null) {
            finish();
            return;
        }
        if (fpType < 0) {
            CmToast.showLong(this, "请选择发票类型");
            return;
        }
        if (payType < 0) {
            CmToast.showLong(this, "请选择支付方式");
            return;
        }
        if ( !ListUtils.isEmpty(amount.getActivityDiscountList())&& youhuiType<0) {
            CmToast.showLong(this, "请选择优惠方式");
            return;
        }


        String remark = etRemark.getText().toString().trim();
        String inviter = etRecommend.getText().toString().trim();//邀请人

        // The commit lock rejects a second tap while a submission is in flight. Both callbacks
        // release it, so after a server error or a network failure the user can submit again.
        if (!commitLock.getCommitLock()) {
            CmToast.showLong(this, "订单提交中,请勿重复提交");
            return;
        }
        loadDialog.show();
        // placeData.getChoiceGoods() is the list placed there by placeOrder after a re-price. The
        // remark and referrer fields are sent trimmed and may be empty.
        CommonApi.buildPlaceApi(placeData.getChoiceGoods(), fpType, payType, remark, inviter, youhuiType ,sure_huangou_view.getStateList())
                .submit(new RequestBack<ResponseData<PlaceOrder>>() {
                    @Override
                    public void onSuccess(ResponseData<PlaceOrder> data) {
                        commitLock.setCommitUnLock();
                        if (data.getCode() == 200) {
                            // The loading dialog is left up here because handleData immediately
                            // closes the screen.
                            handleData(data.getData());
                        } else {
                            loadDialog.dismiss();
                            CmToast.showLong(OrderSureActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        commitLock.setCommitUnLock();
                        loadDialog.dismiss();
                        CmToast.showLong(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more,
            R.id.tv_btn_open, R.id.tv_invoice,
            R.id.iv_help_post, R.id.iv_help_invoice,
            R.id.tv_pay_type,
            R.id.tv_youhui_lyout,})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_btn_back) {
            finish();
        } else if (id == R.id.iv_btn_more) {
            View build = findViewById(R.id.iv_btn_more);//你要展示位置的布局
            new MenuPop(this).showPopupWindow(build);
        } else if (id == R.id.tv_pay_type) {
            // The payment picker opens only when the server supplied methods, and it is given the
            // credit status. Choosing the current method does nothing. Codes 0, 1, 3 and 4 update
            // the label and re-price through placeOrder. Any other index is still stored in
            // payType but triggers no label change or re-price.
            if (!ListUtils.isEmpty(amount.getPaymentMethodList())) {
                PlaceSurePayTypeDialog placeSurePayTypeDialog = new PlaceSurePayTypeDialog(this, amount.getPaymentMethodList(), amount.getCreditStatus());
                placeSurePayTypeDialog.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int index, Object... objs) {
                        if(payType==index)return;
                        payType = index;
                        switch (payType) {

                            case 1:
                                tvPayType.setText("在线支付");

                                placeOrder();
                                break;
                            case 3:
                                tvPayType.setText("货到付款");

                                placeOrder();
                                break;
                            case 0:
                                tvPayType.setText("对公转账");
                                placeOrder();
                                break;
                            case 4:
                                tvPayType.setText("账期支付");
                                placeOrder();
                                break;
                            default:
                                break;
                        }
                    }
                });
                placeSurePayTypeDialog.show();

            }
        } else if (id == R.id.tv_btn_open) {
            // The button's current label decides the direction: "展开" expands the goods list and
            // switches to the up arrow, and any other text collapses it.
            String s = tvBtnOpen.getText().toString();
            if ("展开".equals(s)) {
                tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up_2), null);
                tvBtnOpen.setText("收起");
                goodsFragment.setShow(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_down_2);
                tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tvBtnOpen.setText("展开");
                goodsFragment.setShow(false);
            }
        } else if (id == R.id.iv_help_post) {
            DialogUI.createHintOne(this, "配送方式只能由客服人员修改，\n如需修改请联系客服"
                    , "确定", new DialogUI.OnClickBack() {
                        @Override
                        public void onLeft(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRight(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        } else if (id == R.id.iv_help_invoice) {
            DialogUI.createHintOne(this, "发票选择后只能由客服人员修改，如需修改请联系客服。 选择增值税专用发票，请先下载开增值税专票需要信息，填好信息后打印盖上公章截图给客服人员", "确定"
                    , new DialogUI.OnClickBack() {
                        @Override
                        public void onLeft(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRight(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        } else if (id == R.id.tv_invoice) {
            // The invoice picker lists names in server order, and the chosen position is converted
            // back to that entry's id before being stored in fpType. Changing the invoice does not
            // trigger a re-price.
            if (ListUtils.isEmpty(amount.getInvoiceList())) return;
            String[] strings = new String[amount.getInvoiceList().size()];
            for (int i = 0; i < amount.getInvoiceList().size(); i++) {
                strings[i] = amount.getInvoiceList().get(i).name;
            }
            new DownListDialog.Builder(this)
                    .setOutside(true)
                    .setItems(strings)
                    .setSelect(fpType)
                    .setListLener(new DownListDialog.ChoiceItemListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onChoice(Dialog dialog, int index) {
                            fpType = amount.getInvoiceList().get(index).id;
                            tvInvoice.setText(amount.getInvoiceList().get(index).name);
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.tv_youhui_lyout) {
            // The discount picker opens only when there are at least two options. A single option
            // is already applied by initView.
            if (ListUtils.isEmpty(amount.getActivityDiscountList())||amount.getActivityDiscountList().size()==1) return;
            List<String> ytList = new ArrayList<>();
            for(int i=0;i<amount.getActivityDiscountList().size();i++){
                ytList.add(amount.getActivityDiscountList().get(i).name);
            }


            XXListPopup xxListPopup = new XXListPopup(this);
            xxListPopup.setStringList(ytList);
            xxListPopup.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                @Override
                public void onCallback(int index, Object... objs) {
                    // Only a callback with code 12121 is acted on. objs[1] carries the chosen
                    // position, which selects the discount id, updates the label and youhuiType,
                    // and then re-prices.
                    if(index==12121){
                        Integer pop = (Integer)objs[1];
                        amount.setActivityDiscount(amount.getActivityDiscountList().get(pop).id);
                        tvYouhui.setText(amount.getActivityDiscountList().get(pop).name);
                        youhuiType = amount.getActivityDiscount();//设置优惠的值
                        placeOrder();
                    }
                }
            });
            xxListPopup.show();

        }
    }


    /**
     * Called only after a successful submit: it broadcasts event 332133, opens the placed-order
     * screen and closes this one.
     */
    private void handleData(PlaceOrder order) {
        //下单成功
        MyEvent.sendEvent(332133);
        OrderPlaceActivity.start(this, order);
        finish();
    }

    /**
     * show becomes true on the first onResume. isFrist lets showHint run its dialog logic only
     * once per screen instance.
     */
    boolean show = false;
    boolean isFrist = true;

    private CommitLock commitLock = new CommitLock();

    private int youhuiType = -1;

    @Override
    protected void onResume() {
        super.onResume();
        show = true;
        showHint();
    }

    /**
     * Runs from both onResume and the address success path, and proceeds only after both have
     * happened. Whichever comes second triggers it. The server message appears as a dialog only
     * when non-empty: the left button dismisses it, and the right one ("返回购物车") closes this
     * screen.
     */
    private synchronized void showHint() {
        if(!isFrist)return;
        if (placeAddress == null) return;
        if (!show) return;
        isFrist = false;
        if (placeData != null && amount != null) {
            if (!TextUtils.isEmpty(amount.getMsg())) {
                DialogUI.createHint(this, "温馨提示", amount.getMsg()
                        , "关闭", "返回购物车", new DialogUI.OnClickBack() {
                            @Override
                            public void onLeft(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRight(DialogInterface dialog) {
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Re-prices the order with the current goods, payment method, discount and exchange selection.
     * On code 200 it attaches choiceGoods to the new data, replaces placeData and reruns initView,
     * which rebuilds the goods fragment, price rows, payment label and discount label. Errors
     * leave the previous data in place and only show a toast.
     */
    public void placeOrder() {
        loadDialog.show();
        CommonApi.buildSubmitApi(choiceGoods, payType, youhuiType ,sure_huangou_view.getStateList())
                .submit(new RequestBack<ResponseData<PlaceSureData>>() {
                    @Override
                    public void onSuccess(ResponseData<PlaceSureData> data) {
                        loadDialog.dismiss();
                        if (data.getCode() == 200) {
                            data.getData().setChoiceGoods(choiceGoods);
                            placeData = data.getData();
                            initView();
                        } else {
                            CmToast.showLong(OrderSureActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        loadDialog.dismiss();
                        CmToast.showLong(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
