/*
 * Carries a merchant's authentication and shop record as 21 nullable strings so Android can pass
 * it between components through a Parcel. writeToParcel flattens the fields in declaration order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must always change together.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class MerchantAuthInfo(
        val bankCardStatus: String?, val certificStatus: String?, val customerName: String?,
        val freezeStatus: String?, val shopId: String?, val shopName: String?, val createTime: String?,
        val errorImageNo: String?, val applyName: String?, val certNo: String?, val phoneNo: String?,
        val authCardNo: String?, val authPhoneNo: String?, val province: String?, val city: String?,
        val town: String?, val county: String?, val provinceStr: String?, val cityStr: String?,
        val townStr: String?, val countyStr: String?
) : Parcelable {

    /**
     * Rebuilds an instance by reading 21 strings by position: the n-th read becomes the n-th
     * constructor argument. If this order differs from writeToParcel, values land in the wrong
     * fields without any error. A null that was written comes back as null.
     */
    constructor(source: Parcel) : this(
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?,
            source.readString() as String?
    )


    /**
     * writeString also records null values, so every field keeps its slot and the read side stays
     * aligned even when values are missing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(bankCardStatus)
            writeString(certificStatus)
            writeString(customerName)
            writeString(freezeStatus)
            writeString(shopId)
            writeString(shopName)
            writeString(createTime)
            writeString(errorImageNo)
            writeString(applyName)
            writeString(certNo)
            writeString(phoneNo)
            writeString(authCardNo)
            writeString(authPhoneNo)
            writeString(province)
            writeString(city)
            writeString(town)
            writeString(county)
            writeString(provinceStr)
            writeString(cityStr)
            writeString(townStr)
            writeString(countyStr)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Android framework looks up to unparcel
         * this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantAuthInfo> = object : Parcelable.Creator<MerchantAuthInfo> {
            override fun createFromParcel(source: Parcel): MerchantAuthInfo = MerchantAuthInfo(source)
            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<MerchantAuthInfo?> = arrayOfNulls(size)
        }
    }
}
