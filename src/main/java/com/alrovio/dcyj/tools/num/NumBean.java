/*
 * Quantity limits and step settings that LiveNumTools reads when clamping purchase counts.
 */
package com.alrovio.dcyj.tools.num;

public class NumBean {
    public double stepValue;
    public double quantity;
    public double minimum;
    public double maximum;
    public int is_double;
    public int is_zbz;
    public double packages;
    public double piece;

}
