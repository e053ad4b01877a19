/*
 * Renders the newer live-room chat list: every message goes into the single re_msg TextView of
 * re_live_new_msg, with a background drawable and colored text chosen by item.type. Types 1 to 4
 * build an HTML string that Html.fromHtml turns into styled text. Other types flatten the message
 * to plain text and color the speaker name with spans instead, and manager messages (owner 2) also
 * get an icon placed by the inner MyIm span. getName reads the LiveClass singleton on each bind,
 * and ToDBC converts full-width characters in names and messages.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.XMsgBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;

import java.util.List;

/**
 * 历史记录
 */
public class LiveNewMsgAdapter extends BaseQuickAdapter<XMsgBean, BaseViewHolder> {

    public LiveNewMsgAdapter(List<XMsgBean> list) {
        super(R.layout.re_live_new_msg,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, XMsgBean item) {
        String name = getName(item);
        String msg;
        // Every branch sets the background as well as the text, because the one TextView is reused
        // across message types when rows are recycled.
        switch (item.type){
            //1的话 下单
            case 1:
                msg="<font color='#7BEEFF'>"+name+"</font> ";
                msg+="<font color='#e41ea3'>把「"+item.goods_name+"」加入购物车</font> ";
                // The prefix is added last, so the finished line reads 恭喜, then the name, then the
                // cart notice with the goods name.
                msg="<font color='#e41ea3'>恭喜</font> "+msg;
                helper.setBackgroundRes(R.id.re_msg,R.drawable.bg_chat_1);
                helper.setText(R.id.re_msg, Html.fromHtml(msg));
                break;
            case 2:
                msg="<font color='#7BEEFF'>"+name+"</font> ";
                // Here the prefix is prepended before the suffix is appended, which gives 恭喜, then
                // the name, then 抢到红包.
                msg="<font color='#ff3b30'>恭喜</font> "+msg;
                msg+="<font color='#ff3b30'>抢到红包</font> ";
                helper.setBackgroundRes(R.id.re_msg,R.drawable.bg_chat_3);
                helper.setText(R.id.re_msg, Html.fromHtml(msg));
                break;
            case 3:
                msg="<font color='#7BEEFF'>"+name+"</font>  <font color='#ffffff'>"+ToDBC(item.msg)+"</font>";
                helper.setBackgroundRes(R.id.re_msg,R.drawable.bg_live_msg_1);
                helper.setText(R.id.re_msg, Html.fromHtml(msg));
                break;
            case 4:
                // Type 4 differs from type 3 only in the grey name color and the bg_live_msg_3
                // background.
                msg="<font color='#ECECEC'>"+name+"</font>  <font color='#ffffff'>"+ToDBC(item.msg)+"</font>";
                helper.setBackgroundRes(R.id.re_msg,R.drawable.bg_live_msg_3);
                helper.setText(R.id.re_msg, Html.fromHtml(msg));
                break;
            default:
                TextView txt = helper.getView(R.id.re_msg);
                //获取内容内容
                String msg1 = Html.fromHtml(ToDBC(item.msg)).toString().trim();
                helper.setBackgroundRes(R.id.re_msg,R.drawable.bg_live_msg_1);
                if (item.owner==2){
                    // The leading 图 and space are placeholders: the first character is covered by
                    // the icon span below, and the name then starts at index 2. For example, name
                    // 'Ann: ' and text 'hi' give '图 Ann: hi', with the color span over offsets 2
                    // to 7.
                    msg = "图 "+name+msg1;
                    SpannableString spannableString = new SpannableString(msg);
                    //第一个参数，上下文；第二个参数，图片ID
                    MyIm imageSpan = new MyIm(mContext, R.drawable.icon_zb_gly);
                    //起始位置：图的其实地点；结束位置：直接文字替换该地点
                    spannableString.setSpan(imageSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //获取要换色的内容起始点
                    int start = msg.indexOf(name);
                    // Only the name range gets the cyan span, and the rest of the text takes the
                    // white color set on the TextView below.
                    ForegroundColorSpan span = new ForegroundColorSpan (Color.parseColor("#7BEEFF"));
                    spannableString.setSpan (span, start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt.setText(spannableString);
                    txt.setTextColor(Color.parseColor("#ffffff"));
                    txt.setMovementMethod(LinkMovementMethod.getInstance());
                }else {
                    // Without the icon, the name starts at index 0.
                    msg = name+msg1;
                    SpannableString spannableString = new SpannableString(msg);
                    //获取要换色的内容起始点
                    int start = msg.indexOf(name);
                    ForegroundColorSpan span = new ForegroundColorSpan (Color.parseColor("#7BEEFF"));
                    spannableString.setSpan (span, start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt.setText(spannableString);
                    txt.setTextColor(Color.parseColor("#ffffff"));
                    txt.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Image span that makes the line as tall as the drawable and draws the drawable vertically
     * centered in the line, instead of sitting on the baseline.
     */
    class MyIm extends ImageSpan {
        public MyIm(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Sets the line metrics so the line height equals the drawable height while the
                // text stays centered. For example, a 40 px drawable and a 32 px font give top 12
                // and bottom 28, so ascent -28 and descent 12 span 40 px.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The span's width is the drawable's right bound, which equals its width when the left
            // bound is 0.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // save and restore keep the translation from carrying over into later drawing on the
            // same canvas.
            canvas.save();
            int transY = 0;
            //获得将要显示的文本高度-图片高度除2是居中的意思
            transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    //获取发言人的用户名
    public String getName(XMsgBean msg){
        String name;
        // Same rule as LiveMsgAdapter.getName, but the name ends in ': ', which the default branch
        // includes in the colored range. With real names shown, the result looks like 'Tom(Li): '.
        if (LiveClass.getInstance().getData()!=null){
            if (LiveClass.getInstance().getData().show_real_name){
                name=ToDBC(msg.nick_name+"("+msg.real_name+"): ");
            }else {
                name=ToDBC(msg.nick_name+": ");
            }
        }else {
            name=ToDBC(msg.nick_name+": ");
        }
        return name;
    }

    //全角转半角
    public static String ToDBC(String input) {
        // Same conversion as LiveMsgAdapter.ToDBC: null or empty input gives an empty string, the
        // full-width space becomes a space, and the other full-width ASCII forms shift down by
        // 65248.
        if (TextUtils.isEmpty(input)){
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;

                continue;
            }if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
