/*
 * Binds interaction notices. The video cover loads through Glide right away. The title, content,
 * time and video name are worked out on a background thread and posted back to the main thread.
 * The texts are cleared first and the view is tagged with the notice, so the row stays blank until
 * its own result arrives. A result that reaches a view tagged with a different notice is dropped.
 */
package com.belrelor.vlog.adapter.mine;

import android.widget.ImageView;

import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.BeanHelper;

import java.util.List;

public class InteractListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    public InteractListAdapter(List<Notice> data) {
        super(R.layout.item_list_interact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        Glide.with(mContext).load(item.getVideoImg())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp)))
                        .placeholder(R.drawable.bg_gray_corners_4dp))
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The notice is the tag under the tv_loc key and is compared by identity when the result
        // is posted.
        helper.itemView.setTag(R.id.tv_loc, item);
        // Clears the texts so a recycled row does not show the previous notice while the
        // background work runs.
        helper.setText(com.belrelor.chatlib.R.id.tv_title, "")
                .setText(com.belrelor.chatlib.R.id.tv_content, "")
                .setText(R.id.tv_time, "")
                .setText(R.id.tv_loc, "");
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String title;
                String content;
                final String name = item.getVideoName();
                final String time = BeanHelper.handleTime(item.getNewTime());
                // Type 1 shows the like-user string as title. Types 2 and 3 show the notice title
                // with their own fixed content. Any other type leaves title and content empty, but
                // time and video name are still shown.
                switch (item.getChildType()) {
                    case 2:
                        title = item.getTitile();
                        content = mContext.getString(R.string.text_interact_list_type_2);
                        break;

                    case 1:
                        title = item.getLikeUserStr();
                        content = mContext.getString(R.string.text_interact_list_type_1);
                        break;

                    case 3:
                        title = item.getTitile();
                        content = mContext.getString(R.string.text_interact_list_type_3);
                        break;

                    default:
                        title = "";
                        content = "";
                        break;
                }
                final String finTitle = title;
                final String finContent = content;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stops if the view has been bound to another notice meanwhile.
                        if (helper.itemView.getTag(R.id.tv_loc) != item) {
                            return;
                        }
                        helper.setText(com.belrelor.chatlib.R.id.tv_title, finTitle)
                                .setText(com.belrelor.chatlib.R.id.tv_content, finContent)
                                .setText(R.id.tv_time, time)
                                .setText(R.id.tv_loc, name);
                    }
                });
            }
        });
    }
}
