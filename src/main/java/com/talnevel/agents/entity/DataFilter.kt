/*
 * Holds one filter condition, made of a title, an integer type and an optional list of string
 * values, and lets it pass through an Android Parcel by writing and reading the three fields in
 * the same order.
 */
package com.talnevel.agents.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 筛选条件的数据集合定义
 */
data class DataFilter(
        val title: String,
        val type: Int,
        val data: MutableList<String>?
):Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them. Title uses !!, so a null string
         * read from the parcel throws here.
         */
        constructor(source: Parcel) : this(
                source.readString()!!,
                source.readInt(),
                source.createStringArrayList()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(title)
                writeInt(type)
                writeStringList(data)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DataFilter> = object : Parcelable.Creator<DataFilter> {
                        override fun createFromParcel(source: Parcel): DataFilter = DataFilter(source)
                        override fun newArray(size: Int): Array<DataFilter?> = arrayOfNulls(size)
                }
        }
}
