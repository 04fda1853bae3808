package com.britetix.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 用来控制输入框小数点位数
 */
public class EditTextDecimalDigitsFilter implements InputFilter {
    //默认两位小数点
    private int mDecimalDigits=2;

    public EditTextDecimalDigitsFilter() {
    }

    public EditTextDecimalDigitsFilter(int decimalDigits) {
        mDecimalDigits = decimalDigits;
    }

    /**
     * Returning null keeps the typed text unchanged. Returning a shorter sequence drops the excess
     * characters.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //输入空字符串，则什么都不干
        if ("".equals(source.toString())) {
            return null;
        } else {
            // Without a dot in the existing text, or when inserting before it, nothing is limited.
            // Example: in "12.34" the dot is at 2, so 2 decimals stand.
            int dot = dest.toString().indexOf('.');
            if (dot>=0 && dstart>dot){
                //获取小数点后输入的位数
                int length = dest.length()-dot-1-(dend-dstart)+(end-start);
                if (length>mDecimalDigits){
                    // Example: typing one character into "12.34" with a limit of 2 keeps end - 1
                    // characters, so the character is rejected.
                    return source.subSequence(start,end-(length-mDecimalDigits));
                }
            }
        }
        return null;
    }
}
