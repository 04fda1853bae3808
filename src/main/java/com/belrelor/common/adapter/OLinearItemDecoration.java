/*
 * Adds vertical spacing between the data rows of a quick adapter and skips header, loading, footer
 * and empty-view rows. When built with a colour, it paints each gap as a divider inset from both
 * sides by a surrounding margin. The three constructors choose spacing only, spacing with a
 * colour, or spacing with includeEdge; onDraw paints only when a colour was given and includeEdge
 * is off.
 */
package com.belrelor.common.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class OLinearItemDecoration extends RecyclerView.ItemDecoration {
    private int mColor = 0;
    private int mSpacing;
    private boolean mIncludeEdge = false;
    /**
     * Horizontal inset for painted dividers only; getItemOffsets ignores it.
     */
    private int mSurroundingMargin = 0;

    private Paint mPaint;

    public OLinearItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    /**
     * This is the only constructor that sets mColor and creates mPaint, both of which onDraw
     * needs.
     */
    public OLinearItemDecoration(int spacing, int color) {
        this.mSpacing = spacing;
        this.mColor = color;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    public OLinearItemDecoration(int spacing, boolean includeEdge) {
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 0 means no colour was given; returning here also keeps drawRect away from a null Paint.
        if (mColor == 0) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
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
            int left = parent.getPaddingLeft();

            left += mSurroundingMargin;
            int right = parent.getWidth() - parent.getPaddingRight();
            right -= mSurroundingMargin;
            // Strips are drawn only when includeEdge is off, inside the mSpacing top offset
            // reserved for every row after position 0; position here is the raw adapter position,
            // with headers included.
            if (!mIncludeEdge) {
                if (position != 0) {
                    int top = child.getTop();
                    c.drawRect(left, top - mSpacing, right, top, mPaint);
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
        // With includeEdge, position 0 gets spacing above and every row gets spacing below;
        // otherwise every row except position 0 gets spacing above.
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
    }

    /**
     * Affects only where later draw passes place the divider ends; nothing here redraws the list
     * or changes offsets.
     */
    public void setSurroundingMargin(int surroundingMargin) {
        mSurroundingMargin = surroundingMargin;
    }
}
