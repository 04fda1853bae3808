/*
 * Contact screen that reacts to taps on two phone rows, a service email row and a service_wx row.
 * A phone tap first shows a confirmation dialog and places the call only after the user confirms.
 * The other two rows copy a string resource to the clipboard and show a success toast. onCreate
 * only sets the layout and registers no listeners, so taps reach onClick through wiring outside
 * this class, such as the layout.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.britetix.util.androidUtilCode.subutil.ClipboardUtils;
import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both phone rows dial the same number from text_contact_phone, and the dialog shows
            // that number as its text.
            case R.id.lyt_contact_phone_1:
            case R.id.lyt_contact_phone_2:
                new AlertDialogFragment.Builder(getSupportFragmentManager())
                        .setContent(getString(R.string.text_contact_phone))
                        .setConfirmStr(getString(R.string.label_business_phone_dialog_auth_confirm))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call is placed only from the confirm button; closing the
                                // dialog any other way does nothing.
                                CommonBeanHelper.call(ContactActivity.this, getString(R.string.text_contact_phone));
                            }
                        })
                        .show();
                break;
            case R.id.lyt_service_email:
                // The email and service_wx rows work the same way: copy the resource string, then
                // toast. Nothing checks whether the copy succeeded.
                ClipboardUtils.copyText(getString(R.string.text_contact_service_email));
                CommonMsgToast.showShort(getString(R.string.tips_copy_success));
                break;
            case R.id.lyt_service_wx:
                ClipboardUtils.copyText(getString(R.string.text_contact_service_wx));
                CommonMsgToast.showShort(getString(R.string.tips_copy_success));
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactActivity.class));
    }
}
