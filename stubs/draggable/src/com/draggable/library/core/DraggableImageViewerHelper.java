// Stand-in for DraggableImageViewer's DraggableImageViewerHelper (a Kotlin object, hence INSTANCE):
// opens a full-screen viewer over the current screen that pages through the image URLs from the
// given index (Glide loads them; a thumbnail URL is shown while the full image loads). A tap
// closes it. The origin view and the opening animation are not used.
package com.draggable.library.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Pages are plain ImageViews in a full-screen dialog, so unlike the library's viewer they cannot
 * be dragged to close it; a tap closes it instead. An out-of-range index is clamped, for example 9
 * with three images opens page 2.
 */
public final class DraggableImageViewerHelper {
    public static final DraggableImageViewerHelper INSTANCE = new DraggableImageViewerHelper();

    private DraggableImageViewerHelper() {
    }

    public void showImages(Context context, List<String> images, int index, View view, boolean showWithAnimator) {
        show(context, images, null, index);
    }

    public void showSimpleImage(Context context, String imgUrl, String thumbUrl, View view, boolean showWithAnimator) {
        show(context, Collections.singletonList(imgUrl), thumbUrl, 0);
    }

    private void show(final Context context, final List<String> images, final String thumbUrl, int index) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(images.get(position));
                if (thumbUrl != null) request = request.thumbnail(Glide.with(context).load(thumbUrl));
                request.into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(index, images.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
