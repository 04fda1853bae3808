/*
 * Shows filter previews with their names in a horizontal list and marks one row as chosen, with
 * the first row chosen at the start. notifyChoose moves the mark and rebinds only the two rows
 * involved.
 */
package com.belrelor.vlog.record.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.record.entity.VideoFilter;

import java.util.List;

public class VideoRecordFilterHListAdapter extends BaseQuickAdapter<VideoFilter, BaseViewHolder> {
    /**
     * Adapter position of the chosen filter.
     */
    private int mChooseIndex = 0;

    public VideoRecordFilterHListAdapter(List<VideoFilter> data) {
        super(R.layout.item_h_list_video_record_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoFilter item) {
        ImageView iv = holder.getView(R.id.iv);
        Glide.with(mContext)
                .load(item.getImgRes())
                .apply(new RequestOptions()
                        .transforms(new RoundedCorners(
                                        mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp)),
                                new FitCenter())
                )
                .into(iv);
        // The marker shows only on the chosen row.
        holder
                .setText(com.belrelor.chatlib.R.id.tv_name, item.getName())
                .setGone(R.id.iv_choose, holder.getAdapterPosition() == mChooseIndex);
    }

    public void notifyChoose(int position) {
        // Choosing the chosen row does nothing. Otherwise, with row 0 chosen and row 3 tapped,
        // rows 0 and 3 are rebound. The index changes before the layout pass rebinds them, so row
        // 0 hides its marker and row 3 shows it.
        if (position == mChooseIndex) return;
        notifyItemChanged(mChooseIndex);
        mChooseIndex = position;
        notifyItemChanged(position);
    }
}
