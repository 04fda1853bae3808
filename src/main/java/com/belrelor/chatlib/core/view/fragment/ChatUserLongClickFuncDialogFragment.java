/*
 * Full-screen transparent dialog offering actions on one chat user: mute or unmute, remove, and
 * cancel. getInstance stores the user id and status in the arguments, onCreate reads them back,
 * and onCreateView labels the mute button from the status. Mute and remove clicks are forwarded to
 * the host activity only if it implements IForbiddenRemoveHandler. The dialog is passed along, so
 * the handler decides when to dismiss it.
 */
package com.belrelor.chatlib.core.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ClickUtils;
import com.belrelor.chatlib.databinding.LayoutChatUserFuncDialogBinding;
import com.belrelor.common.base.BaseDialogFragment;

public class ChatUserLongClickFuncDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_USER_ID = "userid";

    public static final String EXTRA_STATUS = "status";

    private String userId;

    /**
     * A value of "0" labels the button as unmute; any other value, including null, labels it as
     * mute.
     */
    private String forbiddenStatus;


    public static ChatUserLongClickFuncDialogFragment getInstance(String userid, String status) {
        ChatUserLongClickFuncDialogFragment dialogFragment = new ChatUserLongClickFuncDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userid);
        bundle.putString(EXTRA_STATUS, status);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            userId = getArguments().getString(EXTRA_USER_ID);
            forbiddenStatus = getArguments().getString(EXTRA_STATUS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists. The window is made transparent and stretched to full screen
        // so the inflated layout supplies all visible content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutChatUserFuncDialogBinding dialogBinding = LayoutChatUserFuncDialogBinding.inflate(inflater);
        dialogBinding.tvForbiddenUser.setText("0".equals(forbiddenStatus) ? "取消禁言该用户" : "禁言该用户");
        // Each button ignores repeated clicks within 1000 ms, so one tap cannot fire an action
        // twice.
        dialogBinding.tvCancel.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000) {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
            }
        });
        dialogBinding.tvForbiddenUser.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000) {
            @Override
            public void onDebouncingClick(View v) {
                // If the host activity does not implement the handler, the click does nothing and
                // the dialog stays open.
                if (getActivity() instanceof IForbiddenRemoveHandler) {
                    ((IForbiddenRemoveHandler) getActivity()).forbidden(userId, forbiddenStatus, ChatUserLongClickFuncDialogFragment.this);
                }
            }
        });
        dialogBinding.tvRemoveUser.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000) {
            @Override
            public void onDebouncingClick(View v) {
                if (getActivity() instanceof IForbiddenRemoveHandler) {
                    ((IForbiddenRemoveHandler) getActivity()).remove(userId, ChatUserLongClickFuncDialogFragment.this);
                }
            }
        });
        setCancelable(true);
        return dialogBinding.getRoot();
    }

    /**
     * Receives the status string unchanged, so the handler decides which way to toggle, and it
     * receives the dialog so it can dismiss it after acting.
     */
    public interface IForbiddenRemoveHandler {
        void forbidden(String userId, String statue, DialogFragment dialogFragment);

        void remove(String userId, DialogFragment dialogFragment);
    }

}
