/*
 * Describes one balance record (type, time, amount, result, their display names, plus optional
 * fees, withdrawal details, pay ID and remark) and makes it Parcelable. The first six fields are
 * non-null and the last six nullable. writeToParcel and the Parcel constructor must keep the same
 * twelve-field order.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class BalanceResponse(
    val type: String,
    val createTime: String,
    val tradeAmount: String,
    val tradeResult: String,
    val typeName: String,
    val tradeResultName: String,
    val txFee: String?,
    val taxFee: String?,
    val withdrawType: String?,
    val realWithdrawAmount: String?,
    val appPayId: String?,
    val remark:String?
):Parcelable {
    /**
     * Reads in exactly writeToParcel's order; the first six use !! and throw if the parcel held
     * null there, while the rest pass null through.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
        )

    /**
     * This order is the parcel layout; adding a field here without the same change in the
     * constructor shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(createTime)
        parcel.writeString(tradeAmount)
        parcel.writeString(tradeResult)
        parcel.writeString(typeName)
        parcel.writeString(tradeResultName)
        parcel.writeString(txFee)
        parcel.writeString(taxFee)
        parcel.writeString(withdrawType)
        parcel.writeString(realWithdrawAmount)
        parcel.writeString(appPayId)
        parcel.writeString(remark)
    }

    /**
     * Zero declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BalanceResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceResponse {
            return BalanceResponse(parcel)
        }

        override fun newArray(size: Int): Array<BalanceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
