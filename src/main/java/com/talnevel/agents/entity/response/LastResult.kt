/*
 * Carries nu, state and a list of Trajectory entries, and packs them into an Android Parcel so
 * they can be passed as a Parcelable.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class LastResult(val nu: String,val state: String,val data: List<Trajectory>) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; a null string or list
     * here throws through the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createTypedArrayList(Trajectory)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nu)
        parcel.writeString(state)
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastResult> {
        override fun createFromParcel(parcel: Parcel): LastResult {
            return LastResult(parcel)
        }

        override fun newArray(size: Int): Array<LastResult?> {
            return arrayOfNulls(size)
        }
    }

}
