/*
 * Holds a sub-organization's profile as nullable strings, plus a list of OrgRate entries and one
 * AgentScanVo, and makes it Parcelable so Android can pass it between components. The data moves
 * in a fixed order: writeToParcel writes 46 strings, then the rate list, then the scan object, and
 * the Parcel constructor reads them back in that same order. CREATOR is the hook Android calls to
 * rebuild an instance, and it hands the Parcel to that constructor. Any field added, removed or
 * moved must change on both sides together, or every later read gets the wrong value.
 */
package com.talnevel.agents.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The string fields are nullable and are written and read with writeString/readString, which carry
 * null. The last two fields are non-null.
 */
data class SubOrgCommonInfoResponse(
    val agentId: String?,
    val agentNo: String?,
    val agentName: String?,
    val regTime: String?,
    val regUserNo: String?,
    val acctType: String?,
    val creditRate: String?,
    val debitRate: String?,
    val debitFeetop: String?,
    val singleT0Cost: String?,
    val checkStatus: String?,
    val checkRemark: String?,
    val mercDebitRate: String?,
    val mercCreditRate: String?,
    val imgPath: String?,
    val owAddress: String?,
    val busLicNo: String?,
    val scopBus: String?,
    val acctName: String?,
    val acctBank: String?,
    val acctNo: String?,
    val busPer: String?,
    val busTel: String?,
    val busEmail: String?,
    val agentType: String?,
    val isLeaf: String?,
    val dataStatus: String?,
    val accountNo: String?,
    val acctBranch: String?,
    val lpPer: String?,
    val lpIdNo: String?,
    val payType: String?,
    val profitType: String?,
    val encAcctNo: String?,
    val encAcctName: String?,
    val accBrachName: String?,
    val businessLicencePicPath: String?,
    val idCardFrontPicPath: String?,
    val idCardOppositePicPath: String?,
    val idCardPic: String?,
    val openAccountPic: String?,
    val owArea: String?,
    val effeDateStart: String?,
    val effeDateEnd: String?,
    val busEffeDateStart: String?,
    val busEffeDateEnd: String?,
    val agentRateList: List<OrgRate>,
    val agentScanVo: AgentScanVo
    ) : Parcelable {

    /**
     * Reads values in declaration order, which matches writeToParcel. The rate list is read
     * through OrgRate.CREATOR because writeTypedList stores no class names. The scan object is
     * read with AgentScanVo's class loader, so the class name stored by writeParcelable can be
     * resolved. Both reads are asserted with !!, so a Parcel holding null in either slot throws
     * here.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createTypedArrayList(OrgRate.CREATOR)!!,
            source.readParcelable(AgentScanVo::class.java.classLoader)!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes is the contract with the Parcel constructor. Swapping two
        // lines would silently swap those values on read.
        dest.writeString(agentId)
        dest.writeString(agentNo)
        dest.writeString(agentName)
        dest.writeString(regTime)
        dest.writeString(regUserNo)
        dest.writeString(acctType)
        dest.writeString(creditRate)
        dest.writeString(debitRate)
        dest.writeString(debitFeetop)
        dest.writeString(singleT0Cost)
        dest.writeString(checkStatus)
        dest.writeString(checkRemark)
        dest.writeString(mercDebitRate)
        dest.writeString(mercCreditRate)
        dest.writeString(imgPath)
        dest.writeString(owAddress)
        dest.writeString(busLicNo)
        dest.writeString(scopBus)
        dest.writeString(acctName)
        dest.writeString(acctBank)
        dest.writeString(acctNo)
        dest.writeString(busPer)
        dest.writeString(busTel)
        dest.writeString(busEmail)
        dest.writeString(agentType)
        dest.writeString(isLeaf)
        dest.writeString(dataStatus)
        dest.writeString(accountNo)
        dest.writeString(acctBranch)
        dest.writeString(lpPer)
        dest.writeString(lpIdNo)
        dest.writeString(payType)
        dest.writeString(profitType)
        dest.writeString(encAcctNo)
        dest.writeString(encAcctName)
        dest.writeString(accBrachName)
        dest.writeString(businessLicencePicPath)
        dest.writeString(idCardFrontPicPath)
        dest.writeString(idCardOppositePicPath)
        dest.writeString(idCardPic)
        dest.writeString(openAccountPic)
        dest.writeString(owArea)
        dest.writeString(effeDateStart)
        dest.writeString(effeDateEnd)
        dest.writeString(busEffeDateStart)
        dest.writeString(busEffeDateEnd)
        // Writes the list size and then each element's own fields. This matches
        // createTypedArrayList on the read side.
        dest.writeTypedList(agentRateList)
        // Writes the class name before the object's contents. Flags 0 means no special write
        // flags.
        dest.writeParcelable(agentScanVo ,0)
    }

    /**
     * Returns 0 because no file descriptors are declared among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubOrgCommonInfoResponse> = object : Parcelable.Creator<SubOrgCommonInfoResponse> {
            override fun createFromParcel(source: Parcel): SubOrgCommonInfoResponse {
                return SubOrgCommonInfoResponse(source)
            }

            // Used by Parcel for arrays of this type. Every slot starts as null and is filled
            // later.
            override fun newArray(size: Int): Array<SubOrgCommonInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
