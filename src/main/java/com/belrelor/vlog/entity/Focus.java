/*
 * Followed vendor with its id, logo URL and name. Equality and the hash use only the id, so lists
 * and sets treat two entries with the same id as one, even when their logo or name differ.
 */
package com.belrelor.vlog.entity;

/**
 * 关注的商家（BusinessActivity 关注后通过 EventBus 传给关注列表）；同一 id 即同一关注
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
        // Folds the 64-bit id into 32 bits; for example, id (1L << 32) + 5 gives 1 ^ ((1L << 32) +
        // 5), which is cast to 4.
        return (int) (id ^ (id >>> 32));
    }
}
