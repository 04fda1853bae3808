/*
 * Stores an account termination flag as an int preference; any value other than 1, including the
 * default 0 when the key is unset, counts as not terminated.
 */
package com.belrelor.vlog.storage

import com.blankj.utilcode.util.SPUtils

object ConfigSPRepository {

    val sellSP by lazy {
        SPUtils.getInstance("mdd_config")
    }

    object IsTermination {

        /**
         * 1 已注销
         * 0 正常账号
         */
        @JvmStatic
        fun put(value: Int) {
            SellSPRepository.sellSP.put("isTermination", value)
        }

        @JvmStatic
        fun get(): Int {
            return SellSPRepository.sellSP.getInt("isTermination", 0)
        }

        @JvmStatic
        fun isTermination(): Boolean {
            return 1 == get()
        }
    }
}
