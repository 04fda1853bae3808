/*
 * Wraps one GradientDrawable, which each chained setter changes in place and build returns.
 * Because build hands out that same instance, any setter called after build, or a second build
 * call, affects the drawable that was already returned.
 */
package com.britetix.util.helper;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class ShapeBuilder {

    private GradientDrawable mGradientDrawable = new GradientDrawable();

    public static ShapeBuilder form() {
        return new ShapeBuilder();
    }

    /**
     * 设置渐变色类型.
     * 1、GradientDrawable.LINEAR_GRADIENT    线性渐变
     * 2、GradientDrawable.RADIAL_GRADIENT    放射渐变
     * 3、GradientDrawable.SWEEP_GRADIENT     扫描渐变
     *
     * @param gradientType 渐变色类型.
     */
    public ShapeBuilder setGradientType(int gradientType) {
        mGradientDrawable.setGradientType(gradientType);
        return this;
    }

    public ShapeBuilder setColor(@ColorInt int color) {
        mGradientDrawable.setColor(color);
        return this;
    }

    public ShapeBuilder setCornerRadius(float radius) {
        mGradientDrawable.setCornerRadius(radius);
        return this;
    }

    /**
     * GradientDrawable expects eight values, an x and y radius for each corner, in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    public ShapeBuilder setCornerRadii(float[] radii) {
        mGradientDrawable.setCornerRadii(radii);
        return this;
    }

    /**
     * The stroke width is in pixels.
     */
    public ShapeBuilder setStroke(int width, @ColorInt int color) {
        mGradientDrawable.setStroke(width, color);
        return this;
    }

    public GradientDrawable build() {
        return mGradientDrawable;
    }
}
