/*
 * Shows a centered payment-success dialog with the paid price and a pre-selected iv_choose toggle.
 * show packs the business id and price into the arguments, and initView formats the price. onClick
 * flips the toggle, or on tv_finish starts a network request for the business when the toggle is
 * still selected, then dismisses. That request runs through ThreadUtils.executeSingle, and on
 * success a MessageEvent of type EVENT_TYPE_UPDATE_BUSINESS is posted on EventBus.
 */
package com.belrelor.vlog.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.britetix.util.MeasureUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：支付成功提示弹出窗
 */

public class PaySuccessDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The selected state of this view is the only record of the user's choice, and it starts out
     * selected.
     */
    private ImageView mChooseIv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_pay_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        TextView priceTv = v(view, R.id.tv_price);
        // money_format receives the price as a double; a missing price argument reads as 0.0.
        priceTv.setText(getString(R.string.money_format, getArguments().getDouble("price")));
        mChooseIv = v(view, R.id.iv_choose, this);
        mChooseIv.setSelected(true);
        v(view, R.id.tv_finish, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose:
                mChooseIv.setSelected(!mChooseIv.isSelected());
                break;
            case R.id.tv_finish:
                // The request is only started, not awaited, and the dialog is dismissed right away
                // either way.
                if (mChooseIv.isSelected()) {
                    focus();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    private void focus() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // isMandatory is always sent as "1". businessId falls back to 0 if it is absent
                // from the arguments.
                map.put("business_id", String.valueOf(getArguments().getLong("businessId")));
                map.put("isMandatory", "1");
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/business/focusOnBusiness", map, new SimpleHandleResultCallback(getContext()) {

                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // The event is handed to ThreadUtils.post instead of being posted directly
                        // from inside the callback.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_BUSINESS));
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        m.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // Integer division runs first, so the width is rounded down to a multiple of 8: a 1085 px
        // screen gives 1085 / 10 * 8 = 108 * 8 = 864 px, not 868.
        p.width = MeasureUtils.getScreenWidth() / 10 * 8;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    /**
     * Shows the dialog under the tag "paySuccess" and returns the instance at once.
     */
    public static PaySuccessDialogFragment show(FragmentManager fragmentManager, long businessId, double price) {
        PaySuccessDialogFragment paySuccessDialog = new PaySuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("businessId", businessId);
        bundle.putDouble("price", price);
        paySuccessDialog.setArguments(bundle);
        paySuccessDialog.show(fragmentManager, "paySuccess");
        return paySuccessDialog;
    }
}
