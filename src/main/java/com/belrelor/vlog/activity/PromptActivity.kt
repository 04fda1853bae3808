/*
 * Shows a one-time prompt whose text has two clickable links, which open the user agreement and
 * the privacy policy in WebActivity. Tapping agree stores the isShowPrompt flag through SPUtils
 * and moves on to MainActivity. The companion start checks the same flag, so later launches skip
 * this screen.
 */
package com.belrelor.vlog.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.britetix.util.SPUtils
import com.belrelor.vlog.MainActivity
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import kotlinx.android.synthetic.main.activity_prompt.*

class PromptActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prompt)
        initView()
    }

    fun initView() {
        // tv_2 is built from five string pieces, and each setClickSpan applies to the piece
        // appended just before it, so only the second and fourth pieces are links.
        SpanUtils.with(tv_2)
            .append(getString(R.string.text_prompt_2_1)).append(getString(R.string.text_prompt_2_2))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(
                        this@PromptActivity,
                        getString(R.string.label_about_protocol),
                        "https://w.vlog-app.example/userProtocol"
                    )
                }

                // Draws the link in the primary color, without an underline or a shadow, so it
                // looks like colored text.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.colorPrimary)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            })
            .append(getString(R.string.text_prompt_2_3)).append(getString(R.string.text_prompt_2_4))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(
                        this@PromptActivity,
                        getString(R.string.label_about_privacy),
                        "https://w.vlog-app.example/privacyProtocol"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.colorPrimary)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            })
            .append(getString(R.string.text_prompt_2_5)).create()
        // A transparent highlight means tapping a link leaves no colored background on the text.
        tv_2.highlightColor = resources.getColor(android.R.color.transparent)
        // Only the middle piece of tv_3 gets the title color; the pieces before and after keep the
        // view's own color.
        SpanUtils.with(tv_3)
            .append(getString(R.string.text_prompt_3_1))
            .append(getString(R.string.text_prompt_3_2))
            .setForegroundColor(resources.getColor(R.color.text_color_title))
            .append(getString(R.string.text_prompt_3_3)).create()
        tv_3.highlightColor = resources.getColor(android.R.color.transparent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_agree -> {
                // The flag is saved before finishing, so start() sends every later launch straight
                // to MainActivity.
                SPUtils.put("isShowPrompt", true)
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            if (SPUtils.getBoolean("isShowPrompt")) {
                context.startActivity(Intent(context, MainActivity::class.java))
            } else {
                context.startActivity(Intent(context, PromptActivity::class.java))
            }
        }
    }
}
