/*
 * An AppCompat image view that turns its custom XML attributes into settings on one image-config
 * builder and loads pictures through ImageLoader with a Glide strategy. The constructors run init,
 * which collects the scale, circle and rounded-corner transformations in a list and hands them to
 * the builder through setupTransformation. Each source setter puts its source on the same builder,
 * builds a config, keeps it in mImageConfig and starts the load at once. Options such as
 * placeholder, error or target only reach loads started after they are set. A click can open the
 * current URL in a draggable full-screen viewer, either alone or within a supplied list.
 */
package com.belrelor.chatlib.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draggable.library.core.DraggableImageViewerHelper;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.utils.Constant;
import com.belrelor.common.imageloader.BaseImageConfig;
import com.belrelor.common.imageloader.ImageLoader;
import com.belrelor.common.imageloader.glide.GlideImageLoaderStrategy;
import com.belrelor.common.imageloader.glide.ImageConfigImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageView extends AppCompatImageView {

    /**
     * Read from XML; when true, a click opens only this view's current URL in the viewer.
     */
    private boolean singleView;

    /**
     * Created once in init and reused for every load rather than rebuilt per call.
     */
    protected ImageConfigImpl.Builder mBuilder;

    /**
     * Order matters because the builder receives the transformations in list order.
     */
    private List<BitmapTransformation> transformationList;

    /**
     * Zero means the attribute was absent, so no fallback was passed to the builder.
     */
    protected int mFallback;

    /**
     * Corner radius in dp, as read from XML before conversion to pixels.
     */
    private int radius;

    /**
     * Config of the most recent load, or null before any load; viewDetail reads its URL to find
     * the image to show.
     */
    protected BaseImageConfig mImageConfig;


    public ImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Every constructor ends here, after the superclass has set itself up.
     */
    private void init(Context context, AttributeSet attrs) {
        // The first entry in the list is the one chosen by Glide_Scale_Type.
        transformationList = new ArrayList<>(4);
        mBuilder = ImageConfigImpl.builder().imageView(this);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ImageView);
            // A value of 1 selects FitCenter; 2, an absent attribute and any other value fall
            // through to CenterCrop.
            int scaleType = a.getInt(R.styleable.ImageView_Glide_Scale_Type, 2);

            switch (scaleType) {
                default:
                case 2:
                    transformationList.add(new CenterCrop());
                    break;
                case 1:
                    transformationList.add(new FitCenter());
                    break;
            }
            // getResourceId returns 0 when the attribute is missing, so a fallback is only set
            // when one was given.
            mFallback = a.getResourceId(R.styleable.ImageView_Glide_Fallback, 0);
            if (mFallback != 0)
                mBuilder.fallback(mFallback);

            if (a.hasValue(R.styleable.ImageView_Glide_Error))
                mBuilder.errorPic(a.getResourceId(R.styleable.ImageView_Glide_Error, 0));

            if (a.hasValue(R.styleable.ImageView_Glide_Placeholder))
                mBuilder.placeholder(a.getResourceId(R.styleable.ImageView_Glide_Placeholder, 0));

            // Appended after the scale transformation, so the circle crop applies to the already
            // scaled image.
            if (a.hasValue(R.styleable.ImageView_Glide_Circle)) {
                if (a.getBoolean(R.styleable.ImageView_Glide_Circle, false)) {
                    transformationList.add(new CircleCrop());
                }
            }

            if (a.hasValue(R.styleable.ImageView_Glide_Round)) {
                // For example, a radius of 8 becomes SizeUtils.dp2px(8), which is about 16 px on a
                // screen with density 2.
                radius = a.getInt(R.styleable.ImageView_Glide_Round, 0);
                transformationList.add(new RoundedCorners(SizeUtils.dp2px(radius)));
            }

            // The background shows while the image loads and is removed once a drawable is ready.
            if (a.hasValue(R.styleable.ImageView_Glide_Placeholder_Error_Fallback_Background)) {
                Drawable background = a.getDrawable(R.styleable.ImageView_Glide_Placeholder_Error_Fallback_Background);
                if (background != null) {
                    setDrawableImageViewTarget(background);
                }
            }

            // Defaults to true when the attribute is missing.
            boolean loadEmpty = a.getBoolean(R.styleable.ImageView_Glide_Load_Empty, true);
            mBuilder.loadEmpty(loadEmpty);

            singleView = a.getBoolean(R.styleable.ImageView_Glide_Single_View, false);
            if (singleView) {
                setOnClickListener(singleViewClickListener);
            }
            // Runs after every list addition above, so the builder gets the complete set.
            setupTransformation();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    /**
     * Copies the list into a new array; the builder receives this array, so it has to be called
     * again after each change to the list.
     */
    private void setupTransformation() {
        BitmapTransformation[] transformationArray = new BitmapTransformation[transformationList.size()];
        transformationList.toArray(transformationArray);
        mBuilder.transformations(transformationArray);
    }

    public void addTransformation(BitmapTransformation trans) {
        // Inserted at index 0, so a transformation added in code runs before the ones from XML.
        transformationList.add(0, trans);
        setupTransformation();
    }

    public void setUrl(String url) {
        // Null is turned into an empty string before the load.
        setUrlDirect(TextUtils.isEmpty(url) ? "" : url);
    }

    public void setFile(File file) {
        mImageConfig = mBuilder.setFile(file).build();
        ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
    }

    public void setBitmap(Bitmap bitmap) {
        mImageConfig = mBuilder.setBitmap(bitmap).build();
        ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
    }

    public void setUrlDirect(String url) {
        mImageConfig = mBuilder.url(url).build();
        ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
    }

    public void setImageRes(int res) {
        mImageConfig = mBuilder.imageRes(res).build();
        ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
    }

    /**
     * Any other type leaves mImageConfig unchanged (possibly null) and still passes it to the
     * loader.
     */
    public void setUrlRes(Object obj) {
        if (obj instanceof String) {
            mImageConfig = mBuilder.url((String) obj).build();
        } else if (obj instanceof Integer) {
            mImageConfig = mBuilder.imageRes((Integer) obj).build();
        }
        ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
    }

    /**
     * Applies to the next load only; returns this so calls can be chained.
     */
    public ImageView setPlaceHolder(int resId) {
        mBuilder.placeholder(resId);
        return this;
    }

    /**
     * Picks the avatar source. Null uses the default mipmap. A string longer than 10 characters is
     * loaded as a URL. A shorter one is a key into Constant.avatarMap, and an unknown key also
     * uses the default; for example, "abc" with no map entry gives the default.
     */
    public void setAvatarImage(String url) {
        if (url == null) {
            mImageConfig = mBuilder.imageRes(R.mipmap.touxiang_img_00).build();
            ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
            return;
        }
        if (url.length() > 10) {
            mImageConfig = mBuilder.url(url).build();
        } else {
            Integer avatarRes = Constant.avatarMap.get(url);
            if (avatarRes == null) {
                avatarRes = R.mipmap.touxiang_img_00;
            }
            mImageConfig = mBuilder.imageRes(avatarRes).build();

        }
        ImageLoader.getInstance(new GlideImageLoaderStrategy()).loadImage(getContext(), mImageConfig);
    }


    /**
     * Shows the background when a load starts and clears it when the drawable is ready, so it
     * stays visible only while nothing has been loaded.
     */
    private void setDrawableImageViewTarget(Drawable background){
        setBackground(background);
        mBuilder.setTarget(new DrawableImageViewTarget(this) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                setBackground(background);
            }
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transitio) {
                super.onResourceReady(resource, transitio);
                setBackground(null);
            }
        });
    }

    public ImageView setError(int errorResId) {
        mBuilder.errorPic(errorResId);
        return this;
    }

    /**
     * Opens the viewer at the index of the current URL, for example index 1 for list [a, b, c]
     * when the current URL is b. It does nothing without a config, when the URL is empty, or when
     * the URL is not in the list.
     */
    private void viewDetail(List<String> urls) {
        if (mImageConfig == null) {
            return;
        }
        if (urls == null) {
            // With no list given, the viewer shows the current URL alone.
            urls = new ArrayList<>(1);
            urls.add(mImageConfig.getUrl());
        }
        if (!TextUtils.isEmpty(mImageConfig.getUrl()) && urls.indexOf(mImageConfig.getUrl()) >= 0) {
            DraggableImageViewerHelper.INSTANCE.showImages(getContext(), urls, urls.indexOf(mImageConfig.getUrl()), null, true);
        }

    }

    public void setupViewListDetail(final List<String> imageList) {
        // Replaces any earlier click listener, including the single-view one set in init.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDetail(imageList);
            }
        });
    }

    /**
     * Replaces any target set earlier, including the background target from init.
     */
    public void setImageViewTraget(ImageViewTarget imageViewTraget) {
        mBuilder.setTarget(imageViewTraget);
    }

    public void setAsBitmap(boolean asBitmap) {
        mBuilder.asBitmap(asBitmap);
    }

    public void setLoadEmpty(boolean loadEmpty) {
        mBuilder.loadEmpty(loadEmpty);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it.
     */
    private View.OnClickListener singleViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewDetail(null);
        }
    };
}
