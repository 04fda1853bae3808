/*
 * Custom pull-to-refresh header for SmartRefreshLayout. It inflates a layout with a frame-animated
 * progress image and a description text, and caches both views plus the animation. The refresh
 * layout drives it through callbacks: onStateChanged swaps the text for the running animation
 * while refreshing, and onFinish stops and hides the animation. Only those two callbacks act; the
 * other interface methods are empty or return fixed values.
 */
package com.belrelor.vlog.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.belrelor.vlog.R;

public class HomeRefreshLayoutHeader extends ConstraintLayout implements RefreshHeader {

    private ImageView mProgressIv;
    private TextView mDescTv;

    private AnimationDrawable mProgressDrawable;

    public HomeRefreshLayoutHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshLayoutHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeRefreshLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_refresh_layout_header, this);
        mProgressIv = findViewById(R.id.iv_progress);
        // The cast requires iv_progress's drawable in the layout to be an AnimationDrawable;
        // anything else makes construction throw ClassCastException.
        mProgressDrawable = (AnimationDrawable) mProgressIv.getDrawable();
        mDescTv = findViewById(R.id.tv_desc);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content instead of staying behind
        // it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The animation is stopped and the image hidden as refresh ends; 200 is the delay in
        // milliseconds before the layout closes the header.
        mProgressDrawable.stop();
        mProgressIv.setVisibility(INVISIBLE);
        return 200;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The progress image is shown only in Refreshing. ReleaseToRefresh only ensures the text
        // is visible, and states that reach default keep whatever the previous state left.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressIv.setVisibility(INVISIBLE);
                mDescTv.setVisibility(VISIBLE);
                break;
            case Refreshing:
                mProgressIv.setVisibility(VISIBLE);
                mProgressDrawable.start();
                mDescTv.setVisibility(INVISIBLE);
                break;
            case ReleaseToRefresh:
                mDescTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
