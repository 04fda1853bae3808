/*
 * Holds one entry of the filter picker: a thumbnail resource, a display name, a strength and the
 * filter's image resource. It has plain getters and setters and checks none of the values.
 */
package com.belrelor.vlog.record.entity;

public class VideoFilter {

    /**
     * imgRes : 滤镜显示的缩略图
     */
    private int imgRes;

    /**
     * name : 滤镜名称
     */
    private String name;

    /**
     * specialRatio : 滤镜强度
     */
    private float specialRatio;
    
    /**
     * filterDrawableResId : 滤镜图片资源，-1 表示无滤镜
     */
    private int filterDrawableResId;

    /**
     * VideoHelper.getFilterList fills these in argument order and uses strength 0f with resource
     * -1 for its no-filter entry.
     */
    public VideoFilter(int imgRes, String name, float specialRatio,int filterDrawableResId) {
        this.imgRes = imgRes;
        this.name = name;
        this.specialRatio = specialRatio;
        this.filterDrawableResId = filterDrawableResId;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSpecialRatio() {
        return specialRatio;
    }

    public void setSpecialRatio(float specialRatio) {
        this.specialRatio = specialRatio;
    }

    public int getFilterDrawableResId() {
        return filterDrawableResId;
    }

    public void setFilterDrawableResId(int filterDrawableResId) {
        this.filterDrawableResId = filterDrawableResId;
    }
}
