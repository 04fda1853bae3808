/*
 * Draws a fixed-size marker made of a background bitmap stretched to the given width and height,
 * with an optional image on top. The image is cropped to a centered square, scaled, and rounded
 * into a circle at the given left and top offset. The constructor does all the bitmap work once.
 * onMeasure ignores the parent's specs, and onDraw only blits the prepared bitmaps.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 标记视图
 * 由一个背景图和一个圆形图片组成
 */
public class BaseMarkerView extends View {

    public BaseMarkerView(Context context, Bitmap image, Bitmap bgBitmap, float width, float height, float imgLeft, float imgTop) {
        super(context);
        // The float sizes are truncated when cast, so 99.7 becomes 99 pixels.
        mFixWidth = (int) width;
        mFixHeight = (int) height;
        mBgBitmap = bgBitmap;
        // The source rect covers the whole background and the destination rect covers the whole
        // view, so drawBitmap stretches the background to fit.
        mBgPicSrcRect = new Rect(0, 0, mBgBitmap.getWidth(), mBgBitmap.getHeight());
        mBgPicDstRect = new Rect(0, 0, mFixWidth, mFixHeight);
        mImgLeft = imgLeft;
        mImgTop = imgTop;
        // The image side is the width minus imgLeft on both sides, since dividing by 2 and
        // multiplying by 2 cancel out; for example, width 100 and imgLeft 10 give 80. The radius
        // is half of that, 40, which turns the rounded rect into a circle. imgTop plays no part in
        // the size.
        float imgSize = (width - imgLeft * 2) / 2 * 2;
        float imgDegree = (width - imgLeft * 2) / 2;
        if(image != null) {
            mImage = initCircleImg(image, imgSize, imgDegree);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private int mFixWidth;
    private int mFixHeight;
    private Paint mPaint;
    private Bitmap mBgBitmap;
    private float mImgLeft, mImgTop;
    private Bitmap mImage;
    private Rect mBgPicSrcRect, mBgPicDstRect;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports the fixed size, whatever the parent allows.
        setMeasuredDimension(mFixWidth, mFixHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBgBitmap, mBgPicSrcRect, mBgPicDstRect, mPaint);
        if(mImage != null){
            canvas.drawBitmap(mImage, mImgLeft, mImgTop, mPaint);
        }
    }

    /**
     * 将原始图片居中截取成正方形，缩放后画成圆角图
     *
     * @param icon 原始图片
     * @param imgSize 目标的图标大小
     * @param imgDegree 圆角半径
     * @return 截取结果
     */
    private Bitmap initCircleImg(Bitmap icon, float imgSize, float imgDegree) {
        if(icon == null) {
            throw new NullPointerException("Bitmap can't be null");
        }
        float bitWidth = icon.getWidth();
        float bitHeight = icon.getHeight();
        //设置图片 左 、上
        float x = 0;
        float y = 0;
        // Crops the longer side around the center; for example, 300x200 gives x = 50 and a
        // 200-pixel square. A 200x300 image takes the else branch with y = 50, and a square image
        // lands there with y = 0.
        if (bitWidth > bitHeight) {// 如果宽大于高，以高为基础，居中截取 - 高为y；宽为x，确定x的值
            x = (bitWidth - bitHeight) / 2;
            bitWidth = bitHeight;
        } else {// 如果高大于宽 ，以宽为基础 - 宽为x，高为y，确定y的值
            y = (bitHeight - bitWidth) / 2;
        }
        Matrix matrix = new Matrix();
        // Maps the square side onto imgSize; for example, a 200-pixel crop to an 80-pixel icon
        // gives 0.4.
        float scale = 1.0f * imgSize / bitWidth;// 缩放比例
        matrix.setScale(scale, scale);
        //按设置的比例截取并重新创建bitmap
        Bitmap bitmap2 = Bitmap.createBitmap(icon, (int) x, (int) y, (int) bitWidth, (int) bitWidth, matrix, true);
        //设置位图着色模式
        BitmapShader bitmapShader = new BitmapShader(bitmap2, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        // 创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap((int) imgSize, (int) imgSize, Bitmap.Config.ARGB_8888);
        // 创建一个canvas
        Canvas canvas = new Canvas(bitmap);
        // 创建一个paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //设置画笔的着色器
        paint.setShader(bitmapShader);
        // 开始画图
        canvas.drawRoundRect(new RectF(0, 0, imgSize, imgSize), imgDegree, imgDegree, paint);
        return bitmap;
    }
}
