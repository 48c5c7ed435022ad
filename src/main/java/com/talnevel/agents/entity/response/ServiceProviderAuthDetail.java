/*
 * Holds a service provider's certification record as plain strings: bank account, business
 * licence, review state, two sets of region names and codes, and contact details, plus a map of
 * certificate image URLs. It implements Parcelable so Android can pass it between components.
 * Values enter through the all-field constructor and the setters, or through the Parcel
 * constructor that CREATOR invokes. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, with the image map last as a count followed by key/value pairs.
 * Nothing is validated, so any field may be null.
 */
package com.talnevel.agents.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务商认证信息
 *
 */
public final class ServiceProviderAuthDetail implements Parcelable {
    /**
     * 申请时间
     */
    private String applyDate;
    /**
     * 银行账户名称
     */
    private String accountName;
    /**
     * 开户银行（账户开户银行全称/银行代码）
     */
    private String accountBank;
    /**
     * 联行号
     */
    private String bankNo;
    /**
     * 银行分支行地址
     */
    private String bankBranch;
    /**
     * Has no doc of its own; it sits between bankBranch and cardNo in both the parcel read order
     * and the write order, so moving it means changing both places.
     */
    private String bankBranchNo;
    /**
     * 银行帐号
     */
    private String cardNo;
    /**
     * 营业执照号码
     */
    private String busLicNum;
    /**
     * 营业范围
     */
    private String bizScope;
    /**
     * busLicImage
     * 营业执照影像件（通过/驳回时为空）
     */
    private String busLicImage;
    /**
     *  0-审核驳回，1-待审核，2 -审核通过
     */
    private String auditStatus;
    /**
     * 描述
     */
    private String reasonReview;
    /**
     * 是否是法人（0-是，1-否）
     */
    private String isCorporate;
    /**
     * 详细地址（法人时填写，1-否时为空）
     */
    private String businessAddress;
    /**
     * 提交时间
     */
    private String createTime;
    /**
     * 营业执照上商户名称
     */
    private String companyName;

    /**
     * Kept as raw text; the class never parses or checks it as a date.
     */
    private String busLicDate;
    /**
     * Region data comes in name/code pairs: this first set covers province, city and county, and
     * the bussiness-prefixed set below adds a town level. Each name and its code is set and
     * parcelled separately, so nothing keeps a pair in agreement.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String county;
    private String countyCode;
    private String bussinessProvince;
    private String bussinessProvinceCode;
    private String bussinessCity;
    private String bussinessCityCode;
    private String bussinessCounty;
    private String bussinessCountyCode;
    private String bussinessTown;
    private String bussinessTownCode;
    /**
     * 法人手机号
     */
    private String legalPhone;
    /**
     * 企业邮箱
     */
    private String companyMailbox;
    /**
     * 各种证件的图片Url
     */
    private Map<String, String> certificationImages;

    /**
     * Every accessor below reads or replaces one field directly with no checks, so null or empty
     * strings pass through unchanged.
     */
    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankBranchNo() {
        return bankBranchNo;
    }

