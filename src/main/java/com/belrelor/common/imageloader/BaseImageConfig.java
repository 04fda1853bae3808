/*
 * Holds the fields that every image-load config shares. Subclasses set them through the protected
 * fields, and a loading strategy reads them through the getters. In the Glide strategy, 0 for
 * placeholder or errorPic means none.
 */
package com.belrelor.common.imageloader;

import android.widget.ImageView;

/**
 * 一次图片加载的参数, 由具体的加载策略读取
 */
public abstract class BaseImageConfig {
    protected String url;
    protected ImageView imageView;
    protected int placeholder;
    protected int errorPic;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }
}
