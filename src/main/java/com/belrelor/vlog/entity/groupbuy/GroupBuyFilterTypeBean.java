package com.belrelor.vlog.entity.groupbuy;

import java.util.ArrayList;
import java.util.List;

/** A business type with its labels, offered by the group-buy type filter; id 0 stands for every type. */
public class GroupBuyFilterTypeBean {

    private long id;
    private String typeName;
    private List<BmsBusinessLabelListBean> bmsBusinessLabelList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<BmsBusinessLabelListBean> getBmsBusinessLabelList() {
        return bmsBusinessLabelList;
    }

    /** A label inside a business type. */
    public static class BmsBusinessLabelListBean {

        private long id;
        private String labelName;

        public long getId() {
            return id;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
