package com.alrovio.dcyj.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money text. Amounts show with two decimals, rounded half-up: 12.5 gives "12.50". showRmbMoney
 * puts "¥" in front ("¥12.50"); showMoney gives the bare figure. Text that is not a number is
 * shown as it is; null or "" counts as 0.
 */
public class BankTools {
    public static final String RMB = "¥";

    public static String showMoney(double money) {
        return format(money);
    }

    public static String showMoney(String money) {
        BigDecimal value = parse(money);
        return value == null ? money : format(value);
    }

    /** "12.50/盒"; with no unit just "12.50". */
    public static String showMoney(double money, String unit) {
        return format(money) + unitText(unit);
    }

    public static String showRmbMoney(double money) {
        return RMB + format(money);
    }

    public static String showRmbMoney(String money) {
        BigDecimal value = parse(money);
        return value == null ? money : RMB + format(value);
    }

    /** "¥12.50/盒"; with no unit just "¥12.50". */
    public static String showRmbMoney(String money, String unit) {
        return showRmbMoney(money) + unitText(unit);
    }

    /**
     * "¥12.50/盒" where the "¥" and "/盒" are textSp sp, so the figure stands out at the view's
     * own text size.
     */
    public static CharSequence showRmbMoney(String money, String unit, int textSp) {
        String figure = showRmbMoney(money);
        String text = figure + unitText(unit);
        SpannableString span = new SpannableString(text);
        if (figure.startsWith(RMB)) {
            span.setSpan(new AbsoluteSizeSpan(textSp, true), 0, RMB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text.length() > figure.length()) {
            span.setSpan(new AbsoluteSizeSpan(textSp, true), figure.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private static String unitText(String unit) {
        return TextUtils.isEmpty(unit) ? "" : "/" + unit;
    }

    private static BigDecimal parse(String money) {
        if (money == null || TextUtils.isEmpty(money.trim()) || "null".equals(money)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(double money) {
        if (Double.isNaN(money) || Double.isInfinite(money)) return format(BigDecimal.ZERO);
        return format(new BigDecimal(Double.toString(money)));
    }

    private static String format(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
