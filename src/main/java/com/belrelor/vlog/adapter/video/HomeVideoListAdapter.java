/*
 * Home-feed form of the shared video adapter that uses the home item layout and adds extra bottom
 * padding under the description. It also holds an auto-play status value, which this class only
 * stores and returns.
 */
package com.belrelor.vlog.adapter.video;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Video;

import java.util.List;

public class HomeVideoListAdapter extends BaseVideoListAdapter {
    private int mAutoPlayStatus = 0;

    public HomeVideoListAdapter(List<Video> data) {
        super(R.layout.item_list_home_video, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // skip header, loading, footer and empty view types
        if (viewType != 273 && viewType != 546
                && viewType != 819 && viewType != 1365) {
            View tvTips = holder.getView(com.belrelor.chatlib.R.id.tv_tips);
            // Adds a fixed dimension to the existing bottom padding once per created holder;
            // start, top and end padding are all reset to 0.
            tvTips.setPaddingRelative(0, 0, 0, tvTips.getPaddingBottom() + mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp));
        }
        return holder;
    }

    public void setAutoPlayStatus(int autoPlayStatus) {
        mAutoPlayStatus = autoPlayStatus;
    }

    public int getAutoPlayStatus() {
        return mAutoPlayStatus;
    }
}
