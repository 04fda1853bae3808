package com.belrelor.vlog.entity;

/** The order search sent to getMyOrder as JSON ("searchBodys"): the business name typed by the user. */
public class Search {
    private String businessName;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
