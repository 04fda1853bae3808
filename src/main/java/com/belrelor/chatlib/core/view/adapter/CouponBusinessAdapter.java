/*
 * Lists coupons for the business side, each with a toggle that claims the coupon. A claimable
 * coupon gets an active toggle whose checked event sends a receive request and observes the result
 * with the activity. Success greys the toggle and shows an extra marker, while failure unchecks
 * it. Unclaimable coupons get the greyed, unclickable style straight away, and every row scales
 * its amount text by length.
 */
package com.belrelor.chatlib.core.view.adapter;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.chatlib.core.utils.ResponseObserverHandler;
import com.belrelor.chatlib.core.viewmodel.ChatCouponViewModel;
import com.belrelor.chatlib.databinding.ItemCouponBusinessBinding;
import com.belrelor.common.util.CommonDialogUtil;

public class CouponBusinessAdapter extends BaseBindingAdapter<Coupon> {

    private ChatCouponViewModel viewModel;
    private AppCompatActivity lifecycleOwner;

    public CouponBusinessAdapter(int layoutResId, ChatCouponViewModel viewModel, AppCompatActivity lifecycleOwner) {
        super(layoutResId);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, Coupon item) {
        helper.getBinding().setVariable(BR.data, item);
        ItemCouponBusinessBinding binding = (ItemCouponBusinessBinding) helper.getBinding();
        // OR-ing keeps the paint's other flags while adding strike-through.
        binding.tvOriginalPrice.getPaint().setFlags(binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (!item.canRece()) {
            setupUnClickStyle(binding);
        } else {
            binding.tbGet.setTextColor(mContext.getResources().getColor(R.color.color_fd7_chat));
            binding.tbGet.setClickable(true);
            binding.tbGet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Unchecking also fires this listener, including the reset after a failed
                    // request, and is ignored here so it sends nothing.
                    if (!checked) return;
                    viewModel.receiveCoupon(1, item.getId(), mContext).observe(lifecycleOwner, new Observer<Response>() {
                        @Override
                        public void onChanged(Response response) {
                            if (ResponseObserverHandler.isSuccess(response, lifecycleOwner.getSupportFragmentManager())) {
                                setupUnClickStyle(binding);
                                binding.ivFg.setVisibility(View.VISIBLE);
                                CommonDialogUtil.showSuccessInfoDialog(lifecycleOwner.getSupportFragmentManager(), "领取成功");
                            } else {
                                // Unchecking lets the user try again; the listener ignores this
                                // false event.
                                binding.tbGet.setChecked(false);
                            }
                        }
                    });
                }
            });
        }
        // shrink the amount text as it gets longer
        int len = item.getAmountStr().length();
        // "10" gets 30 - 4 = 26 dip and "1000" gets 14; lengths 0 and 1 keep 30.
        int[] offsets = new int[]{0, 0, 4, 12};
        binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 - (len < 4 ? offsets[len] : 16));
    }

    /**
     * Only colour and clickability change; the toggle's checked state is left as it is.
     */
    private void setupUnClickStyle(ItemCouponBusinessBinding binding) {
        binding.tbGet.setTextColor(mContext.getResources().getColor(R.color.color_c3_chat));
        binding.tbGet.setClickable(false);
    }
}
