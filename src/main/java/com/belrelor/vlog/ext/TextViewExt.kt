/*
 * Re-wraps a TextView's text so each line fits the view's inner width, either from the text it
 * already shows or from a string given to it. Both functions strip carriage returns and split on
 * newlines. Each source line that is too wide is broken by adding a newline before the character
 * that would overflow. setAutoSplitText does the same work inside post, which usually runs after
 * layout, so the width is known by then.
 */
package com.belrelor.vlog.ext

import android.widget.TextView
import java.util.Arrays

/**
 * Re-wraps the current text so each line fits the view's inner width.
 */
fun TextView.autoSplitText() {

    val origText = text.toString()
    val textPaint = paint
    // Inner width is the view width minus horizontal padding. Before layout this is 0, and the
    // early return then leaves the text unchanged.
    val allTextViewWidth = (width - paddingLeft - paddingRight).toFloat()

    // Removing \r turns CRLF endings into plain \n, so the split leaves no stray \r at line ends.
    val origTextAfterReplace = origText.replace(Regex("\r"), "")
    val origTextSplitAfterReplace = origTextAfterReplace.split(Regex("\n")).toTypedArray()
    val sbNewText = StringBuilder()
    // 宽度未确定时不处理
    if (allTextViewWidth == 0f) return
    Arrays.asList(*origTextSplitAfterReplace).forEach { textSplitItem ->
        if (textPaint
                .measureText(textSplitItem) <= allTextViewWidth
        ) {
            sbNewText.append(textSplitItem)
        } else {
            val stringWidth = allTextViewWidth
            var textWidth = 0f
            var lineCharIndex = 0
            while (lineCharIndex != textSplitItem.length) {
                val currentCharWidth = textPaint.measureText(textSplitItem[lineCharIndex].toString())
                textWidth += currentCharWidth
                // The equality test forces at least one character onto each line, even one wider
                // than the view, so the loop always advances. For example, with width 100 and
                // characters 30 wide, the running widths are 30, 60, 90, then 120, which wraps.
                if (textWidth <= stringWidth || textWidth == currentCharWidth) {
                    sbNewText.append(textSplitItem[lineCharIndex])
                } else {
                    sbNewText.append("\n")
                    textWidth = 0f
                    // Stepping back cancels the increment below, so the overflowing character is
                    // measured again as the first one on the new line.
                    lineCharIndex--
                }
                lineCharIndex++
            }
        }
        // Each source line gets a trailing newline. The last one is removed below.
        sbNewText.append("\n")
    }

    // 把\n符号去掉
    if (sbNewText.isNotEmpty()) {
        // Drops the newline added after the last source line. Empty input splits to one empty item
        // and ends as an empty string.
        sbNewText.deleteCharAt(sbNewText.length - 1)
    }
    text = sbNewText.toString()

}


fun TextView.setAutoSplitText(originalText: String) {

    this.post {
        val origText = originalText
        val textPaint = this.paint
        val allTextViewWidth = (this.width - this.paddingLeft - this.paddingRight).toFloat()

        val origTextAfterReplace = origText.replace(Regex("\r"), "")
        val origTextSplitAfterReplace = origTextAfterReplace.split(Regex("\n")).toTypedArray()
        val sbNewText = StringBuilder()
        // 宽度未确定时不处理
        if (allTextViewWidth == 0f) return@post
        Arrays.asList(*origTextSplitAfterReplace).forEach { textSplitItem ->
            if (textPaint
                    .measureText(textSplitItem) <= allTextViewWidth
            ) {
                sbNewText.append(textSplitItem)
            } else {
                val stringWidth = allTextViewWidth
                var textWidth = 0f
                var lineCharIndex = 0
                while (lineCharIndex != textSplitItem.length) {
                    val currentCharWidth = textPaint.measureText(textSplitItem[lineCharIndex].toString())
                    textWidth += currentCharWidth
                    if (textWidth <= stringWidth || textWidth == currentCharWidth) {
                        sbNewText.append(textSplitItem[lineCharIndex])
                    } else {
                        sbNewText.append("\n")
                        textWidth = 0f
                        lineCharIndex--
                    }
                    lineCharIndex++
                }
            }
            sbNewText.append("\n")
        }

        // 把\n符号去掉
        if (sbNewText.isNotEmpty()) {
            sbNewText.deleteCharAt(sbNewText.length - 1)
        }
        this.text = sbNewText.toString()
    }
}
