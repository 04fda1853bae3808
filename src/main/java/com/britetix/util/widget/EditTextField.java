/*
 * Edit field that draws a clear icon inside its right edge and empties itself when that area is
 * tapped. The icon, its size and a display mode are read from XML in init. On every draw,
 * buttonManager picks the mode's condition, getRect turns it into icon bounds and widens or
 * restores the right padding so text stays clear of the icon, and drawBitmap paints it.
 * onTouchEvent treats the padding that the last draw left behind as the sign that the button is
 * showing and uses that strip as the tap target.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.SizeUtils;
import com.britetix.util.R;

/**
 * description: EditTextField
 */
public class EditTextField extends AppCompatEditText {

    /**
     * 自定义clear 按钮出现设置枚举
     */
    public enum ClearButtonMode {
        NEVER, //从不出现
        ALWAYS, //总是出现
        WHILEEDITING, //输入的时候出现
        UNLESSEDITING, //输入非空的时候不出现
        NOTEMPTY //输入非空的时候出现
    }

    private Context mContext;
    private Bitmap mClearButton;
    /**
     * Gap in pixels on each side of the icon; it is counted twice when reserving padding.
     */
    private int mButtonPadding = SizeUtils.dp2px(5);
    private int mClearButtonSize;
    /**
     * Right padding from layout or XML, the baseline that button space is added to; onTouchEvent
     * treats any padding above it as the button being shown.
     */
    private int mInitPaddingRight;
    private Paint mPaint;
    private ClearButtonMode mClearButtonMode;

    public EditTextField(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextField);
        // Values 1 to 4 map to the modes below; 0, the default when the attribute is absent, and
        // any other value give NEVER.
        int mode = a.getInteger(R.styleable.EditTextField_clearButtonMode, 0);
        switch (mode) {
            case 1:
                mClearButtonMode = ClearButtonMode.ALWAYS;
                break;
            case 2:
                mClearButtonMode = ClearButtonMode.WHILEEDITING;
                break;
            case 3:
                mClearButtonMode = ClearButtonMode.UNLESSEDITING;
                break;
            case 4:
                mClearButtonMode = ClearButtonMode.NOTEMPTY;
                break;
            default:
                mClearButtonMode = ClearButtonMode.NEVER;
                break;
        }
        mClearButton = ((BitmapDrawable) getDrawableCompat(
                a.getResourceId(R.styleable.EditTextField_clearButtonDrawable, R.mipmap.ic_delete))).getBitmap();
        mClearButtonSize = a.getDimensionPixelSize(R.styleable.EditTextField_clearButtonSize, SizeUtils.dp2px(15));
        a.recycle(); //释放资源
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Read after the super constructor has applied layout padding, so the baseline includes
        // it.
        mInitPaddingRight = getPaddingRight();
    }

    /**
     * Each case chooses whether getRect reserves space; getRect(false) gives an empty rect and
     * resets the padding, so NEVER shows no icon.
     */
    private void buttonManager(Canvas canvas) {
        switch (mClearButtonMode) {
            case NEVER:
                drawBitmap(canvas, getRect(false));
                break;
            case ALWAYS:
                drawBitmap(canvas, getRect(true));
                break;
            case WHILEEDITING:
                // Needs both focus and at least one character.
                drawBitmap(canvas, getRect(hasFocus() && getText().length() > 0));
                break;
            case UNLESSEDITING:
                break;
            case NOTEMPTY:
                drawBitmap(canvas, getRect(getText().length() > 0));
                break;
        }
    }

    private void setPadding(boolean booleanPadding) {
        // Reserves icon size plus a gap on each side; with a 30px icon and 10px gaps the right
        // padding grows by 50px over mInitPaddingRight.
        int padding = booleanPadding ? mClearButtonSize + mButtonPadding + mButtonPadding : 0;
        setPadding(getPaddingLeft(), getPaddingTop(), mInitPaddingRight + padding, getPaddingBottom());
    }

    /****************************************************
     * This method is used to locate the button
     * area
     * Rect(int left,int top,int right, int bottom)
     ****************************************************/
    private Rect getRect(boolean booleanRect) {
        int left, right, top, bottom;
        // Adding getScrollX keeps the icon pinned to the visible right edge while text scrolls
        // sideways. Example: width 400, scroll 0, gap 10, size 30, height 100 gives left 360, top
        // 35, right 390, bottom 65.
        right = booleanRect ? getMeasuredWidth() + getScrollX() - mButtonPadding : 0;
        left = booleanRect ? right - mClearButtonSize : 0;
        top = booleanRect ? (getMeasuredHeight() - mClearButtonSize) / 2 : 0;
        bottom = booleanRect ? top + mClearButtonSize : 0;
        // Changing the padding here keeps the text area in step with whether the icon is drawn.
        setPadding(booleanRect);
        return new Rect(left, top, right, bottom);
    }

    private void drawBitmap(Canvas canvas, Rect rect) {
        if (rect != null) {
            canvas.drawBitmap(mClearButton, null, rect, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Wrapped in save and restore so drawing the icon leaves the canvas state unchanged.
        canvas.save();
        buttonManager(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //只处理抬起事件
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // While the last draw reserved room for the button, the hit area is the whole right
            // padding strip, not only the icon bounds.
            if (getPaddingRight() > mInitPaddingRight && x - (getMeasuredWidth() - getPaddingRight()) >= 0){
                // Clears any error indicator as well as the text; super is still called below, so
                // normal touch handling continues.
                setError(null);
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取drawable
     */
    private Drawable getDrawableCompat(@DrawableRes int id) {
        if (Build.VERSION.SDK_INT > 21) {
            return getResources().getDrawable(id, mContext.getTheme());
        } else {
            return getResources().getDrawable(id);
        }
    }

    public void setButtonPadding(int buttonPadding) {
        // Takes a value in dp and stores it in pixels.
        this.mButtonPadding = SizeUtils.dp2px(buttonPadding);
    }

    public void setClearButtonMode(ClearButtonMode m) {
        // Takes effect at the next onDraw, where buttonManager reads the mode.
        this.mClearButtonMode = m;
    }
}
