/*
 * Fragment for a second balance type with the same layout as its siblings: a header number plus a
 * paged ledger list. onCreateTopView stores the header number view in tvNum and wires a button
 * that opens an exchange screen. initData requests the balance once. requestData is invoked per
 * page and always hands the base class either the page's records or null. ItemViewHolder maps each
 * NewMeans to remark, order number, signed coloured amount and creation time.
 */
package com.alrovio.dcyj.module.means.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.old.BaseListFragment;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.base.JpfPageResult;
import com.alrovio.dcyj.bean.common.NewMeans;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.ui.activits.GoldCoinChangeActivity;

public class GoldCoinFragment extends BaseListFragment {
    /**
     * Assigned in onCreateTopView and read by the initData balance callback, so the header must be
     * created before that callback fires.
     */
    private TextView tvNum;

    /**
     * Creates an instance with an empty argument bundle; nothing is read back from it.
     */
    public static GoldCoinFragment newInstance() {
        Bundle args = new Bundle();
        GoldCoinFragment fragment = new GoldCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fills the shared header with this screen's image and title, and hides the unit label. Its
     * left button launches GoldCoinChangeActivity instead of a web page.
     */
    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_new, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tv_btn_left = view.findViewById(R.id.tv_btn_left);
        ivImg.setImageResource(R.drawable.icon_means_top_img_8);
        tvTitle.setText("积分金币");
        tv_btn_left.setText("兑换更多");
        tv_btn_left.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldCoinChangeActivity.start(getContext());
            }
        });
        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData(). The result only updates the header; list content comes from
        // requestData.
        CommonApi.buildGoldCoinMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // On success the raw string balance goes through BankTools.showMoney. Other codes
                // show the server's message and leave the number as it was.
                if (data.getCode() == 200) {
                    tvNum.setText(BankTools.showMoney(data.getData()));
                } else {
                    CmToast.showLong(getContext(),data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A transport failure shows the fixed network-error text and does not touch the
                // header.
                CmToast.showLong(getContext(),"网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void requestData(int page) {
        // Each outcome reports back to setRequestData for the same page exactly once. Both a
        // non-200 code and a failure report null.
        CommonApi.buildGoldCoinMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode() == 200) {
                    // The records sit two levels deep: response data is the page result, and its
                    // data is the record list.
                    setRequestData(page, data.getData().getData());
                } else {
                    setRequestData(page, null);
                    CmToast.showLong(getContext(),data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                setRequestData(page, null);
                CmToast.showLong(getContext(),"网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its viewType, uses the same item layout and holder.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_means_recharge, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((NewMeans) getData(position));
    }

    /**
     * Constant true: paging is always enabled for this list.
     */
    @Override
    protected boolean canLoadmore() {
        return true;
    }

    /**
     * Constant true: refreshing is always enabled for this list.
     */
    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Row holder. Its view references are looked up once in the constructor and reused for every
     * record bound to it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvInfo;
        TextView tvPrice;
        TextView tvTime;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvInfo = view.findViewById(R.id.tv_info);
            tvPrice = view.findViewById(R.id.tv_price);
            tvTime = view.findViewById(R.id.tv_time);

        }

        /**
         * Each branch sets the view's value, so a recycled row never keeps stale text or colour
         * from an earlier record.
         */
        public void bindData(NewMeans means) {
            if (!TextUtils.isEmpty(means.getRemark())) {
                tvTitle.setText(means.getRemark());
            } else {
                tvTitle.setText("其他");
            }
            // The placeholder is used both when the number is empty and when it is a single
            // character. For example, "5" is replaced and "51" is shown.
            if (!TextUtils.isEmpty(means.getOrderNumber()) && means.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + means.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // Sign and colour follow the type. Type 1 with value 12 shows "- 12" in red; type 0 or
            // below shows "+ 12" in green.
            if (means.getType() > 0) {
                tvPrice.setText("- " + means.getNumerical_value());
                tvPrice.setTextColor(Color.parseColor("#fd333c"));
            } else {
                tvPrice.setTextColor(Color.parseColor("#1db807"));
                tvPrice.setText("+ " + means.getNumerical_value());
            }
            tvTime.setText(means.getCreate_time());

        }
    }
}
