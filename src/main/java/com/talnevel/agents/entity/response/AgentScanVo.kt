/*
 * Carries an agent ID and four fee strings, and can be passed through an Android Parcel.
 * writeToParcel writes the five fields in declaration order and the Parcel constructor reads them
 * back in that same order, so both must change together.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

data class AgentScanVo(
    val agentId: String,
    val agentAlipayFee: String,
    val agentWeixinFee: String?,
    val mercAlipayFee: String,
    val mercWeixinFee: String
) : Parcelable {
    /**
     * Only agentWeixinFee may be null; the other reads use !!, so a null in those slots throws
     * NullPointerException.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(agentId)
        writeString(agentAlipayFee)
        writeString(agentWeixinFee)
        writeString(mercAlipayFee)
        writeString(mercWeixinFee)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentScanVo> = object : Parcelable.Creator<AgentScanVo> {
            override fun createFromParcel(source: Parcel): AgentScanVo = AgentScanVo(source)
            override fun newArray(size: Int): Array<AgentScanVo?> = arrayOfNulls(size)
        }
    }
}
