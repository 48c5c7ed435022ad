// Stand-in for the agents' backend (not available): the start, login, sign-up and password endpoints of
// network/AgentApi, answered from the Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class AccountRoutes {

    /** SMS type of the sign-up code (RegisterAccountNewFragment). */
    private static final String SMS_REGISTER = "100001";
    /** SMS type of the login-password reset code (ForgetPwdActivity). */
    private static final String SMS_RESET_PASSWORD = "100004";

    private AccountRoutes() {
    }

    static void register(AgentServer server) {
        server.route("version/updatePhoneVersion", AccountRoutes::phoneVersion);
        server.route("user/login", AccountRoutes::login);
        server.route("user/register", AccountRoutes::register);
        server.route("user/sendMsgValidator", AccountRoutes::sendValidatorMessage);
        server.route("user/selectUserInfo", AccountRoutes::selectUserLoginInfo);
        server.route("push/saveUserInfo", AccountRoutes::savePushUserInfo);
        server.route("user/agent/selAgent", c -> c.page(c.store().institutionsOf(c.user())));
        server.route("userInfo/selectUserInfo", AccountRoutes::selectUserInfo);
        server.route("user/userForgetPwd", AccountRoutes::forgetPassword);
        server.route("user/uptPwd", AccountRoutes::modifyLogonPassword);
    }

    /** VersionInfo: state 0 (update offered), 1 (update forced) or 2 (up to date) for meta.clientVersion. */
    private static JsonElement phoneVersion(Call c) {
        JsonObject version = c.store().version();
        JsonObject out = new JsonObject();
        out.addProperty("state", String.valueOf(c.store().versionState(c.meta("clientVersion"))));
        out.addProperty("phoneVersion", Store.text(version, "latest"));
        out.addProperty("versionDetail", Store.text(version, "detail"));
        out.addProperty("downLoadUrl", c.baseUrl() + "download/" + Store.text(version, "apk"));
        return out;
    }

    /** LoginRequest(phoneNumber, password encrypted by CipherHelper) -> LoginResponse and a new token in meta. */
    private static JsonElement login(Call c) {
        JsonObject agent = c.store().agent(c.require("phoneNumber"));
        String password = c.store().decrypt(c.require("password"));
        if (agent == null || !Store.text(agent, "password").equals(password)) {
            throw new Failure(403, "手机号或密码错误");
        }
        if (!"1".equals(Store.text(agent, "userState"))) {
            throw new Failure(403, "账号已锁定或禁用");
        }
        c.signIn(agent);
        return loginInfo(c, agent);
    }

    /** SelectUserInfoRequest(phoneNumber, agentRegisterUserId) of the signed-in agent -> LoginResponse. */
    private static JsonElement selectUserLoginInfo(Call c) {
        JsonObject agent = c.user();
        if (!c.require("phoneNumber").equals(Store.text(agent, "phoneNumber"))
                || !c.require("agentRegisterUserId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "用户信息不符");
        }
        return loginInfo(c, agent);
    }

    private static JsonObject loginInfo(Call c, JsonObject agent) {
        String phone = Store.text(agent, "phoneNumber");
        List<JsonObject> orgs = c.store().institutionsOf(agent);
        int unread = c.store().unreadMessages(phone);
        JsonObject out = new JsonObject();
        out.addProperty("userName", phone);
        out.addProperty("agentName", orgs.isEmpty() ? null : Store.text(orgs.get(0), "orgName"));
        out.addProperty("agentRegisterUserId", Store.text(agent, "userId"));
        out.addProperty("userImg", Store.text(agent, "pic"));
        out.addProperty("nickname", Store.text(agent, "nickName"));
        out.addProperty("userState", Store.text(agent, "userState"));
        out.addProperty("messageCount", String.valueOf(unread));
        out.addProperty("relationMechanismState", orgs.isEmpty() ? "0" : "1");
        JsonArray list = new JsonArray();
        orgs.forEach(list::add);
        out.add("relationMechanismList", list);
        out.addProperty("moduleName", "");
        out.addProperty("moduleIcon", unread > 0 ? "1" : "0");
        out.addProperty("switchSign", orgs.isEmpty() ? "9999" : "0");
        out.addProperty("hasWithdrawPwd", Store.text(agent, "hasWithdrawPwd"));
        out.addProperty("switchSignState", orgs.isEmpty() ? "0" : "1");
        return out;
    }

    /** ValidatorReqAndResp(type, phoneNumber): sends a code; sign-up wants a new number, other types a known one. */
    private static JsonElement sendValidatorMessage(Call c) {
        String type = c.require("type");
        String phone = phoneNumber(c);
        boolean known = c.store().agent(phone) != null;
        if (SMS_REGISTER.equals(type) && known) {
            throw new Failure(409, "该手机号已注册");
        }
        if (!SMS_REGISTER.equals(type) && !known) {
            throw new Failure(404, "该手机号未注册");
        }
        c.store().sendSmsCode(phone, type);
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("phoneNumber", phone);
        return out;
    }

    /** RegisterRequest(smsCode, password, confirmPassword, phoneNumber, recommendCode, userEmail); the sign-up screen sends the password plain. A referral code links the new agent to its referrer. */
    private static JsonElement register(Call c) {
        String phone = phoneNumber(c);
        String password = c.require("password");
        if (c.store().agent(phone) != null) {
            throw new Failure(409, "该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 10) {
            throw new Failure(400, "密码长度只能为6~10位");
        }
        if (!password.equals(c.require("confirmPassword"))) {
            throw new Failure(400, "登录密码和确认密码不一致");
        }
        String recommendCode = c.data("recommendCode").trim();
        JsonObject referrer = recommendCode.isEmpty() ? null : c.store().agentByRecommendCode(recommendCode);
        if (!recommendCode.isEmpty() && referrer == null) {
            throw new Failure(400, "推荐码不存在");
        }
        if (!c.store().useSmsCode(phone, SMS_REGISTER, c.require("smsCode"))) {
            throw new Failure(400, "验证码错误");
        }
        JsonObject agent = c.store().addAgent(phone, password);
        c.store().put(agent, "userEmail", c.data("userEmail"));
        if (referrer != null) {
            c.store().put(agent, "parentUserId", Store.text(referrer, "userId"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", Store.text(agent, "userId"));
        out.addProperty("phoneNumber", phone);
        return out;
    }

    /** ForgetPwdRequest(smsCode, password, confirmPassword, phoneNumber), passwords encrypted as at login: a new password. */
    private static JsonElement forgetPassword(Call c) {
        String phone = phoneNumber(c);
        JsonObject agent = c.store().agent(phone);
        if (agent == null) {
            throw new Failure(404, "该手机号未注册");
        }
        String password = newPassword(c, c.require("password"), c.require("confirmPassword"));
        if (!c.store().useSmsCode(phone, SMS_RESET_PASSWORD, c.require("smsCode"))) {
            throw new Failure(400, "验证码错误");
        }
        c.store().put(agent, "password", password);
        JsonObject out = new JsonObject();
        out.addProperty("phoneNumber", phone);
        return out;
    }

    /** ModifyLogonPwdRequest(password, newPassword, confirmPassword) of the signed-in agent, encrypted as at login. */
    private static JsonElement modifyLogonPassword(Call c) {
        JsonObject agent = c.user();
        if (!Store.text(agent, "password").equals(c.store().decrypt(c.require("password")))) {
            throw new Failure(403, "当前密码错误");
        }
        String password = newPassword(c, c.require("newPassword"), c.require("confirmPassword"));
        c.store().put(agent, "password", password);
        JsonObject out = new JsonObject();
        out.addProperty("phoneNumber", Store.text(agent, "phoneNumber"));
        return out;
    }

    /** The new password in plain text: both fields decrypted, 6 to 10 characters and equal. */
    private static String newPassword(Call c, String encrypted, String encryptedConfirm) {
        String password = c.store().decrypt(encrypted);
        if (password == null) {
            throw new Failure(400, "密码解析失败");
        }
        if (password.length() < 6 || password.length() > 10) {
            throw new Failure(400, "密码长度只能为6~10位");
        }
        if (!password.equals(c.store().decrypt(encryptedConfirm))) {
            throw new Failure(400, "新密码与确认密码不一致");
        }
        return password;
    }

    /** Blank body: records the signed-in agent's client for push messages. */
    private static JsonElement savePushUserInfo(Call c) {
        String phone = Store.text(c.user(), "phoneNumber");
        return c.store().savePushUser(phone, c.meta("clientName"), c.meta("clientVersion"), c.meta("transDate"));
    }

    /** UserInfoRequest(phoneNumber) of the signed-in agent -> UserInfo. */
    private static JsonElement selectUserInfo(Call c) {
        JsonObject agent = c.user();
        if (!c.require("phoneNumber").equals(Store.text(agent, "phoneNumber"))) {
            throw new Failure(403, "无权查询该用户");
        }
        List<JsonObject> orgs = c.store().institutionsOf(agent);
        JsonObject out = agent.deepCopy();
        out.remove("password");
        out.remove("orgIds");
        out.remove("userState");
        JsonObject org = orgs.isEmpty() ? new JsonObject() : orgs.get(0);
        for (String field : new String[] {"orgId", "orgName", "orgCode"}) {
            out.add(field, org.get(field));
        }
        out.addProperty("hasMsg", c.store().unreadMessages(Store.text(agent, "phoneNumber")) > 0 ? 1 : 0);
        return out;
    }

    private static String phoneNumber(Call c) {
        String phone = c.require("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(400, "手机号输入有误");
        }
        return phone;
    }
}
