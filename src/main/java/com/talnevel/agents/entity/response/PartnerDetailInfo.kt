/*
 * Carries a partner's profile, shop, terminal, organization and deposit data as a Parcelable so it
 * can pass between Android components. writeToParcel writes all fourteen strings in declaration
 * order, and the Parcel constructor reads them back in that order. Adding, removing or reordering
 * a property therefore means changing both lists together.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 合伙人详情
 */
data class PartnerDetailInfo(
    val phoneNumber: String,
    var registerTime: String,
    var shopNo: String?,
    var shopName: String?,
    var terminalSn: String?,
    var bindTime: String?,
    var userType: String,
    var status: String?,
    var userName: String,
    var pic: String?,
    var isAuth: String,
    var orgCode: String?,
    var orgStar: String?,
    var depositStatus: String?
) : Parcelable {
    /**
     * Non-null properties phoneNumber, registerTime, userType, userName and isAuth are read with
     * !!. A parcel holding null in any of those slots throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(registerTime)
        parcel.writeString(shopNo)
        parcel.writeString(shopName)
        parcel.writeString(terminalSn)
        parcel.writeString(bindTime)
        parcel.writeString(userType)
        parcel.writeString(status)
        parcel.writeString(userName)
        parcel.writeString(pic)
        parcel.writeString(isAuth)
        parcel.writeString(orgCode)
        parcel.writeString(orgStar)
        parcel.writeString(depositStatus)
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerDetailInfo> = object : Parcelable.Creator<PartnerDetailInfo> {
            // Delegates to the Parcel constructor, which expects the writeToParcel order.
            override fun createFromParcel(parcel: Parcel): PartnerDetailInfo {
                return PartnerDetailInfo(parcel)
            }

            override fun newArray(size: Int): Array<PartnerDetailInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
