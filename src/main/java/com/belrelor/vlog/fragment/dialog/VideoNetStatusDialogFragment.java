/*
 * Asks whether to play a video, with stop and play buttons and a radio button. Tapping play saves
 * the current time under "videoNetStatusJudgeTime" when the radio button is checked and removes
 * that key otherwise, then calls the listener's `onConfirm`. Tapping stop calls `onCancel`. Either
 * tap then dismisses the dialog. Once the activity exists, the window is given a transparent
 * background and sized to 80% of the screen width.
 */
package com.belrelor.vlog.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.britetix.util.MeasureUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.TimeUtils;
import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.common.impl.OnDialogClickListener;
import com.belrelor.vlog.R;

public class VideoNetStatusDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Optional: every use is null-checked, so a dialog shown without a listener still dismisses on
     * either button.
     */
    private OnDialogClickListener mOnDialogClickListener;
    private RadioButton mRadioButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_video_net_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        // The checked state is read only when play is tapped; the change listener attached below
        // does nothing.
        mRadioButton = v(view, R.id.rb);
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        v(view, R.id.tv_stop, this);
        v(view, R.id.tv_play, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_play:
                // Checked stores the current time in milliseconds; unchecked removes the key, so
                // no earlier stored time survives.
                if (mRadioButton.isChecked()) {
                    SPUtils.put("videoNetStatusJudgeTime", TimeUtils.getNowMills());
                } else {
                    SPUtils.remove("videoNetStatusJudgeTime");
                }
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
                break;
            case R.id.tv_stop:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancel();
                }
                break;
        }
        // Runs after either case, so every click closes the dialog after its callback.
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A `ColorDrawable` of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplies before the integer division, so a 1080 px screen gives 1080*8 = 8640, then
        // /10 = 864 px.
        lp.width = MeasureUtils.getScreenWidth() * 8 / 10;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Shows the dialog with tag "videoNetState". The listener has to be set on the returned
     * fragment afterwards; until then clicks only dismiss.
     */
    public static VideoNetStatusDialogFragment showDialog(FragmentManager fm) {
        VideoNetStatusDialogFragment fragment = new VideoNetStatusDialogFragment();
        fragment.show(fm, "videoNetState");
        return fragment;
    }
}
