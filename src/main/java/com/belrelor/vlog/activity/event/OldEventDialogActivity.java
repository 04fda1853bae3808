/*
 * Builds a localized coupon label from the coupon's underscore-separated full rule, choosing the
 * format string by its isThhold value.
 */
package com.belrelor.vlog.activity.event;

import android.content.Context;

import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Coupon;

public class OldEventDialogActivity {

    public static String getCouponNameByType(Context context, Coupon coupon) {
        // Example: rule "100_20" gives "20" for type 0 and "100" plus "20" for type 1; any other
        // type returns an empty string.
        String[] splitArr = coupon.getFullRule().split("_");
        switch (coupon.getIsThhold()) {
            case 0:
                return context.getString(R.string.text_event_coupon_type_0_format, splitArr[1]);

            case 1:
                return context.getString(R.string.text_event_coupon_type_1_format, splitArr[0], splitArr[1]);

        }

        return "";
    }


}
