/*
 * Shows live chat messages in a RecyclerView whose layout manager stacks from the end, so the
 * newest lines sit at the bottom. Single messages go straight into the adapter through addMsg. A
 * batch from addMsgList is stored in the LiveClass singleton first, and UpMsg then rebuilds the
 * shown list from that singleton's full list. iniView binds the adapter that iniCreate builds, so
 * iniCreate must run first. setVis shows or hides the view, swaps the icon on an ImageView the
 * caller passes in, and records the choice in isDm.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.live_new.adapter.LiveNewMsgAdapter;
import com.alrovio.dcyj.main.page_home.live_new.bean.XMsgBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;

import java.util.ArrayList;
import java.util.List;

public class LiveMsgView extends BaseXViewGroup {


    private RecyclerView play_re_msg;

    private LiveNewMsgAdapter adapter;

    /**
     * UpMsg clears and refills this list in place instead of replacing it, so the adapter keeps
     * reading the same list object.
     */
    private List<XMsgBean> dataList;

    public LiveMsgView(Context context) {
        super(context);
    }

    public LiveMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveMsgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tlive_msg;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        dataList = new ArrayList<>();
        adapter = new LiveNewMsgAdapter(dataList);

    }

    @Override
    public void iniView() {
        super.iniView();
        play_re_msg = findViewById(R.id.play_re_msg);
        play_re_msg.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list pinned to the bottom, like a chat.
        manager.setStackFromEnd(true);
        play_re_msg.setLayoutManager(manager);
    }


    /**
     * 添加消息
     */
    public void addMsg(XMsgBean msgBean) {
        LogUtils.e(msgBean);
        adapter.addData(msgBean);
        // The last index is the item count minus one, so with 5 items it scrolls to position 4.
        play_re_msg.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void addMsgList(List<XMsgBean> list) {
        // The batch goes into the shared store, not the adapter; UpMsg then replaces the shown
        // rows with the store's whole list.
        LiveClass.getInstance().upMsgList(list);
        UpMsg();
    }


    boolean isDm;

    /**
     * 设置隐藏  true展示
     */
    public boolean setVis(boolean show, ImageView imageView) {
        // getDmVis reports the last requested state from this field rather than reading the view's
        // visibility.
        isDm = show;
        setVisibility(show ? VISIBLE : GONE);
        imageView.setImageResource(show ? R.drawable.icon_zb_danm_yes : R.drawable.icon_zb_danm_no);
        return show;
    }

    public boolean getDmVis() {
        return isDm;
    }

    /**
     * 更新所有消息
     */
    public void UpMsg() {
        dataList.clear();
        dataList.addAll(LiveClass.getInstance().getMsgList());

        // The whole list may have changed, so every row is redrawn before jumping to the newest
        // one.
        adapter.notifyDataSetChanged();
        play_re_msg.scrollToPosition(adapter.getItemCount() - 1);
    }

}
