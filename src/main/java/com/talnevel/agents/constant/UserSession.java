/*
 * Keeps the logged-in agent's profile in static fields behind the single INSTANCE. updateFromLogin
 * fills the profile from a login response, stores the access token in AppConfig and tags Bugly
 * crash reports with the username. setRelationMechanismList records the linked institutions and
 * selects the first one as AppConfig's current organisation. release blanks this profile but not
 * AppConfig; AppConfig's own release is needed to clear the token and organisation.
 */
package com.talnevel.agents.constant;

import com.tencent.bugly.crashreport.CrashReport;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.entity.response.LoginResponse;

import java.util.List;

public final class UserSession {

    public final static UserSession INSTANCE = new UserSession();

    private static String username = "";

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getUsername2() {
        return username;
    }

    public static String getUserId() {
        return userId;
    }

    public static String nickname = "";

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static String userId;

    private static String agentName = "";

    private static String userImg = "";

    private static String userState = "";

    private static String relationMechanismState = "";

    public static List<Institutions> relationMechanismList = null;

    public final List<Institutions> getRelationMechanismList() {
        return relationMechanismList;
    }

    /**
     * 是否有提现密码
     */
    public static String hasWithdrawPwd = "";

    public final String getHasWithdrawPwd() {
        return hasWithdrawPwd;
    }

    public final void setHasWithdrawPwd(String hasWithdrawPwd) {
        this.hasWithdrawPwd = hasWithdrawPwd;
    }

    // 是否有关联机构
    public static boolean hasRelationMechanism() {
        // True only for a non-null, non-empty list, the same test that sets relationMechanismState
        // to "1".
        return relationMechanismList != null && !relationMechanismList.isEmpty();
    }

    /**
     * resp and its meta are dereferenced without checks, so both must be non-null. A null result
     * only sets the profile fields to null. This method also sets AppConfig's loggedIn flag to
     * false.
     */
    public final void updateFromLogin(CommonResponse<LoginResponse> resp) {
        AppConfig.INSTANCE.setAccessToken(resp.getMeta().getAccessToken());
        AppConfig.INSTANCE.setLoggedIn(false);
        username = resp.getMeta().getUsername();
        LoginResponse result = resp.getResult();
        agentName = result != null ? result.getAgentName() : null;
        LoginResponse result2 = resp.getResult();
        userId = result2 != null ? result2.getAgentRegisterUserId() : null;
        LoginResponse result3 = resp.getResult();
        userState = result3 != null ? result3.getUserState() : null;
        LoginResponse result4 = resp.getResult();
        userImg = result4 != null ? result4.getUserImg() : null;
        LoginResponse result5 = resp.getResult();
        nickname = result5 != null ? result5.getNickname() : null;
        LoginResponse result6 = resp.getResult();
        hasWithdrawPwd = result6 != null ? result6.getHasWithdrawPwd() : null;
        LoginResponse result7 = resp.getResult();
        // Goes through setRelationMechanismList, so the first linked institution also becomes
        // AppConfig's selected organisation.
        setRelationMechanismList(result7 != null ? result7.getRelationMechanismList() : null);
        // Reads the username just taken from meta, so crash reports carry this login's username.
        CrashReport.setUserId(UserSession.INSTANCE.getUsername2());
    }

    public static void setRelationMechanismList(List<Institutions> data) {
        relationMechanismState = (data != null && !data.isEmpty()) ? "1" : "0";
        relationMechanismList = data;
        // With a null or empty list, the AppConfig organisation fields keep their previous values.
        // With a list such as [A, B], all four fields come from A, and a null first element sets
        // them to null.
        if (relationMechanismList != null && !relationMechanismList.isEmpty()) {
            // 默认选中第一个机构
            Institutions first = relationMechanismList.get(0);
            AppConfig.INSTANCE.setOrgId(first != null ? first.getOrgId() : null);
            AppConfig.INSTANCE.setOrgCode(first != null ? first.getOrgCode() : null);
            AppConfig.INSTANCE.setOrgName(first != null ? first.getOrgName() : null);
            AppConfig.INSTANCE.setRelationType(first != null ? first.getRelationType() : null);
        }
    }

    public final void release() {
        nickname = "";
        username = "";
        userId = null;
        agentName = null;
        userImg = null;
        userState = null;
        relationMechanismState = "";
        relationMechanismList = null;
        hasWithdrawPwd = "";
    }

    private UserSession() {
    }
}
