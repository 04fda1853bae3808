/*
 * Process-wide facade that forwards each load to the Strategy most recently passed to getInstance.
 * A strategy must be set before the first loadImage call, or that call throws.
 */
package com.belrelor.common.imageloader;

import android.content.Context;

/**
 * 图片加载门面: 把加载交给当前的加载策略
 */
public final class ImageLoader {

    /**
     * 图片加载策略
     */
    public interface Strategy<T extends BaseImageConfig> {
        void loadImage(Context context, T config);
    }

    private static volatile ImageLoader sInstance;

    private Strategy mStrategy;

    private ImageLoader() {
    }

    /**
     * 取单例, 并使用传入的加载策略
     */
    public static ImageLoader getInstance(Strategy strategy) {
        // Double-checked locking on the volatile sInstance creates a single instance even when
        // threads race.
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        // A null strategy keeps the one already set, so getInstance(null) only fetches the
        // instance.
        if (strategy != null) {
            sInstance.mStrategy = strategy;
        }
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseImageConfig> void loadImage(Context context, T config) {
        if (mStrategy == null) {
            throw new IllegalStateException("ImageLoader has no strategy");
        }
        // The strategy is used raw, so a config of the wrong subclass only fails inside the
        // strategy. For GlideImageLoaderStrategy, that failure is a ClassCastException.
        mStrategy.loadImage(context, config);
    }
}
