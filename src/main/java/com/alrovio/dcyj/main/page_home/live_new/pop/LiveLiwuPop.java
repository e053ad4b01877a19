/*
 * Gift picker popup showing a four-column grid of LiwuData entries. The popup owns the list and
 * exposes it through getList so callers can fill it. Tapping an item's line area makes it the only
 * checked entry and redraws the grid. Tapping its send button calls sendLiwu. That method builds
 * an IM message from LiveClass's current group and the gift's integral and passes it to IMXClass
 * together with the robot value.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.SendRecriverInfo;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.main.page_home.live_new.adapter.LiveLiwuAdapter;
import com.alrovio.dcyj.main.page_home.live_new.bean.LiwuData;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;

import java.util.ArrayList;
import java.util.List;

public class LiveLiwuPop extends BaseXPopup {

    private RecyclerView pop_liwu_re;
    private LiveLiwuAdapter adapter;

    /**
     * Created in initCreate and handed to the adapter. Selection flags are written straight into
     * its items.
     */
    private List<LiwuData> dataList;

    public LiveLiwuPop(Context context) {
        super(context, 1);
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // The list and adapter are created here because initView attaches the adapter right away
        // and needs it to exist.
        dataList = new ArrayList<>();
        adapter = new LiveLiwuAdapter(dataList);
    }

    @Override
    protected void initView() {
        super.initView();
        pop_liwu_re = (RecyclerView) findViewById(R.id.pop_liwu_re);
        pop_liwu_re.setAdapter(adapter);
        pop_liwu_re.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_liwu_line:

                        // Clears every flag first so that exactly one entry, the tapped one, ends
                        // up checked.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).isCleck = false;
                        }
                        dataList.get(position).isCleck = true;
                        // Redraws the whole grid, because the previously checked item may be
                        // anywhere in it.
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.re_liwu_ok:
                        // Sends the tapped gift whether or not it is the checked one.
                        sendLiwu(dataList.get(position));
                        break;
                }
            }
        });
    }

    /**
     * 发送礼物
     */
    public IMMsgBean sendLiwu(LiwuData data) {

        IMMsgBean msg = new IMMsgBean();
        SendRecriverInfo info = new SendRecriverInfo();
        // Concatenating with an empty string turns the group into text. A null group would become
        // the text "null".
        info.groupID = LiveClass.getInstance().getData().im_group + "";
        // The gift's integral becomes the likeNum text, so a price of 10 is sent as "10".
        info.likeNum = data.integral + "";
        msg.data = info;
        // Tags the message with the liveRoomLike business id.
        msg.businessID = "liveRoomLike";
        // Sends through the shared IMXClass using the robot value and group from LiveClass's
        // current data. The message is returned so a caller can also use it.
        IMXClass.getInstance().sendReceiverMsg(LiveClass.getInstance().getData().robot,
                LiveClass.getInstance().getData().im_group, msg);
        return msg;
    }

    /**
     * Returns the same list the adapter displays, not a copy, so items added to it appear on the
     * next adapter refresh.
     */
    public List<LiwuData> getList() {
        return dataList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_liwu;
    }
}
