/*
 * Gives the Matisse picker its image loading through Glide, always decoding as bitmaps. Grid
 * thumbnails are resized to a square of the given size and center-cropped, and full images are
 * resized to the requested box with full-color decoding preferred. Animated GIF support is
 * reported as off.
 */
package com.belrelor.vlog.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class CustomGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Resizing to a square and then center-cropping fills the grid cell without stretching the
        // picture.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // PREFER_ARGB_8888 asks for full-color decoding rather than a lower-memory format, and no
        // crop is added, so the image keeps its proportions.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .format(DecodeFormat.PREFER_ARGB_8888))
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

    }
}
