/*
 * Immutable value for one bill entry that holds thirteen string fields, from direction and type
 * through amounts, withdrawal fees and ids, and can cross a Parcel. The Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must list the fields in the same order;
 * CREATOR.createFromParcel turns a parcel back into an instance. equals, hashCode and toString
 * each use every field and tolerate nulls, and equal instances get equal hashes.
 */
package com.talnevel.agents.ui.business.wallet.daybook.items;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 账单数据对象
 */
public final class ItemData implements Parcelable {
    private final String direction;//账单方向
    private final String billType;//账单类型
    private final String remark;//账单描述
    private final String billMonth;//所属月份
    private final String billTime;//账单时间
    /**
     * Amounts and fees are kept as strings, so this class never parses, rounds or checks them.
     */
    private final String tradeAmount;//变动的金额
    private final String billId;//账单ID
    private final String withdrawType;//提现类型
    private final String txFee;//提现手续费金额
    private final String taxFee;//提现个人所得税
    private final String realWithdrawAmount;//提现到账金额
    /**
     * appPayId and detailRemark are only stored, compared, printed and parceled here.
     */
    private final String appPayId;
    private final String detailRemark;

    public final String getDirection() {
        return this.direction;
    }

    public final String getBillType() {
        return this.billType;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getBillTime() {
        return this.billTime;
    }

    public final String getTradeAmount() {
        return this.tradeAmount;
    }

    public final String getWithdrawType() {
        return this.withdrawType;
    }

    public final String getTxFee() {
        return this.txFee;
    }

    public final String getTaxFee() {
        return this.taxFee;
    }

    public final String getRealWithdrawAmount() {
        return this.realWithdrawAmount;
    }

    public final String getAppPayId() {
        return this.appPayId;
    }

    public final String getDetailRemark() {
        return this.detailRemark;
    }

    /**
     * Parameter order matters: the Parcel constructor feeds its reads into these thirteen
     * parameters by position, so adding or moving one means editing that constructor and
     * writeToParcel at the same position.
     */
    public ItemData(String direction, String billType, String remark, String billMonth,
                    String billTime, String tradeAmount, String billId, String withdrawType,
                    String txFee, String taxFee, String realWithdrawAmount, String appPayId, String detailRemark) {
        this.direction = direction;
        this.billType = billType;
        this.remark = remark;
        this.billMonth = billMonth;
        this.billTime = billTime;
        this.tradeAmount = tradeAmount;
        this.billId = billId;
        this.withdrawType = withdrawType;
        this.txFee = txFee;
        this.taxFee = taxFee;
        this.realWithdrawAmount = realWithdrawAmount;
        this.appPayId = appPayId;
        this.detailRemark = detailRemark;
    }

    /**
     * Java evaluates these arguments left to right and each readString takes the next string, so
     * the first read becomes direction and the thirteenth becomes detailRemark, matching the write
     * order.
     */
    public ItemData(Parcel parcel) {
        this(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // This sequence fixes the parcel layout; for example, billId is the seventh string written
        // and therefore the seventh read back.
        dest.writeString(this.direction);
        dest.writeString(this.billType);
        dest.writeString(this.remark);
        dest.writeString(this.billMonth);
        dest.writeString(this.billTime);
        dest.writeString(this.tradeAmount);
        dest.writeString(this.billId);
        dest.writeString(this.withdrawType);
        dest.writeString(this.txFee);
        dest.writeString(this.taxFee);
        dest.writeString(this.realWithdrawAmount);
        dest.writeString(this.appPayId);
        dest.writeString(this.detailRemark);
    }

    @Override
    public int describeContents() {
        // Zero because every field is a string and none is a file descriptor.
        return 0;
    }

    /**
     * Built once at class load through the marker constructor; it holds no state and adds no
     * behaviour.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * 伴生者
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * 标准的接口
     */
    public static final Parcelable.Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel source) {
            // Fails at once on a null source instead of inside the constructor's reads.
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new ItemData(source);
        }

        @Override
        public ItemData[] newArray(int size) {
            // Entries start as null.
            return new ItemData[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true before any field comparison.
        if (this == obj) {
            return true;
        }
        if (obj instanceof ItemData) {
            ItemData itemData = (ItemData) obj;
            // Requires all thirteen fields to match. Null equals null, but null against a value
            // does not, so an empty remark and a null remark differ.
            if (Intrinsics.areEqual(this.direction, itemData.direction)
                    && Intrinsics.areEqual(this.billType, itemData.billType)
                    && Intrinsics.areEqual(this.remark, itemData.remark)
                    && Intrinsics.areEqual(this.billMonth, itemData.billMonth)
                    && Intrinsics.areEqual(this.billTime, itemData.billTime)
                    && Intrinsics.areEqual(this.tradeAmount, itemData.tradeAmount)
                    && Intrinsics.areEqual(this.billId, itemData.billId)

                    && Intrinsics.areEqual(this.withdrawType, itemData.withdrawType)
                    && Intrinsics.areEqual(this.txFee, itemData.txFee)
                    && Intrinsics.areEqual(this.taxFee, itemData.taxFee)
                    && Intrinsics.areEqual(this.realWithdrawAmount, itemData.realWithdrawAmount)
                    && Intrinsics.areEqual(this.appPayId, itemData.appPayId)
                    && Intrinsics.areEqual(this.detailRemark, itemData.detailRemark)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, treating null as 0. direction
        // is multiplied twelve times, so an instance with only direction set, hashing to h, yields
        // h*31^12 in wrapping int arithmetic.
        return (((((((((((((((((((((((((this.direction != null ? this.direction.hashCode() : 0) * 31)
                + (this.billType != null ? this.billType.hashCode() : 0)) * 31)
                + (this.remark != null ? this.remark.hashCode() : 0)) * 31)
                + (this.billMonth != null ? this.billMonth.hashCode() : 0)) * 31)
                + (this.billTime != null ? this.billTime.hashCode() : 0)) * 31)
                + (this.tradeAmount != null ? this.tradeAmount.hashCode() : 0)) * 31)
                + (this.billId != null ? this.billId.hashCode() : 0)) * 31)
                + (this.withdrawType != null ? this.withdrawType.hashCode() : 0)) * 31)
                + (this.txFee != null ? this.txFee.hashCode() : 0)) * 31)
                + (this.taxFee != null ? this.taxFee.hashCode() : 0)) * 31)
                + (this.realWithdrawAmount != null ? this.realWithdrawAmount.hashCode() : 0)) * 31)
                + (this.appPayId != null ? this.appPayId.hashCode() : 0)) * 31)
                + (this.detailRemark != null ? this.detailRemark.hashCode() : 0));
    }

    @Override
    public String toString() {
        // Lists every field by name; null fields print as the text null.
        return "ItemData(direction=" + this.direction + ", billType=" + this.billType + ", remark=" + this.remark + ", billMonth=" + this.billMonth + ", billTime=" + this.billTime + ", tradeAmount=" + this.tradeAmount + ", billId=" + this.billId + ", withdrawType=" + this.withdrawType + ", txFee=" + this.txFee + ", taxFee=" + this.taxFee + ", realWithdrawAmount=" + this.realWithdrawAmount + ", appPayId=" + this.appPayId + ", detailRemark=" + this.detailRemark + ")";
    }
}
