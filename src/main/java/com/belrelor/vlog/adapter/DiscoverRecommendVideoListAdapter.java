/*
 * Lists recommended videos as rows with a rounded thumbnail, business logo, description and vendor
 * name, and marks the first three rows as a ranking. The badge depends only on the row's adapter
 * position, not on the video, so reordering or inserting items changes which video carries it.
 */
package com.belrelor.vlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Video;

import java.util.List;

public class DiscoverRecommendVideoListAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public DiscoverRecommendVideoListAdapter(List<Video> data) {
        super(R.layout.item_list_discover_recommend_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {

        //缩略图
        Glide.with(mContext)
                .load(item.getCloudFileSnapshot10Url())
                .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp)))
                )
                .into((ImageView) helper.getView(R.id.iv));

        //商家头像
        Glide.with(mContext)
                .load(item.getBmsBusiness() != null ? item.getBmsBusiness().getLogoUrl() : "")
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_avatar));

        //视频描述
        ((TextView) helper.getView(R.id.tv_dsc)).setText(item.getVideoDescribe());

        //商家名称
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getVendorName());
        // Positions 0, 1 and 2 get the TOP1, TOP2 and TOP3 text with matching background images.
        // Any other position hides the badge, which also clears a badge left on a recycled view.
        int position = helper.getAdapterPosition();
        switch (position) {
            case 0:
                helper
                        //标记
                        .setText(R.id.tv_sign, "TOP1").setGone(R.id.tv_sign, true).setBackgroundRes(R.id.tv_sign, R.mipmap.bg_list_discover_recommend_top_1);

                break;
            case 1:
                //标记
                helper
                        .setText(R.id.tv_sign, "TOP2").setGone(R.id.tv_sign, true).setBackgroundRes(R.id.tv_sign, R.mipmap.bg_list_discover_recommend_top_2);
                break;
            case 2:
                //标记
                helper
                        .setText(R.id.tv_sign, "TOP3").setGone(R.id.tv_sign, true).setBackgroundRes(R.id.tv_sign, R.mipmap.bg_list_discover_recommend_top_3);
                break;

            // This also covers a holder with no position yet, which RecyclerView reports as -1, so
            // such a row shows no badge.
            default:
                helper.setGone(R.id.tv_sign, false);
                break;
        }
    }

}
