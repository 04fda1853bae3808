/*
 * Spaces, and can paint dividers for, vertical or horizontal linear lists of a quick adapter,
 * configured by chained setters after create(). getItemOffsets reserves space around each data
 * item: mTop or mLeft before the first, mSpacing after each item except the last, and mBottom or
 * mRight after the last. onDraw paints rectangles in those same reserved areas with the colour
 * from setColor and draws nothing when no colour was set. Both methods share the view-type filter
 * and the last-item test, so a change to one needs the same change in the other.
 */
package com.belrelor.common.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommonLinearItemDecoration extends RecyclerView.ItemDecoration {
    private int mColor = 0;
    private int mSpacing;
    private int mTop;
    private int mLeft;
    private int mRight;
    private int mBottom;
    private boolean mIsIgnoreHeader;
    private boolean mIsIgnoreLoading;
    private boolean mIsDrawTop;
    private boolean mIsDrawBottom;
    private int mDrawLeft;
    private int mDrawRight;

    private Paint mPaint;

    public static CommonLinearItemDecoration create() {
        return new CommonLinearItemDecoration();
    }

    public CommonLinearItemDecoration setSpacing(int spacing) {
        this.mSpacing = spacing;
        return this;
    }

    public CommonLinearItemDecoration setTop(int top) {
        this.mTop = top;
        return this;
    }

    /**
     * Also sets the divider's left inset, so setDrawLeft must be called after setLeft for the two
     * to differ; setRight and setDrawRight follow the same order.
     */
    public CommonLinearItemDecoration setLeft(int left) {
        this.mLeft = left;
        this.mDrawLeft = left ;
        return this;
    }

    public CommonLinearItemDecoration setRight(int right) {
        this.mRight = right;
        this.mDrawRight = right;
        return this;
    }

    public CommonLinearItemDecoration setBottom(int bottom) {
        this.mBottom = bottom;
        return this;
    }

    /**
     * A colour of 0 counts as unset, so onDraw also draws nothing for a fully transparent colour.
     */
    public CommonLinearItemDecoration setColor(int color) {
        mColor = color;
        mPaint = new Paint();
        mPaint.setColor(color);
        return this;
    }

    public CommonLinearItemDecoration isIgnoreHeader() {
        mIsIgnoreHeader = true;
        return this;
    }

    public CommonLinearItemDecoration isIgnoreLoading() {
        mIsIgnoreLoading = true;
        return this;
    }

    /**
     * Enables a strip of height mTop above the first data item in vertical lists.
     */
    public CommonLinearItemDecoration isDrawTop() {
        mIsDrawTop = true;
        return this;
    }

    /**
     * Enables a strip of height mBottom below the last data item in vertical lists.
     */
    public CommonLinearItemDecoration isDrawBottom() {
        mIsDrawBottom = true;
        return this;
    }

    public CommonLinearItemDecoration setDrawLeft(int left) {
        this.mDrawLeft = left;
        return this;
    }

    public CommonLinearItemDecoration setDrawRight(int right) {
        this.mDrawRight = right;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // mPaint is created only in setColor, so this guard also keeps drawRect from receiving a
        // null Paint.
        if (mColor == 0) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Only the attached children are visited, and they pass the same type filter as in
            // getItemOffsets.
            int type = adapter.getItemViewType(position);
            // 273: header, 546: loading, 819: footer, 1365: empty view
            switch (type) {
                case 273:
                    if (mIsIgnoreHeader) {
                        break;
                    }
                    continue;
                case 546:
                    if (!mIsIgnoreLoading) {
                        continue;
                    }
                    break;
                case 819:
                case 1365:
                    continue;
                default:
                    break;
            }
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
                // True for every data item except the last, because the adapter count also
                // includes the load-more and footer rows after the data. Example: 1 header, 5 data
                // items, 1 footer and a load-more row give 8 rows; the last data item, at position
                // 5, gives 5 + 1 + 1 = 7 = 8 - 1, so it gets no divider.
                if (position + adapter.getLoadMoreViewCount() + adapter.getFooterLayoutCount() != adapter.getItemCount() - 1) {
                    int childRight = child.getRight();
                    // The strip fills the mSpacing right offset that getItemOffsets reserves and
                    // spans the child's height.
                    c.drawRect(childRight, child.getTop(), childRight + mSpacing, child.getBottom(), mPaint);
                }
                continue;
            }
            // Vertical dividers span the parent's padded width, inset by mDrawLeft and mDrawRight.
            int left = parent.getPaddingLeft();

            left += mDrawLeft;
            int right = parent.getWidth() - parent.getPaddingRight();
            right -= mDrawRight;
            //top border
            if (mIsDrawTop && position - adapter.getHeaderLayoutCount() == 0) {
                // Reached only when isDrawTop was called and this is the first data item; the
                // strip fills its mTop top offset.
                int top = child.getTop();
                c.drawRect(left, top - mTop, right, top, mPaint);
            }
            //bottom border
            if (position + adapter.getLoadMoreViewCount() + adapter.getFooterLayoutCount() != adapter.getItemCount() - 1 ) {
                // Items other than the last get an mSpacing strip in their bottom offset; the last
                // item gets an mBottom strip only if isDrawBottom was called.
                int bottom = child.getBottom();
                c.drawRect(left, bottom, right, bottom + mSpacing, mPaint);
            } else if (mIsDrawBottom) {
                int bottom = child.getBottom();
                c.drawRect(left, bottom, right, bottom + mBottom, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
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
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // In vertical mode, the first data item gets mTop above it, the last gets mBottom
            // below it, every other item gets mSpacing below it, and all items get mLeft and
            // mRight at the sides.
            if (position - adapter.getHeaderLayoutCount() == 0) {
                outRect.top = mTop;
            }
            if (position + adapter.getLoadMoreViewCount() + adapter.getFooterLayoutCount() == adapter.getItemCount() - 1) {
                outRect.bottom = mBottom;
            } else{
                outRect.bottom = mSpacing;
            }
            outRect.left = mLeft;
            outRect.right = mRight;
        } else {
            // In horizontal mode only left and right are set: mLeft before the first data item,
            // mRight after the last, and mSpacing after the rest; mTop and mBottom are not used.
            if (position - adapter.getHeaderLayoutCount() == 0) {
                outRect.left = mLeft;
            }
            if (position + adapter.getLoadMoreViewCount() + adapter.getFooterLayoutCount() == adapter.getItemCount() - 1) {
                outRect.right = mRight;
            } else{
                outRect.right = mSpacing;
            }
        }
    }
}
