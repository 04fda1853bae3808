/*
 * City whose name is fixed at construction, with its districts. The list starts empty and can be
 * changed; getDistrictList returns that same list, and setDistrictList stores the caller's list as
 * it is.
 */
package com.belrelor.vlog.entity.loc;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市及其区县（选择城市/区县弹窗）
 */
public class City {
    private final String name;
    private List<District> districtList = new ArrayList<>();

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}
