/*
 * Immutable holder of a district's name, set once in the constructor.
 */
package com.belrelor.vlog.entity.loc;

/**
 * 区县（选择城市/区县弹窗）
 */
public class District {
    private final String name;

    public District(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
