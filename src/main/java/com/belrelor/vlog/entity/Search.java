package com.belrelor.vlog.entity;

/**
 * Search body of the order list: the business name typed by the user.
 */
public class Search {

    private String businessName;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
