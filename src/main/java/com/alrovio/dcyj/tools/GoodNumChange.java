/*
 * Debounces typing in a quantity EditText and rewrites it as an allowed amount for one good. Each
 * text change reschedules a single DelayedTask 500 ms ahead on a Handler, so only the last edit in
 * a burst is handled. The task adjusts the value with NumTools.computerNum, keeps it for
 * getLastNum and writes it back through setCheckIn. An optional promotion limit from setTJXG shows
 * or hides a hint TextView.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.bean.goods.IGood;
import com.alrovio.dcyj.tools.num.NumTools;

public class GoodNumChange implements TextWatcher {
    private Handler handler;
    private DelayedTask delayedTask ;
    private EditText inNum;
    private IGood goods;
    private Context context ;
    private int promotionMaximum;
    private TextView adp_msg;

    public GoodNumChange(Context context, final EditText inNum, IGood goods) {
        this.context = context ;
        this.inNum = inNum;
        this.goods = goods;
        init();
    }
    public void setTJXG(int promotionMaximum,TextView adp_msg){
        this.promotionMaximum = promotionMaximum ;
        this.adp_msg = adp_msg ;
    }
    public void init() {
        // The no-arg Handler binds to the Looper of the constructing thread, so this object must
        // be built on a thread that has one, normally the UI thread.
        handler = new Handler();
        delayedTask = new DelayedTask() ;
        inNum.addTextChangedListener(this);
    }

    public void setCheckIn(String token) {
        // Detach first: otherwise setText fires afterTextChanged, which would schedule the task
        // again and rerun it after every rewrite.
        inNum.removeTextChangedListener(this);
        inNum.setText(token);
        inNum.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text is ignored, so clearing the field leaves lastNum and the
        // text unchanged.
        if (s.toString().trim().length() > 0) {
            post(s.toString()) ;
        }


    }
    private double lastNum ;
    public double getLastNum() {
        return lastNum;
    }

    public void post(String oldstr){
        // Dropping the pending task before reposting restarts the 500 ms window; typing 1, 12, 123
        // quickly runs the task once, for 123.
        handler.removeCallbacks(delayedTask);
        delayedTask.setLastIn(oldstr);
        handler.postDelayed(delayedTask, 500);
    }

    public class DelayedTask implements Runnable {
        private String lastIn ;
        public void setLastIn(String token) {
            lastIn = token;
        }
        @Override
        public void run() {
            String inS = inNum.getText().toString() ;
            if(lastIn.equals(inS)){
                // Unparsable input such as "." falls back to 1.
                double num = 1 ;
                try {
                    num = Double.parseDouble(inS.trim());
                }catch (Exception e){}
                if(goods.getStockNum()==0){
                    lastNum = 0 ;
                    setCheckIn("0");
                    CmToast.showLong(context,"暂无库存");
                    return ;
                }
                NumTools.ComNum comNum = NumTools.computerNum(context,goods,num);
                lastNum = comNum.num ;
                setCheckIn(comNum.getStringNum());
                inNum.setSelection(inNum.getText().toString().length());
                // Compares the typed num, not the adjusted comNum.num: with a limit of 5, typing 8
                // shows the hint whatever amount is stored.
                if(promotionMaximum>0&&adp_msg!=null){
                    if(num>promotionMaximum){
                        adp_msg.setVisibility(View.VISIBLE);
                        adp_msg.setText("温馨提示: 活动限购数量为"+promotionMaximum+",超出部分将以原价进行计算");
                    }else {
                        adp_msg.setVisibility(View.GONE);
                        adp_msg.setText("");
                    }
                }
            }
        }
    }
}
