/*
 * Binds received coupons to a data-bound card and lets one adapter serve both active and invalid
 * coupon lists through two adapter-wide flags set from outside. When either flag is on, row taps
 * are swallowed; otherwise a tap opens the coupon's detail screen. convert copies the useless flag
 * onto each item, picks the expired or used stamp image, scales the amount text by its length and
 * chooses how the business avatar is drawn.
 */
package com.belrelor.vlog.adapter;

import android.util.TypedValue;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.CouponDetailActivity;
import com.belrelor.vlog.databinding.ItemCouponBinding;
import com.belrelor.vlog.entity.ReceiveCoupon;

public class CouponAdapter extends BaseBindingAdapter<ReceiveCoupon> {

    /**
     * Both flags apply to every row. The setters do not rebind rows already shown, so set them
     * before data is displayed or refresh afterwards.
     */
    private boolean isUseless = false;
    private boolean isExpired = false;

    public CouponAdapter() {
        super(R.layout.item_coupon);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isExpired || isUseless) {//失效券不可点击
                    return;
                }
                CouponDetailActivity.start(mContext, getItem(position));
            }
        });
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_business_name:
                        int businessId = getItem(position).getBusinessId();
                        // Ids of 0 or below have no business page, so the tap is ignored.
                        if (businessId > 0) {
                            BusinessActivity.start(mContext, businessId);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, final ReceiveCoupon item) {
        ItemCouponBinding binding = (ItemCouponBinding) helper.getBinding();
        // The item is modified during binding, so its useless state always matches the adapter
        // flag at the time of the last bind.
        item.setUseless(isUseless);
        binding.ivFailure.setImageResource(isExpired ? R.mipmap.img_expired_coupon : R.mipmap.img_used_coupon);
        binding.setData(item);

        // 金额越长字号越小
        int amountStrLength = item.getAmountStr().length();
        // Shrinks a 30dp base size as the amount text grows. Lengths 0 and 1 stay at 30dp, length
        // 2 gives 26dp, length 3 gives 18dp, and any length of 4 or more gives 14dp.
        int[] textSizeSub = new int[]{0, 0, 4, 12};
        binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 - (amountStrLength >= textSizeSub.length ? 16 : textSizeSub[amountStrLength]));

        // Full type 1 shows the app icon fitted and cropped to a circle. Every other case,
        // including a missing full-coupon object, crops the business logo URL into a circle.
        if (item.getBmsFullCoupon()!=null&&item.getBmsFullCoupon().getFullType() == 1) {
            binding.ivAvatarBusiness.addTransformation(new FitCenter());
            binding.ivAvatarBusiness.addTransformation(new CircleCrop());
            binding.ivAvatarBusiness.setImageRes(R.mipmap.ic_launcher);
        } else {
            binding.ivAvatarBusiness.addTransformation(new CenterCrop());
            binding.ivAvatarBusiness.addTransformation(new CircleCrop());
            binding.ivAvatarBusiness.setUrl(item.getBusLogo());
        }

        //商家名称
        helper.addOnClickListener(R.id.tv_business_name);
    }

    public void setUseless(boolean useless) {
        isUseless = useless;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }
}
