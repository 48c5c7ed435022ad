/*
 * Carries seven nullable strings about a merchant or sub-organization so they can cross an Android
 * Parcel. writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.talnevel.agents.entity.bean

import android.os.Parcel
import android.os.Parcelable

data class MerOrSubOrgBean(val orgId:String?, val orgNo:String?, val orgName:String?, val merName:String?, val openDate:String?,val status:String?,val shopId:String?):Parcelable {
    /**
     * Reads the seven strings by position, so adding, removing or moving a field means changing
     * both this list and writeToParcel.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orgId)
        writeString(orgNo)
        writeString(orgName)
        writeString(merName)
        writeString(openDate)
        writeString(status)
        writeString(shopId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerOrSubOrgBean> = object : Parcelable.Creator<MerOrSubOrgBean> {
            override fun createFromParcel(source: Parcel): MerOrSubOrgBean = MerOrSubOrgBean(source)
            override fun newArray(size: Int): Array<MerOrSubOrgBean?> = arrayOfNulls(size)
        }
    }
}
