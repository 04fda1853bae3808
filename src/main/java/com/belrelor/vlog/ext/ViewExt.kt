/*
 * Data binding adapters that map a Boolean attribute to a view's selected state or visibility.
 * setGone collapses the view, while setVisible keeps its layout space.
 */
package com.belrelor.vlog.ext

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["selected"])
fun View.selected(isSelected:Boolean){
    this.isSelected = isSelected
}

@BindingAdapter(value = ["setGone"], requireAll = true)
fun View.setGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter(value = ["setVisible"], requireAll = true)
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
