/*
 * Extend this with an anonymous class when only one of the two dialog buttons needs handling.
 */
package com.belrelor.common.impl;

/**
 * OnDialogClickListener 的空实现, 只需覆盖关心的回调
 */
public class SimpleDialogClickListener implements OnDialogClickListener {

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
