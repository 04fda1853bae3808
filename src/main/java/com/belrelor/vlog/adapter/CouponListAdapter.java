/*
 * Shows a coupon list in two row styles chosen by id. Id 0 gives a normal row with a buy label.
 * Any other id gives a coupon row with payment text, usable weekdays and an action button. The
 * action view tv_com is registered as a clickable child only when it should respond, so taps are
 * handled by a child-click listener set elsewhere.
 */
package com.belrelor.vlog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.CouponListBean;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponListBean, BaseViewHolder> {

    public static final int ITEM_TYPE_NORMAL = 1;
    public static final int ITEM_TYPE_COUPON = 2;

    public CouponListAdapter(List<CouponListBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<CouponListBean>() {
            @Override
            protected int getItemType(CouponListBean entity) {
                // Only an id of exactly 0 selects the normal row. Every other value, negative ones
                // included, selects the coupon layout.
                if (entity.getId() == 0) {//id=0为普通券
                    return ITEM_TYPE_NORMAL;
                } else {
                    return ITEM_TYPE_COUPON;
                }
            }
        });
        getMultiTypeDelegate()
                .registerItemType(ITEM_TYPE_NORMAL, R.layout.item_list_coupon_normal)
                .registerItemType(ITEM_TYPE_COUPON, R.layout.item_list_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case ITEM_TYPE_COUPON:

                helper.setText(R.id.tv_pay, String.valueOf(item.getPayContent()))
                        .setText(R.id.tv_time, item.getUseWeekDisplay());

                //优惠券底部按钮样式变化
                if (item.getIsUse() == 1) {//可用状态
                    // Only usable coupons (isUse == 1) get the highlighted button and a registered
                    // click.
                    helper.setBackgroundRes(R.id.tv_com, R.drawable.bg_primary_shadow_corners_4dp)
                            .addOnClickListener(R.id.tv_com);
                } else {//不可用状态
                    // Other isUse values get a grey button, and its click listener is set to null.
                    // This clears a listener that an earlier binding of this recycled view may
                    // have left, so the button stops responding.
                    helper.setBackgroundRes(R.id.tv_com, R.drawable.bg_gray_corners_4dp)
                            .getView(R.id.tv_com).setOnClickListener(null);
                }

                break;

            case ITEM_TYPE_NORMAL:
                helper.setText(R.id.tv_com, R.string.label_coupon_list_buy)
                        .addOnClickListener(R.id.tv_com);

                break;
            default:
                break;
        }

    }
}
