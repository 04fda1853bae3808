/*
 * Holds one listing's data as a Parcelable data class and turns its sources string into gallery
 * items on demand. The sources string goes through NetUtil.analyzeList as a list of strings, and
 * each string wraps one GalleryBean.
 */
package com.belrelor.vlog.entity

import android.os.Parcelable
import com.belrelor.vlog.gallery.GalleryBean
import com.belrelor.vlog.util.NetUtil
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only the primary constructor properties, so body properties are rebuilt fresh
 * after unparceling.
 */
@Parcelize
data class LifeBean(
    var id: Long = 0,
    var businessId: Long = 0,
    var businessHeadImg: String = "",
    var shareImg: String = "",
    var content: String = "",
    var sources: String = "",
    var isCanbuy: Int = 0,
    var isCantake: Int = 0,
    var isDelete: Int = 0,
    var deliveryRules: String = "",
    var takeAddress: String = "",
    var contacts: String = "",
    var contactsPhone: String = "",
    var isCanrevisionPrice: Int = 0,
    var createTime: Long = 0L,
    var updateTime: Long = 0L,
    var qrCode: String = "",
    var businessName: String = "",
    var minMoney: Double = 0.0,
    var productBrief: String = "",
    var productLabel: String = "",
    val productCount: Int
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel, and reads false again after unparceling.
     */
    var isExpand = false

    // Parses the JSON list of image sources into gallery items; empty on parse failure
    val galleryBeanList: List<GalleryBean> by lazy {
        // The lazy block runs once on first read, so changing sources afterwards does not change
        // this list.
        val galleryBeanList = mutableListOf<GalleryBean>()
        try {
            val list = NetUtil.analyzeList(sources, String::class.java)
            for (it in list) {
                galleryBeanList.add(GalleryBean(it))
            }
        } catch (e: Exception) {
            // If a GalleryBean constructor throws partway through, the items added before the
            // failure are kept.
            e.printStackTrace()
        }
        galleryBeanList
    }
}
