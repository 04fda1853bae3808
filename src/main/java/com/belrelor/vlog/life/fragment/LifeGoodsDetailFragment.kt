/*
 * Shows HTML product details in a WebView. newInstance stores the text in the arguments under
 * ARG_TEXT, onAttach copies it into content, and onCreateView configures the WebView settings and
 * loads content into it. This order means content is already set before the view is created.
 */
package com.belrelor.vlog.life.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.belrelor.common.helper.lifecycleObserver.WebViewLifecycleObserver
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseFragment

import kotlin.jvm.JvmStatic

class LifeGoodsDetailFragment : BaseFragment() {
    var content: String = ""

    companion object {
        const val ARG_TEXT = "textContent"

        @JvmStatic
        fun newInstance(textContent: String) =
            LifeGoodsDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, textContent)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // If arguments exist but lack ARG_TEXT, getString returns null and !! throws; with no
            // arguments at all, content stays an empty string.
            content = it.getString(ARG_TEXT)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutInflater.inflate(R.layout.fragment_life_goods_detail, container, false).apply {
            findViewById<WebView>(R.id.web_view).settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            }

            // Observes the view's lifecycle rather than the fragment's, so the WebView observer
            // receives events tied to this view's creation and destruction.
            viewLifecycleOwner.lifecycle.addObserver(WebViewLifecycleObserver(findViewById(R.id.web_view)))

            findViewById<WebView>(R.id.web_view).loadDataWithBaseURL("", content, "text/html", "utf-8", "")

            return this
        }
    }
}
