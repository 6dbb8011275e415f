package com.gionee.gamesdk.floatwindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Gionee game platform's GameOrder (can't be had here): an order's fields.
 */
public class GameOrder {
    private String outOrderNo;
    private String subject;
    private String totalFee;
    private String submitTime;

    /**
     * A submit time in the form the platform takes, made from the current time.
     */
    public static String getSubmitTimeExample() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
