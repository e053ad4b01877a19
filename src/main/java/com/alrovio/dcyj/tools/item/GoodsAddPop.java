/*
 * Shows a popup where the user picks a quantity for one goods item and adds it to the cart. The
 * static setData turns a Goods into the PopAddBean that the popup receives as its first argument,
 * adding a label/value row for each non-empty detail. iniCreateData stores that bean, initView
 * binds the widgets, initListener wires the minus, plus, confirm and close controls, and initData
 * fills the texts and creates the GoodNumChange helper. Quantity changes go through NumTools.
 * addCart checks stock, the limit and the input, then sends the normalized amount through
 * CommonApi; on a 200 code it notifies the listener and closes.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.currency.PopAddBean;
import com.alrovio.dcyj.main.page_home.currency.PopAddItemBean;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.GoodNumChange;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.tools.num.NumTools;

public class GoodsAddPop extends BaseXPopup {

    private EditText adp_num;
    private TextView adp_ok, adp_msg;

    /**
     * Read by the quantity handlers, initData and addCart; it is set only from args[0], so
     * building the popup with anything but a PopAddBean there throws ClassCastException.
     */
    private PopAddBean addBean;
    /**
     * Null until initData runs, and while it is null addCart returns without a toast or request.
     */
    private GoodNumChange goodNumChange;

    private TextView adp_name, adp_prcie,adp_cprice, adp_jyprice, adp_kc,adp_xg;
    private ImageView adp_img, adp_min, adp_add, adp_clear;
    private LinearLayout adp_lyout;
    private GoodsTabsView adp_tabs;

    public GoodsAddPop(Context context, Object... args) {
        super(context, 1, args);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        addBean = (PopAddBean) args[0];
    }

    @Override
    protected void initView() {
        super.initView();
        adp_lyout = findViewById(R.id.adp_lyout);
        adp_name = findViewById(R.id.adp_name);
        adp_prcie = findViewById(R.id.adp_prcie);
        adp_jyprice = findViewById(R.id.adp_jyprice);
        adp_kc = findViewById(R.id.adp_kc);
        adp_xg = findViewById(R.id.adp_xg);
        adp_img = findViewById(R.id.adp_img);
        adp_ok = findViewById(R.id.adp_ok);
        adp_tabs = findViewById(R.id.adp_tabs);
        adp_cprice = findViewById(R.id.adp_cprice);

        adp_msg = findViewById(R.id.adp_msg);
        adp_min = findViewById(R.id.adp_min);
        adp_num = findViewById(R.id.adp_num);
        adp_add = findViewById(R.id.adp_add);

        adp_clear=findViewById(R.id.adp_clear);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adp_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With zero stock the button only shows a toast and leaves the field untouched;
                // the plus button and addCart make the same check first.
                if (addBean.quantity == 0) {
                    CmToast.showLong(getContext(), "暂无库存");
                    return;
                }
                int num = 0;
                try {
                    // Empty or non-numeric text leaves num at 0, so NumTools computes from zero; a
                    // decimal such as "2.5" also fails Integer.parseInt and counts as 0.
                    num = Integer.parseInt(adp_num.getText().toString());
                } catch (Exception e) {
                }
                NumTools.ComNum comNum = NumTools.computerMinus(getContext(), addBean, num);
                adp_num.setText(comNum.getStringNum());
                // Puts the cursor after the new digits instead of at the start of the field.
                adp_num.setSelection(adp_num.getText().toString().length());
            }
        });
        adp_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addBean.quantity == 0) {
                    CmToast.showLong(getContext(), "暂无库存");
                    return;
                }
                int num = 0;
                try {
                    num = Integer.parseInt(adp_num.getText().toString());
                } catch (Exception e) {
                }
                // Parsing matches the minus button; only the NumTools call differs.
                NumTools.ComNum comNum = NumTools.computerAdd(getContext(), addBean, num);
                adp_num.setText(comNum.getStringNum());
                adp_num.setSelection(adp_num.getText().toString().length());
            }
        });
        adp_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCart();
            }
        });
        adp_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                hide();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Without price access, a review-state text replaces the price. Both branches put a
        // placeholder in adp_jyprice, and the market-price line below overwrites it in every case.
        if (addBean.priceEnable) {
            adp_prcie.setText(BankTools.showRmbMoney(addBean.sellingPrice,addBean.unit));
            adp_jyprice.setText("***");
        } else {
            adp_prcie.setText("审核中");
            adp_jyprice.setText("***");
        }
        // The discounted price line is shown only when after_discount_price has text, and is
        // hidden otherwise.
        if (!TextUtils.isEmpty(addBean.after_discount_price)) {
            adp_cprice.setText(BankTools.showRmbMoney(addBean.after_discount_price));
            adp_cprice.setVisibility(VISIBLE);
        } else {
            adp_cprice.setVisibility(GONE);
        }
        // The limit note is written only when restriction equals 1; otherwise adp_xg keeps the
        // text the layout gave it.
        if (addBean.restriction == 1) {
            adp_xg.setText("(限购" + Tools.subZeroAndDot(addBean.maximum + "") + ")");
        }
        adp_jyprice.setText(TextUtils.isEmpty(addBean.marketPrice) ? "暂无" : BankTools.showRmbMoney(addBean.marketPrice));
        // Stock above 800 shows a word instead of a figure: 1200 gives the word, while 35 shows
        // the number.
        adp_kc.setText(addBean.quantity > 800 ? "充足" : Tools.subZeroAndDot(addBean.quantity + ""));
        // Starts the field at the minimum amount NumTools allows for this bean.
        adp_num.setText(NumTools.getInMinNum(addBean) + "");
        goodNumChange=new GoodNumChange(context,adp_num,addBean);
        goodNumChange.setTJXG(addBean.promotionMaximum,adp_msg);
        ImgDown.load(adp_img, addBean.imgUrl);
        adp_name.setText(addBean.name);
        // Clearing first keeps the rows from doubling if initData runs again on the same popup.
        adp_lyout.removeAllViews();
        for(int i=0;i<addBean.itemList.size();i++){
            adp_lyout.addView(getView(addBean.itemList.get(i)));
        }
        adp_tabs.setTabs(addBean.label);

    }

    /**
     * Inflates one detail row with no parent, so the caller must add it; Key fills the name and
     * Msg fills the value.
     */
    private View getView(PopAddItemBean data) {
        View v = inflate(getContext(), R.layout.view_del_other_item, null);
        TextView other_name = v.findViewById(R.id.other_name);
        TextView other_msg = v.findViewById(R.id.other_msg);
        other_name.setText(data.Key);
        other_msg.setText(data.Msg);
        return v;
    }


    /**
     * If JSONTools returns null, a fresh PopAddBean is used and only imgUrl comes from goods. Rows
     * are appended in a fixed order: manufacturer, specification, expiry, license, piece count,
     * middle package, then unit. A field is skipped when its text is empty or its count is 0, so a
     * goods with specification "10ml" and piece 0 yields a specification row but no piece row.
     */
    public static PopAddBean setData(Goods goods) {
        PopAddBean data = JSONTools.modelAconvertoB(goods, PopAddBean.class);
        if (data == null) {
            data = new PopAddBean();
        }
        data.imgUrl = goods.getImg();
        if (!TextUtils.isEmpty(data.manufacturerName)) {
            data.itemList.add(new PopAddItemBean("生产厂家", data.manufacturerName));
        }
        if (!TextUtils.isEmpty(data.specification)) {
            data.itemList.add(new PopAddItemBean("规格", data.specification));
        }
        if (!TextUtils.isEmpty(data.expirationDate)) {
            data.itemList.add(new PopAddItemBean("效期", data.expirationDate));
        }
        if (!TextUtils.isEmpty(data.licenseNumber)) {
            data.itemList.add(new PopAddItemBean("生产标准", data.licenseNumber));
        }
        if (data.piece != 0) {
            data.itemList.add(new PopAddItemBean("件装数", data.piece + ""));
        }
        if (data.packages != 0) {
            data.itemList.add(new PopAddItemBean("中包装", data.packages + ""));
        }
        if (!TextUtils.isEmpty(data.unit)) {
            data.itemList.add(new PopAddItemBean("包装单位", data.unit));
        }
        return data;
    }

    /**
     * The checks run in order: zero stock, a maximum of 0, unparseable text, then no GoodNumChange
     * yet. Each failure returns before any request. Double.parseDouble accepts decimals here,
     * unlike the plus and minus buttons.
     */
    public void addCart() {
        if (addBean.quantity == 0) {
            CmToast.showLong(getContext(), "暂无库存");
            return;
        }
        if(addBean.maximum==0){
            CmToast.showLong(getContext(), "该商品可购买数量已达上限");
            return;
        }
        double finalBuyNum;
        try {
            finalBuyNum = Double.parseDouble(adp_num.getText().toString().trim());
        } catch (Exception e) {
            CmToast.showLong(getContext(), "请输入正确的购买数量");
            return;
        }
        if(goodNumChange==null){
            return;
        }
        NumTools.ComNum comNum = NumTools.computerNum(getContext(), addBean, finalBuyNum);
        // The field is rewritten only when NumTools returns a different amount, and that amount is
        // the one sent.
        if(comNum.num != finalBuyNum){
            adp_num.setText(comNum.getStringNum());
            adp_num.setSelection(adp_num.getText().toString().length());
        }
        // This test uses the typed value, not comNum.num. Typing "0" may first rewrite the field
        // to the amount NumTools returns, then shows the zero toast and sends nothing.
        if (finalBuyNum <= 0) {
            CmToast.showLong(getContext(), "购买数量不能为0");
            return;
        }
        // The request carries comNum.num, the normalized amount, together with the bean's id and
        // its basket type.
        CommonApi.buildAddCartApi(addBean.id, comNum.num,addBean.getCartBasketType())
                .submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and keeps the popup open. On success the event is sent, the
                        // listener gets code 101 with the added amount, and the popup closes.
                        if (data.getCode() == 200) {
                            CmToast.showLong(getContext(), "添加成功");
                            MyEvent.sendEvent(332133);
                            getListener().onCallback(101,comNum.num);
                            hide();
                        } else {
                            CmToast.showLong(getContext(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // A failed request only shows a toast and leaves the popup open, so the
                        // user can retry.
                        CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
                    }
                });
    }



    @Override
    public void dismiss() {
        super.dismiss();
        KeyBoardUtils.hideSoftKeyboard(context,adp_num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_add;
    }
}
