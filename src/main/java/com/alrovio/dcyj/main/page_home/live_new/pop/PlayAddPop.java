/*
 * Lets the user choose how many of one live-room goods to buy, then puts that amount into the
 * cart. A NumBean built from the goods in iniCreateData holds the limits. Every change of the
 * number, whether from −, + or OK, goes through LiveNumTools with the number read from the text
 * field, and the result is written back into that field. The field is therefore the only store of
 * the chosen amount between taps. OK sends the request; only a code-200 reply closes the popup and
 * notifies the room, the listener and the event bus, while errors leave it open for another try.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.main.page_home.live_new.TBaseLiveActivity;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.num.LiveNumTools;
import com.alrovio.dcyj.tools.num.NumBean;

/**
 * Quantity picker for a live room's goods: −/+ and a typed number, clamped by LiveNumTools
 * (minimum, maximum, stock, step). OK adds the goods to the cart through the live host
 * (CommonApi.getliveaddCart); on success it tells the room (a "加入购物车" line), sends the
 * cart-changed event 332133 and calls back 102, then closes.
 * Args: (VideoPShopBean goods, int isPopup) — isPopup 0 from the goods list, 1 from the card.
 */
public class PlayAddPop extends BaseXPopup {

    private VideoPShopBean shopBean;
    private int isPopup;
    private NumBean numBean;

    private ImageView pla_img, pla_clear, pla_min, pla_add;
    private TextView pla_name, pla_price, pla_kc, pla_xg, pla_ok;
    private EditText pla_num;

    public PlayAddPop(Context context, Object... args) {
        super(context, 2, args);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        // args must be the goods bean followed by an int; a wrong order or count fails here with a
        // cast or index exception.
        shopBean = (VideoPShopBean) args[0];
        isPopup = (int) args[1];
        // The limits are taken once from the goods as passed in and are not refreshed while the
        // popup is open.
        numBean = LiveNumTools.getNumBean(shopBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_play_add;
    }

    @Override
    protected void initView() {
        super.initView();
        pla_img = findViewById(R.id.pla_img);
        pla_clear = findViewById(R.id.pla_clear);
        pla_min = findViewById(R.id.pla_min);
        pla_add = findViewById(R.id.pla_add);
        pla_name = findViewById(R.id.pla_name);
        pla_price = findViewById(R.id.pla_price);
        pla_kc = findViewById(R.id.pla_kc);
        pla_xg = findViewById(R.id.pla_xg);
        pla_ok = findViewById(R.id.pla_ok);
        pla_num = findViewById(R.id.pla_num);
    }

    @Override
    protected void initData() {
        super.initData();
        ImgDown.load(pla_img, shopBean.thumbnail);
        pla_name.setText(shopBean.name);
        try {
            // A price that parses as a number is shown as money; a non-numeric or null price lands
            // in the catch and is shown unchanged.
            pla_price.setText(BankTools.showRmbMoney(Double.parseDouble(shopBean.price)));
        } catch (Exception e) {
            pla_price.setText(shopBean.price);
        }
        pla_kc.setText("库存：" + shopBean.quantity);
        // A negative maximum means no purchase limit: maximum -1 shows "不限购", while maximum 5
        // shows "限购：5".
        pla_xg.setText(shopBean.maximum < 0 ? "不限购" : "限购：" + shopBean.maximum);
        // The field starts at the minimum number, and the cursor goes after it so typing appends.
        pla_num.setText(LiveNumTools.getInMinNum(numBean));
        pla_num.setSelection(pla_num.getText().length());
    }

    @Override
    protected void initListener() {
        super.initListener();
        pla_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stock the buttons only show the toast and leave the field unchanged.
                if (numBean.quantity <= 0) {
                    ToastUtils.show("暂无库存");
                    return;
                }
                // The step is applied to whatever is typed now, not to a stored value, so a manual
                // edit is kept as the base.
                setNum(LiveNumTools.computerMinus(getContext(), numBean, typed()));
            }
        });
        pla_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numBean.quantity <= 0) {
                    ToastUtils.show("暂无库存");
                    return;
                }
                setNum(LiveNumTools.computerAdd(getContext(), numBean, typed()));
            }
        });
        pla_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                addCart();
            }
        });
        pla_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    /**
     * Empty or non-numeric text counts as 0, and the clamp in LiveNumTools then handles it.
     */
    private double typed() {
        try {
            return Double.parseDouble(pla_num.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void setNum(LiveNumTools.ComNum comNum) {
        pla_num.setText(comNum.getStringNum());
        pla_num.setSelection(pla_num.getText().length());
    }

    private void addCart() {
        if (numBean.quantity <= 0) {
            ToastUtils.show("暂无库存");
            return;
        }
        LiveNumTools.ComNum comNum = LiveNumTools.computerNum(getContext(), numBean, typed());
        // When the clamp changed the typed amount, the field is rewritten so the user sees the
        // number that is actually sent.
        if (comNum.num != typed()) setNum(comNum);
        final double number = comNum.getDouNum();
        // A clamped result of zero or less stops here, before any request.
        if (number <= 0) {
            ToastUtils.show("购买数量不能为0");
            return;
        }
        // Sends the goods' stock quantity together with the chosen number and the isPopup origin
        // flag.
        CommonApi.getliveaddCart(shopBean.id, shopBean.liveRoomId, shopBean.quantity, shopBean.goodsId, number, isPopup)
                .submit(new RequestLiveBack<ResponseLiveData<Object>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseLiveData<Object> data) {
                        // A non-200 reply shows the server message and keeps the popup open.
                        if (data.getCode() != 200) {
                            ToastUtils.show(data.getMessage());
                            return;
                        }
                        ToastUtils.show("添加成功");
                        // The added goods are announced to the room only when the popup sits on a
                        // live room activity.
                        if (getContext() instanceof TBaseLiveActivity) {
                            ((TBaseLiveActivity) getContext()).sendGroupAddCart(shopBean.name);
                        }
                        MyEvent.sendEvent(332133);
                        // The listener receives the goods and then the amount actually sent.
                        if (getListener() != null) getListener().onCallback(102, shopBean, number);
                        hide();
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // A failed request leaves the popup open with the amount unchanged.
                        ToastUtils.show("加入购物车失败,请检查网络是否通畅");
                    }
                });
    }
}
