/*
 * Binds system notices, building the content text and the formatted update time on a background
 * thread. The texts are then posted to the main thread and applied only if the row's view is still
 * tagged with the same notice.
 */
package com.belrelor.vlog.adapter.mine;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.mine.SystemListActivity;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.BeanHelper;

import java.util.List;

public class SystemListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    public SystemListAdapter(List<Notice> data) {
        super(R.layout.item_list_system, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        // The notice is the tag under the tv_time key, and the posted runnable compares it by
        // identity.
        helper.itemView.setTag(R.id.tv_time, item);
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                final String content = SystemListActivity.handleContent(mContext, item);
                final String time = BeanHelper.handleTime(item.getUpdateTime());
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A different tag means the holder was rebound, so this result is
                        // discarded.
                        if (helper.itemView.getTag(R.id.tv_time) != item) {
                            return;
                        }
                        helper.setText(com.belrelor.chatlib.R.id.tv_content, content)
                                .setText(R.id.tv_time, time);
                    }
                });
            }
        });
    }
}
