/*
 * Keeps an EditText holding a valid money amount. On each text change it cuts digits past two
 * decimals, turns a lone point into "0.", drops digits typed after a leading zero and caps the
 * value at balance. Each correction rewrites the field, moves the cursor to the end and skips the
 * later checks.
 */
package com.belrelor.vlog.helper.filter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigDecimal

class MoneyTextWatcher(val mEditText:EditText) : TextWatcher {

    // 小数点后的位数
    val mDigits = 2
    /**
     * 钱包最大值(这里假设为十亿)
     */
    var balance = 999999999.0

    init {
        mEditText.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val string = s.toString()
        if (string.contains(".")) {
            //小数点后只能输入俩位
            if ((s.length - 1 - string.indexOf(".")) > mDigits) {
                val s1 = string.subSequence(0, string.indexOf(".") + mDigits + 1)
                mEditText.setText(s1)
                mEditText.setSelection(s1.length)
                return
            }
        }

        //若第一位是点，在前面加0
        if(string.trim() == ".") {
            mEditText.setText("0$s")
            mEditText.setSelection(2)
            return
        }

        //如果第一位是0，第二位必须是点
        if(string.startsWith("0")) {
            // For "05" the second character is not a point, so the field is cut back to "0".
            if(string.trim().length>1 && string.substring(1,2)!=".") {
                mEditText.setText(s.subSequence(0,1))
                mEditText.setSelection(1)
                return
            }
        }
        //判断最大值
        if (!string.isEmpty() && string.toDouble() > balance) {
            // toPlainString keeps the cap out of exponent notation.
            val balanceText = BigDecimal.valueOf(balance).toPlainString()
            mEditText.setText(balanceText)
            mEditText.setSelection(balanceText.length)
        }
    }
}
