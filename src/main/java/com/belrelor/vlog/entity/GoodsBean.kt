/*
 * Parcelable line item that also acts as an IProduct and keeps count, buyNum and totalPrice in
 * step. Setting count writes buyNum and recomputes totalPrice. Reading count returns buyNum, so
 * buyNum is the stored value. The parcel carries seven fields in constructor order, and count is
 * not written separately but comes back through buyNum.
 */
package com.belrelor.vlog.entity

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

import com.belrelor.common.util.CommonUtils

data class GoodsBean(
    var id: Int = 0,
    var goodsImg: String = "",
    var goodsName: String = "",
    var goodsPrice: Double = 0.0,
    var isDelete: Int = 0,
    var buyNum: Int = 0,
    var totalPrice: Double = 0.0
) :Parcelable, IProduct {

    // Setting the count also updates the purchase number and total price
    override var count: Int = 0
        set(value) {
            field = value
            buyNum = value
            // Computed in decimal from the price and the new count, so 3 × 19.99 gives 59.97.
            totalPrice = BigDecimal.valueOf(goodsPrice).multiply(BigDecimal.valueOf(value.toLong())).toDouble()
        }
        get() {
            // Copying buyNum into the backing field makes count report a buyNum that was set
            // directly or restored from a parcel.
            field = buyNum
            return field
        }
    override var money = 0f
    override val sumMoney: Float
        get() = (count * goodsPrice).toFloat()

    override val title: String
        get() = goodsName

    override fun getItemType(): Int {
            return -1
        }

    override val moneyStr: String
        get() {
            return "¥ " + CommonUtils.formatMoney(goodsPrice)
        }

    override val imgUrl: String
        get() = goodsImg

    /**
     * The write order here must match the read order in createFromParcel, or fields are restored
     * into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(goodsImg)
        parcel.writeString(goodsName)
        parcel.writeDouble(goodsPrice)
        parcel.writeInt(isDelete)
        parcel.writeInt(buyNum)
        parcel.writeDouble(totalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsBean> {
        override fun createFromParcel(parcel: Parcel): GoodsBean {
            return GoodsBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<GoodsBean?> {
            return arrayOfNulls(size)
        }
    }
}
