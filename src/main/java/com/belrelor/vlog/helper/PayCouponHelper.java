/*
 * Works out the amount still to pay after a single coupon for one business and names the coupon in
 * use. refreshCoupon fills the shared coupon list from the server. filter reads that list and also
 * writes mChoiceId, so filterName should be called after filter to show the outcome of the latest
 * pricing. handleActivityResult switches from automatic to manual choice once the user picks a
 * different id, and later filter calls follow that mode.
 */
package com.belrelor.vlog.helper;

import android.content.Context;

import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.CouponType;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCouponHelper {

    /**
     * Sent as the request parameter in refreshCoupon and used by automatic choice to skip coupons
     * bound to some other business.
     */
    private long businessId;

    //相关商家的所有电子券（满减、代金）
    private ArrayList<CouponType> mCouponList = new ArrayList<>();

    //用户选择情况：
    //  -2（没有选择）
    //  -1（选不使用），
    //  >=0（保存的是满减/代金券的id）
    private boolean mIsAutoChoice = true;
    /**
     * Starts at -1 while auto mode is on; filter overwrites it in both modes, so its value
     * reflects the last pricing pass.
     */
    private long mChoiceId = -1;


    public PayCouponHelper(long businessId) {
        this.businessId = businessId;
    }

    /**
     * 手动选择时按所选券扣减；自动选择时选可享受的满减或代金券中优惠力度最大的一个
     */
    public double filter(double value) {
        // Manual mode deducts rule1 once the amount reaches rule0 and does not check the coupon's
        // business. For example, rule0 50, rule1 60 and value 55 gives -5, which is clamped to 0.
        if (!mIsAutoChoice) {
            //选用
            if (mChoiceId >= 0) {
                for (int i = 0; i < mCouponList.size(); i++) {
                    if (mChoiceId == mCouponList.get(i).getId()) {
                        if (value < mCouponList.get(i).getRule0()) {
                            // Below the threshold nothing is deducted and the choice becomes -2,
                            // so filterName shows the prompt to choose again.
                            mChoiceId = -2;
                        } else {
                            value -= mCouponList.get(i).getRule1();
                            if (value < 0) {
                                value = 0;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            //自动选择优惠力度最大的优惠券
            double maxDiscount = 0;
            int largestPosition = -1;
            // Only strictly larger discounts replace the best one, so on a tie the earlier coupon
            // in the list wins. For example, at value 100: a type 1 coupon with a threshold of 120
            // is skipped, a type 1 coupon without a threshold worth 10 loses, and a type 2 coupon
            // worth 15 wins, so 85 is returned.
            for (int i = 0; i < mCouponList.size(); i++) {
                CouponType item = mCouponList.get(i);
                if (item.getBusinessId() != 0 && item.getBusinessId() != businessId) {
                    continue;
                }
                double discount = 0;
                // Any other type leaves the discount at 0, so it can never be chosen.
                switch (item.getType()) {
                    case 1:
                        if (item.getBmsFullCoupon().getIsThhold() == 1) {
                            if (value >= item.getRule0()) {
                                discount = item.getRule1();
                            } else {
                                continue;
                            }
                        } else {
                            discount = item.getRule1();
                        }
                        break;
                    case 2:
                        discount = item.getBmsBusinessCoupon().getCouponContentDict().getAmount();
                        break;

                }
                if (discount > maxDiscount) {
                    maxDiscount = discount;
                    largestPosition = i;
                }
            }
            // If no coupon applies, the choice is set to not used and the amount is returned
            // unchanged.
            if (largestPosition == -1) {
                mChoiceId = -1;
                return value;
            }
            mChoiceId = mCouponList.get(largestPosition).getId();
            value -= maxDiscount;
            if (value < 0) {
                value = 0;
            }
        }

        return value;
    }

    public String filterName(Context context) {
        // Ids of 0 and above fall to the default branch, which returns the name of the matching
        // coupon, or an empty string if the list no longer contains it.
        switch ((int) mChoiceId) {
            case -2:
                return context.getString(R.string.hint_group_buy_pay_coupon_choose);
            case -1:
                return context.getString(R.string.hint_group_buy_pay_coupon_none);
            default:
                for (int i = 0; i < mCouponList.size(); i++) {
                    if (mChoiceId == mCouponList.get(i).getId()) {
                        return mCouponList.get(i).getCouponName();
                    }
                }
        }
        return "";
    }

    //region 接口
    public void refreshCoupon(Runnable onFinally) {
        // Runs the request on a cached worker pool. Results replace the contents of the existing
        // list. Failures are ignored, and onFinally is handed to
        // ThreadUtils.post rather than run on the worker.
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", String.valueOf(businessId));
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/v4/userReceCoupon/getMyFullCoupon", params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onFail(String msg, String message) throws Exception {

                    }

                    @Override
                    public void onSuccess(String data) throws Exception {
                        List<CouponType> list = NetUtil.analyzeList(result.getString("data"), CouponType.class);
                        // The same list object is cleared and refilled, so a reference taken
                        // earlier from getCouponList sees the new coupons.
                        mCouponList.clear();
                        mCouponList.addAll(list);
                    }

                    @Override
                    public void onFinally() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFinally.run();
                            }
                        });
                    }
                });
            }
        });
    }

    //选择满减或代金券
    public void handleActivityResult(long choiceId, Runnable onChanged) {
        // Picking the id that is already set is a no-op, so if the user confirms the automatically
        // chosen coupon, the helper stays in auto mode and onChanged is not run.
        if (choiceId != mChoiceId) {
            mIsAutoChoice = false;
            mChoiceId = choiceId;
            onChanged.run();
        }
    }
    //endregion

    public ArrayList<CouponType> getCouponList() {
        return mCouponList;
    }

    public void setCouponList(ArrayList<CouponType> couponList) {
        mCouponList = couponList;
    }

    public boolean isAutoChoice() {
        return mIsAutoChoice;
    }

    public void setAutoChoice(boolean autoChoice) {
        mIsAutoChoice = autoChoice;
    }

    public long getChoiceId() {
        return mChoiceId;
    }

    public void setChoiceId(long choiceId) {
        mChoiceId = choiceId;
    }
}
