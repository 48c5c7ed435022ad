/*
 * Holds one pay type's agent and merchant card rates and caps, and makes them Parcelable so
 * Android can pass them in an Intent or Bundle. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class ChildMerchantResponse(
        val creditCardRate: String,
        val debitCardRate: String,
        val debitCardTop: String,
        val mercCreditCardRate: String,
        val mercDebitCardRate: String,
        val mercDebitCardTop: String,
        val payType: String
) : Parcelable {
    /**
     * Reads the seven strings in the same order writeToParcel wrote them; each !! throws a
     * NullPointerException if a read returns null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    /**
     * Zero means no file descriptors are among the fields.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(creditCardRate)
            writeString(debitCardRate)
            writeString(debitCardTop)
            writeString(mercCreditCardRate)
            writeString(mercDebitCardRate)
            writeString(mercDebitCardTop)
            writeString(payType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildMerchantResponse> = object : Parcelable.Creator<ChildMerchantResponse> {
            override fun createFromParcel(source: Parcel): ChildMerchantResponse {
                return ChildMerchantResponse(source)
            }

            // Every slot starts as null for the caller to fill.
            override fun newArray(size: Int): Array<ChildMerchantResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
