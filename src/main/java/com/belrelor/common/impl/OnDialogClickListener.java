package com.belrelor.common.impl;

/**
 * 点击事件监听器
 */
public interface OnDialogClickListener {

    /**
     * 确定
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();
}
