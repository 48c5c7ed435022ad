/*
 * Holds app-wide settings and the currently selected organisation in static fields, reached
 * through the single INSTANCE and a few static getters. Every field is static, so the instance
 * setters write shared state, and a value set anywhere is seen by all callers. The private
 * constructor runs once, when INSTANCE is created, and seeds the key, token, client fields, odName
 * and temp value. release later blanks the token and organisation fields.
 */
package com.talnevel.agents.constant;

/**
 * App配置
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    public static String accessToken;

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    private static String clientName;

    public final void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public final String getClientName() {
        return clientName;
    }


    public static String clientVersion;

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final String getClientVersion() {
        return clientVersion;
    }

    private static String odName;

    public final String getOdName() {
        return odName;
    }

    private static boolean loggedIn;

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * 所选机构id
     **/
    public static String orgId;

    /**
     * 所选机构orgId
     **/
    public final void setOrgId(String orgId) {
        // Assigns the static field through the instance. UserSession.setRelationMechanismList
        // calls this setter and the three organisation setters below to select the first linked
        // organisation.
        this.orgId = orgId;
    }

    public static String getOrgId() {
        return orgId;
    }

    /**
     * 所选机构orgCode
     **/
    public static String orgCode;


    public final void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public final String getOrgCode() {
        return orgCode;
    }

    /**
     * 所选机构orgName
     **/
    public static String orgName;

    public final void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public final String getOrgName() {
        return orgName;
    }

    /**
     * 所选机构relationType
     **/
    public static String relationType;

    public final void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public final String getRelationType() {
        return relationType;
    }

    /**
     * 释放配置
     */
    public final void release() {
        // Resets these fields to empty strings rather than null. appKey, clientName,
        // clientVersion, odName and loggedIn keep their values.
        accessToken = "";
        orgId = "";
        orgCode = "";
        orgName = "";
        relationType = "";
        tempValue = "";
    }

    private static String tempValue;

    public static void setTempValue(String tempValue) {
        AppConfig.tempValue = tempValue;
    }

    private AppConfig() {
        appKey = "YOUR_APP_KEY";
        accessToken = "";
        clientName = "";
        clientVersion = "";
        odName = "uzs";
        tempValue = "";
    }

}
