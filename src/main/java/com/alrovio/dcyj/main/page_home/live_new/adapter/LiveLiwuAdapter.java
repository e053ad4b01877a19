/*
 * Binds each gift entry in a list to a row of the re_live_liwu layout, showing its name, its
 * integral price in two text views and its icon loaded through ImgDown. The item's isCleck flag
 * picks the row's background and which of two buttons is visible. Clicks on re_liwu_ok and
 * re_liwu_line go to the adapter's child-click listener.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.LiwuData;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * 直播间礼物
 */
public class LiveLiwuAdapter extends BaseQuickAdapter<LiwuData, BaseViewHolder> {

    public LiveLiwuAdapter(List<LiwuData> list) {
        super(R.layout.re_live_liwu,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiwuData item) {
        helper.addOnClickListener(R.id.re_liwu_ok);
        helper.addOnClickListener(R.id.re_liwu_line);
        //设置礼物信息
        helper.setText(R.id.re_liwu_name,item.name);
        helper.setText(R.id.re_liwu_jf,item.integral+"积分");
        helper.setText(R.id.re_liwu_jf2,item.integral+"积分");
        //礼物图片
        ImgDown.load(helper.getView(R.id.re_liwu_img),item.icon);

        // Both branches set the background and both buttons, because a recycled row may still hold
        // the other state. In this library setGone(id, true) shows a view and setGone(id, false)
        // removes it from layout.
        if (item.isCleck){
            //选中
            helper.setBackgroundRes(R.id.re_liwu_line,R.drawable.bg_liwu_img_lin);
            helper.setGone(R.id.re_liwu_but2,true);
            helper.setGone(R.id.re_liwu_but1,false);
        }else {
            //未选
            helper.setBackgroundRes(R.id.re_liwu_line,R.drawable.bg_liwu_img_lin2);
            helper.setGone(R.id.re_liwu_but2,false);
            helper.setGone(R.id.re_liwu_but1,true);
        }

    }
}
