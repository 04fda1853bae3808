/*
 * Plugs Glide into the Matisse picker's ImageEngine so that both thumbnails and full-size previews
 * are decoded as still bitmaps straight into the target ImageView. Thumbnails are forced to a
 * square of the requested size and center-cropped. Full images keep the requested width and height
 * and decode with ARGB_8888. Both GIF methods have empty bodies, and supportAnimatedGif reports
 * false.
 */
package com.belrelor.chatlib.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class ChatGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The placeholder argument is not passed to Glide, and asBitmap decodes a single still
        // frame even for animated sources.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Unlike the thumbnail path there is no crop here, and ARGB_8888 asks for the full-quality
        // 4-bytes-per-pixel format rather than a lower-memory one.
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

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }
}
