/*
 * Adds drawables to one StateListDrawable as the calls are chained, and build returns that same
 * instance. Entries are matched in the order they were added, so an addNormal entry placed before
 * the others makes them unreachable.
 */
package com.britetix.util.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateListDrawableBuilder {
    private StateListDrawable mStateListDrawable = new StateListDrawable();

    public static StateListDrawableBuilder form() {
        return new StateListDrawableBuilder();
    }

    public StateListDrawableBuilder addSelected(Drawable drawable) {
        mStateListDrawable.addState(new int[]{android.R.attr.state_selected},drawable);
        return this;
    }

    public StateListDrawableBuilder addEnabled(Drawable drawable) {
        mStateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
        return this;
    }

    public StateListDrawableBuilder addPressed(Drawable drawable) {
        mStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
        return this;
    }

    public StateListDrawableBuilder addNormal(Drawable drawable) {
        // An empty state array matches every view state, so this entry works as the fallback.
        mStateListDrawable.addState(new int[]{}, drawable);
        return this;
    }

    public StateListDrawable build() {
        return mStateListDrawable;
    }
}
