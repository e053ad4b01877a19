/*
 * Shows goods rows in a non-scrolling RecyclerView, with the row count set by a fold flag. setData
 * copies the rows into the fragment's own list and redraws, and setShow switches between every row
 * and the first FOLDED_ROWS. For each bound row the adapter asks the subclass to load the picture
 * (bindImg) and fill the texts (bindViewHolder). It then routes the row tap, the add button and
 * both download buttons to overridable hooks, each receiving the row's item.
 */
package com.alrovio.dcyj.ui.fragments;

import android.os.Bundle;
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

import com.alrovio.dcyj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list that folds to its first rows (setShow(false)) and unfolds (setShow(true)).
 * Subclasses bind their own goods type to the shared row (GoodsViewHolder) and handle the taps:
 * row, add-to-cart and the two download buttons (说明书 / 检验报告).
 */
public abstract class BaseGoodsListFragment extends Fragment {
    /** Rows shown while folded. */
    private static final int FOLDED_ROWS = 2;

    private RecyclerView recyclerView;
    /**
     * The fragment's own copy of the rows. setData clears and refills it instead of keeping the
     * caller's list, so later changes to that list reach the adapter only through another setData
     * call.
     */
    private final List<Object> data = new ArrayList<>();
    /**
     * Starts folded.
     */
    private boolean show = false;
    /**
     * Created with the fragment, not in onCreateView, so setData and setShow can notify it before
     * the view exists; the RecyclerView reads the current data when the adapter is attached.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_goods_list, container, false);
        recyclerView = view.findViewById(R.id.base_goods_re);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so that an enclosing scroll view moves the list instead of the
        // list scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void setData(List<Object> list) {
        data.clear();
        // A null list leaves the rows empty.
        if (list != null) data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * true: every row; false: only the first rows. May be called before the view exists.
     */
    public void setShow(boolean show) {
        this.show = show;
        adapter.notifyDataSetChanged();
    }

    /** Loads the row's picture (the holder's ivIcon). */
    public void bindImg(ImageView v, Object object) {
    }

    /** Fills the row's texts for one item. */
    public abstract void bindViewHolder(GoodsViewHolder holder, Object data);

    /** A tap on the row. */
    public void onItemClick(Object data) {
    }

    /** A tap on the row's add-to-cart button. */
    public void onItemClickAdd(Object data) {
    }

    /**
     * A tap on a download button; clickViewId is R.id.place_info_xz_zl or R.id.place_info_xz_bg.
     */
    public void onXzClick(Object data, int clickViewId) {
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            // position is always below getItemCount, which never exceeds data.size(), so this
            // lookup stays in range.
            final Object item = data.get(position);
            BaseGoodsListFragment.this.bindImg(holder.ivIcon, item);
            BaseGoodsListFragment.this.bindViewHolder(holder, item);
            // Listeners are set again on every bind because holders are reused. Each lambda
            // captures the item for this position, so a recycled holder reports its new item.
            holder.itemView.setOnClickListener(v -> onItemClick(item));
            holder.ivAdd.setOnClickListener(v -> onItemClickAdd(item));
            holder.place_info_xz_zl.setOnClickListener(v -> onXzClick(item, R.id.place_info_xz_zl));
            holder.place_info_xz_bg.setOnClickListener(v -> onXzClick(item, R.id.place_info_xz_bg));
        }

        @Override
        public int getItemCount() {
            // Example: 5 items show 2 when folded and 5 when unfolded; 1 item shows 1 either way;
            // an empty list shows none.
            return show ? data.size() : Math.min(FOLDED_ROWS, data.size());
        }
    }

    /**
     * Holds every view of item_base_goods that a subclass may fill; bindViewHolder decides which
     * of them appear.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public ImageView ivAdd;
        public TextView tvName, tvCompany, tvModel, tvDate, tvMoney, tvNum;
        public View vZpTop, vZpUnit;
        public TextView tvZpName, tvZpNum, tvZpPrice;
        public TextView tv_price_dsj, tv_price_yhje, tv_ck;
        public TextView place_info_xz_zl, place_info_xz_bg;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvNum = itemView.findViewById(R.id.tv_num);
            vZpTop = itemView.findViewById(R.id.v_zp_top);
            vZpUnit = itemView.findViewById(R.id.v_zp_unit);
            tvZpName = itemView.findViewById(R.id.tv_zp_name);
            tvZpNum = itemView.findViewById(R.id.tv_zp_num);
            tvZpPrice = itemView.findViewById(R.id.tv_zp_price);
            tv_price_dsj = itemView.findViewById(R.id.tv_price_dsj);
            tv_price_yhje = itemView.findViewById(R.id.tv_price_yhje);
            tv_ck = itemView.findViewById(R.id.tv_ck);
            place_info_xz_zl = itemView.findViewById(R.id.place_info_xz_zl);
            place_info_xz_bg = itemView.findViewById(R.id.place_info_xz_bg);
        }
    }
}
