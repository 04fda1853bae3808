/*
 * Decorates a vertical RecyclerView whose adapter is a BaseQuickAdapter: getItemOffsets reserves
 * mSpacing pixels between items, and onDraw paints a divider into the gap above each item. An
 * instance is built through the static Builder() factory and the chained setters, which all return
 * the same object. Both methods skip items whose view type is 273, 546, 819 or 1365, so those rows
 * get neither a gap nor a divider. Dividers are painted only when mIncludeEdge is false; when it
 * is true, the gaps are reserved but left unpainted.
 */
package com.belrelor.chatlib.core.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MLinearItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing = 1;
    private int mColor = 0;
    private int mItemColor = 0xffffffff;
    private boolean mIncludeEdge = false;
    private int mSurroundingMargin = 0;
    private int mLeftMargin = 0;
    private int mRightMargin = 0;
    private Paint mPaint;
    private Paint mItemPaint;

    public static MLinearItemDecoration Builder() {
        return new MLinearItemDecoration();
    }

    /**
     * Both paints are created once here; color() and itemColor() only recolor them, so the setters
     * can be called in any order.
     */
    private MLinearItemDecoration() {
        mPaint = new Paint();
        mPaint.setColor(mColor);

        mItemPaint = new Paint();
        mItemPaint.setColor(mItemColor);
    }

    public MLinearItemDecoration includeEdge(boolean includeEdge) {
        this.mIncludeEdge = includeEdge;
        return this;
    }

    public MLinearItemDecoration spacing(int spacing) {
        this.mSpacing = spacing;
        return this;
    }

    public MLinearItemDecoration color(int color) {
        this.mColor = color;
        mPaint.setColor(color);
        return this;
    }

    public MLinearItemDecoration itemColor(int itemColor) {
        this.mItemColor = itemColor;
        mItemPaint.setColor(itemColor);
        return this;
    }

    /**
     * Sets both side margins at once, so a leftMargin() or rightMargin() call made afterwards
     * overrides that side, while one made before is overwritten.
     */
    public MLinearItemDecoration surroundingMargin(int surroundingMargin) {
        this.mSurroundingMargin = surroundingMargin;
        this.mLeftMargin = surroundingMargin;
        this.mRightMargin = surroundingMargin;
        return this;
    }

    public MLinearItemDecoration leftMargin(int leftMargin) {
        this.mLeftMargin = leftMargin;
        return this;
    }

    public MLinearItemDecoration rightMargin(int rightMargin) {
        this.mRightMargin = rightMargin;
        return this;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int childCount = parent.getChildCount();
        for (int i=0;i<childCount;i++){
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            int itemViewType = adapter.getItemViewType(index);
            // Keep this list of skipped view types identical to the one in getItemOffsets, or a
            // divider gets painted for a row that reserved no gap.
            if (itemViewType == 273 || itemViewType == 546 || itemViewType == 819 || itemViewType == 1365) {
                continue;
            }
            int left = parent.getPaddingLeft() + mLeftMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;
            // Paints the mSpacing strip directly above the item, which is the same strip
            // getItemOffsets reserves as its top offset; the first item has no such strip.
            // Example: with padding 0, width 1080 and both margins 30, the divider runs from x 30
            // to 1050 in mColor, and the pieces from 0 to 30 and from 1050 to 1080 use mItemColor.
            if (!mIncludeEdge && index != 0) {
                int bottom = view.getTop();
                int top = bottom - mSpacing;
                c.drawRect(left, top, right, bottom, mPaint);
                c.drawRect(parent.getPaddingLeft(), top, left, view.getTop(), mItemPaint);
                c.drawRect(right,top,parent.getWidth() - parent.getPaddingRight(),view.getTop(),mItemPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        int itemViewType = adapter.getItemViewType(position);
        if (itemViewType == 273 || itemViewType == 546 || itemViewType == 819 || itemViewType == 1365) {
            return;
        }
        // In edge mode the first item gets a top gap and every item a bottom gap, so with spacing
        // 10 there are 10px above the first row, below the last row and between rows.
        if (mIncludeEdge) {
            if (position == 0) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            if (position != 0) {
                outRect.top = mSpacing;
            }
        }
    }
}
