/*
 * Lists videos from followed businesses as rows with a rounded, centre-cropped thumbnail, a
 * business logo shown over a default placeholder, the description and vendor name, and like and
 * comment counts. Coupon and group-buy labels appear only when the video's business has the
 * matching feature flag set to 1. Both labels are registered as clickable children, so a
 * child-click listener set elsewhere handles their taps.
 */
package com.belrelor.vlog.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Video;

import java.util.List;

public class DiscoverFocusVideoListAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public DiscoverFocusVideoListAdapter(List<Video> data) {
        super(R.layout.item_list_discover_focus_video, data);
    }

    /**
     * When a video has no business object, both the coupon and group-buy labels stay hidden. They
     * are still registered as click targets in every case.
     */
    @Override
    protected void convert(BaseViewHolder helper, Video item) {

        //缩略图
        Glide.with(mContext)
                .load(item.getCloudFileSnapshot10Url())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp))))
                .into((ImageView) helper.getView(R.id.iv));

        //商家头像
        Glide.with(mContext)
                .load(item.getBmsBusiness() != null ? item.getBmsBusiness().getLogoUrl() : "")
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_avatar));

        //视频描述
        helper.setText(R.id.tv_dsc, item.getVideoDescribe())
                //商家名称
                .setText(R.id.tv_name, item.getVendorName())
                //优惠券
                .setGone(R.id.tv_pay, item.getBmsBusiness() != null && item.getBmsBusiness().getIsOpenCoupon() == 1)
                .addOnClickListener(R.id.tv_pay)
                //团购
                .setGone(R.id.tv_group_buy, item.getBmsBusiness() != null && item.getBmsBusiness().getIsOpenGroupBuy() == 1)
                .addOnClickListener(R.id.tv_group_buy)
                //点赞、评论
                .setText(R.id.tv_like, String.valueOf(item.getLikeTimes()))
                .setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // video's like state.
        helper.getView(R.id.iv_like).setSelected(item.isUserLike());
    }

}
