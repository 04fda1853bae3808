/*
 * Shows search results as a staggered grid that mixes video cells with header, empty-state and
 * divider rows, each picked by the Video entity's own item type. Video cells are sized from a
 * column width passed in through setItemWidth, and an "iv" payload repeats the same sizing as a
 * partial rebind. Tapping a video cell builds a list of only the video entries off the main
 * thread, then opens the player at the tapped video's place in that list.
 */
package com.belrelor.vlog.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.VideoActivity;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoGridAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    /**
     * Column width in pixels for video cells; it stays 0 until setItemWidth is called, and every
     * video cell and image request uses it as its width.
     */
    private int mItemWidth;

    public SearchVideoGridAdapter(List<Video> data) {
        super(data);
        // The delegate uses each Video's own getItemType as the view type, so a type not
        // registered below has no layout.
        setMultiTypeDelegate(new MultiTypeDelegate<Video>() {
            @Override
            protected int getItemType(Video video) {
                return video.getItemType();
            }
        });
        // Types 1 to 4 are the video cell, header, empty state and divider layouts;
        // onViewAttachedToWindow makes types 2 to 4 span the full width.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_grid_search_video)
                .registerItemType(2, R.layout.item_header_search_video)
                .registerItemType(3, R.layout.item_empty_search_video)
                .registerItemType(4, R.layout.item_divider_search_detail_recommend);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only video cells react to taps; headers, empty rows and dividers fall through to
                // the default branch.
                switch (getItemViewType(position)) {
                    case 1:
                        final long videoId = getItem(position).getId();
                        // Copied so the background filtering below works on a snapshot rather than
                        // on the adapter's own list.
                        final ArrayList<Video> videoList = new ArrayList<>(getData());
                        ThreadUtils.executeCached(new Runnable() {
                            @Override
                            public void run() {
                                // Non-video rows are removed so the index passed to the player
                                // counts only videos; for example [header, video 10, divider,
                                // video 11] with video 11 tapped becomes [video 10, video 11],
                                // giving index 1.
                                List<Video> excludeList = new ArrayList<>();
                                for (Video video : videoList) {
                                    if (video.getItemType() != 1) {
                                        excludeList.add(video);
                                    }
                                }
                                videoList.removeAll(excludeList);
                                // The match is by id, so the first entry with that id wins, and if
                                // the id is no longer present nothing is opened.
                                for (int i = 0; i < videoList.size(); i++) {
                                    if (videoList.get(i).getId() == videoId) {
                                        final int index = i;
                                        // Handed back through ThreadUtils.post so the activity
                                        // start and click record run outside the background
                                        // filtering task.
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                VideoActivity.start(mContext, videoList, index);
                                                NetUtil.recordSearchClientForBusiness(videoId);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        // Only video cells have anything to bind; the header, empty and divider layouts are left
        // as inflated.
        if (helper.getItemViewType() == 1) {
            ImageView iv = helper.getView(R.id.iv);
            // The view gets its final height before the image arrives, and override makes the
            // image request decode at that same size.
            int bitmapHeight = item.getRatioHeight(mItemWidth);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = mItemWidth;
            lp.height = bitmapHeight;
            iv.setLayoutParams(lp);
            GlideLoad.with(mContext)
                    .load(item.getCloudFileSnapshot10Url())
                    .apply(new RequestOptions()
                            .override(mItemWidth, bitmapHeight)).into(iv);
            // The business logo is loaded only when the video carries business data, with a
            // default icon shown while it loads.
            if (item.getBmsBusiness() != null) {
                Glide.with(mContext)
                        .load(item.getBmsBusiness().getLogoUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_business_default))
                        .into((ImageView) helper.getView(R.id.iv_business_avatar));
            }
            // The distance row's visibility is tied to whether LocationJobService has a real
            // position fix yet.
            helper.setText(R.id.tv_name, item.getVendorName())
                    .setGone(R.id.lyt_distance, LocationJobService.hasBeenLocation())
                    .setText(R.id.tv_distance, BeanHelper.handleDistance(item.getDistance()))
                    .setText(R.id.tv_like, String.valueOf(item.getLikeTimes()))
                    .setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload this is a full bind through convert; otherwise each payload is read as a
        // string tag.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                String tag = String.valueOf(payload);
                switch (tag) {
                    // The "iv" tag resizes the image view and reloads only its image, leaving the
                    // text fields as they are; any other tag is ignored.
                    case "iv": {
                        ImageView iv = holder.getView(R.id.iv);
                        int bitmapHeight = getItem(position).getRatioHeight(mItemWidth);
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        lp.width = mItemWidth;
                        lp.height = bitmapHeight;
                        iv.setLayoutParams(lp);
                        Glide.with(mContext)
                                .load(getItem(position).getCloudFileSnapshot10Url())
                                .apply(new RequestOptions()
                                        .override(mItemWidth, bitmapHeight))
                                .into(iv);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Call before items are bound; a later change only reaches cells that are bound again or given
     * an "iv" payload.
     */
    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int type = holder.getItemViewType();
        // Header, empty and divider rows take the whole width in a staggered grid; under another
        // layout manager the params are not staggered ones and nothing changes.
        if (type == 2 || type == 3 || type == 4) {
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            }
        }
    }
}
