/*
 * Shows a grid of videos or drafts with a thumbnail, a duration label and a choose icon, and keeps
 * the chosen items in the order they were picked. mType must be set before holders are created. In
 * local mode (1) at most three picks are allowed, each is numbered on its icon, and their paths
 * and total duration are gathered on a background thread. In draft mode (2) picks are unlimited
 * and the icon just toggles selected. Each toggle updates mChooseList, refreshes rows, then calls
 * monitor, which reports the pick count to the listener. Item type 1 is a video cell; type 2 uses
 * a header layout that convert leaves unbound.
 */
package com.belrelor.vlog.record.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.record.entity.Draft;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalVideoGridAdapter extends BaseQuickAdapter<Draft, BaseViewHolder> {

    /**
     * Read in onCreateViewHolder and convert; values other than 1 and 2 leave the choose icon as
     * the layout defines it.
     */
    private int mType;//1:本地 2:草稿箱

    private List<Draft> mBeanList;
    /**
     * Chosen drafts in pick order. They are the same objects as in mBeanList and are matched
     * through contains and indexOf, so by equals.
     */
    private List<Draft> mChooseList;

    /**
     * Filled only in local mode by monitor's background task, under a lock on this list. It is
     * paired with mTotalDuration, the sum of the chosen durations in milliseconds.
     */
    private List<String> mVideoPathList;//合成视频list
    private int mTotalDuration;

    public interface OnChooseSizeChangeListener {
        void onChooseSizeChange(int size);
    }

    private OnChooseSizeChangeListener mOnChooseSizeChangeListener;

    public LocalVideoGridAdapter(List<Draft> data) {
        super(R.layout.item_grid_local_video, data);
        this.mBeanList = data;
        this.mChooseList = new ArrayList<>();
        mVideoPathList = new ArrayList<>();
        // Each row's layout follows the Draft's own item type, registered just below.
        setMultiTypeDelegate(new MultiTypeDelegate<Draft>() {
            @Override
            protected int getItemType(Draft entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_grid_local_video)
                .registerItemType(2, R.layout.item_header_video_choose_local);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The icon drawable is set once per holder, so setType must run before the RecyclerView
        // creates holders; a later change only reaches newly created holders.
        if (viewType == 1) {
            ImageView iv = holder.itemView.findViewById(R.id.iv_choose);
            //设置图标来源
            switch (mType) {
                case 1:
                    iv.setImageResource(R.drawable.record_ic_video_choose_grid_local);
                    break;

                case 2:
                    iv.setImageResource(R.drawable.record_ic_video_choose_grid_draft);
                    break;

            }
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, Draft item) {
        if (holder.getItemViewType() == 1) {
            // The thumbnail is decoded at 100×100 px, center-cropped, then given rounded corners.
            Glide.with(mContext)
                    .load(item.getVideoPath())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .transforms(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp)))
                            .override(100, 100)
                    )
                    .into((ImageView) holder.getView(com.belrelor.chatlib.R.id.iv));
            ImageView iv = holder.getView(R.id.iv_choose);
            //设置图标样式
            switch (mType) {
                case 1:
                    // Level 0 means unchosen; otherwise the level is the 1-based pick order.
                    iv.setImageLevel(getChooseIndex(item));
                    break;

                case 2:
                    iv.setSelected(mChooseList.contains(item));
                    break;

            }
            // On video cells the choose icon is always shown and clickable.
            holder.addOnClickListener(R.id.iv_choose).setGone(R.id.iv_choose, true);

            // Milliseconds become mm:ss (65000 gives "01:05"), which is then placed into the
            // string resource's template.
            holder
                    .setText(R.id.tv_duration, String.format(Locale.getDefault(), mContext.getString(R.string.record_label_video_choose_time_format),
                            String.format(Locale.getDefault(), "%02d:%02d", item.getDuration() / 60000, item.getDuration() / 1000 % 60)));
        }

    }

    /**
     * 根据选择情况获取图标状态和内容
     * @param item
     * @return
     */
    private int getChooseIndex(Draft item) {
        // With picks [A, B], A gives 1 and B gives 2; an unchosen item gives 0.
        return !mChooseList.contains(item) ? 0 : mChooseList.indexOf(item) + 1;
    }

    /**
     * 切换本地视频选择状态
     * @param position
     */
    public void toggleLocaleChoose(int position) {
        // position indexes the data list directly.
        if (mChooseList.contains(mBeanList.get(position))) {
            mChooseList.remove(mBeanList.get(position));
            // Removing a pick renumbers every later pick, so all rows are rebound: removing A from
            // [A, B, C] turns B into 1 and C into 2.
            notifyDataSetChanged();
        } else{
            // A fourth pick shows a toast and returns before monitor, so the listener is not
            // called.
            if (mChooseList.size() >= 3) {
                CommonMsgToast.showShort(mContext.getString(R.string.record_tips_video_choose_video_number_limit));
                return;
            }
            mChooseList.add(mBeanList.get(position));
            // A new pick takes the next number, so only its own row changes.
            notifyItemChanged(position);
        }
        monitor();
    }

    /**
     * 切换草稿视频选择状态
     * @param position
     */
    public void toggleDraftChoose(int position) {
        // Drafts have no pick limit, and the whole grid is rebound either way.
        if (mChooseList.contains(mBeanList.get(position))) {
            mChooseList.remove(mBeanList.get(position));
        } else {
            mChooseList.add(mBeanList.get(position));
        }
        notifyDataSetChanged();
        monitor();
    }

    /**
     * 监控选择状态变化回调
     */
    private void monitor() {

        if (mOnChooseSizeChangeListener != null) {
            mOnChooseSizeChangeListener.onChooseSizeChange(mChooseList.size());
        }

        if (mType == 1) {
            // The snapshot is copied on the UI thread so the background loop never reads
            // mChooseList while later toggles change it.
            final List<Draft> chooseSnapshot = new ArrayList<>(mChooseList);
            ThreadUtils.executeCached(new Runnable() {
                @Override
                public void run() {
                    // The path list is cleared and refilled as one step under its lock. The result
                    // is ready only after the task has run, not when the toggle returns.
                    synchronized (mVideoPathList) {
                        mVideoPathList.clear();
                        mTotalDuration = 0;
                        for (Draft bean : chooseSnapshot) {
                            mVideoPathList.add(bean.getVideoPath());
                            mTotalDuration += bean.getDuration();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取草稿箱选择草稿id
     * @return
     */
    public long getDraftChooseId() {
        // Returns the first pick's id; with no picks, ArrayList.get throws
        // IndexOutOfBoundsException.
        return mChooseList.get(0).getDId();
    }

    /**
     * 获取视频路径选择list
     * @return
     */
    public List<String> getVideoPathList() {
        // Returns the live list that monitor's task clears and refills, not a copy.
        return mVideoPathList;
    }

    /**
     * 获取总时长
     * @return
     */
    public int getTotalDuration() {
        return mTotalDuration;
    }

    /**
     * 获取选择列表
     * @return
     */
    public List<Draft> getChooseList() {
        // Returns the live list, so changes made by callers change which items the adapter shows
        // as chosen.
        return mChooseList;
    }

    /**
     * 删除草稿
     */
    public void delDraft() {
        // Removes the chosen items from the shared data list, clears the picks and reports a count
        // of 0.
        mBeanList.removeAll(mChooseList);
        mChooseList.clear();
        notifyDataSetChanged();
        if (mOnChooseSizeChangeListener != null) {
            mOnChooseSizeChangeListener.onChooseSizeChange(mChooseList.size());
        }
    }

    public void setOnChooseSizeChangeListener(OnChooseSizeChangeListener onChooseSizeChangeListener) {
        this.mOnChooseSizeChangeListener = onChooseSizeChangeListener;
    }

    /**
     * 选择模式
     * @param type
     */
    public void setType(int type) {
        this.mType = type;
    }

}
