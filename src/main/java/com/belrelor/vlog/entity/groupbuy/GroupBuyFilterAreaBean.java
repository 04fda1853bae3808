package com.belrelor.vlog.entity.groupbuy;

import java.util.ArrayList;
import java.util.List;

/** One city's business circles, offered by the group-buy area filter. */
public class GroupBuyFilterAreaBean {

    private String addrParentCity;
    private String addrCity;
    private List<BmsBusinessAreasBean> bmsBusinessAreas = new ArrayList<>();

    public String getAddrParentCity() {
        return addrParentCity;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public List<BmsBusinessAreasBean> getBmsBusinessAreas() {
        return bmsBusinessAreas;
    }

    /** A business circle; id 0 stands for the whole city. */
    public static class BmsBusinessAreasBean {

        private long id;
        private String areaName;

        public long getId() {
            return id;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
