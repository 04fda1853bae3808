/*
 * Turns an ImageConfigImpl into a Glide request. It picks one source as the model and builds
 * RequestOptions from the non-zero resource ids and the transformations. It then loads into the
 * config's target, or into its image view when no target is set.
 */
package com.belrelor.common.imageloader.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.belrelor.common.imageloader.ImageLoader;

/**
 * 用 Glide 执行 ImageConfigImpl 描述的加载
 */
public class GlideImageLoaderStrategy implements ImageLoader.Strategy<ImageConfigImpl> {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadImage(Context context, ImageConfigImpl config) {
        if (context == null || config == null) {
            return;
        }
        // Having nothing to load into throws, whereas a null context or config returns quietly.
        if (config.getImageView() == null && config.getTarget() == null) {
            throw new IllegalStateException("ImageConfigImpl needs an imageView or a target");
        }
        // Sources are tried in the order file, bitmap, resource, URL. With none set, loadEmpty
        // decides between a null model and returning without any request.
        Object model;
        if (config.getFile() != null) {
            model = config.getFile();
        } else if (config.getBitmap() != null) {
            model = config.getBitmap();
        } else if (config.getImageRes() != 0) {
            model = config.getImageRes();
        } else if (!TextUtils.isEmpty(config.getUrl())) {
            model = config.getUrl();
        } else if (config.isLoadEmpty()) {
            model = null;
        } else {
            return;
        }
        RequestOptions options = new RequestOptions();
        // For each resource id, 0 means unset and adds no option.
        if (config.getPlaceholder() != 0) {
            options = options.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            options = options.error(config.getErrorPic());
        }
        if (config.getFallback() != 0) {
            options = options.fallback(config.getFallback());
        }
        if (config.getTransformations() != null && config.getTransformations().length > 0) {
            // All transformations are applied in array order, as one combined transformation.
            options = options.transform(config.getTransformations());
        }
        RequestManager requests = Glide.with(context);
        // asBitmap decodes to a Bitmap. Otherwise Glide produces a Drawable, which can also be an
        // animated GIF.
        RequestBuilder builder = (config.isAsBitmap() ? requests.asBitmap() : requests.asDrawable())
                .load(model)
                .apply(options);
        // A target, when set, is used instead of the image view.
        if (config.getTarget() != null) {
            builder.into(config.getTarget());
        } else {
            builder.into(config.getImageView());
        }
    }
}
