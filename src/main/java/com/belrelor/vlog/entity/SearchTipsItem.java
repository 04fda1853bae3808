/*
 * Multi-item entity for a BaseQuickAdapter list. The adapter reads getItemType to choose the row's
 * layout, so that value is fixed when the item is created. All other fields are plain mutable
 * values filled through setters, with the distance stored twice: once as an int and once as
 * display text.
 */
package com.belrelor.vlog.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the search suggestions: a matched business with its address and distance.
 */
public class SearchTipsItem implements MultiItemEntity {

    /**
     * Final, so a row cannot change its view type after it is created; pick the right type when
     * constructing it.
     */
    private final int itemType;
    private String id;
    private String name;
    private String addressStr;
    /**
     * distance and distanceStr are independent; setting one does not update the other, so callers
     * must keep them consistent.
     */
    private int distance;
    private String distanceStr;

    public SearchTipsItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }
}
