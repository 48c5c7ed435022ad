// Stand-in for the agents' backend (not available): the Me-tab endpoints of network/AgentApi (profile,
// org name, withdrawal password, points, referrer, share URL and share posters), answered from the Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class UserRoutes {

    /** SMS type of the withdrawal-password reset code (WithdrawalPwdActivity, WithdrawalForgetPwdActivity). */
    private static final String SMS_WITHDRAW = "100002";

    private UserRoutes() {
    }

    static void register(AgentServer server) {
        server.route("user/info", UserRoutes::saveUserInfo);
        server.route("userInfo/updateUserInfo", UserRoutes::updateUserName);
        server.route("user/setNewWithdrawPwd", UserRoutes::setWithdrawPassword);
        server.route("user/updateWithdrawPwd", UserRoutes::updateWithdrawPassword);
        server.route("user/forgetWithdrawPwd", UserRoutes::forgetWithdrawPassword);
        server.route("orgScore/findScoreByDetailOrgId", UserRoutes::myIntegral);
        server.route("orgScoreDetailList/findScoreDetailListByOrgId", UserRoutes::integralDetails);
        server.route("userInfo/selectParentInfo", UserRoutes::myRecommend);
        server.route("user/shareUrl", UserRoutes::shareUrl);
        server.route("shareAd/selectShareAds", UserRoutes::shareAds);
    }

    /**
     * Key of the withdrawal-password cipher, Base64 as the app passes it to CipherHelper: system property
     * stubs.server.withdrawKey, else the literal the withdrawal screens pass.
     */
    static String withdrawKey() {
        return System.getProperty("stubs.server.withdrawKey", "AaBbCcDdEeFfGgHhIiJjKg==");
    }

    /** PersonalInfoRequest(avatarAddress, nickname) -> PersonalInfo; an empty avatar address keeps the current one. */
    private static JsonElement saveUserInfo(Call c) {
        JsonObject agent = c.user();
        String nickname = c.require("nickname");
        if (nickname.length() > 20) {
            throw new Failure(400, "昵称不能超过20个字符");
        }
        c.store().put(agent, "nickName", nickname);
        if (!c.data("avatarAddress").isEmpty()) {
            c.store().put(agent, "pic", c.data("avatarAddress"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("userImg", Store.text(agent, "pic"));
        return out;
    }

    /** AlterUserNameRequest(orgId, orgName): renames an institution the agent is bound to. */
    private static JsonElement updateUserName(Call c) {
        JsonObject org = ownOrg(c);
        String name = c.require("orgName");
        if (name.length() > 30) {
            throw new Failure(400, "用户名不能超过30个字符");
        }
        c.store().put(c.store().institution(Store.text(org, "orgId")), "orgName", name);
        JsonObject out = new JsonObject();
        out.addProperty("orgId", Store.text(org, "orgId"));
        out.addProperty("orgName", name);
        return out;
    }

    /** SetWithdrawalPasswordRequest(phoneNumber, userId, newWithdrawPwd, confirmWithdrawPwd), both encrypted. */
    private static JsonElement setWithdrawPassword(Call c) {
        JsonObject agent = sameAgent(c);
        if ("1".equals(Store.text(agent, "hasWithdrawPwd"))) {
            throw new Failure(409, "提现密码已设置");
        }
        return storeWithdrawPassword(c, agent);
    }

    /** UpdateWithdrawalPasswordRequest: as the set request, plus oldWithdrawPwd that must match the stored one. */
    private static JsonElement updateWithdrawPassword(Call c) {
        JsonObject agent = sameAgent(c);
        if (!"1".equals(Store.text(agent, "hasWithdrawPwd"))) {
            throw new Failure(409, "尚未设置提现密码");
        }
        if (!Store.text(agent, "withdrawPwd").equals(decryptPassword(c, "oldWithdrawPwd"))) {
            throw new Failure(400, "当前密码错误");
        }
        return storeWithdrawPassword(c, agent);
    }

    /** ForgetWithdrawalPasswordRequest: as the set request, with the SMS code of type 100002 in place of the old one. */
    private static JsonElement forgetWithdrawPassword(Call c) {
        JsonObject agent = sameAgent(c);
        String password = newWithdrawPassword(c);
        if (!c.store().useSmsCode(Store.text(agent, "phoneNumber"), SMS_WITHDRAW, c.require("smsCode"))) {
            throw new Failure(400, "验证码错误");
        }
        return saveWithdrawPassword(c, agent, password);
    }

    private static JsonElement storeWithdrawPassword(Call c, JsonObject agent) {
        return saveWithdrawPassword(c, agent, newWithdrawPassword(c));
    }

    private static JsonElement saveWithdrawPassword(Call c, JsonObject agent, String password) {
        c.store().put(agent, "withdrawPwd", password);
        c.store().put(agent, "hasWithdrawPwd", "1");
        JsonObject out = new JsonObject();
        out.addProperty("hasWithdrawPwd", "1");
        return out;
    }

    /** The new password of the request: 6 digits, the same in both fields. */
    private static String newWithdrawPassword(Call c) {
        String password = decryptPassword(c, "newWithdrawPwd");
        if (!password.matches("\\d{6}")) {
            throw new Failure(400, "密码长度只能为6位");
        }
        if (!password.equals(decryptPassword(c, "confirmWithdrawPwd"))) {
            throw new Failure(400, "新密码与确认密码不一致");
        }
        return password;
    }

    private static String decryptPassword(Call c, String field) {
        String plain = c.store().decrypt(c.require(field), withdrawKey());
        if (plain == null) {
            throw new Failure(400, "报文解析异常");
        }
        return plain;
    }

    /** The signed-in agent, when phoneNumber and userId of the request are its own. */
    private static JsonObject sameAgent(Call c) {
        JsonObject agent = c.user();
        if (!c.require("phoneNumber").equals(Store.text(agent, "phoneNumber"))
                || !c.require("userId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "用户信息不符");
        }
        return agent;
    }

    /** The institution named by the request's orgId, when the signed-in agent is bound to it. */
    private static JsonObject ownOrg(Call c) {
        String orgId = c.require("orgId");
        for (JsonObject org : c.store().institutionsOf(c.user())) {
            if (orgId.equals(Store.text(org, "orgId"))) {
                return org;
            }
        }
        throw new Failure(403, "无权操作该机构");
    }

    /** MyIntegralRequest(orgId) -> points earned in all (scoreTotalHis), used, and still available. */
    private static JsonElement myIntegral(Call c) {
        long earned = 0;
        long used = 0;
        for (JsonObject score : c.store().scoresOf(Store.text(ownOrg(c), "orgId"))) {
            long points = Long.parseLong(Store.text(score, "score"));
            if (points >= 0) {
                earned += points;
            } else {
                used -= points;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("scoreAvailable", String.valueOf(earned - used));
        out.addProperty("scoreTotalHis", String.valueOf(earned));
        out.addProperty("usedScore", String.valueOf(used));
        return out;
    }

    /** IntegralDetailRequest(orgId) -> the institution's point entries, each with its signed amount as scoreString. */
    private static JsonElement integralDetails(Call c) {
        List<JsonObject> scores = c.store().scoresOf(Store.text(ownOrg(c), "orgId"));
        for (JsonObject score : scores) {
            String points = Store.text(score, "score");
            score.addProperty("scoreString", points.startsWith("-") ? points : "+" + points);
            score.addProperty("createTime", Store.text(score, "scoreDate"));
        }
        return c.page(scores);
    }

    /** MyRecommendRequest(userId) of the signed-in agent -> its referrer's name and phone, empty when it has none. */
    private static JsonElement myRecommend(Call c) {
        JsonObject agent = c.user();
        if (!c.require("userId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "无权查询该用户");
        }
        JsonObject parent = c.store().agentById(Store.text(agent, "parentUserId"));
        JsonObject out = new JsonObject();
        out.addProperty("parentName", parent == null ? "" : Store.text(parent, "userName"));
        out.addProperty("parentTel", parent == null ? "" : Store.text(parent, "phoneNumber"));
        return out;
    }

    /** UserShareUrlRequest(orgId, shareType, odId) -> the register page path carrying the org and the agent's recommend code. */
    private static JsonElement shareUrl(Call c) {
        JsonObject org = ownOrg(c);
        String shareType = c.require("shareType");
        JsonObject out = new JsonObject();
        out.addProperty("shareUrl", "csps/dist/#/register?orgId=" + Store.text(org, "orgId") + "&shareType=" + shareType
                + "&recommendCode=" + Store.text(c.user(), "recommendCode"));
        out.addProperty("orgId", Store.text(org, "orgId"));
        out.addProperty("shareType", shareType);
        out.addProperty("odId", c.data("odId"));
        return out;
    }

    /** InvitedJoinRequest(odName, type) -> the operator's posters of that type: image URL (served by download/) and link. */
    private static JsonElement shareAds(Call c) {
        c.user();
        List<JsonObject> ads = c.store().shareAds(c.require("odName"), c.require("type"));
        JsonArray out = new JsonArray();
        for (JsonObject ad : ads) {
            JsonObject item = new JsonObject();
            item.addProperty("imgUrl", c.baseUrl() + "download/" + Store.text(ad, "img"));
            item.addProperty("linkUrl", Store.text(ad, "linkUrl"));
            out.add(item);
        }
        return out;
    }
}
