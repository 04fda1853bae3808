/*
 * Binds GalleryBean items to banner pages inflated from view_pager_groupbuy_banner and sized to
 * fill the banner, loading each imgUrl into the image and toggling a play icon by type.
 */
package com.belrelor.vlog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.gallery.GalleryBean
import com.youth.banner.adapter.BannerAdapter

class GroupBuyDetailBannerAdapter(data: MutableList<GalleryBean>) : BannerAdapter<GalleryBean, GroupBuyDetailBannerViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): GroupBuyDetailBannerViewHolder =
            GroupBuyDetailBannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_pager_groupbuy_banner, parent, false).apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)

            })

    override fun onBindView(holder: GroupBuyDetailBannerViewHolder, data: GalleryBean, position: Int, size: Int) {
        // When withNull yields null, the chain stops and no image is requested.
        GlideLoad.withNull(holder.itemView)?.load(data.imgUrl)?.into(holder.iv)
        // Only type 2 shows the play icon; any other value hides it with GONE.
        holder.playIv.visibility = if (data.type == 2) View.VISIBLE else View.GONE
    }
}
