package com.alrovio.dcyj.tools.num;

import android.content.Context;

import com.hezong.live.tools.JSONTools;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.tools.Arith;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;

/**
 * Quantity stepping and clamping for goods described by a NumBean.
 */
public class LiveNumTools {


    public static NumBean getNumBean(Goods goods) {
        // If conversion fails, an all-zero bean is used; its maximum of 0 makes computerNum always
        // return 0.
        NumBean numBean = JSONTools.modelAconvertoB(goods, NumBean.class);
        if (numBean == null) {
            numBean = new NumBean();
        }
        return numBean;
    }
    public static NumBean getNumBean(VideoPShopBean goods) {
        NumBean numBean = JSONTools.modelAconvertoB(goods, NumBean.class);
        if (numBean == null) {
            numBean = new NumBean();
        }
        return numBean;
    }

    public static ComNum computerAdd(Context context, NumBean numBean, double now) {
        //假设这将会点击加号一次
        double add = getChangeNum(numBean);
        now = now + add;
        return computerNum(context, numBean, now);
    }

    public static ComNum computerMinus(Context context, NumBean numBean, double now) {
        //假设这将会点击减号一次
        double minus = getChangeNum(numBean);
        now = now - minus;
        return computerNum(context, numBean, now);
    }


    public static String getInMinNum(NumBean numBean) {
        return Tools.subZeroAndDot(numBean.minimum);
    }

    /**
     * When is_double is 2, a positive minimum is the step. Otherwise a positive package size is the step
     * when is_zbz is 1, and the default step is 1.
     */
    public static double getChangeNum(NumBean numBean) {
        if (numBean.is_double == 2 && numBean.minimum > 0) {
            return numBean.minimum;
        }
        if (numBean.is_zbz == 1 && numBean.packages > 0) {
            return numBean.packages;
        }
        return 1;
    }

    //其他地方改变数量调用
    public static ComNum computerNum(Context context, NumBean now, double num) {
        // Clamps run in order: maximum 0, above maximum, above stock, below minimum. A clamped
        // value is returned unrounded with a toast, and above maximum defers to stock when stock is lower.
        ComNum comNum = new ComNum();
        comNum.num = num;
        if (now.maximum == 0) {
            comNum.num = 0;
            ToastUtils.show("该商品可购买数量已达上限");
            return comNum;
        }
        if (num > now.maximum && now.maximum <= now.quantity) {
            comNum.num = now.maximum;
            ToastUtils.show("该商品最多购买" + Tools.subZeroAndDot(now.maximum));
            return comNum;
        }
        if (num > now.quantity) {
            comNum.num = now.quantity;
            ToastUtils.show("该商品最大库存为" + Tools.subZeroAndDot(now.quantity));
            return comNum;
        }
        if (num < now.minimum) {
            comNum.num = now.minimum;
            ToastUtils.show("该商品最低购买量为" + Tools.subZeroAndDot(now.minimum));
            return comNum;
        }
        // Only an in-range value is rounded up to the step, then capped at maximum and stock.
        // Example: 5 with step 2 becomes 6.
        comNum.num = Math.min(setNum(comNum.num, getChangeNum(now)), Math.min(now.maximum, now.quantity));
        return comNum;
    }

    /**
     * Rounds num up to a multiple of min, so setNum(5, 2) is 6. An IllegalAccessException from
     * Arith yields 0.
     */
    public static double setNum(double num, double min) {
        double val = 0;
        try {
            double count = Math.ceil(Arith.div(num, min, 1));
            val = Arith.mul(count, min);
            if (val < num) {
                val = Arith.mul(count + 1, min);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return val;
    }


    public static class ComNum {

        public double num = 0d;

        public String getStringNum() {
            return Tools.subZeroAndDot(num);
        }

        public double getDouNum() {
            return num;
        }
    }

}
