/*
 * Holds one logistics trajectory entry and makes it Parcelable so it can be passed between Android
 * components.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

//物流轨迹信息
data class Trajectory(
        val time: String,
        val ftime: String,
        val context:String
): Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a null string makes the !!
     * throw.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeString(ftime)
        parcel.writeString(context)

    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Named CREATOR so Android's Parcelable lookup finds it when rebuilding entries and arrays.
     */
    companion object CREATOR : Parcelable.Creator<Trajectory> {
        override fun createFromParcel(parcel: Parcel): Trajectory{
            return Trajectory(parcel)
        }

        override fun newArray(size: Int): Array<out Trajectory?> {
            return arrayOfNulls(size)
        }

    }
}
