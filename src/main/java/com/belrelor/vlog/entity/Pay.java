/*
 * Wraps a single `payCredent` string with a plain getter and setter.
 */
package com.belrelor.vlog.entity;

public class Pay {
    private String payCredent;

    public String getPayCredent() {
        return payCredent;
    }

    public void setPayCredent(String payCredent) {
        this.payCredent = payCredent;
    }
}
