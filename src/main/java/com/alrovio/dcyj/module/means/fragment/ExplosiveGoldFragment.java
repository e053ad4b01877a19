/*
 * Shows an account balance in a header and a paged list of ledger records below it, both loaded
 * from the server. onCreateTopView builds the header and keeps its number view in tvNum. initData
 * then fills that view with one balance request. requestData is called with a page number and
 * passes that page's records, or null on any error, to setRequestData. The inner ItemViewHolder
 * turns each NewMeans record into a title, order number, signed amount and time.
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
import com.alrovio.dcyj.web.CommonWebActivity;

public class ExplosiveGoldFragment extends BaseListFragment {
    /**
     * Header number view. It is assigned only in onCreateTopView and written by the balance
     * callback in initData, so that callback relies on the header already existing.
     */
    private TextView tvNum;

    /**
     * The bundle carries no arguments, so every instance is set up the same way.
     */
    public static ExplosiveGoldFragment newInstance() {
        Bundle args = new Bundle();
        ExplosiveGoldFragment fragment = new ExplosiveGoldFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reuses the shared header layout and customises it: a fixed image and title, a hidden unit
     * label, and a visible left button that opens a fixed web page.
     */
    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_new, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle=view.findViewById(R.id.tv_title);
        TextView tv_btn_left=view.findViewById(R.id.tv_btn_left);
        ivImg.setImageResource(R.drawable.icon_means_top_img_7);
        view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        tvTitle.setText("可用爆品金");
        tv_btn_left.setText("前往动销爆品商城");
        tv_btn_left.setVisibility(View.VISIBLE);
        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The second argument is an empty string; the page is chosen only by the fixed
                // address.
                CommonWebActivity.start(getContext(), "", "https://m.mall.example/#/boomIndex");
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
        // The balance is fetched once per initData call, after the base setup. Paging of the list
        // below runs separately through requestData.
        CommonApi.buildExplosiveApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // Any code other than 200 leaves the header number unchanged and shows no message,
                // unlike the list request.
                if (data.getCode() == 200) {
                    tvNum.setText(BankTools.showMoney(data.getData()));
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
        // page comes from the base class. Every outcome calls setRequestData for that page exactly
        // once, with null standing for "nothing usable".
        CommonApi.buildExplosiveApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode() == 200) {
                    // The list is nested twice: the outer data is the page result, and its own
                    // data is the list of records.
                    setRequestData(page, data.getData().getData());
                } else {
                    // A server-side rejection is handled like a transport failure, but the toast
                    // shows the server's message instead of the fixed network text.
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
     * Holder for one ledger row. bindData must set all four views on every call, because a
     * recycled holder still shows the previous row's text and colour.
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
         * Worked cases: remark "" gives the fallback title. Order number "7" gives the
         * placeholder, while "78" is shown. Type 2 with value 30 prints "- 30" in red; type 0 or
         * -2 prints "+ 30" in green.
         */
        public void bindData(NewMeans means) {
            if (!TextUtils.isEmpty(means.getRemark())) {
                tvTitle.setText(means.getRemark());
            } else {
                tvTitle.setText("其他");
            }
            // An order number of one character is treated the same as a missing one.
            if (!TextUtils.isEmpty(means.getOrderNumber()) && means.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + means.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // Positive types count as outgoing and get a minus sign. Zero and negative types count
            // as incoming and get a plus sign.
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
     * Both switches return a constant true, so this list always opts into paging and refresh as
     * the base class defines them.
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
