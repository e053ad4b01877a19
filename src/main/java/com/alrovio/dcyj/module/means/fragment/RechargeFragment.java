/*
 * Shows the recharge balance in a header and the recharge ledger as a paged list. onCreateTopView
 * inflates the shared header and keeps its number view. initData requests the balance once and
 * writes it there. requestData fetches one page per call and gives setRequestData either the
 * records or null. ItemViewHolder renders each NewMeans record with the same sign, colour and
 * fallback rules as the sibling screens.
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

public class RechargeFragment extends BaseListFragment {
    /**
     * Only onCreateTopView assigns this view, and only the initData callback writes to it.
     */
    private TextView tvNum;

    /**
     * The argument bundle stays empty; the fragment needs no input.
     */
    public static RechargeFragment newInstance() {

        Bundle args = new Bundle();

        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Unlike the sibling headers, no button is made visible and the unit label is not hidden, so
     * both keep their layout defaults.
     */
    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_new, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle=view.findViewById(R.id.tv_title);
        ivImg.setImageResource(R.drawable.icon_means_top_img_6);
        tvTitle.setText("当前充值余额");
        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Called after super.initData(); the response only updates the header number.
        CommonApi.buildRechargeMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // A 200 response is formatted with BankTools.showMoney. Any other code shows the
                // server's message and leaves the previous number.
                if (data.getCode() == 200) {
                    tvNum.setText(BankTools.showMoney(data.getData()));
                } else {
                    CmToast.showLong(getContext(),data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(),"网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void requestData(int page) {
        // Every branch reports to setRequestData for the requested page once, with null for both
        // server rejection and transport failure.
        CommonApi.buildRechargeMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode() == 200) {
                    // Two levels of data: the response wraps a page result, which wraps the record
                    // list.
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
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_means_recharge, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((NewMeans) getData(position));
    }

    /**
     * Holds the four row views found once at construction. bindData rewrites them all for each
     * record, so recycling is safe from leftover values.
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
         * Example: remark null gives the fallback title. Order number "" or "9" gives the
         * placeholder, while "90" is displayed.
         */
        public void bindData(NewMeans means) {
            if (!TextUtils.isEmpty(means.getRemark())) {
                tvTitle.setText(means.getRemark());
            } else {
                tvTitle.setText("其他");
            }
            if (!TextUtils.isEmpty(means.getOrderNumber()) && means.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + means.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // A type above zero prints "- value" in red. For example, type 4 with value 100 gives
            // "- 100". Zero or negative types print "+ value" in green.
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

    /**
     * Both overrides return true unconditionally, enabling paging and refresh for this list.
     */
    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }
}
