/*
 * Video list form of the shared adapter that runs the common binding and then shows or hides a
 * right-side action icon for each item.
 */
package com.belrelor.vlog.adapter.video;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.util.DataUtil;

import java.util.List;

public class VideoListAdapter extends BaseVideoListAdapter {
    public VideoListAdapter(List<Video> data) {
        super(R.layout.item_list_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        super.convert(helper, item);
        //仅本人发布的视频显示操作按钮
        if (item.getReleaseRole()== 1&&DataUtil.getUserId()==item.getReleaseId()){
            helper.setGone(R.id.iv_right, true).addOnClickListener(R.id.iv_right);

        }else {
            helper.setGone(R.id.iv_right, false);
        }

    }
}
