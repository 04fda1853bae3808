/*
 * Banner adapter over items of type T that inflates each page from mResId, by default
 * view_pager_banner, into a BannerViewHolder.
 */
package com.belrelor.vlog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.belrelor.vlog.R
import com.youth.banner.adapter.BannerAdapter

open class CustomBannerAdapter<T> constructor(
        val mResId: Int = R.layout.view_pager_banner,
        data: MutableList<T>? = null
) : BannerAdapter<T, BannerViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
            BannerViewHolder(LayoutInflater.from(parent.context).inflate(mResId, parent, false).apply {
                // Replaces the inflated layout params so each page fills the banner in both
                // directions.
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)

            })

    override fun onBindView(holder: BannerViewHolder, data: T, position: Int, size: Int) {
        TODO("not implemented")
    }
}
