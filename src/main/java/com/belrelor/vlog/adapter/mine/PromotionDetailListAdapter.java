/*
 * Shows a business's promotion messages in three layouts chosen by BusinessMsg.getItemType(): 1 is
 * plain text, 2 is an activity link card, and 3 is a coupon. getItemView inflates the coupon
 * layout through data binding and stores the binding on the root view's tag. convert reads the
 * binding back for type 3 rows. Every row gets the logo and time before the type-specific part.
 * Taps on a coupon's collect button go to the ICollectCoupon set through setCollectCoupon.
 */
package com.belrelor.vlog.adapter.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.vlog.R;
import com.belrelor.vlog.databinding.ItemListPromotionDetailCouponBinding;
import com.belrelor.vlog.entity.BusinessMsg;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.util.NetUtil;

import java.util.List;

public class PromotionDetailListAdapter extends BaseQuickAdapter<BusinessMsg, BaseViewHolder> {

    /**
     * May be null, and it is read at click time, so it can be set after rows are bound.
     */
    private ICollectCoupon collectCoupon;

    public PromotionDetailListAdapter(List<BusinessMsg> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<BusinessMsg>() {
            @Override
            protected int getItemType(BusinessMsg businessMsg) {
                // The message's own item type picks the layout, so it should be one of the three
                // values registered below.
                return businessMsg.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_list_promotion_detail)
                .registerItemType(2, R.layout.item_list_promotion_detail_link)
                .registerItemType(3, R.layout.item_list_promotion_detail_coupon);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        switch (layoutResId) {
            // Only the coupon layout goes through data binding, and the other layouts use the
            // library's normal inflation.
            case R.layout.item_list_promotion_detail_coupon:
                ItemListPromotionDetailCouponBinding binding =
                        DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
                // If no binding is produced, plain inflation is used and the row has no binding
                // tag.
                if (binding == null) {
                    return super.getItemView(layoutResId, parent);
                }
                View view = binding.getRoot();
                // Stores the binding under this key so convert can fetch it from the holder's
                // view.
                view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
                return view;

            default:
                return super.getItemView(layoutResId, parent);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessMsg item) {
        Glide.with(mContext).load(item.getLogoUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_time, BeanHelper.handleTime(item.getNew_time()));
        // Reads the row type from the adapter position, matching the layout picked by the
        // delegate.
        switch (getItemViewType(helper.getAdapterPosition())) {
            case 1:
                helper.setText(com.belrelor.chatlib.R.id.tv_content, item.getContent())
                        .addOnLongClickListener(com.belrelor.chatlib.R.id.tv_content);
                break;

            case 2:
                Glide.with(mContext).load(item.getContentActivityImg())
                        .apply(new RequestOptions()
                                .transforms(new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp))))
                        .into((ImageView) helper.getView(com.belrelor.chatlib.R.id.iv));
                helper.setText(com.belrelor.chatlib.R.id.tv_title, item.getContentActivityName())
                        .setText(R.id.tv_activity_time, mContext.getString(R.string.text_promotion_detail_time_format,
                                TimeUtils.millis2String(item.getContentStartTime(), "yyyy-MM-dd"),
                                TimeUtils.millis2String(item.getContentEndTime(), "yyyy-MM-dd")))
                        .addOnClickListener(com.belrelor.chatlib.R.id.lyt_content)
                        .addOnLongClickListener(com.belrelor.chatlib.R.id.lyt_content);
                break;

            case 3:
                // Depends on getItemView having stored the binding on this view.
                ItemListPromotionDetailCouponBinding binding = (ItemListPromotionDetailCouponBinding)
                        helper.itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
                // The message content string is turned into a Coupon for the binding.
                Coupon coupon = NetUtil.analyzeObject(item.getContent(), Coupon.class);
                binding.setData(coupon);
                // Each bind sets a new listener that replaces the previous one and captures this
                // row's coupon.
                binding.tvCollectCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (collectCoupon != null) {
                            collectCoupon.onCollect(coupon);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    public void setCollectCoupon(ICollectCoupon collectCoupon) {
        this.collectCoupon = collectCoupon;
    }

    /**
     * 收藏优惠券观察对象
     */
    public interface ICollectCoupon {
        /**
         * Receives the coupon of the row whose collect button was tapped.
         */
        void onCollect(Coupon coupon);
    }
}
