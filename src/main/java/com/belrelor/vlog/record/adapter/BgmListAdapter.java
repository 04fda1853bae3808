/*
 * Binds background-music rows for a RecyclerView, showing each track's name and its mm:ss
 * duration. For each row it shows either the time, the edit button or a ProgressView, based on the
 * item's status and on whether the row is the play row. The play row is the adapter position held
 * in mPlayIndex, which is set from outside. Only the play row shows the bg view and can show the
 * edit button. A partial rebind with the payload "progressView" only pushes the item's current
 * progress into the ProgressView and skips convert.
 */
package com.belrelor.vlog.record.adapter;

import com.britetix.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.record.entity.Bgm;
import com.belrelor.vlog.record.widget.ProgressView;

import java.util.List;
import java.util.Locale;

public class BgmListAdapter extends BaseQuickAdapter<Bgm, BaseViewHolder> {

    /**
     * Adapter position of the playing row; -1 matches no row.
     */
    private int mPlayIndex = -1;

    public BgmListAdapter(List<Bgm> data) {
        super(R.layout.item_list_bgm, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bgm item) {
        // setGone(id, true) shows a view and false hides it. Duration is in milliseconds: 125000
        // gives 2 minutes and 125 % 60 = 5 seconds, so "02:05". Minutes are not wrapped, so
        // 3700000 gives "61:40".
        holder
                .setGone(R.id.bg, holder.getAdapterPosition() == mPlayIndex)
                .setText(com.belrelor.chatlib.R.id.tv_name, item.getMusicName())
                .setText(R.id.tv_time, String.format(Locale.getDefault(), "%02d:%02d", item.getDuration() / 60000, item.getDuration() / 1000 % 60))
                .addOnClickListener(R.id.tv_edit);
        if (holder.getAdapterPosition() == mPlayIndex) {
            // Only statuses 1, 2 and 4 change the visibility of these three views here.
            switch (item.getStatus()) {
                case 1:
                    holder
                            .setGone(R.id.tv_time, true)
                            .setGone(R.id.tv_edit, false)
                            .setGone(R.id.progressView, false);
                    break;
                case 2:
                    holder
                            .setGone(R.id.tv_time, false)
                            .setGone(R.id.tv_edit, false)
                            .setGone(R.id.progressView, true);
                    ((ProgressView) holder.getView(R.id.progressView)).updateProgress(item.getProgressPercent() / 100f);
                    break;
                case 4:
                    holder
                            .setGone(R.id.tv_time, false)
                            .setGone(R.id.tv_edit, true)
                            .setGone(R.id.progressView, false);
                    break;
            }
        } else {
            // Off the play row the edit button is never shown: status 2 shows progress and any
            // other status shows the time.
            if (item.getStatus() != 2) {
                holder
                        .setGone(R.id.tv_time, true)
                        .setGone(R.id.tv_edit, false)
                        .setGone(R.id.progressView, false);
            } else {
                holder
                        .setGone(R.id.tv_time, false)
                        .setGone(R.id.tv_edit, false)
                        .setGone(R.id.progressView, true);
                ((ProgressView) holder.getView(R.id.progressView)).updateProgress(item.getProgressPercent() / 100f);
            }
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind, which runs convert through the base adapter.
        if(payloads.isEmpty()) {
            LogUtils.test("convert");
            onBindViewHolder(holder, position);
        } else {
            for (Object o : payloads) {
                // Payloads other than "progressView" are ignored, so such a notify changes nothing
                // on the row.
                switch (String.valueOf(o)) {
                    case "progressView":
                        LogUtils.test("progressView");
                        ((ProgressView) holder.getView(R.id.progressView)).updateProgress(getItem(position).getProgressPercent() / 100f);
                        break;
                }
            }
        }
    }

    public int getPlayIndex() {
        return mPlayIndex;
    }

    /**
     * Only stores the index; callers must notify the affected rows themselves.
     */
    public void setPlayIndex(int index) {
        this.mPlayIndex = index;
    }

}
