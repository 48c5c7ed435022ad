/*
 * Holds a set of card rates, debit caps and a pay type, and makes it Parcelable. writeToParcel
 * writes all seven strings in declaration order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class OrgRate(
        val creditCardRate: String,
        val debitCardRate: String,
        val debitCardTop: String?,
        val mercCreditCardRate: String,
        val mercDebitCardRate: String,
        val mercDebitCardTop: String?,
        val payType: String) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. The !! on the five non-null
     * fields throws if the parcel holds null there, while the two top fields may come back null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(creditCardRate)
        writeString(debitCardRate)
        writeString(debitCardTop)
        writeString(mercCreditCardRate)
        writeString(mercDebitCardRate)
        writeString(mercDebitCardTop)
        writeString(payType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrgRate> = object : Parcelable.Creator<OrgRate> {
            override fun createFromParcel(source: Parcel): OrgRate = OrgRate(source)
            override fun newArray(size: Int): Array<OrgRate?> = arrayOfNulls(size)
        }
    }
}
