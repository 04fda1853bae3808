/*
 * Binds each GalleryBean in a row's nested image grid by loading its imgUrl into the cell's image
 * view.
 */
package com.belrelor.vlog.life

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.gallery.GalleryBean

class LifeListImgGridAdapter(data: List<GalleryBean>?) : BaseQuickAdapter<GalleryBean, BaseViewHolder>(R.layout.item_grid_life_list, data) {

    override fun convert(helper: BaseViewHolder, item: GalleryBean) {
        // RGB_565 uses two bytes per pixel instead of four, and override(200) decodes at 200
        // pixels, keeping grid thumbnails small in memory.
        GlideLoad.withNull(mContext)?.load(item.imgUrl)
                ?.apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                        .override(200))
                ?.into(helper.getView(R.id.iv))

    }
}
