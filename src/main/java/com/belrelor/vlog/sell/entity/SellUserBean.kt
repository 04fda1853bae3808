/*
 * Holds one sell-program user's role, earnings, status and sharing details, and turns them into an
 * Android Parcel so the object can be passed between components. The write method and the
 * creator's read method must handle the eleven fields in the same order and with the same types.
 * Adding, removing or reordering a field means changing both methods together.
 */
package com.belrelor.vlog.sell.entity

import android.os.Parcel
import android.os.Parcelable

data class SellUserBean(
    var fxRole: Int = 0,// 用户角色 0普通用户 1经销商 2商户 3运营商
    var loginName: String = "",// 用户名
    var totalMoney: Double = 0.0, // 获得的总金额
    var balance: Double = 0.0,// 可提现金额
    var waitMoney: Double = 0.0,
    var newTime: Long = 0L,// 成为佣金员时间
    var status: Int = 0,// 申请状态
    var isDelete: Int = 0,// 0未离职 1离职
    var invitedName: String = "",// 邀请人的用户名
    var codeUrl: String = "",// 小程序二维码地址
    var headImg: String = ""// 头像
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellUserBean?> = object : Parcelable.Creator<SellUserBean?> {
            override fun createFromParcel(parcel: Parcel): SellUserBean? {
                return SellUserBean().apply {
                    this.fxRole = parcel.readInt()
                    // Every string is written from a non-null property, so a null here means the
                    // parcel was not made by writeToParcel, and the !! throws.
                    this.loginName = parcel.readString()!!
                    this.totalMoney = parcel.readDouble()
                    this.balance = parcel.readDouble()
                    this.waitMoney = parcel.readDouble()
                    this.newTime = parcel.readLong()
                    this.status = parcel.readInt()
                    this.isDelete = parcel.readInt()
                    this.invitedName = parcel.readString()!!
                    this.codeUrl = parcel.readString()!!
                    this.headImg = parcel.readString()!!
                }
            }

            override fun newArray(size: Int): Array<SellUserBean?> {
                // Returns size empty slots, which is why the element type is nullable.
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        // Zero declares no special contents, such as file descriptors, in the parcel.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.fxRole)
        parcel.writeString(this.loginName)
        parcel.writeDouble(this.totalMoney)
        parcel.writeDouble(this.balance)
        parcel.writeDouble(this.waitMoney)
        parcel.writeLong(this.newTime)
        parcel.writeInt(this.status)
        parcel.writeInt(this.isDelete)
        parcel.writeString(this.invitedName)
        parcel.writeString(this.codeUrl)
        parcel.writeString(this.headImg)
    }
}
