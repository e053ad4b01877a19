/*
 * Popup that shows the first gift attached to a CartGoods: name, quantity, total price, spec,
 * expiry and manufacturer. Two rows let the user pick option 1 or 0, and check() stores the pick
 * and swaps the two checkbox icons. The starting pick comes from the goods' gift_select value.
 * Confirming hides the popup and reports the stored pick through the base listener with code 100.
 */
package com.alrovio.dcyj.main.page_cart.new_cart.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.bean.goods.PlaceGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class CartSelectZpinPop extends BaseXPopup {
    private ImageView pop_sezp_zp1;
    private ImageView pop_sezp_zp2;
    private LinearLayout pop_sezp_ly1;
    private LinearLayout pop_sezp_ly2;
    private ImageView pop_sezp_hide;
    private TextView pop_sezp_ok;
    private TextView tv_zp_name;
    private TextView tv_zp_num;
    private TextView tv_zp_price;
    private TextView tv_zp_gg;
    private TextView tv_zp_xq;
    private TextView tv_zp_cj;
    /**
     * Current choice, 1 or 0, set by the two option rows and seeded from detGoods.getGift_select()
     * in initView. It stays 1 if that seeding is never reached.
     */
    private int check = 1;

    public CartSelectZpinPop(Context context, Object... object) {
        super(context, 2, object);
    }

    private CartGoods detGoods;

    @Override
    public void iniCreateData(Object... object) {
        super.iniCreateData(object);
        // The first constructor argument must be a CartGoods or null. Any other type throws
        // ClassCastException, and an empty argument list throws ArrayIndexOutOfBoundsException.
        detGoods = (CartGoods) object[0];
        if (detGoods != null) {
            hide();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_select_zpin_view;
    }

    @Override
    protected void initView() {
        super.initView();
        pop_sezp_zp1 = findViewById(R.id.pop_sezp_zp1);
        pop_sezp_zp2 = findViewById(R.id.pop_sezp_zp2);
        pop_sezp_ly1 = findViewById(R.id.pop_sezp_ly1);
        pop_sezp_ly2 = findViewById(R.id.pop_sezp_ly2);
        pop_sezp_hide = findViewById(R.id.pop_sezp_hide);
        pop_sezp_ok = findViewById(R.id.pop_sezp_ok);
        tv_zp_name = findViewById(R.id.tv_zp_name);
        tv_zp_num = findViewById(R.id.tv_zp_num);
        tv_zp_price = findViewById(R.id.tv_zp_price);
        tv_zp_gg = findViewById(R.id.tv_zp_gg);
        tv_zp_xq = findViewById(R.id.tv_zp_xq);
        tv_zp_cj = findViewById(R.id.tv_zp_cj);
        try {
            // Only the first entry of getGiftGoodsViews is shown. Any failure here, such as a null
            // detGoods, an empty list or an entry of another type, is logged. The remaining fields
            // then stay unset and check keeps its default of 1.
            PlaceGoods.GiftGoods giftGoods = (PlaceGoods.GiftGoods) detGoods.getGiftGoodsViews().get(0);
            tv_zp_name.setText(giftGoods.getName());
            tv_zp_num.setText("X" + giftGoods.getGiveawayQuantity());
            // Total gift value is quantity times unit gift price, formatted by showRmbMoney; for
            // example, 2 × 3.5 gives 7.0.
            tv_zp_price.setText(BankTools.showRmbMoney(giftGoods.getGiveawayQuantity() * giftGoods.getGiftPrice()));
            tv_zp_gg.setText("规格：" + giftGoods.getSpecification());
            // A blank expiry date shows a no-expiry label instead of an empty value.
            tv_zp_xq.setText(TextUtils.isEmpty(giftGoods.getExpiration_date()) ? "效期：无" : "效期：" + giftGoods.getExpiration_date());
            tv_zp_cj.setText("厂家：" + giftGoods.getManufacturer_name());
            check(detGoods.getGift_select());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        pop_sezp_ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row selects 1, the second row selects 0.
                check(1);
            }
        });
        pop_sezp_ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(0);
            }
        });
        pop_sezp_hide.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
        pop_sezp_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup hides first, then reports the current choice to the listener under
                // code 100.
                hide();
                getListener().onCallback(100, check);
            }
        });
    }

    /**
     * Stores the choice and gives icon_checkbox_regist_h2 to the matching row and
     * icon_checkbox_cart_un to the other. Values other than 0 and 1 are stored but leave both
     * icons as they were.
     */
    public void check(int check) {
        this.check = check;
        if (check == 1) {
            ImgDown.load(pop_sezp_zp1, R.drawable.icon_checkbox_regist_h2);
            ImgDown.load(pop_sezp_zp2, R.drawable.icon_checkbox_cart_un);
        }
        if (check == 0) {
            ImgDown.load(pop_sezp_zp1, R.drawable.icon_checkbox_cart_un);
            ImgDown.load(pop_sezp_zp2, R.drawable.icon_checkbox_regist_h2);
        }
    }
}
