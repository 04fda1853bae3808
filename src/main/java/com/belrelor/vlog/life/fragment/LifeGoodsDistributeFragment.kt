/*
 * Displays distribution text in a TextView. newInstance puts the text in the arguments under
 * ARG_TEXT, onAttach reads it into content, and onCreateView sets it on the inflated layout, so
 * content is ready before the view exists.
 */
package com.belrelor.vlog.life.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseFragment

import kotlin.jvm.JvmStatic

class LifeGoodsDistributeFragment : BaseFragment() {
    var content: String = ""

    companion object {
        const val ARG_TEXT = "textContent"

        @JvmStatic
        fun newInstance(textContent: String) =
            LifeGoodsDistributeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, textContent)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // If arguments exist but lack ARG_TEXT, getString returns null and !! throws; with no
            // arguments, content stays an empty string and the TextView shows nothing.
            content = it.getString(ARG_TEXT)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutInflater.inflate(R.layout.fragment_life_goods_distribute, container, false).apply {

            val tv = findViewById<TextView>(R.id.tv)

            tv.text = content

            return this
        }
    }
}
