package com.belrelor.vlog.ext

import androidx.databinding.ViewDataBinding

import com.classic.common.MultipleStatusView
import com.belrelor.vlog.BR
import com.belrelor.vlog.R

/**
 * Binds the data variable (binding id 4) and switches the status view to its content.
 */
fun <T> ViewDataBinding.setDataShowContent(data:T) {
    this.setVariable(BR.data, data)
    // The root must contain a MultipleStatusView with id msv, or this call fails.
    this.root.findViewById<MultipleStatusView>(R.id.msv).showContent()
}
