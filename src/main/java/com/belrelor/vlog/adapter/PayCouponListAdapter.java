/*
 * Lists coupons at payment in three kinds of row (usable, divider and disabled), picked for each
 * item by its item type. Usable rows show a selection mark driven by mSelectedIndex and report
 * taps on their choose area as child clicks. choose toggles the selection and refreshes only the
 * rows it affects. Disabled rows show why the coupon cannot be used.
 */
package com.belrelor.vlog.adapter;

import com.britetix.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.CouponType;

import java.util.List;

public class PayCouponListAdapter extends BaseQuickAdapter<CouponType, BaseViewHolder> {
    /**
     * Adapter position of the chosen usable row; -1 means nothing chosen yet and -2 means the user
     * deselected, and neither matches any row.
     */
    private int mSelectedIndex = -1;

    public PayCouponListAdapter(List<CouponType> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<CouponType>() {
            @Override
            protected int getItemType(CouponType couponType) {
                return couponType.getItemType();
            }
        });
        // 1: usable, 2: divider, 3: disabled
        getMultiTypeDelegate().registerItemType(CouponType.USABLE, R.layout.item_list_pay_coupon_usable)
                .registerItemType(CouponType.DIVIDER, R.layout.item_list_pay_coupon_divider)
                .registerItemType(CouponType.DISABLE, R.layout.item_list_pay_coupon_disable);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponType item) {
        // Divider rows have no text views, so binding stops here.
        switch (holder.getItemViewType()) {
            case CouponType.DIVIDER:
                return;
            default: {
                break;
            }
        }

        // The price shows rule1 as it is, and the expiry is formatted as year.month.day into the
        // valid-date string.
        holder.setText(R.id.tv_price, String.valueOf(item.getRule1()))
                .setText(com.belrelor.chatlib.R.id.tv_name, item.getCouponName())
                .setText(R.id.tv_valid_date, mContext.getString(R.string.text_pay_coupon_list_valid_date_format, TimeUtils.millis2String(item.getExpireTime(), "yyyy.MM.dd")));

        switch (holder.getItemViewType()) {
            case CouponType.DISABLE: {
                String tips = "";
                // A disable type other than the two known ones leaves the tips empty.
                switch (item.getDisableType()) {
                    case CouponType.DISABLE_TYPE_THRESHOLD:
                        tips = mContext.getString(R.string.text_pay_coupon_list_disable_tips_1);
                        break;
                    case CouponType.DISABLE_TYPE_BUSINESS_NOT_MATCH:
                        tips = mContext.getString(R.string.text_pay_coupon_list_disable_tips_2);
                        break;
                    default:
                        break;

                }
                holder.setText(com.belrelor.chatlib.R.id.tv_tips, tips);
                break;
            }
            case CouponType.USABLE: {
                // The mark compares against the adapter position, so the stored index must be an
                // adapter position, headers included.
                holder.getView(R.id.iv_choose)
                        .setSelected(mSelectedIndex == holder.getAdapterPosition());
                holder.addOnClickListener(R.id.lyt_choose);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Tapping the chosen row again refreshes it and stores -2, which clears the mark. For example,
     * with 3 chosen, choose(3) leaves nothing chosen, while choose(5) refreshes 3 and then selects
     * and refreshes 5. From -1 or -2 there is no old row to refresh.
     */
    public void choose(int position) {
        if (mSelectedIndex != -1 && mSelectedIndex != -2) {
            if (mSelectedIndex == position) {
                notifyItemChanged(mSelectedIndex);
                mSelectedIndex = -2;
                return;
            }
            notifyItemChanged(mSelectedIndex);
        }

        this.mSelectedIndex = position;
        notifyItemChanged(mSelectedIndex);
    }

    /**
     * Sets the index without refreshing any row, so rows already shown change only after a later
     * notify.
     */
    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return this.mSelectedIndex;
    }
}
