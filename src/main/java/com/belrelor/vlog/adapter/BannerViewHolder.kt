/*
 * Caches the banner page's ImageView with id iv, looked up once when constructed.
 */
package com.belrelor.vlog.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.belrelor.chatlib.R

class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var iv: ImageView = view.findViewById(R.id.iv)
}
