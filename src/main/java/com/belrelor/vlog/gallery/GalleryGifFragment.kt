/*
 * Shows one animated GIF from a GalleryBean. newInstance stores the bean under "galleryBean", and
 * onViewCreated loads its imgUrl into the iv ImageView with Glide's GIF decoding.
 */
package com.belrelor.vlog.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseFragment

class GalleryGifFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gallery_gif, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment was not built with arguments. The bean itself may
        // still be null, and then a null URL is loaded.
        val galleryBean:GalleryBean?=arguments!!.getParcelable<GalleryBean>("galleryBean")

        // If GlideLoad.withNull returns null, the safe-call chain stops and nothing is loaded.
        GlideLoad.withNull(this@GalleryGifFragment)?.asGif()?.load(galleryBean?.imgUrl)?.into(this@GalleryGifFragment.requireView().findViewById<ImageView>(R.id.iv))


    }

    companion object {
        @JvmStatic
        fun newInstance(galleryBean: GalleryBean): GalleryGifFragment {
            val fragment: GalleryGifFragment = GalleryGifFragment()
            val bundle = Bundle()
            bundle.putParcelable("galleryBean", galleryBean)
            fragment.arguments=bundle
            return fragment
        }
    }
}
