/*
 * Spaces the data rows of a quick adapter laid out in one direction, and can paint dividers
 * between them. The static factories pick vertical or horizontal mode and one of three setups:
 * spacing only, spacing with a colour, or spacing with includeEdge. getItemOffsets reserves the
 * spacing before each row except position 0, or, with includeEdge, after every row and before
 * position 0 as well. onDraw paints strips of that width just above, or left of, the rows. Header,
 * loading, footer and empty-view rows are skipped by both methods.
 */
package com.belrelor.common.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * These values serve only as distinct markers for the orientation field, which is compared by
     * equality.
     */
    private static final int VER = 0x00000005;
    private static final int HOR = 0x00000009;
    /**
     * Stays VER unless a horizontal factory sets it; only the factories assign this field.
     */
    private int orientation = VER;

    private int mColor = 0;
    private int mSpacing;
    private boolean mIncludeEdge = false;

    private Paint mPaint;

    /**
     * Being private, the constructors are reached only through the factories, which set
     * orientation right after construction.
     */
    private LinearItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    /**
     * This is the only constructor that sets mColor and creates mPaint, so onDraw draws only for
     * instances built by the colour factories.
     */
    private LinearItemDecoration(int spacing, int color) {
        this.mSpacing = spacing;
        this.mColor = color;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    private LinearItemDecoration(int spacing, boolean includeEdge) {
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    public static LinearItemDecoration getVerticalInstance(int spacing) {
        LinearItemDecoration itemDecoration = new LinearItemDecoration(spacing);
        itemDecoration.orientation = VER;
        return itemDecoration;
    }

    public static LinearItemDecoration getHorizontalInstance(int spacing) {
        LinearItemDecoration itemDecoration = new LinearItemDecoration(spacing);
        itemDecoration.orientation = HOR;
        return itemDecoration;
    }

    public static LinearItemDecoration getVerticalInstance(int spacing, int color) {
        LinearItemDecoration itemDecoration = new LinearItemDecoration(spacing, color);
        itemDecoration.orientation = VER;
        return itemDecoration;
    }

    public static LinearItemDecoration getHorizontalInstance(int spacing, int color) {
        LinearItemDecoration itemDecoration = new LinearItemDecoration(spacing, color);
        itemDecoration.orientation = HOR;
        return itemDecoration;
    }

    public static LinearItemDecoration getVerticalInstance(int spacing, boolean includeEdge) {
        LinearItemDecoration itemDecoration = new LinearItemDecoration(spacing, includeEdge);
        itemDecoration.orientation = VER;
        return itemDecoration;
    }

    public static LinearItemDecoration getHorizontalInstance(int spacing, boolean includeEdge) {
        LinearItemDecoration itemDecoration = new LinearItemDecoration(spacing, includeEdge);
        itemDecoration.orientation = HOR;
        return itemDecoration;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 0 means no colour was given; returning here also avoids drawing with a null Paint.
        if (mColor == 0) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childAt = parent.getChildAt(i);
            // This is the raw adapter position with headers included, so position 0 is the
            // adapter's first row.
            final int position = parent.getChildAdapterPosition(childAt);
            int type = adapter.getItemViewType(position);
            // 273: header, 546: loading, 819: footer, 1365: empty view
            switch (type) {
                case 273:
                case 546:
                case 819:
                case 1365:
                    continue;
                default:
                    break;
            }

            // Vertical mode: a strip of mSpacing sits above the item across the padded width, in
            // the space that getItemOffsets reserves as this row's top offset or the previous
            // row's bottom offset; without includeEdge, the row at position 0 gets none.
            if (orientation == VER) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (mIncludeEdge) {
                    int top = childAt.getTop();
                    c.drawRect(left, top - mSpacing, right, top, mPaint);
                } else {
                    if (position != 0) {
                        int top = childAt.getTop();
                        c.drawRect(left, top - mSpacing, right, top, mPaint);
                    }
                }
            } else {
                // Horizontal mode: the strip sits left of the item and runs parent.getHeight()
                // down from the child's top.
                if (mIncludeEdge) {
                    c.drawRect(childAt.getLeft() - mSpacing, childAt.getTop(), childAt.getLeft(), childAt.getTop() + parent.getHeight(), mPaint);
                } else {
                    if (position != 0) {
                        c.drawRect(childAt.getLeft() - mSpacing, childAt.getTop(), childAt.getLeft(), childAt.getTop() + parent.getHeight(), mPaint);
                    }
                }
            }
        }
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
        // Example with spacing 8 and rows at positions 0 to 2: without includeEdge the top offsets
        // are 0, 8 and 8; with it, position 0 gets top 8 and every row gets bottom 8, which leaves
        // a gap at both ends.
        if (orientation == VER) {
            if (mIncludeEdge) {
                if(position == 0){
                    outRect.top = mSpacing;
                }
                outRect.bottom = mSpacing;
            } else {
                if (position != 0) {
                    outRect.top = mSpacing; // item top
                }
            }
        } else {
            if (mIncludeEdge) {
                if(position == 0){
                    outRect.left = mSpacing;
                }
                outRect.right = mSpacing;
            } else {
                if (position != 0) {
                    outRect.left = mSpacing; // item left
                }
            }
        }
    }
}
