/*
 * Acts as a SmartRefreshLayout header that inflates its own layout and switches an arrow, a
 * frame-animated progress image, a finish icon and a status text as the library reports state
 * changes. onStateChanged sets the pull, release and refreshing looks. onFinish shows the success
 * or failure text and returns how long the layout should hold before springing back. The drag,
 * move and release callbacks are empty, so pull distance never changes the view.
 */
package com.belrelor.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.belrelor.common.R;

public class CommonRefreshLayoutHeader extends ConstraintLayout implements RefreshHeader {
    /**
     * These status texts are public and non-final statics, so assigning one changes the wording
     * for every header that updates its text afterwards.
     */
    public static String REFRESH_HEADER_PULLING = "下拉刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "数据刷新中...";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private View mArrowIv;
    private ImageView mProgressIv;
    private AnimationDrawable mProgressDrawable;
    private TextView mDescTv;
    private View mFinishIv;

    public CommonRefreshLayoutHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshLayoutHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonRefreshLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.common_view_refresh_layout_header, this);

        mArrowIv = findViewById(R.id.iv_arrow);
        mProgressIv = findViewById(R.id.iv_progress);
        // The layout must give the progress image an AnimationDrawable, or this cast throws
        // ClassCastException during construction.
        mProgressDrawable = (AnimationDrawable) mProgressIv.getDrawable();
        mDescTv = findViewById(R.id.tv_desc);
        mFinishIv = findViewById(R.id.iv_finish);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The frame animation is stopped and the progress image hidden before the finish icon is
        // shown, so only one indicator is visible in the finished state.
        mProgressDrawable.stop();
        mProgressIv.setVisibility(INVISIBLE);
        mFinishIv.setVisibility(VISIBLE);

        if (success) {
            mDescTv.setText(REFRESH_HEADER_FINISH);
        } else {
            mDescTv.setText(REFRESH_HEADER_FAILED);
        }
        // 延迟500毫秒之后再弹回
        return 500;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here fall through with no change, so the finished look set by onFinish
        // stays until the layout reports None.
        switch (newState) {
            // None shares the pull-down branch, so when the layout goes idle after a refresh the
            // arrow is upright again and the progress and finish icons are hidden, ready for the
            // next pull.
            case None:
            case PullDownToRefresh:
                mDescTv.setText(REFRESH_HEADER_PULLING);
                mArrowIv.setVisibility(VISIBLE);
                mProgressIv.setVisibility(INVISIBLE);
                mFinishIv.setVisibility(INVISIBLE);

                mArrowIv.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mDescTv.setText(REFRESH_HEADER_RELEASE);
                // The arrow flips once the pull passes the release point. If the user drags back,
                // the pull-down branch animates it back to 0 degrees.
                mArrowIv.animate().rotation(180);
                break;
            case Refreshing:
                mDescTv.setText(REFRESH_HEADER_LOADING);
                mProgressIv.setVisibility(VISIBLE);
                mProgressDrawable.start();
                mArrowIv.setVisibility(INVISIBLE);
                break;
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }
}
