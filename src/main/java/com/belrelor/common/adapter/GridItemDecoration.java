/*
 * Sets grid item offsets for a quick adapter from a single spacing value and skips header,
 * loading, footer and empty-view rows. With includeEdge, every item takes half the spacing on each
 * side and the full spacing below, and items in the first row also take it above; otherwise
 * spacing appears only between items.
 */
package com.belrelor.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    // 间隔大小
    private int mSpacing;
    // 是否为边缘间隔，默认不开启
    private boolean mIncludeEdge = false;

    public GridItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    public GridItemDecoration(int spacing, boolean includeEdge) {
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        int type = adapter.getItemViewType(position);
        // 273: header, 546: loading, 819: footer, 1365: empty view
        switch (type) {
            case 273:
            case 546:
            case 819:
            case 1365:
                return;
            default:
                break;
        }
        // Turns the adapter position into a data index, so columns and the first row start at 0.
        position -= adapter.getHeaderLayoutCount();
        final int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();

        if (mIncludeEdge) {
            outRect.left = mSpacing / 2;
            outRect.right = mSpacing / 2;
            if (position < spanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Splits the gaps so that each column loses about the same width: left plus right is
            // about spacing*(spanCount-1)/spanCount, and the facing sides of neighbours add up to
            // the spacing. Example with spacing 30 and 3 columns: column 0 gets right 20, column 1
            // left 10 and right 10, column 2 left 20. Integer division can leave a pixel short.
            if (position % spanCount == 0) { //计算一行等分spanCount份
                outRect.right = mSpacing * (spanCount - 1) / spanCount;
            } else if ((position + 1) % spanCount == 0) {
                outRect.left = mSpacing * (spanCount - 1) / spanCount;
            } else {
                int column = position % spanCount;
                outRect.left = mSpacing * column / spanCount;
                outRect.right = mSpacing - mSpacing * (column + 1) / spanCount;
            }
            // Only rows after the first get spacing above, so there is no gap at the top edge.
            if (position >= spanCount) {
                outRect.top = mSpacing;// item top
            }
        }
    }
}
