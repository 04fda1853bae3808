/*
 * Formats money amounts for display.
 */
package com.belrelor.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 金额: 最多两位小数 (四舍五入), 去掉末尾的 0, 如 12.00 -> "12", 12.50 -> "12.5", 9.999 -> "10"
     */
    public static String formatMoney(Number money) {
        if (money == null) {
            return "0";
        }
        // Going through toString turns a double like 0.1 into exactly 0.1 rather than its binary
        // value. For example, 100 becomes 100.00, strips to 1E+2, and toPlainString prints it as
        // "100".
        BigDecimal value = new BigDecimal(money.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero, such as 0.004 or -0.001, gives "0".
        return value.signum() == 0 ? "0" : value.toPlainString();
    }
}
