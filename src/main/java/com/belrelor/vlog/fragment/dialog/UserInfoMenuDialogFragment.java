/*
 * Shows a titled two-item list dialog for one user, whose id `showDialog` stores in the arguments
 * bundle and the click handler reads back. Item 0 opens the report screen only after both the
 * login check and the phone-binding check pass. Item 1 shows a toast once the login check passes.
 */
package com.belrelor.vlog.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.britetix.util.DialogUtils;
import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.ReportUserActivity;
import com.belrelor.vlog.helper.BeanHelper;

public class UserInfoMenuDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The position of each label in this array is the `which` value that the switch below
        // receives, so reordering the labels changes which action runs.
        String[] menuArray = {
                getString(R.string.label_user_info_menu_1),
                getString(R.string.label_user_info_menu_2)
        };
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.more))
                .setItems(menuArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // `&&` short-circuits, so the phone-binding check runs only after
                                // the login check passes.
                                if (BeanHelper.checkIsLogin(getActivity()) && BeanHelper.checkIsBindPhone(getActivity())) {
                                    // Reads -1 when no "userId" argument was set, for example when
                                    // the fragment was created without `showDialog`.
                                    ReportUserActivity.start(getContext(), getArguments().getLong("userId", -1));
                                }
                                break;
                            case 1:
                                if (BeanHelper.checkIsLogin(getActivity())) {
                                    CommonMsgToast.showShort(getString(R.string.tips_user_info_menu_2));
                                }
                                break;
                        }
                    }
                })
                .show();
        DialogUtils.configDialogForAutoSize(alertDialog);
        return alertDialog;
    }

    /**
     * Stores the id under "userId", the key the click handler reads, then shows the dialog with
     * tag "menu" and returns the fragment so the caller can keep it.
     */
    public static UserInfoMenuDialogFragment showDialog(FragmentManager fm, long userId) {
        UserInfoMenuDialogFragment fragment = new UserInfoMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        fragment.show(fm, "menu");
        return fragment;
    }
}
