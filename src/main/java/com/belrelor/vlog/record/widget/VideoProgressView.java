/*
 * Lays a row of equal-width thumbnails across the view and draws a thin white cursor over it,
 * moved by horizontal translation. Touches become seek calls on the package-visible controller,
 * which must be assigned before the view reacts to touches; until then events pass through to the
 * parent. setThumbnailData rebuilds the row on each call, and setViewWidth only stores a number
 * that this class never uses for layout.
 */
package com.belrelor.vlog.record.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The edit screen's timeline: the video's thumbnails side by side over the view's width and a
 * cursor at the current time. Touching it seeks through the VideoProgressController.
 */
public class VideoProgressView extends FrameLayout {
    private final LinearLayout mStrip;
    private final View mCursor;
    private int mViewWidth;
    VideoProgressController mController;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrip = new LinearLayout(context);
        // The strip is added first, so the cursor added next draws on top of it.
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCursor = new View(context);
        mCursor.setBackgroundColor(Color.WHITE);
        // Two density-independent pixels: at density 3.0 the cursor is 6 px wide.
        int w = (int) (2 * context.getResources().getDisplayMetrics().density);
        addView(mCursor, new LayoutParams(w, LayoutParams.MATCH_PARENT));
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public void setViewWidth(int width) {
        mViewWidth = width;
    }

    public void setThumbnailData(List<VideoThubm> list) {
        mStrip.removeAllViews();
        for (VideoThubm thumb : list) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(BitmapFactory.decodeFile(thumb.getThumbPath()));
            // Zero width with weight 1 gives each image an equal share, so ten thumbnails in 1080
            // px get 108 px each. A file BitmapFactory can't decode yields null and leaves that
            // slot empty.
            mStrip.addView(iv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Moves the cursor to the given x in pixels. */
    void setCursorX(float x) {
        mCursor.setTranslationX(x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mController == null) {
            // Returning false without a controller lets the touch go to the parent.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            mController.seek(event.getX(), false);
        } else if (action == MotionEvent.ACTION_UP) {
            // Only the lift passes true; down and move seek with false.
            mController.seek(event.getX(), true);
        }
        return true;
    }
}
