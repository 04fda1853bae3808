/*
 * Keeps sales-related settings in one SPUtils preference store: the distribution role, a code URL
 * and share-link fields, each wrapped by a nested object with get/put calls over fixed keys. Most
 * share-link getters fall back to built-in defaults until a value is saved.
 */
package com.belrelor.vlog.storage

import com.blankj.utilcode.util.SPUtils

object SellSPRepository {

    /**
     * Opened lazily on first access; ConfigSPRepository.IsTermination also reads and writes
     * through this same store.
     */
    val sellSP by lazy {
        SPUtils.getInstance("mdd_sell")
    }

    object FxRole {

        @JvmStatic
        fun put(value: Int) {
            sellSP.put("fxRole", value)
        }

        /**
         * 0 非代理，其余为代理
         */
        @JvmStatic
        fun get(): Int {
            return sellSP.getInt("fxRole", 0)
        }

        @JvmStatic
        fun remove() {
            sellSP.remove("fxRole")
        }

        @JvmStatic
        fun isAgency(): Boolean {
            // Any nonzero role, negative included, counts as an agency; an unset or removed role
            // reads as 0, so it returns false.
            return 0 != get()
        }
    }

    object CodeUrl {

        fun put(value: String) {
            // Passing false as the last argument makes SPUtils write with apply rather than
            // commit, so the save is asynchronous.
            sellSP.put("codeUrl", value, false)
        }

        fun get(): String {
            return sellSP.getString("codeUrl", "")
        }
    }

    object ShareLink {

        fun putTitle(value: String) {
            sellSP.put("shareLinkTitle", value, false)
        }

        fun getTitle(): String {
            return sellSP.getString("shareLinkTitle", "我在觅东东上赚了很多钱，邀请你一起加入！")
        }

        fun putImgUrl(value: String) {
            sellSP.put("shareLinkImgUrl", value, false)
        }

        fun getImgUrl(): String {
            return sellSP.getString("shareLinkImgUrl", "https://images.example/share/default.png")
        }

        fun putPage(value: String) {
            sellSP.put("shareLinkPage", value, false)
        }

        fun getPage(): String {
            return sellSP.getString("shareLinkPage", "/pages/my/DistributionShareLogin")
        }

        fun putLoginName(value: String) {
            sellSP.put("loginName", value, false)
        }

        fun getLoginName(): String {
            // Unlike the other share-link getters, login name and head image have no custom
            // fallback.
            return sellSP.getString("loginName")
        }

        fun putHeadImg(value: String) {
            sellSP.put("headImg", value, false)
        }

        fun getHeadImg(): String {
            return sellSP.getString("headImg")
        }
    }
}
