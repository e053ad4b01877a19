/*
 * Shows the goods of one flash-sale session in a list and lets the user grab a piece while the
 * session runs. The session arrives through setSeckillData, either before or after the view
 * exists; showGoods fills the adapter only once both the adapter and the session are present. The
 * session's status decides the button text and colour in the adapter, and it also decides whether
 * buy sends the add-to-cart request. A successful grab shows a toast and sends an app event; a
 * rejected or failed one shows the server message or a network hint.
 */
package com.alrovio.dcyj.module.seckill_list;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.bean.common.SeckillItem;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀场次商品: the goods of one flash-sale session. While the session runs (status 1) each row's
 * 马上抢 puts one piece into the cart at the flash price (/promotion/flashSale/addFlashSaleBasket);
 * before it starts the button reads 即将开始, after it 已结束. A row opens the goods page.
 */
public class SeckillFragment extends Fragment {
    private RecyclerView seckill_re;
    private TextView seckill_empty;
    private SeckillGoodsAdapter adapter;
    /**
     * The session on display. Its goods list fills the adapter, and its status drives both the row
     * button and the guard in buy.
     */
    private SeckillItem seckillItem;

    public static SeckillFragment newInstance() {
        return new SeckillFragment();
    }

    /**
     * This can run before onCreateView, while adapter is still null. showGoods then returns at
     * once, and the call at the end of onCreateView shows the stored session instead.
     */
    public void setSeckillData(SeckillItem item) {
        this.seckillItem = item;
        showGoods();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seckill, container, false);
        seckill_re = view.findViewById(R.id.seckill_re);
        seckill_empty = view.findViewById(R.id.seckill_empty);
        adapter = new SeckillGoodsAdapter(new ArrayList<>());
        seckill_re.setLayoutManager(new LinearLayoutManager(getContext()));
        seckill_re.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The position indexes the adapter's current list, which showGoods replaces each
                // time a session is set.
                GoodsDetailActivity.start(getContext(), adapter.getData().get(position).getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                // convert registers only seckill_buy as a child click, and this id check keeps any
                // other child from triggering a purchase.
                if (v.getId() == R.id.seckill_buy) buy(adapter.getData().get(position));
            }
        });
        showGoods();
        return view;
    }

    private void showGoods() {
        // Both the view and the session must exist. Whichever of onCreateView and setSeckillData
        // runs second does the actual fill.
        if (adapter == null || seckillItem == null) return;
        List<Goods> goods = seckillItem.getGoods();
        // A session with a null goods list becomes an empty list, so the empty-state check below
        // always has a list to test.
        adapter.setNewData(goods == null ? new ArrayList<>() : goods);
        // The empty hint and the list are exclusive: for example, 0 goods shows seckill_empty, and
        // 3 goods hides it.
        seckill_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void buy(Goods goods) {
        // Rows of a session that has not started (status 2) or has ended still receive taps, but
        // only status 1 sends the request. The request asks for quantity 1 of the goods under this
        // session's id.
        if (seckillItem == null || seckillItem.getStatus() != 1) return;
        CommonApi.buildAddCartSeckillApi(goods.getId(), 1, seckillItem.getId()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // Only code 200 counts as success. Any other code shows the server's message as it
                // stands.
                if (data.getCode() == 200) {
                    CmToast.showLong(getContext(), "抢购成功,已加入购物车");
                    // The event code is sent after a successful grab, so other listeners in the
                    // app can react to the cart change.
                    MyEvent.sendEvent(332133);
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "抢购失败,请检查网络是否通畅");
            }
        });
    }

    private class SeckillGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
        SeckillGoodsAdapter(List<Goods> data) {
            super(R.layout.item_seckill_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Goods item) {
            // Marks the buy button as a child click target, so the fragment's child listener
            // receives it with the row position.
            helper.addOnClickListener(R.id.seckill_buy);
            ImgDown.load((ImageView) helper.getView(R.id.seckill_img), item.getImg());
            helper.setText(R.id.seckill_name, item.getName());
            helper.setText(R.id.seckill_gg, "规格: " + (item.getSpecification() == null ? "" : item.getSpecification()));
            helper.setText(R.id.seckill_cj, item.getManufacturerName());
            if (item.isPriceEnable()) {
                // The promotion price is the large figure, and the normal selling price is shown
                // beside it struck through.
                helper.setText(R.id.seckill_price, BankTools.showRmbMoney(item.getPromotionPrice()));
                TextView old = helper.getView(R.id.seckill_old);
                old.setText(BankTools.showRmbMoney(item.getSellingPrice()));
                // OR-ing the flag adds the strike-through and keeps the paint's other flags.
                old.getPaint().setFlags(old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // When the price is not enabled, 审核中 replaces the price and the old-price text is
                // blanked.
                helper.setText(R.id.seckill_price, "审核中");
                helper.setText(R.id.seckill_old, "");
            }
            // An empty remaining quantity leaves the label blank rather than showing 仅剩 alone.
            helper.setText(R.id.seckill_left, TextUtils.isEmpty(item.getMs_quantity()) ? "" : "仅剩" + item.getMs_quantity());
            // With no session the status falls to 0, which renders like an ended session.
            int status = seckillItem == null ? 0 : seckillItem.getStatus();
            // Status 1 shows 马上抢, 2 shows 即将开始, and any other value, such as 3 or 0, shows 已结束.
            helper.setText(R.id.seckill_buy, status == 1 ? "马上抢" : status == 2 ? "即将开始" : "已结束");
            // Only a running session gets colour C1; every other status uses C4.
            helper.setBackgroundColor(R.id.seckill_buy, mContext.getColor(status == 1 ? R.color.C1 : R.color.C4));
        }
    }
}
