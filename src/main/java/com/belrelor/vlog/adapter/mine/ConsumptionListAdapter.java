/*
 * Binds consumption notices as rows with an icon, title, content and time. convert tags the item
 * view with the notice and picks the icon, title and content on a background thread. It then posts
 * them to the main thread. There the result is applied only if the view's tag is still the same
 * notice object, so the output of a bind that was overtaken is discarded.
 */
package com.belrelor.vlog.adapter.mine;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.mine.ConsumptionListActivity;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.BeanHelper;

import java.util.List;

public class ConsumptionListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    public ConsumptionListAdapter(List<Notice> data) {
        super(R.layout.item_list_consumption, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        // The notice itself is the tag under the iv_icon key, and it is compared by identity in
        // the posted runnable.
        helper.itemView.setTag(R.id.iv_icon, item);
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                int icon;
                // Child type 1 maps to the pay icon, type 2 to the buy icon, and every other type
                // to the common icon.
                switch (item.getChildType()) {
                    case 1:
                        icon = R.mipmap.ic_consumption_notice_type_pay;
                        break;

                    case 2:
                        icon = R.mipmap.ic_consumption_notice_type_buy;
                        break;

                    default:
                        icon = R.mipmap.ic_consumption_notice_type_common;
                        break;
                }
                String title;
                // Types 2 and 3 have their own titles. Type 4 also depends on status: 1 and 2 have
                // titles, and any other status uses the 4_0 title. Every other child type,
                // including 1, falls back to the type 1 title. For example, child type 4 with
                // status 2 gives title_notice_consumption_type_4_2.
                switch (item.getChildType()) {
                    case 2:
                        title = mContext.getString(R.string.title_notice_consumption_type_2);
                        break;

                    case 3:
                        title = mContext.getString(R.string.title_notice_consumption_type_3);
                        break;

                    case 4:
                        switch (item.getStatus()) {
                            case 1:
                                title = mContext.getString(R.string.title_notice_consumption_type_4_1);
                                break;

                            case 2:
                                title = mContext.getString(R.string.title_notice_consumption_type_4_2);
                                break;

                            default:
                                title = mContext.getString(R.string.title_notice_consumption_type_4_0);
                                break;
                        }
                        break;

                    default:
                        title = mContext.getString(R.string.title_notice_consumption_type_1);
                        break;
                }
                String content = ConsumptionListActivity.handleContent(mContext, item);
                // Appends a comma and the check-detail suffix to the content built by
                // ConsumptionListActivity.
                content += ("," + mContext.getString(R.string.text_notice_check_detail_suffix));
                // The posted runnable captures these final copies. content in particular is
                // reassigned by the append above.
                final String finTitle = title;
                final String finContent = content;
                final int finIcon = icon;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stops if the view now carries a different notice.
                        if (helper.itemView.getTag(R.id.iv_icon) != item) {
                            return;
                        }
                        helper.setImageResource(R.id.iv_icon, finIcon)
                                .setText(com.belrelor.chatlib.R.id.tv_title, finTitle)
                                .setText(com.belrelor.chatlib.R.id.tv_content, finContent)
                                .setText(R.id.tv_time, BeanHelper.handleTime(item.getUpdateTime()));
                    }
                });
            }
        });
    }
}
