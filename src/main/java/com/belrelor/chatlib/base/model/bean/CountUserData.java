/*
 * Holds a single count value, read-only; unset, it reads 0.
 */
package com.belrelor.chatlib.base.model.bean;

/**
 * userData 中的总数
 */
public class CountUserData {
    private int count;

    public int getCount() {
        return count;
    }
}
