/*
 * Immutable value that carries a bill month with its entry and out amounts as strings, and can
 * cross a Parcel. writeToParcel writes the three fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order, so
 * both sides must change together. equals, hashCode and toString each cover all three fields and
 * accept nulls.
 */
package com.talnevel.agents.ui.business.wallet.daybook.items;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 账单头部数据结构
 */
public final class HeadData implements Parcelable {
    private final String billMonth;
    private final String entryAmount;
    private final String outAmount;

    public final String getBillMonth() {
        return this.billMonth;
    }

    public final String getEntryAmount() {
        return this.entryAmount;
    }

    public final String getOutAmount() {
        return this.outAmount;
    }

    public HeadData(String billMonth, String entryAmount, String outAmount) {
        this.billMonth = billMonth;
        this.entryAmount = entryAmount;
        this.outAmount = outAmount;
    }

    /**
     * Java evaluates these arguments left to right, so the three reads land in billMonth,
     * entryAmount and outAmount, mirroring writeToParcel; reordering one side without the other
     * swaps values with no error.
     */
    public HeadData(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Intrinsics.checkParameterIsNotNull is the null check on dest; Intrinsics and
        // DefaultConstructorMarker are Kotlin runtime classes.
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.billMonth);
        dest.writeString(this.entryAmount);
        dest.writeString(this.outAmount);
    }

    @Override
    public int describeContents() {
        // Zero because the only contents are strings and there are no file descriptors.
        return 0;
    }

    public static final Companion Companion = new Companion(null);

    /**
     * 伴生者
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The DefaultConstructorMarker parameter only selects this constructor; Companion holds no state.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 标准的接口
     */
    public static final Parcelable.Creator<HeadData> CREATOR = new Creator<HeadData>() {
        @Override
        public HeadData createFromParcel(Parcel source) {
            // A null source is rejected here, before any read.
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new HeadData(source);
        }

        @Override
        public HeadData[] newArray(int size) {
            // Entries start as null.
            return new HeadData[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HeadData) {
            HeadData headData = (HeadData) obj;
            // Fields are compared with Intrinsics.areEqual, so two null fields count as equal here.
            if (Intrinsics.areEqual(this.billMonth, headData.billMonth)
                    && Intrinsics.areEqual(this.entryAmount, headData.entryAmount)
                    && Intrinsics.areEqual(this.outAmount, headData.outAmount)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields as (h(billMonth)*31 + h(entryAmount))*31 + h(outAmount), treating null
        // as 0. An all-null instance gives 0, and one with only outAmount set hashes to that
        // string's hashCode; overflow simply wraps.
        return (((((this.billMonth != null ? this.billMonth.hashCode() : 0) * 31)
                + (this.entryAmount != null ? this.entryAmount.hashCode() : 0)) * 31)
                + (this.outAmount != null ? this.outAmount.hashCode() : 0));
    }

    @Override
    public String toString() {
        // Null fields appear as the text null through string concatenation.
        return "HeadData(billMonth=" + this.billMonth + ", entryAmount=" + this.entryAmount + ", outAmount=" + this.outAmount + ")";
    }
}
