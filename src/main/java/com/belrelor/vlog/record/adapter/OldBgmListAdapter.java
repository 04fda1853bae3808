/*
 * Binds an older music list in which each row has a play button, a name and two action texts. It
 * keeps one playing row and at most one chosen row. The play and choice flags live on the Bgm
 * items and are mirrored by mPlayIndex and mChoiceIndex. notifyPlay and notifyChoice update both
 * and rebind the old and new rows. The item's status sets the second action's label, colour and
 * ProgressTextView fill, and whether the first action shows.
 */
package com.belrelor.vlog.record.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.record.entity.Bgm;
import com.belrelor.vlog.record.widget.ProgressTextView;

import java.util.List;
import java.util.Locale;

public class OldBgmListAdapter extends BaseQuickAdapter<Bgm, BaseViewHolder> {
    /**
     * Both indexes use -1 for none and index both mBeanList (the list passed to the constructor)
     * and the adapter rows.
     */
    private int mPlayIndex = -1;
    private int mChoiceIndex = -1;//选择的bgm
    private List<Bgm> mBeanList;

    public OldBgmListAdapter(List<Bgm> data) {
        super(R.layout.item_list_old_bgm, data);
        this.mBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, Bgm item) {
        // The playing item's play icon and name take their selected state.
        holder.getView(R.id.iv_play).setSelected(item.isPlay());
        holder.getView(com.belrelor.chatlib.R.id.tv_name).setSelected(item.isPlay());
        holder
                .setText(com.belrelor.chatlib.R.id.tv_name, item.getMusicName())
                .addOnClickListener(R.id.iv_play)
                .addOnClickListener(R.id.tv_one)
                .addOnClickListener(R.id.tv_two);
        ProgressTextView tv_two = holder.getView(R.id.tv_two);
        // Statuses 1 and 2 hide tv_one; status 4 shows it only on the chosen item.
        switch (item.getStatus()) {
            case 1:
                holder.setGone(R.id.tv_one, false);
                tv_two.setText(R.string.use);
                tv_two.updateProgress(0f);
                tv_two.setTextColor(mContext.getResources().getColor(R.color.text_color_content));
                break;
            case 2:
                holder.setGone(R.id.tv_one, false);
                // A percent of 37 shows as "37%" and fills 0.37 of the view.
                tv_two.setText(String.format(Locale.getDefault(), "%d%%", item.getProgressPercent()));
                tv_two.updateProgress(item.getProgressPercent() / 100f);
                tv_two.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                break;
            case 4:
                tv_two.updateProgress(0f);
                tv_two.setTextColor(mContext.getResources().getColor(R.color.text_color_content));
                // Choosing turns the second action into cancel and reveals tv_one.
                if (item.isChoice()) {
                    tv_two.setText(R.string.cancel);
                    holder.setGone(R.id.tv_one, true);
                } else {
                    tv_two.setText(R.string.use);
                    holder.setGone(R.id.tv_one, false);
                }
                break;
        }
    }

    /**
     * 通知产生选择
     * @param position
     */
    public void notifyChoice(int position) {
        // Tapping the chosen row again clears the choice. With the choice at 2, tapping 5 clears
        // item 2, sets item 5 and rebinds both rows.
        if (position == mChoiceIndex) {
            mBeanList.get(position).setChoice(false);
            mChoiceIndex = -1;
            notifyItemChanged(position);
        } else {
            if (mChoiceIndex != -1) {
                mBeanList.get(mChoiceIndex).setChoice(false);
                notifyItemChanged(mChoiceIndex);
            }
            mChoiceIndex = position;
            mBeanList.get(position).setChoice(true);
            notifyItemChanged(position);
        }
    }

    /**
     * 通知播放项变化
     * @param position
     */
    public void notifyPlay(int position) {
        // There is no toggle-off: tapping the playing row clears it and then sets it again, so it
        // stays playing.
        if (mPlayIndex != -1) {
            mBeanList.get(mPlayIndex).setPlay(false);
            notifyItemChanged(mPlayIndex);
        }
        mPlayIndex = position;
        mBeanList.get(position).setPlay(true);
        notifyItemChanged(position);
    }

    /**
     * These setters only store the index and leave item flags and rows untouched, so the flags
     * must already agree with it.
     */
    public void setPlayIndex(int index) {
        this.mPlayIndex = index;
    }


    public int getPlayIndex() {
        return mPlayIndex;
    }

    public void setChoiceIndex(int index) {
        this.mChoiceIndex = index;
    }

    public int getChoiceIndex() {
        return mChoiceIndex;
    }

}
