/*
 * Carries a logistics trajectory result (a nested LastResult plus five strings) across Android
 * Parcel boundaries. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * description:物流轨迹bean
 */
data class LogisticsTrajectoryResponse(
        val lastResult: LastResult,
        val depositStatus: String,
        val shippingAddress: String,
        val courierCompany: String,
        val deviceTypeName: String,
        val agentOrderId: String
) : Parcelable {
    /**
     * Every read is forced non-null with !!, so a parcel holding a null string or no LastResult
     * throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(LastResult::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // LastResult goes first to match the constructor's first read; reordering a write without
        // its read corrupts unmarshalling.
        parcel.writeParcelable(lastResult, flags)
        parcel.writeString(depositStatus)
        parcel.writeString(shippingAddress)
        parcel.writeString(courierCompany)
        parcel.writeString(deviceTypeName)
        parcel.writeString(agentOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR, so the name must stay.
     */
    companion object CREATOR : Parcelable.Creator<LogisticsTrajectoryResponse> {
        override fun createFromParcel(parcel: Parcel): LogisticsTrajectoryResponse {
            return LogisticsTrajectoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<LogisticsTrajectoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
