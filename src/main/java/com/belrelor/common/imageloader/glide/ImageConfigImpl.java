/*
 * Carries the parameters that GlideImageLoaderStrategy reads. A Builder collects them, and each of
 * its source setters clears the other sources. build() copies the fields into a config that
 * exposes only getters.
 */
package com.belrelor.common.imageloader.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.belrelor.common.imageloader.BaseImageConfig;

import java.io.File;

/**
 * Glide 加载参数。图片来源 url / file / bitmap / imageRes 只取最后设置的一个。
 */
public class ImageConfigImpl extends BaseImageConfig {
    /**
     * These are alternatives to url. When the config is built through Builder, at most one of url,
     * file, bitmap and imageRes is set.
     */
    private File file;
    private Bitmap bitmap;
    private int imageRes;
    /**
     * Drawable resource id that Glide shows for a null model; 0 means none.
     */
    private int fallback;
    /**
     * When no source is set, true still issues a null-model load and false skips the load.
     */
    private boolean loadEmpty;
    private boolean asBitmap;
    /**
     * Applied in array order. Null or empty applies none.
     */
    private BitmapTransformation[] transformations;
    /**
     * When set, the load goes into this target and imageView is ignored.
     */
    private ImageViewTarget target;

    /**
     * Copies the builder field by field. The transformations array is kept as it was passed, not
     * copied.
     */
    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.file = builder.file;
        this.bitmap = builder.bitmap;
        this.imageRes = builder.imageRes;
        this.fallback = builder.fallback;
        this.loadEmpty = builder.loadEmpty;
        this.asBitmap = builder.asBitmap;
        this.transformations = builder.transformations;
        this.target = builder.target;
    }

    /**
     * The only way to get a Builder, since its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    public File getFile() {
        return file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getFallback() {
        return fallback;
    }

    public boolean isLoadEmpty() {
        return loadEmpty;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public BitmapTransformation[] getTransformations() {
        return transformations;
    }

    public ImageViewTarget getTarget() {
        return target;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private File file;
        private Bitmap bitmap;
        private int imageRes;
        private int fallback;
        /**
         * Defaults to true, so an empty config still reaches Glide unless loadEmpty(false) is
         * called.
         */
        private boolean loadEmpty = true;
        private boolean asBitmap;
        private BitmapTransformation[] transformations;
        private ImageViewTarget target;

        private Builder() {
        }

        /**
         * Resets every source so that the last source setter wins. For example, url("a") followed
         * by imageRes(5) leaves only imageRes 5.
         */
        private void clearSource() {
            url = null;
            file = null;
            bitmap = null;
            imageRes = 0;
        }

        /**
         * The strategy treats a null or empty url as no source.
         */
        public Builder url(String url) {
            clearSource();
            this.url = url;
            return this;
        }

        public Builder setFile(File file) {
            clearSource();
            this.file = file;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            clearSource();
            this.bitmap = bitmap;
            return this;
        }

        /**
         * imageRes(0) leaves no source at all, because the strategy treats 0 as unset.
         */
        public Builder imageRes(int imageRes) {
            clearSource();
            this.imageRes = imageRes;
            return this;
        }

        /**
         * Used only when no target is set.
         */
        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * placeholder, errorPic and fallback take drawable resource ids, and 0 leaves each of them
         * unset.
         */
        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder fallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        /**
         * 来源为空时是否仍交给 Glide (显示 fallback / placeholder); false 时保留原图不加载
         */
        public Builder loadEmpty(boolean loadEmpty) {
            this.loadEmpty = loadEmpty;
            return this;
        }

        /**
         * true loads the image as a Bitmap instead of a Drawable.
         */
        public Builder asBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        /**
         * Stores the varargs array itself. Calling it with no arguments gives an empty array,
         * which applies no transformation.
         */
        public Builder transformations(BitmapTransformation... transformations) {
            this.transformations = transformations;
            return this;
        }

        /**
         * Takes precedence over imageView.
         */
        public Builder setTarget(ImageViewTarget target) {
            this.target = target;
            return this;
        }

        /**
         * Does not check that a source or a destination is set. GlideImageLoaderStrategy checks
         * the destination when it loads.
         */
        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
