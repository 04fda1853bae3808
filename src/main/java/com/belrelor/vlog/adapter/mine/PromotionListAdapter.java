/*
 * Binds promotion notices with the business image, the title, a content line, an unread-count
 * badge and the update time. The content line is the activity name when the notice has an activity
 * id, and otherwise the notice's own content.
 */
package com.belrelor.vlog.adapter.mine;

import android.widget.ImageView;

import com.britetix.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.BeanHelper;

import java.util.List;

public class PromotionListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    public PromotionListAdapter(List<Notice> data) {
        super(R.layout.item_list_promotion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        Glide.with(mContext).load(item.getBusinessImg())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_icon));
        // Writes the activity id and name through LogUtils.test on every bind.
        LogUtils.test("id = " + item.getContentActivityId());
        LogUtils.test("name = " + item.getContentContentActivityName());
        // An activity id of 0 shows the raw content. Any other id shows the activity name instead.
        String content = item.getContentActivityId() == 0 ?
                item.getContent() : item.getContentContentActivityName();
        helper.setText(com.belrelor.chatlib.R.id.tv_title, item.getTitile())
                .setText(com.belrelor.chatlib.R.id.tv_content, content)
                .setText(R.id.tv_dot, String.valueOf(item.getIsNoRead()))
                .setGone(R.id.tv_dot, item.getIsNoRead() > 0)
                .setText(R.id.tv_time, BeanHelper.handleTime(item.getUpdateTime()));
    }
}
