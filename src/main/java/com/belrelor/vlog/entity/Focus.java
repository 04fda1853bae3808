package com.belrelor.vlog.entity;

/**
 * 关注的商家（user/myFocusBusiness 列表项）；同一商家按 id 判等，取消关注时按 id 移除
 */
public class Focus {
    private long id;
    private String logo_url;
    private String vendor_name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Focus && ((Focus) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
