package com.belrelor.vlog.helper.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤字段长度，汉字占两位
 */
public class CharLengthFilter implements InputFilter {

    /**
     * Default limit of 16 units, which fits 16 characters below 128 or 8 at or above it.
     */
    private int mMaxLen = 16;

    public CharLengthFilter() {

    }

    public CharLengthFilter(int maxLength) {
        this.mMaxLen = maxLength;
    }

    /**
     * @param source 在 dest 中输入的字符
     * @param start  source 的开始位置
     * @param end    source 的结束位置
     * @param dest   输入域中的字符串
     * @param dstart dest 的开始位置
     * @param dend   dest 的结束位置
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int dec = 0, sourceCount = 0;
        int i = 0;
        //循环初始字符串
        while (dec <= mMaxLen && i < dest.length()) {
            // The range being replaced (dstart to dend) is not counted.
            if (i >= dstart && i < dend) { i++; continue; }
            // Characters below 128 count as one unit; all others count as two.
            if (dest.charAt(i++) < 128)
                dec++;
            else
                dec += 2;
        }

        if (dec > mMaxLen) {
            return dest.subSequence(0, i - 1);
        }

        //这里截取输入字符
        i = 0;
        // Counting stops on the first source character that takes the total past mMaxLen.
        while ((dec + sourceCount) <= mMaxLen && i < source.length()) {
            if (source.charAt(i++) < 128)
                sourceCount++;
            else
                sourceCount += 2;
        }
        // Using i - 1 drops that overflowing character. For example, with dec 15 and source "中a",
        // "中" gives 17, and nothing is inserted.
        if ((dec + sourceCount) > mMaxLen) {
            return source.subSequence(0, i - 1);
        } else {
            return source.subSequence(0, i);
        }
    }
}
