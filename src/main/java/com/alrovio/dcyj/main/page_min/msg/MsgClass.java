package com.alrovio.dcyj.main.page_min.msg;

import android.content.Context;
import android.widget.ImageView;

import com.lornelio.xbase.badge.QBadgeView;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.manage.UserTool;

/**
 * Unread-message badge on a message icon: asks CommonApi.buildMsgCount for the number of unread
 * messages and shows it on the icon (nothing when 0). unRegister detaches it; answers arriving
 * later are ignored.
 */
public class MsgClass {

    private final QBadgeView badge;
    private boolean registered = true;

    public MsgClass(Context context, ImageView msgIcon) {
        badge = new QBadgeView(context);
        badge.bindTarget(msgIcon);
        badge.setGravityOffset(0, 0, true);
        upData();
    }

    /** Asks the server again for the unread count (only for a logged-in user). */
    public void upData() {
        if (!registered || !UserTool.isLogin()) return;
        CommonApi.buildMsgCount().submit(new RequestBack<ResponseData<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<Integer> data) {
                if (!registered) return;
                if (data.getCode() == 200 && data.getData() != null) {
                    badge.setBadgeNumber(data.getData());
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    public int getNumber() {
        return badge.getBadgeNumber();
    }

    public void unRegister() {
        registered = false;
        badge.setBadgeNumber(0);
    }
}
