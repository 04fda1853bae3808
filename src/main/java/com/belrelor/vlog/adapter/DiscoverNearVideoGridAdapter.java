/*
 * Fills a grid of nearby videos in which each Video reports its own view type. Type 1 is a normal
 * cell with a centre-cropped thumbnail, business logo, vendor name and a distance text from
 * BeanHelper.handleDistance. Type 5 is an error cell whose only behaviour is a clickable location
 * view. Taps on that view go to a child-click listener set on the adapter elsewhere.
 */
package com.belrelor.vlog.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.BeanHelper;

import java.util.List;

public class DiscoverNearVideoGridAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public DiscoverNearVideoGridAdapter(List<Video> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<Video>() {
            @Override
            protected int getItemType(Video entity) {
                return entity.getItemType();
            }
        });
        // Only types 1 and 5 have layouts registered, and convert handles only these two.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_grid_discover_near_video)
        .registerItemType(5, R.layout.item_error_discover_near_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        switch (helper.getItemViewType()) {
            case 1:

                //缩略图
                Glide.with(mContext)
                        .load(item.getCloudFileSnapshot10Url())
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) helper.getView(R.id.iv));

                //商家头像
                Glide.with(mContext)
                        .load(item.getBmsBusiness() != null ? item.getBmsBusiness().getLogoUrl() : "")
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_business_default))
                        .into((ImageView) helper.getView(R.id.iv_avatar));

                //商家名称
                helper.setText(R.id.tv_name, item.getVendorName())
                        //距离
                        .setText(R.id.tv_distance, BeanHelper.handleDistance(item.getDistance()));
                break;

            // The error cell binds no data from the item. It only registers tv_loc so that the
            // host's child-click listener receives the tap.
            case 5:
                helper.addOnClickListener(R.id.tv_loc);
                break;
        }
    }
}
