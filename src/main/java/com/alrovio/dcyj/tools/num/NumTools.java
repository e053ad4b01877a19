/*
 * Computes purchase quantities for an IGood. getChangeNum picks the step, and computerAdd and
 * computerMinus move the count by one step. computerNum clamps the count to the maximum, stock and
 * minimum with a toast, and otherwise rounds it up to a step multiple. getInMinNum formats the
 * starting quantity, rounded up to the step when is_zbz or is_double is 1.
 */
package com.alrovio.dcyj.tools.num;

import android.content.Context;

import com.alrovio.dcyj.bean.goods.IGood;
import com.alrovio.dcyj.tools.Arith;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;

public class NumTools {


    public static String getInMinNum(IGood good) {

        double minNum = good.getMinNum();
        if (good.getIs_zbz() == 1 || good.getIs_double() == 1) {
            try {
                // The minimum is rounded up to a multiple of the step, so 5 with step 2 becomes 6.
                // A division error falls back to the step itself.
                minNum = Arith.mul(Math.ceil(Arith.div(good.getMinNum(), getChangeNum(good), 1)), getChangeNum(good));
            } catch (IllegalAccessException e) {
                minNum = getChangeNum(good);
            }
        }
        // A result below 0.001 counts as unset, and the step is shown instead.
        return Tools.subZeroAndDot(minNum < 0.001 ? getChangeNum(good) : minNum);
    }

    public static double getChangeNum(IGood good) {
        // With is_double 1 the minimum itself is the step, and this check takes precedence over
        // is_zbz.
        if (good.getIs_double() == 1) {
            double minNum = good.getMinNum();
            return !(minNum < 0.001) ? minNum : 1;
        }
        if (good.getIs_zbz() == 1 && good.getMiddleNum() > 0) {
            double mNum = good.getMiddleNum();
            //数量可带小数，小于0.001的阶梯量视为无效
            return !(mNum < 0.001) ? mNum : 1;
        }
        return 1;
    }


    public static ComNum computerAdd(Context context, IGood good, double now) {
        //假设这将会点击加号一次
        double add = getChangeNum(good);
        now = now + add;
        return computerNum(context, good, now);
    }


    public static ComNum computerMinus(Context context, IGood good, double now) {
        //假设这将会点击减号一次
        double minus = getChangeNum(good);
        now = now - minus;
        return computerNum(context, good, now);
    }


    //其他地方改变数量调用
    public static ComNum computerNum(Context context, IGood good, double num) {
        // Clamps run in order, and each early return skips step rounding. A value above both
        // the maximum and the stock returns the lower of the two.
        ComNum comNum = new ComNum();
        comNum.num = num;
        // A maximum of exactly 0 blocks buying entirely and returns 0.
        if (good.getMaxNum() == 0d) {
            comNum.num = 0d;
            ToastUtils.show("该商品可购买数量已达上限");
            return comNum;
        }
        // When stock is below the maximum this branch is skipped, so the stock check below does
        // the capping.
        if (num > good.getMaxNum() && good.getMaxNum() <= good.getStockNum()) {
            comNum.num = good.getMaxNum();
            ToastUtils.show("该商品最多购买" + Tools.subZeroAndDot(good.getMaxNum()));
            return comNum;
        }
        if (num > good.getStockNum()) {
            comNum.num = good.getStockNum();
            ToastUtils.show("该商品最大库存为" + Tools.subZeroAndDot(good.getStockNum()));
            return comNum;
        }
        if (num < good.getMinNum()) {
            comNum.num = good.getMinNum();
            ToastUtils.show("该商品最低购买量为" + Tools.subZeroAndDot(good.getMinNum()));
            return comNum;
        }
        comNum.num = setNum(comNum.num, getChangeNum(good));
        comNum.num = Math.min(comNum.num, Math.min(good.getMaxNum(), good.getStockNum()));
        return comNum;
    }

    /**
     * Rounds num up to the next multiple of min, adding one more step if the product still falls
     * short. A division error returns 0.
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
