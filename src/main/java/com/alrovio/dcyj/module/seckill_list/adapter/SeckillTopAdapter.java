/*
 * Renders SeckillItem entries as selectable time-slot headers, each with a time label, a status
 * text and, for running items, a countdown view. One selected index, choice, is shared by the
 * adapter and its view holders. setChoice and a tap on a row both write it and then rebind every
 * row, and bindData compares it with the row's position to choose highlighted or plain styling.
 * Taps are also passed, with the tapped position, to an optional OnItemClickListener.
 */
package com.alrovio.dcyj.module.seckill_list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.common.SeckillItem;
import com.alrovio.dcyj.module.seckill_list.SeckillTopTimeView;
import com.alrovio.dcyj.tools.TimeTools;

import java.util.List;

public class SeckillTopAdapter extends RecyclerView.Adapter<SeckillTopAdapter.ItemViewHolder> {
    private Context context;
    private List<SeckillItem> seckillItems;
    /**
     * The value -1 matches no adapter position, because positions start at 0, so no row is
     * highlighted until a choice is set.
     */
    private int choice = -1;

    public int getChoice() {
        return choice;
    }

    /**
     * Rebinding every row is needed because the previously highlighted row must also drop its
     * highlight.
     */
    public void setChoice(int choice) {
        this.choice = choice;
        notifyDataSetChanged();
    }

    /**
     * The adapter reads this list directly in getItemCount and bindData, so changes to it appear
     * only after a notify call.
     */
    public SeckillTopAdapter(Context context, List<SeckillItem> seckillItems) {
        this.context = context;
        this.seckillItems = seckillItems;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activit_seckill_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return seckillItems.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTime;
        private TextView tvStatus;
        private SeckillTopTimeView tv_status_time;
        private LinearLayout tv_status_lyout;
        private LinearLayout tvStatusbg;

        /**
         * Set on each bind so onClick reports the position this recycled holder currently shows.
         */
        private int postion;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvStatusbg = itemView.findViewById(R.id.tv_status_bg);
            tv_status_time = itemView.findViewById(R.id.tv_status_time);
            tv_status_lyout = itemView.findViewById(R.id.tv_status_lyout);
            itemView.setOnClickListener(this);
        }

        public void bindData(int postion) {
            this.postion = postion;
            SeckillItem item = seckillItems.get(postion);
            int status = item.getStatus();
            switch (status) {
                case 0:
                    tvTime.setText(item.getTime());
                    tvStatus.setText("已结束");
                    tv_status_time.setVisibility(View.GONE);
                    break;
                case 1:
                    tvTime.setText(item.getTime() + " 已开始");
                    tvStatus.setText("距结束");
                    // The parsed end time is divided by 1000 and the TimeTools current time is
                    // subtracted, giving the countdown start value. For example, a parsed
                    // 7,200,000 becomes 7,200, and with a current time of 3,600 the countdown
                    // starts at 3,600.
                    long endtime1 = TimeTools.getStringToLong(item.getEndTime(), "yyyy-MM-dd HH:mm:ss") / 1000;
                    long cutime1 = TimeTools.getCurTimem();
                    long dv1 = (endtime1 - cutime1);
                    tv_status_time.setStartTime(dv1);
                    tv_status_time.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvTime.setText(item.getTime());
                    tv_status_time.setVisibility(View.GONE);
                    tvStatus.setText("即将开始");
                    break;
            }
            // Both branches set the same four properties, so a recycled holder never keeps the
            // other state's look.
            if (choice == postion) {
                tvStatus.setTextColor(context.getColor(R.color.C7));
                tv_status_lyout.setBackgroundResource(R.drawable.bg_seckill_title);
                tvTime.setTextColor(context.getColor(R.color.C8));
                tvStatusbg.setBackgroundColor(Color.parseColor("#FFFAE7"));
            } else {
                tvStatus.setTextColor(context.getColor(R.color.C7));
                tv_status_lyout.setBackgroundColor(context.getColor(R.color.transparent));
                tvTime.setTextColor(context.getColor(R.color.C7));
                tvStatusbg.setBackgroundColor(Color.parseColor("#30000000"));
            }
        }

        @Override
        public void onClick(View v) {
            // The choice is updated before the rebind so the tapped row is drawn highlighted, and
            // the listener is called only after that.
            choice = postion;
            notifyDataSetChanged();
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(postion);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
