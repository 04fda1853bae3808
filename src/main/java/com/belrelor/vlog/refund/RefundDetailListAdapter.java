/*
 * Binds refund timeline rows. A status of 1 or 2 picks its own icon and any other value uses the
 * third icon; title, description and time are set as given. The timeLine view's vertical
 * constraints are then rebuilt from the row's position. The line starts at the space view only on
 * the first row and ends there only on the last row, so the rows join into one continuous line. A
 * single row is anchored to the space view at both ends.
 */
package com.belrelor.vlog.refund;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;

import java.util.List;

public class RefundDetailListAdapter extends BaseQuickAdapter<RefundDetailListBean, BaseViewHolder> {

    public RefundDetailListAdapter(List<RefundDetailListBean> data) {
        super(R.layout.item_list_refund_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailListBean item) {
        int resId;
        switch (item.getStatus()) {
            case 1:
                resId = R.mipmap.ic_refund_detail_status_1;
                break;
            case 2:
                resId = R.mipmap.ic_refund_detail_status_2;
                break;
            default:
                resId = R.mipmap.ic_refund_detail_status_3;
                break;
        }
        helper.setImageResource(R.id.ivStatus, resId)
                .setText(com.belrelor.chatlib.R.id.tv_title, item.getTitle())
                .setText(R.id.tv_desc, item.getDesc())
                .setText(R.id.tv_time, item.getTime());
        ConstraintLayout constraintLayout = (ConstraintLayout) helper.itemView;
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the inflated layout keeps all other constraints, so only timeLine's top and
        // bottom links change when the set is applied.
        constraintSet.clone(constraintLayout);
        // An id of 0 is ConstraintSet.PARENT_ID, so middle rows stretch the line from the parent's
        // top to its bottom.
        int topId = 0;
        int bottomId = R.id.space;
        // Checked first, because a single row is both first and last and must be anchored to the
        // space view at both ends.
        if (helper.getAdapterPosition() == 0 && helper.getAdapterPosition() == getData().size() - 1) {
            topId = R.id.space;
            bottomId = R.id.space;
        } else {
            if (helper.getAdapterPosition() == 0) {
                topId = R.id.space;
                bottomId = 0;
            } else if (helper.getAdapterPosition() == getData().size() - 1) {
                topId = 0;
                bottomId = R.id.space;
            } else {
                topId = 0;
                bottomId = 0;
            }
        }
        constraintSet.connect(R.id.timeLine, ConstraintSet.TOP, topId, ConstraintSet.TOP);
        constraintSet.connect(R.id.timeLine, ConstraintSet.BOTTOM, bottomId, ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
    }
}
