/*
 * Holds one bank record as a Parcelable, flattening its five strings into a Parcel and rebuilding
 * them through CREATOR for passing between Android components.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class Bank(val bankNo: String, val bankCode: String, val parentBankNo: String, val bankName: String, val cardType: String) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; changing either order swaps
     * fields.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankNo)
        dest.writeString(bankCode)
        dest.writeString(parentBankNo)
        dest.writeString(bankName)
        dest.writeString(cardType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bank> = object : Parcelable.Creator<Bank> {
            override fun createFromParcel(source: Parcel): Bank {
                return Bank(source)
            }

            override fun newArray(size: Int): Array<Bank?> {
                return arrayOfNulls(size)
            }
        }
    }
}
