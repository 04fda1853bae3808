/*
 * Item decoration for a GridLayoutManager grid that splits each column gap between neighbouring
 * items, leaves the outer edges bare and gives every row after the first a top gap.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距: 行与行之间 verSize, 列与列之间 horSize (px), 四周不留边; 各列分摊后宽度相同
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerSize;
    private final int mHorSize;

    private GridItemDecoration(Builder builder) {
        mVerSize = builder.verSize;
        mHorSize = builder.horSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, or a list under another
        // layout manager gets no offsets.
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column is derived from the position, which matches the grid only while every item
        // takes one span.
        int column = position % spanCount;
        // 例: horSize 16, 5 列时各列左右分别为 0/12.8, 3.2/9.6, ... 12.8/0
        outRect.left = column * mHorSize / spanCount;
        // In integer math with horSize 16 and 5 columns, left/right are 0/13, 3/10, 6/7, 9/4 and
        // 12/0: each neighbouring pair sums to 16, and the columns give up 13, 13, 13, 13 and 12
        // px of width.
        outRect.right = mHorSize - (column + 1) * mHorSize / spanCount;
        // Only the first spanCount positions form the top row, so they get no top gap.
        if (position >= spanCount) {
            outRect.top = mVerSize;
        }
    }

    /**
     * Sizes that are never set stay at 0 px.
     */
    public static class Builder {
        private int verSize;
        private int horSize;

        public Builder(Context context) {
        }

        public Builder verSize(int verSize) {
            this.verSize = verSize;
            return this;
        }

        public Builder horSize(int horSize) {
            this.horSize = horSize;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
