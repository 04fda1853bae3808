/*
 * Full-screen transparent dialog that shows a success or failure icon with a main and a sub
 * message, then closes itself after one second. The factory methods pick the icon and put all
 * three values into the fragment arguments, so they survive recreation. onCreate reads them back
 * with defaults, and onCreateView binds them to the layout.
 */
package com.belrelor.chatlib.core.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.databinding.FragmentMacauResultDialogBinding;
import com.belrelor.common.base.BaseDialogFragment;

public class MacauResultDialogFragment extends BaseDialogFragment {

    private static final String ARG_MAIN_TIPS = "maintips";

    private static final String ARG_SUB_TIPS = "subtips";

    private static final String ARG_ICON = "iconsres";

    private String mainTips, subTips;

    private int iconRes;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; all values
     * come from the arguments.
     */
    public MacauResultDialogFragment() {
    }

    public static MacauResultDialogFragment newFailedInstance(String mainTips, String subTips) {
        return newInstance(R.mipmap.icon_macau_failed, mainTips, subTips);
    }

    public static MacauResultDialogFragment newSuccessInstance(String mainTips, String subTips) {
        return newInstance(R.mipmap.icon_macau_success, mainTips, subTips);
    }

    public static MacauResultDialogFragment newInstance(int icon, String mainTips, String subTips) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_MAIN_TIPS, mainTips);
        args.putString(ARG_SUB_TIPS, subTips);
        MacauResultDialogFragment fragment = new MacauResultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            // Missing texts default to "", and a missing icon defaults to the failure icon.
            mainTips = getArguments().getString(ARG_MAIN_TIPS, "");
            subTips = getArguments().getString(ARG_SUB_TIPS, "");
            iconRes = getArguments().getInt(ARG_ICON, R.mipmap.icon_macau_failed);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is made transparent and full screen so only the layout's own views are
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMacauResultDialogBinding binding = FragmentMacauResultDialogBinding.inflate(inflater, container, false);
        binding.ivIcon.setImageResource(iconRes);
        binding.tvMainTips.setText(mainTips);
        binding.tvSubTips.setText(subTips);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dismiss is posted on the root view for 1000 ms later. dismissAllowingStateLoss
        // avoids the IllegalStateException that dismiss throws if the state was already saved by
        // then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 1000);
    }
}
