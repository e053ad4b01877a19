/*
 * Shows a points balance and a paged list of matching ledger records. Unlike its siblings, the
 * header number is not fetched: initData copies it from the cached user's assets. The list is
 * requested per page through a shared endpoint filtered by a fixed list of types. Each page's
 * records, or null on error, go to setRequestData, and ItemViewHolder renders rows with colours
 * taken from resources.
 */
package com.alrovio.dcyj.module.means.fragment;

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
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.web.CommonWebActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberPointsFragment extends BaseListFragment {
    /**
     * Set in onCreateTopView and written in initData, so the header must already be inflated when
     * initData runs.
     */
    private TextView tvNum;

    /**
     * Builds the fragment with an empty bundle; it takes no parameters.
     */
    public static MemberPointsFragment newInstance() {
        Bundle args = new Bundle();
        MemberPointsFragment fragment = new MemberPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Customises the shared header. The button on the right, not the left, is shown and opens a
     * fixed web page through the two-argument start call. The unit label is hidden.
     */
    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_new, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ivImg.setImageResource(R.drawable.icon_zic_jifen);
        tvTitle.setText("积分");
        TextView tv_btn_right = view.findViewById(R.id.tv_btn_right);
        tv_btn_right.setText("前往积分商城");
        tv_btn_right.setVisibility(View.VISIBLE);
        tv_btn_right.setOnClickListener(view1 -> CommonWebActivity.start(getContext(),"https://m.mall.example/#/pointsMall"));

        view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
    }

    /**
     * No request is made here. The header reflects whatever point value the cached user holds when
     * initData runs.
     */
    @Override
    protected void initData() {
        super.initData();
        // If assets is null, the header keeps its layout default instead of showing a value.
        if(UserTool.getUser().assets!=null){
            tvNum.setText(BankTools.showMoney(UserTool.getUser().assets.point));
        }
    }

    /**
     * Filters the shared list endpoint by type code 6 and its negative. Through bindData's sign
     * rule, type 6 rows show a minus and type -6 rows a plus.
     */
    @Override
    protected void requestData(int page) {
        List<Integer>types=new ArrayList<>();
        types.add(6);
        types.add(-6);
        // The result is handled like the sibling fragments: one setRequestData call per request,
        // with null for a non-200 code or a failure.
        CommonApi.buildApiBut(page,types).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode() == 200) {
                    // The page result's own data field holds the records for this page.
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
     * Returns true on every call, so load-more is always permitted.
     */
    @Override
    protected boolean canLoadmore() {
        return true;
    }

    /**
     * Returns true on every call, so refresh is always permitted.
     */
    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Non-static inner class, so bindData can use the outer fragment's getContext() to resolve
     * colour resources.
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
         * Sets every view on each call so recycled rows carry nothing over. A blank remark gives
         * the fallback title, and an order number shorter than two characters gives the
         * placeholder.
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
            // Positive types get a minus prefix and zero or negative types a plus prefix. Colours
            // come from resources here instead of hex literals.
            if (means.getType() > 0) {
                tvPrice.setText("- " + means.getNumerical_value());
                tvPrice.setTextColor(getContext().getColor(R.color.C2));
            } else {
                tvPrice.setTextColor(getContext().getColor(R.color.C1));
                tvPrice.setText("+ " + means.getNumerical_value());
            }
            tvTime.setText(means.getCreate_time());
        }
    }
}
