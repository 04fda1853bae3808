/*
 * Base for activities shown as bottom dialogs: it leaves orientation alone, plays the enter
 * animation once BaseActivity setup is done, and plays the exit animation right after finish.
 */
package com.belrelor.vlog.base;

import android.os.Bundle;

import com.belrelor.common.helper.CommonViewHelper;

/**
 * activity基类
 *
 */
public class BaseDialogActivity extends BaseActivity {
    @Override
    protected boolean canSetRequestedOrientation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAnim();
    }

    @Override
    public void finish() {
        super.finish();
        exitAnim();
    }

    public void enterAnim() {
        CommonViewHelper.configBottomDialogActivityEnterAnim();
    }

    public void exitAnim() {
        CommonViewHelper.configBottomDialogActivityExitAnim(this);
    }
}
