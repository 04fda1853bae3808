/*
 * Computes grid item offsets for a quick adapter, configured through chained setters after
 * create(). getItemOffsets first filters rows by view type, then sets left and right from the
 * item's column, top for the first row, and bottom by whether the item sits in the last row, using
 * the values stored by the setters.
 */
package com.belrelor.common.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommonGridItemDecoration extends RecyclerView.ItemDecoration {
    private int mColor = 0;
    private int mSpacing;
    private int mTop;
    private int mLeft;
    private int mRight;
    private int mBottom;
    private boolean mIsIgnoreHeader;
    private boolean mIsIgnoreLoading;

    private Paint mPaint;

    public static CommonGridItemDecoration create() {
        return new CommonGridItemDecoration();
    }

    public CommonGridItemDecoration setSpacing(int spacing) {
        this.mSpacing = spacing;
        return this;
    }

    public CommonGridItemDecoration setTop(int top) {
        this.mTop = top;
        return this;
    }

    public CommonGridItemDecoration setLeft(int left) {
        this.mLeft = left;
        return this;
    }

    public CommonGridItemDecoration setRight(int right) {
        this.mRight = right;
        return this;
    }

    public CommonGridItemDecoration setBottom(int bottom) {
        this.mBottom = bottom;
        return this;
    }

    public CommonGridItemDecoration setColor(int color) {
        mColor = color;
        mPaint = new Paint();
        mPaint.setColor(color);
        return this;
    }

    /**
     * Calling this sends header rows through the offset calculation below; by default they return
     * with no offsets.
     */
    public CommonGridItemDecoration isIgnoreHeader() {
        mIsIgnoreHeader = true;
        return this;
    }

    public CommonGridItemDecoration isIgnoreLoading() {
        mIsIgnoreLoading = true;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Header and loading rows return with zero offsets unless their matching isIgnore flag is
        // set, in which case they fall through; footer and empty-view rows never get offsets.
        int type = adapter.getItemViewType(position);
        // 273: header, 546: loading, 819: footer, 1365: empty view
        switch (type) {
            case 273:
                if (mIsIgnoreHeader) {
                    break;
                }
                return;
            case 546:
                if (!mIsIgnoreLoading) {
                    return;
                }
                break;
            case 819:
            case 1365:
                return;
            default:
                break;
        }
        RecyclerView.Adapter adapter1 = parent.getAdapter();
        // Counts data items only, and the position is shifted by the header count so that both
        // refer to data indices starting at 0.
        final int itemCount = adapter.getData().size();
        position -= adapter.getHeaderLayoutCount();
        final int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();

        // Example with spanCount 3: data positions 0, 1 and 2 form the first row and take mTop.
        if (position < spanCount) {
            outRect.top = mTop;
        }
        //左右边距一半
        if (position % spanCount == 0) {//左
            // Left column: it takes mLeft on its outer edge and half the spacing inside, so with
            // spacing 20 its right offset is 10. Inner gaps are split in half between neighbours.
            // With spanCount 1 every position takes this branch, so mRight is not applied.
            outRect.left = mLeft;
            outRect.right = (int) (mSpacing/2f);
        } else if ((position +1)%spanCount == 0) {//右
            outRect.left = (int) (mSpacing/2f);
            outRect.right = mRight;
        } else {
            outRect.left = (int) (mSpacing/2f);
            outRect.right = (int) (mSpacing/2f);
        }
        //位置从1开始
        position += 1;
        // The position is now 1-based, which isLastRow expects.
        if(isLastRow(position, spanCount, itemCount)) {
            outRect.bottom = mBottom;
        } else{
            outRect.bottom = mSpacing;
        }
    }

    //判断是否是最后一行
    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // The last row holds itemCount % spanCount items, or a full spanCount when that is 0.
        // Example: 7 items in 3 columns gives lastRow 1, so only position 7 (greater than 6) takes
        // mBottom; 6 items gives lastRow 3, and positions 4 to 6 match.
        final int mod = itemCount % spanCount;
        int lastRow = mod != 0 ? mod : spanCount;
        return position > itemCount - lastRow;
    }
}
