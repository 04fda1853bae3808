/*
 * Empty-state view that inflates an image and a text label into a ConstraintLayout and fills them
 * with a common empty icon and tips string. Chainable setters can then replace the image, the text
 * and the guideline position after construction.
 */
package com.belrelor.vlog.widget.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.belrelor.vlog.R;

/**
 * 自定义EmptyView
 * 因为一般情况下，empty默认显示为：图标+提示文字
 * 所以这个封装主要是为了方便快速显示上述部件，减少代码量
 */
public class CustomEmptyView extends ConstraintLayout {

    private Guideline mGuideline;
    private ImageView mIv;
    private TextView mTv;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below rely on.
        inflate(context, R.layout.view_empty_custom, this);
        mGuideline = findViewById(R.id.gl);
        mIv = findViewById(com.belrelor.chatlib.R.id.iv);
        // These are defaults only; the setters below overwrite them.
        mIv.setImageResource(R.mipmap.ic_empty_common);
        mTv = findViewById(com.belrelor.chatlib.R.id.tv);
        mTv.setText(getResources().getString(R.string.tips_empty));
    }


    /**
     * 更便捷的初始化方式
     */
    public static CustomEmptyView with(Context context) {
        return new CustomEmptyView(context);
    }

    /**
     * Each setter returns this so calls chain, e.g.
     * with(ctx).setTxtRes(id).setGuidelinePercent(0.3f).
     */
    public CustomEmptyView setImgRes(int id) {
        mIv.setImageResource(id);
        return this;
    }

    public CustomEmptyView setTxt(String txt) {
        mTv.setText(txt);
        return this;
    }

    public CustomEmptyView setTxtRes(int id) {
        mTv.setText(id);
        return this;
    }

    /**
     * Percent is the guideline's position as a fraction of this layout's size along its axis, e.g.
     * 0.3f places it at 30%.
     */
    public CustomEmptyView setGuidelinePercent(float percent) {
        mGuideline.setGuidelinePercent(percent);
        return this;
    }
}
