/*
 * Shows one gallery image in a zoomable view. The bean comes from the arguments that `newInstance`
 * sets. Glide downloads the image URL to a local file, and when it is ready the file path goes to
 * the subsampling view with zoom capped at 4x.
 */
package com.belrelor.vlog.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseFragment;

import java.io.File;

public class GalleryImgFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_img, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        GalleryBean galleryBean = getArguments().getParcelable("galleryBean");
        SubsamplingScaleImageView subsamplingScaleImageView = v(view, R.id.subsamplingScaleImageView);
        // `download()` delivers a `File` rather than a decoded bitmap, and the view loads it by
        // path and decodes it in tiles itself.
        GlideLoad.with(this).download(galleryBean.getImgUrl()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Caps pinch zoom at four times the image's scale; it is set in the callback just
                // before the image is assigned.
                subsamplingScaleImageView.setMaxScale(4f);
                subsamplingScaleImageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
            }
        });
    }

    /**
     * The key "galleryBean" must match the one `onViewCreated` reads.
     */
    public static GalleryImgFragment newInstance(GalleryBean galleryBean) {
        GalleryImgFragment fragment = new GalleryImgFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("galleryBean", galleryBean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
