/*
 * Looks up the banner page's image (iv, from chatlib resources) and play icon (iv_play, from vlog
 * resources) once at construction.
 */
package com.belrelor.vlog.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.belrelor.chatlib.R

class GroupBuyDetailBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var iv: ImageView = view.findViewById(R.id.iv)
    var playIv: ImageView = view.findViewById(com.belrelor.vlog.R.id.iv_play)
}
