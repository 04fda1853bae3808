/*
 * Declares a single no-argument callback, OnReInit, with no return value.
 */
package com.belrelor.chatlib.base.utils;

public interface InitHelper {
    void OnReInit();
}