    public void setBankBranchNo(String bankBranchNo) {
        this.bankBranchNo = bankBranchNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBusLicNum() {
        return busLicNum;
    }

    public void setBusLicNum(String busLicNum) {
        this.busLicNum = busLicNum;
    }

    public String getBizScope() {
        return bizScope;
    }

    public void setBizScope(String bizScope) {
        this.bizScope = bizScope;
    }

    public String getBusLicImage() {
        return busLicImage;
    }

    public void setBusLicImage(String busLicImage) {
        this.busLicImage = busLicImage;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getReasonReview() {
        return reasonReview;
    }

    public void setReasonReview(String reasonReview) {
        this.reasonReview = reasonReview;
    }

    /**
     * Despite the is prefix, this returns the stored string code, not a boolean; by the field doc
     * "0" means yes and "1" means no. Compare it with equals, since the value may be null.
     */
    public String isCorporate() {
        return isCorporate;
    }

    /**
     * Writes the isCorporate field; the parameter name drops the is prefix, while the field keeps
     * it.
     */
    public void setCorporate(String corporate) {
        isCorporate = corporate;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusLicDate() {
        return busLicDate;
    }

    public void setBusLicDate(String busLicDate) {
        this.busLicDate = busLicDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getBussinessProvince() {
        return bussinessProvince;
    }

    public void setBussinessProvince(String bussinessProvince) {
        this.bussinessProvince = bussinessProvince;
    }

    public String getBussinessProvinceCode() {
        return bussinessProvinceCode;
    }

    public void setBussinessProvinceCode(String bussinessProvinceCode) {
        this.bussinessProvinceCode = bussinessProvinceCode;
    }

    public String getBussinessCity() {
        return bussinessCity;
    }

    public void setBussinessCity(String bussinessCity) {
        this.bussinessCity = bussinessCity;
    }

    public String getBussinessCityCode() {
        return bussinessCityCode;
    }

    public void setBussinessCityCode(String bussinessCityCode) {
        this.bussinessCityCode = bussinessCityCode;
    }

    public String getBussinessCounty() {
        return bussinessCounty;
    }

    public void setBussinessCounty(String bussinessCounty) {
        this.bussinessCounty = bussinessCounty;
    }

    public String getBussinessCountyCode() {
        return bussinessCountyCode;
    }

    public void setBussinessCountyCode(String bussinessCountyCode) {
        this.bussinessCountyCode = bussinessCountyCode;
    }

    public String getBussinessTown() {
        return bussinessTown;
    }

    public void setBussinessTown(String bussinessTown) {
        this.bussinessTown = bussinessTown;
    }

    public String getBussinessTownCode() {
        return bussinessTownCode;
    }

    public void setBussinessTownCode(String bussinessTownCode) {
        this.bussinessTownCode = bussinessTownCode;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public String getCompanyMailbox() {
        return companyMailbox;
    }

    public void setCompanyMailbox(String companyMailbox) {
        this.companyMailbox = companyMailbox;
    }

    /**
     * Returns the stored map itself, not a copy, so changes the caller makes show up in this
     * object and in any later parcel write.
     */
    public Map<String, String> getCertificationImages() {
        return certificationImages;
    }

    /**
     * Stores the given reference as is; null is accepted and is later written to a parcel as an
     * empty map.
     */
    public void setCertificationImages(Map<String, String> certificationImages) {
        this.certificationImages = certificationImages;
    }

    /**
     * Takes every field.
     */
    public ServiceProviderAuthDetail(String applyDate,
                                     String accountName,
                                     String accountBank,
                                     String bankNo,
                                     String bankBranch,
                                     String bankBranchNo,
                                     String cardNo,
                                     String busLicNum,
                                     String bizScope,
                                     String busLicImage,
                                     String auditStatus,
                                     String reasonReview,
                                     String isCorporate,
                                     String businessAddress,
                                     String createTime,
                                     String companyName,
                                     String busLicDate,
                                     String province,
                                     String provinceCode,
                                     String city,
                                     String cityCode,
                                     String county,
                                     String countyCode,
                                     String bussinessProvince,
                                     String bussinessProvinceCode,
                                     String bussinessCity,
                                     String bussinessCityCode,
                                     String bussinessCounty,
                                     String bussinessCountyCode,
                                     String bussinessTown,
                                     String bussinessTownCode,
                                     String legalPhone,
                                     String companyMailbox,
                                     Map<String, String> certificationImages) {
        // Assigns each argument to its field in declaration order; the map reference is kept as
        // passed, so later changes the caller makes to that map are visible here.
        this.applyDate = applyDate;
        this.accountName = accountName;
        this.accountBank = accountBank;
        this.bankNo = bankNo;
        this.bankBranch = bankBranch;
        this.bankBranchNo = bankBranchNo;
        this.cardNo = cardNo;
        this.busLicNum = busLicNum;
        this.bizScope = bizScope;
        this.busLicImage = busLicImage;
        this.auditStatus = auditStatus;
        this.reasonReview = reasonReview;
        this.isCorporate = isCorporate;
        this.businessAddress = businessAddress;
        this.createTime = createTime;
        this.companyName = companyName;
        this.busLicDate = busLicDate;
        this.province = province;
        this.provinceCode = provinceCode;
        this.city = city;
        this.cityCode = cityCode;
        this.county = county;
        this.countyCode = countyCode;
        this.bussinessProvince = bussinessProvince;
        this.bussinessProvinceCode = bussinessProvinceCode;
        this.bussinessCity = bussinessCity;
        this.bussinessCityCode = bussinessCityCode;
        this.bussinessCounty = bussinessCounty;
        this.bussinessCountyCode = bussinessCountyCode;
        this.bussinessTown = bussinessTown;
        this.bussinessTownCode = bussinessTownCode;
        this.legalPhone = legalPhone;
        this.companyMailbox = companyMailbox;
        this.certificationImages = certificationImages;

    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel; each readString must match the
     * write order there one for one, or every later field shifts into the wrong slot.
     */
    public ServiceProviderAuthDetail(Parcel parcel) {
        this.applyDate = parcel.readString();
        this.accountName = parcel.readString();
        this.accountBank = parcel.readString();
        this.bankNo = parcel.readString();
        this.bankBranch = parcel.readString();
        this.bankBranchNo = parcel.readString();
        this.cardNo = parcel.readString();
        this.busLicNum = parcel.readString();
        this.bizScope = parcel.readString();
        this.busLicImage = parcel.readString();
        this.auditStatus = parcel.readString();
        this.reasonReview = parcel.readString();
        this.isCorporate = parcel.readString();
        this.businessAddress = parcel.readString();
        this.createTime = parcel.readString();
        this.companyName = parcel.readString();
        this.busLicDate = parcel.readString();
        this.province = parcel.readString();
        this.provinceCode = parcel.readString();
        this.city = parcel.readString();
        this.cityCode = parcel.readString();
        this.county = parcel.readString();
        this.countyCode = parcel.readString();
        this.bussinessProvince = parcel.readString();
        this.bussinessProvinceCode = parcel.readString();
        this.bussinessCity = parcel.readString();
        this.bussinessCityCode = parcel.readString();
        this.bussinessCounty = parcel.readString();
        this.bussinessCountyCode = parcel.readString();
        this.bussinessTown = parcel.readString();
        this.bussinessTownCode = parcel.readString();
        this.legalPhone = parcel.readString();
        this.companyMailbox = parcel.readString();
        // The map is read last because writeToMap is the last write; a null map on the writing
        // side comes back here as an empty HashMap.
        this.certificationImages = buildTheMap(parcel);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors, which matches what is
        // written here: only strings and an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes defines the layout the Parcel constructor reads; a new field
        // must be added at the same position in both places.
        parcel.writeString(this.applyDate);
        parcel.writeString(this.accountName);
        parcel.writeString(this.accountBank);
        parcel.writeString(this.bankNo);
        parcel.writeString(this.bankBranch);
        parcel.writeString(this.bankBranchNo);
        parcel.writeString(this.cardNo);
        parcel.writeString(this.busLicNum);
        parcel.writeString(this.bizScope);
        parcel.writeString(this.busLicImage);
        parcel.writeString(this.auditStatus);
        parcel.writeString(this.reasonReview);
        parcel.writeString(this.isCorporate);
        parcel.writeString(this.businessAddress);
        parcel.writeString(this.createTime);
        parcel.writeString(this.companyName);
        parcel.writeString(this.busLicDate);
        parcel.writeString(this.province);
        parcel.writeString(this.provinceCode);
        parcel.writeString(this.city);
        parcel.writeString(this.cityCode);
        parcel.writeString(this.county);
        parcel.writeString(this.countyCode);
        parcel.writeString(this.bussinessProvince);
        parcel.writeString(this.bussinessProvinceCode);
        parcel.writeString(this.bussinessCity);
        parcel.writeString(this.bussinessCityCode);
        parcel.writeString(this.bussinessCounty);
        parcel.writeString(this.bussinessCountyCode);
        parcel.writeString(this.bussinessTown);
        parcel.writeString(this.bussinessTownCode);
        parcel.writeString(this.legalPhone);
        parcel.writeString(this.companyMailbox);
        // Appends the image map after all the string fields.
        writeToMap(parcel);
    }

    // Writes the entry count followed by each key/value pair
    private final void writeToMap(Parcel parcel) {
        Map<String, String> images = this.certificationImages;
        // A null map is written as count 0 with no pairs, so the reader cannot tell null from
        // empty.
        parcel.writeInt(images != null ? images.size() : 0);
        if (images != null) {
            // For example, the map {"a": "x"} becomes the int 1, then "a", then "x"; entry order
            // follows the map's own iteration order.
            for (Map.Entry<String, String> entry : images.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                parcel.writeString(key);
                parcel.writeString(value);
            }
        }

    }

    /**
     * Reads the count written by writeToMap, then that many key/value string pairs into a new
     * HashMap presized to the count. It never returns null, so a count of 0 gives an empty map.
     * Keys written from a Map arrive unique; if a duplicate did appear, put would keep the later
     * value.
     */
    private final Map<String, String> buildTheMap(Parcel parcel) {
        int size = parcel.readInt();
        Map<String, String> map = new HashMap<>(size);

        // A count of 0 skips the loop; a negative count would already have made the HashMap
        // constructor throw IllegalArgumentException.
        for (int i = 1; i <= size; ++i) {
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        return map;
    }

    /**
     * The factory Android uses to rebuild instances and arrays from parcels; the private
     * constructor leaves the static field below as its only instance.
     */
    public static final class CREATOR implements Parcelable.Creator<ServiceProviderAuthDetail> {
        private CREATOR() {
        }

        @Override
        public ServiceProviderAuthDetail createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the same sequence that
            // writeToParcel produced.
            return new ServiceProviderAuthDetail(parcel);
        }

        @Override
        public ServiceProviderAuthDetail[] newArray(int size) {
            // Returns an array of the given length with every slot null, as Java initializes
            // object arrays.
            return new ServiceProviderAuthDetail[size];
        }
    }

    /**
     * Android looks up a public static field named CREATOR on Parcelable classes. The field shares
     * its name with the nested class, which Java allows because type names and field names are
     * kept apart.
     */
    public static final CREATOR CREATOR = new CREATOR();
}
