package com.alrovio.dcyj.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic without binary floating point drift: 0.1 + 0.2 gives 0.3, 1.1 * 3 gives 3.3.
 */
public class Arith {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2 rounded half-up to scale decimals. A negative scale or a zero divisor throws
     * IllegalAccessException, which the callers catch.
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        if (v2 == 0) {
            throw new IllegalAccessException("除数不能为0");
        }
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).doubleValue();
    }
}
