/*
 * Renders live-room chat history rows from XMsgBean items into re_live_msg, where each row holds
 * four alternative views and exactly one is shown per message. convert reads item.type, and
 * item.owner for the remaining types, then calls one show method to switch visibility. It fills
 * the chosen view with HTML built from the speaker name returned by getName and the message text
 * passed through ToDBC. getName checks the LiveClass singleton's data on every bind to decide
 * whether the real name is added.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.XMsgBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;

import java.util.List;

/**
 * 历史记录
 */
public class LiveMsgAdapter extends BaseQuickAdapter<XMsgBean, BaseViewHolder> {

    public LiveMsgAdapter(List<XMsgBean> list) {
        super(R.layout.re_live_msg,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, XMsgBean item) {
        String name = getName(item);
        // Types 1 and 2 share the re_shop_msg view with fixed text, and type 3 uses re_msg with
        // the sender's text. Every other type is a plain chat line unless owner is 2.
        switch (item.type){
            //1的话 下单
            case 1:
                //显示
                showSpin(helper);
                helper.setText(R.id.re_shop_msg, Html.fromHtml("<font color='#7BEEFF'>"+name+"</font>  <font color='#ffffff'>"+ToDBC("正在下单")+"</font>"));
                break;
            case 2:
                //显示
                showSpin(helper);
                helper.setText(R.id.re_shop_msg, Html.fromHtml("恭喜 <font color='#7BEEFF'>"+name+"</font>  <font color='#ffffff'>"+ToDBC("抢到红包")+"</font>"));
                break;
            case 3:
                //显示
                showMsg(helper);
                helper.setText(R.id.re_msg, Html.fromHtml("<font color='#7BEEFF'>"+name+"</font>  <font color='#ffffff'>"+ToDBC(item.msg)+"</font>"));
                break;
            default:
                if (item.owner==2){
                    //显示
                    showGly(helper);
                    // Manager messages show only the message HTML, with no speaker name.
                    helper.setText(R.id.re_manage_msg, Html.fromHtml(ToDBC(item.msg)));
                }else {
                    //显示
                    showPt(helper);
                    helper.setText(R.id.re_pt2_msg, Html.fromHtml("<font color='#7BEEFF'>"+name+":</font> <font color='#ffffff'>"+ToDBC(item.msg)+"</font>"));
                }
                break;
        }
    }

    //显示msg
    public void showMsg(BaseViewHolder helper){
        // Every show method sets all four views, so a recycled row never keeps the view of the
        // type it showed before.
        helper.setGone(R.id.re_manage_msg_lyout,false);
        helper.setGone(R.id.re_shop_msg,false);
        helper.setGone(R.id.re_msg,true);
        helper.setGone(R.id.re_pt2_msg,false);
    }
    //显示pt
    public void showPt(BaseViewHolder helper){
        helper.setGone(R.id.re_manage_msg_lyout,false);
        helper.setGone(R.id.re_shop_msg,false);
        helper.setGone(R.id.re_msg,false);
        helper.setGone(R.id.re_pt2_msg,true);
    }
    //显示spin
    public void showSpin(BaseViewHolder helper){
        helper.setGone(R.id.re_msg,false);
        helper.setGone(R.id.re_manage_msg_lyout,false);
        helper.setGone(R.id.re_shop_msg,true);
        helper.setGone(R.id.re_pt2_msg,false);
    }

    //显示gly
    public void showGly(BaseViewHolder helper){
        helper.setGone(R.id.re_msg,false);
        helper.setGone(R.id.re_shop_msg,false);
        helper.setGone(R.id.re_manage_msg_lyout,true);
        helper.setGone(R.id.re_pt2_msg,false);

    }

    //获取发言人的用户名
    public String getName(XMsgBean msg){
        String name;
        // When LiveClass has no data yet, the name falls back to the nickname alone. With
        // show_real_name set, nick 'Tom' and real name 'Li' give 'Tom(Li) '. The trailing space
        // separates the name from the message in the HTML.
        if (LiveClass.getInstance().getData()!=null){
            if (LiveClass.getInstance().getData().show_real_name){
                name=ToDBC(msg.nick_name+"("+msg.real_name+") ");
            }else {
                name=ToDBC(msg.nick_name+" ");
            }
        }else {
            name=ToDBC(msg.nick_name+" ");
        }
        return name;
    }

    //全角转半角
    public static String ToDBC(String input) {
        // Null or empty input returns an empty string instead of reaching toCharArray.
        if (TextUtils.isEmpty(input)){
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            // The full-width space (12288) becomes an ordinary space. Characters 65281 to 65374
            // shift down by 65248 onto 33 to 126, so full-width '！' (65281) becomes '!' (33).
            if (c[i] == 12288) {
                c[i] = (char) 32;

                continue;
            }if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
