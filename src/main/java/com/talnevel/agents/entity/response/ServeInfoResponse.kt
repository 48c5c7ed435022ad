/*
 * Holds income and trading summary figures as strings and lets Android pass them between
 * components through a Parcel. writeToParcel writes the eleven fields in declaration order, and
 * the Parcel constructor reads them back in that same order, so the two lists must change
 * together.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class ServeInfoResponse(
    val income: String,//收益余额
    val currMonthIncome: String?,//本月总收益
    val yesterdayProfit: String?,//昨日收益
    val monthTransAmount: String?,//本月总交易额
    val monthAddShop: String?,//本月新增成交商铺数
    val terminalNum: String?,//总收款机
    val monthTransAmountFriend: String?,
    val monthAddShopFriend: String?,//本月新增成交商铺数
    val terminalNumFriend: String?,
    val tradeProfitIncome: String?,//交易分润收益
    val activityIncome: String?
) : Parcelable {
    /**
     * Income cannot be null in the primary constructor, so its value is asserted with !!, while
     * the other ten stay nullable.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(income)
        dest.writeString(currMonthIncome)
        dest.writeString(yesterdayProfit)
        dest.writeString(monthTransAmount)
        dest.writeString(monthAddShop)
        dest.writeString(terminalNum)
        dest.writeString(monthTransAmountFriend)
        dest.writeString(monthAddShopFriend)
        dest.writeString(terminalNumFriend)

        dest.writeString(tradeProfitIncome)
        dest.writeString(activityIncome)
    }

    override fun describeContents(): Int {
        // Zero means the contents hold no file descriptors.
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ServeInfoResponse> = object : Parcelable.Creator<ServeInfoResponse> {
            override fun createFromParcel(source: Parcel): ServeInfoResponse {
                return ServeInfoResponse(source)
            }

            override fun newArray(size: Int): Array<ServeInfoResponse?> {
                // Returns all nulls for the caller to fill.
                return arrayOfNulls(size)
            }
        }
    }
}
