/*
 * Shows video thumbnails in a horizontal list, with Glide loading each image file from its path.
 */
package com.belrelor.vlog.record.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.record.widget.VideoThubm;

import java.io.File;
import java.util.List;

public class VideoCoverHListAdapter extends BaseQuickAdapter<VideoThubm, BaseViewHolder> {
    public VideoCoverHListAdapter(List<VideoThubm> data) {
        super(R.layout.item_h_list_video_cover, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoThubm item) {
        ImageView iv = holder.getView(com.belrelor.chatlib.R.id.iv);
        // Glide's disk cache is skipped, so each load reads the file at that path; the memory
        // cache stays on by default.
        Glide.with(mContext)
                .load(new File(item.getThumbPath()))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(iv);
    }
}
