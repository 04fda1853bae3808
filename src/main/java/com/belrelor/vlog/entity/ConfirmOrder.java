package com.belrelor.vlog.entity;

/** An order the server has just committed: its id and number, and when it is cancelled if left unpaid. */
public class ConfirmOrder {

    private int orderId;
    private String orderNo;
    private long timingCancelTime;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getTimingCancelTime() {
        return timingCancelTime;
    }
}
