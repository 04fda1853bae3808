/*
 * Binds videos into a grid. Each cell shows the snapshot image through Glide, the like and comment
 * counts, and the user's like state as the selected state of the like icon. A sign badge is shown
 * only for release role 2, and only while setShowSign is on.
 */
package com.belrelor.vlog.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Video;

import java.util.List;

public class VideoGridAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    private boolean mIsShowSign = false;


    public VideoGridAdapter(List<Video> data) {
        super(R.layout.item_grid_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        Glide.with(mContext).load(item.getCloudFileSnapshot10Url()).into((ImageView) helper.getView(com.belrelor.chatlib.R.id.iv));
        // The badge is visible only when both conditions hold. Otherwise it is gone.
        helper.setGone(R.id.iv_sign, item.getReleaseRole() == 2 && mIsShowSign)
                .setText(R.id.tv_like, String.valueOf(item.getLikeTimes()))
                .setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));
        View likeView = helper.getView(R.id.iv_like);
        likeView.setSelected(item.isUserLike());
    }

    /**
     * Affects only rows bound afterwards. No refresh is triggered here.
     */
    public void setShowSign(boolean showSign) {
        mIsShowSign = showSign;
    }
}
