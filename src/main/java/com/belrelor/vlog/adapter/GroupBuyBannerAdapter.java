/*
 * Binds each gallery item of a banner pager to one image cell: the image URL is loaded through
 * Glide, as an animated GIF when the type marks one, and a play marker is shown for video items.
 */
package com.belrelor.vlog.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.R;
import com.belrelor.vlog.gallery.GalleryBean;

import java.util.List;

/**
 * 轮播
 */
public class GroupBuyBannerAdapter extends BaseQuickAdapter<GalleryBean, BaseViewHolder> {

    public GroupBuyBannerAdapter(List<GalleryBean> data) {
        super(R.layout.view_pager_groupbuy_banner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GalleryBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // When GlideLoad.withNull yields null no request is made, so the cell keeps whatever image
        // it showed before; the play marker below is still updated.
        RequestManager glide = GlideLoad.withNull(mContext);
        if (glide != null) {
            // type 3 is a gif
            if (item.getType() != 3) {
                glide.load(item.getImgUrl()).into(iv);
            } else {
                glide.asGif().load(item.getImgUrl()).into(iv);
            }
        }
        // type 2 is a video
        helper.setGone(R.id.iv_play, item.getType() == 2);
    }
}
