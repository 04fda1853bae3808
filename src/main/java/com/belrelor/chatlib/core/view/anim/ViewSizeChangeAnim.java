/*
 * Animates a view's layout-params height and width from initial to target sizes on each animation
 * frame, then requests a layout. An initial size of -1 leaves that dimension untouched. The
 * constructor takes the initial height before the initial width, but the target width before the
 * target height.
 */
package com.belrelor.chatlib.core.view.anim;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewSizeChangeAnim extends Animation {

    private int initialWidth;

    private int initialHeight;

    private int targetWidth;

    private int targetHeight;

    private View view;

    public ViewSizeChangeAnim(int initHeight, int initWidth, View view, int targetWidth, int targetHeight) {
        this.initialHeight = initHeight;
        this.initialWidth = initWidth;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation, for example initial 100 and target 300 at interpolatedTime 0.5
        // gives 100 + (int) (200 * 0.5) = 200; once the param already equals the target, later
        // frames skip the assignment.
        if (initialHeight != -1) {
            if (view.getLayoutParams().height != targetHeight) {
                view.getLayoutParams().height = initialHeight + (int) ((targetHeight - initialHeight) * interpolatedTime);
            }
        }
        if (initialWidth != -1) {
            if (view.getLayoutParams().width != targetWidth) {
                view.getLayoutParams().width = initialWidth + (int) ((targetWidth - initialWidth) * interpolatedTime);
            }
        }
        Log.d("mmmmm", "applyTransformation: "+view.getLayoutParams().height +"----"+view.getMeasuredHeight());
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
