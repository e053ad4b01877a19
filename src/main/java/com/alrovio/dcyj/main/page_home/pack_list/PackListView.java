package com.alrovio.dcyj.main.page_home.pack_list;

import android.content.Context;
import android.util.AttributeSet;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsMultipleView;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean;
import com.alrovio.dcyj.tools.TimeTools;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that loads one page of red-packet groups from CommonApi.getHongbaoList and flattens them
 * into header and packet rows for PackListAdapter. Each group becomes a type 1 row, followed by
 * one type 2 row for each packet in its hongbao list. Each packet is stamped with the group's name
 * and a validity text built from the group's start and end times. After simpleRequestData gets the
 * flat list, the view sends code 100 to its listener, and PackListActivity uses that signal to
 * update its button.
 */
public class PackListView extends BaseLitsMultipleView {

    public PackListView(Context context) {
        super(context);
    }

    public PackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PackListView(Context context, AttributeSet attrs, int defStyle, int bottomClearHeight) {
        super(context, attrs, defStyle, bottomClearHeight);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new PackListAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        CommonApi.getHongbaoList(page).submit(new RequestBack<ResponseData<List<PItemBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<PItemBean>> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    try {
                        List<PItemBean> listDatas = new ArrayList<>();
                        String start_time;
                        String end_time;
                        // For example, group A with 2 packets and group B with none give the rows
                        // A, A-packet1, A-packet2, B, so an empty group still shows its header.
                        for (int i = 0; i < data.getData().size(); i++) {
                            PItemBean pItemBean = data.getData().get(i);
                            // The server's group bean is reused as the header row, so the header
                            // keeps its end_time_stamp for the countdown.
                            pItemBean.itemType = 1;
                            listDatas.add(pItemBean);
                            for (int j = 0; j < data.getData().get(i).hongbao.size(); j++) {
                                // A packet row is a new PItemBean that only wraps the packet in
                                // xitem and sets itemType; its other fields keep their defaults.
                                PItemBean pb = new PItemBean();
                                start_time = TimeTools.getClearTime(data.getData().get(i).start_time);
                                end_time = TimeTools.getClearTime(data.getData().get(i).end_time);
                                // The adapter reads name and hongbao_tmsg from xitem, so both must
                                // be written onto each packet here; the group's own fields are not
                                // visible on packet rows.
                                data.getData().get(i).hongbao.get(j).hongbao_tmsg = "有效期: " + start_time + "至" + end_time;
                                data.getData().get(i).hongbao.get(j).name = data.getData().get(i).name;
                                pb.xitem = data.getData().get(i).hongbao.get(j);
                                pb.itemType = 2;
                                listDatas.add(pb);
                            }
                        }
                        simpleRequestData(listDatas, 0, 0);
                        getListener().onCallback(100);
                    } catch (Exception e) {
                        // Any exception, such as a null hongbao list, is only logged. The rows are
                        // not replaced and code 100 is not sent, so the screen's button keeps its
                        // previous label.
                        LogUtils.e(e);
                    }
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failure hides the loading state without a message and leaves the current rows
                // in place.
                hideLoading();
            }
        });
    }

    @Override
    protected boolean isRefresh() {
        return true;
    }


    @Override
    protected int setEmptyImg() {
        // This drawable is shown as the empty-list image instead of the base group's default.
        return R.drawable.icon_pack_error;
    }
}
