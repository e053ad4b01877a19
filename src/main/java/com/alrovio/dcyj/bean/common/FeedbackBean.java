/*
 * Feedback form with public fields; type stays 0 when it is not set.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 意见反馈：类型、内容和联系电话（图片另传）。
 */
public class FeedbackBean implements Serializable {
    public int type;
    public String content;
    public String mobile;
}
