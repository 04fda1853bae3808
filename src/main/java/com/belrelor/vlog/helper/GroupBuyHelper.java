/*
 * Turns a GroupBuy's flags and limits into the multi-line purchase notes, one localized line per
 * rule. Yes/no flags choose between a pair of strings, limits above 0 are formatted into their
 * text, and optional lines appear only when set. A trailing newline is trimmed before the text is
 * returned.
 */
package com.belrelor.vlog.helper;

import android.content.Context;
import android.text.TextUtils;

import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupBuy;

public class GroupBuyHelper {
    public static String getPurchaseInfo(Context context, GroupBuy buy) {
        StringBuffer sb = new StringBuffer();
        sb.append(context.getString(R.string.text_use_number_format, buy.getUseNumber())).append("\n");
        // Each of these flags counts as set only when it equals 1; any other value selects the
        // negative text.
        if (buy.getIsRefundAnyTime() == 1) {
            sb.append(context.getString(R.string.refund_any_time));
        } else {
            sb.append(context.getString(R.string.no_refund_any_time));
        }
        sb.append("\n");
        if (buy.getIsOverdueRefund() == 1) {
            sb.append(context.getString(R.string.refund_overdue_time));
        } else {
            sb.append(context.getString(R.string.no_refund_overdue_time));
        }
        sb.append("\n");
        if (buy.getIsFreePackage() == 1) {
            sb.append(context.getString(R.string.free_packaging));
        } else {
            sb.append(context.getString(R.string.no_free_packaging));
        }
        sb.append("\n");
        if (buy.getIsUseTheRoom() == 1) {
            sb.append(context.getString(R.string.use_room));
        } else {
            sb.append(context.getString(R.string.no_use_room));
        }
        sb.append("\n");
        // These two lines have no negative counterpart and are left out unless their flag is 1.
        if (buy.getIsUseOne() == 1) {
            sb.append(context.getString(R.string.text_group_buy_is_use_one)).append("\n");
        }
        if (buy.getIsLadyUse() == 1) {
            sb.append(context.getString(R.string.text_group_buy_is_lady_use)).append("\n");
        }
        if (buy.getIsEnjoyOtherBen() == 1) {
            sb.append(context.getString(R.string.enjoy_other));
        } else {
            sb.append(context.getString(R.string.no_enjoy_other));
        }
        sb.append("\n");
        // A positive value is shown in the text; 0 or a negative value selects the no-appointment
        // or no-limit variant.
        if (buy.getNeedAppointment() > 0) {
            sb.append(context.getString(R.string.need_make, buy.getNeedAppointment()));
        } else {
            sb.append(context.getString(R.string.no_need_make));
        }
        sb.append("\n");
        if (buy.getLimitBuyNum() > 0) {
            sb.append(context.getString(R.string.no_unlimited_purchase, buy.getLimitBuyNum()));
        } else {
            sb.append(context.getString(R.string.unlimited_purchase));
        }
        sb.append("\n");
        if (buy.getLimitOnceUse() > 0) {
            sb.append(context.getString(R.string.single_use, buy.getLimitOnceUse()));
        } else {
            sb.append(context.getString(R.string.unlimited_single_use));
        }
        sb.append("\n");
        // Services are matched by substring, so "1,3" adds the free_tea and free_stop lines; a
        // digit matches wherever it appears in the string.
        if (!TextUtils.isEmpty(buy.getOrtherServices())) {
            if (buy.getOrtherServices().contains("1")) {
                sb.append(context.getString(R.string.free_tea)).append("\n");
            }
            if (buy.getOrtherServices().contains("2")) {
                sb.append(context.getString(R.string.free_wifi)).append("\n");
            }
            if (buy.getOrtherServices().contains("3")) {
                sb.append(context.getString(R.string.free_stop)).append("\n");
            }
            if (buy.getOrtherServices().contains("4")) {
                sb.append(context.getString(R.string.free_snacks)).append("\n");
            }
        }
        // The sales limit is the only line appended without its own newline.
        if (buy.getLimitSellNum() > 0) {
            sb.append(context.getString(R.string.sales_num, buy.getLimitSellNum()));
        }
        // Removes one trailing newline, which remains when the service lines end the text and no
        // sales limit follows.
        if (sb.toString().endsWith("\n")) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

}
