// Stand-in for ShadowLayout (com.lihang): a FrameLayout that draws a rounded card with a blurred
// shadow (hl_shadowLimit wide, offset by hl_dx/hl_dy) behind its children, and pads its content by
// the shadow's extent.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Attributes are read once in the constructor; only dy can change later, through setMDy, which
 * recomputes padding as shadowLimit plus |dx| or |dy| per side and redraws. Drawing runs on a
 * software layer, which Paint shadow layers on shapes need.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private final float shadowLimit;
    private final int shadowColor;
    private final int cardColor;
    private float dx;
    private float dy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0);
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 5 * density);
        shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, 0x2a000000);
        cardColor = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.WHITE);
        dx = a.getDimension(R.styleable.ShadowLayout_hl_dx, 0);
        dy = a.getDimension(R.styleable.ShadowLayout_hl_dy, 0);
        a.recycle();
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        applyPadding();
    }

    /** The shadow's vertical offset in pixels. */
    public void setMDy(float dy) {
        this.dy = dy;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        int x = (int) (shadowLimit + Math.abs(dx));
        int y = (int) (shadowLimit + Math.abs(dy));
        setPadding(x, y, x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paint.setColor(cardColor);
        if (shadowLimit > 0) paint.setShadowLayer(shadowLimit, dx, dy, shadowColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
