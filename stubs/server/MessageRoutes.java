// Stand-in for the agents' backend (not available): the message, push-setting, logistics and
// service-provider certification endpoints of network/AgentApi, answered from the Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class MessageRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The text fields of ServiceProviderAuthRequest and CompanyAuthRequest kept with a certification. */
    private static final String[] CERTIFICATION_FIELDS = {"companyName", "accountName", "accountBank", "bankBranch", "bankBranchNo",
        "bankNo", "cardNo", "busLicNum", "bizScope", "busLicDate", "busLicImage", "businessAddress", "isCorporate", "province",
        "provinceCode", "city", "cityCode", "county", "countyCode", "bussinessProvince", "bussinessProvinceCode", "bussinessCity",
        "bussinessCityCode", "bussinessCounty", "bussinessCountyCode", "bussinessTown", "bussinessTownCode", "legalPhone",
        "companyMailbox"};

    private MessageRoutes() {
    }

    static void register(AgentServer server) {
        server.route("push/findPushList", c -> c.page(messages(c, "push", c.require("odSign")).stream()
                .map(MessageRoutes::timely).collect(Collectors.toList())));
        server.route("official/selectOfficialList", c -> c.page(messages(c, "official", ownOdName(c)).stream()
                .map(MessageRoutes::official).collect(Collectors.toList())));
        server.route("push/findPushMessageById", MessageRoutes::timelyDetail);
        server.route("official/selectOfficialInfo", c -> official(message(c, "official", c.require("msgId"))));
        server.route("official/insertReadLog", MessageRoutes::insertReadLog);
        server.route("push/findMessageTime", MessageRoutes::latestTime);
        server.route("pushManager/selectPushMessageManagerList", MessageRoutes::pushManagers);
        server.route("pushManager/updateStatus", MessageRoutes::updatePushStatus);
        server.route("logistics/latestTrack", MessageRoutes::latestTrack);
        server.route("certified/providerDetil", MessageRoutes::certification);
        server.route("certified/serviceProvider", MessageRoutes::submitCertification);
        server.route("storage/graphics", MessageRoutes::uploadImage);
        server.route("banking/cascade/getProvince", MessageRoutes::regions);
        server.route("banking/cascade/queryHeadBank", MessageRoutes::headBanks);
        server.route("banking/cascade/getBankName", MessageRoutes::cardBank);
        server.route("banking/cascade/getBankBranchName", MessageRoutes::branches);
    }

    /** The signed-in agent's messages of one kind for the operator, newest first. */
    private static List<JsonObject> messages(Call c, String kind, String odName) {
        String phone = Store.text(c.user(), "phoneNumber");
        return c.store().records("messages").stream()
                .filter(m -> Store.text(m, "kind").equals(kind) && Store.text(m, "phoneNumber").equals(phone)
                        && Store.text(m, "odName").equals(odName))
                .sorted((a, b) -> Integer.compare(a.get("daysAgo").getAsInt(), b.get("daysAgo").getAsInt()))
                .collect(Collectors.toList());
    }

    /** OfficialMessageRequest(odName, userId): the odName, when userId is the signed-in agent. */
    private static String ownOdName(Call c) {
        if (!c.require("userId").equals(Store.text(c.user(), "userId"))) {
            throw new Failure(403, "无权查询该用户");
        }
        return c.require("odName");
    }

    /** The signed-in agent's stored message of the kind with the id; an unknown one is refused. */
    private static JsonObject message(Call c, String kind, String id) {
        JsonObject message = c.store().record("messages", "msgId", id);
        if (message == null || !Store.text(message, "kind").equals(kind)
                || !Store.text(message, "phoneNumber").equals(Store.text(c.user(), "phoneNumber"))) {
            throw new Failure(404, "消息不存在");
        }
        return message;
    }

    private static String time(JsonObject message) {
        return LocalDate.now().minusDays(message.get("daysAgo").getAsInt()).atTime(9, 0).format(TIME);
    }

    private static String readStatus(JsonObject message) {
        return message.get("read").getAsBoolean() ? "1" : "0";
    }

    /** TimelyMessageResponse / TimelyMessageDetailsResponse of a push message. */
    private static JsonObject timely(JsonObject m) {
        JsonObject out = new JsonObject();
        out.add("pushMessageLogId", m.get("msgId"));
        out.add("content", m.get("content"));
        out.add("contentTitle", m.get("title"));
        out.add("titleType", m.get("titleType"));
        out.add("userName", m.get("phoneNumber"));
        out.add("odSign", m.get("odName"));
        out.addProperty("createTime", time(m));
        out.addProperty("readStatus", readStatus(m));
        return out;
    }

    /** OfficialMessageResponse / OfficialMessageDetailsResponse; isToday "0" marks a message of today. */
    private static JsonObject official(JsonObject m) {
        JsonObject out = new JsonObject();
        out.add("msgId", m.get("msgId"));
        out.add("msgTitle", m.get("title"));
        out.add("msgContent", m.get("content"));
        out.addProperty("msgTime", time(m));
        out.addProperty("isToday", m.get("daysAgo").getAsInt() == 0 ? "0" : "1");
        out.addProperty("readStatus", readStatus(m));
        out.addProperty("msgUrl", "");
        return out;
    }

    /** TimelyMessageDetailsRequest(pushMessageLogId) -> the push message, which is read from now on. */
    private static JsonElement timelyDetail(Call c) {
        JsonObject message = message(c, "push", c.require("pushMessageLogId"));
        c.store().put(message, "read", "true");
        return timely(message);
    }

    /** InsertReadLogRequest(msgId, userId) -> InsertReadLogResponse: hasMsg "1" while other messages are unread. */
    private static JsonElement insertReadLog(Call c) {
        JsonObject agent = c.user();
        if (!c.require("userId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "无权操作该用户");
        }
        c.store().put(message(c, "official", c.require("msgId")), "read", "true");
        JsonObject out = new JsonObject();
        out.addProperty("hasMsg", c.store().unreadMessages(Store.text(agent, "phoneNumber")) > 0 ? "1" : "0");
        return out;
    }

    /** LatestMessageTimeRequest(odSign) -> the time of the newest push (pushMaxTime) and official message. */
    private static JsonElement latestTime(Call c) {
        String odSign = c.require("odSign");
        JsonObject out = new JsonObject();
        List<JsonObject> push = messages(c, "push", odSign);
        List<JsonObject> official = messages(c, "official", odSign);
        out.addProperty("pushMaxTime", push.isEmpty() ? null : time(push.get(0)));
        out.addProperty("messageMaxTime", official.isEmpty() ? null : time(official.get(0)));
        return out;
    }

    /** PushQueryRequest(agentRegisterUserId) + page -> the agent's push types with their switch (pushStatus "1" on). */
    private static JsonElement pushManagers(Call c) {
        String userId = c.require("agentRegisterUserId");
        if (!userId.equals(Store.text(c.user(), "userId"))) {
            throw new Failure(403, "无权查询该用户");
        }
        List<JsonObject> out = c.store().records("pushManagers").stream().filter(p -> Store.text(p, "userId").equals(userId))
                .peek(p -> p.remove("userId")).collect(Collectors.toList());
        return c.page(out);
    }

    /** UpdatePushStatusRequest(pushMessageManagerId, pushStatus "1" or "0") of one of the agent's push types. */
    private static JsonElement updatePushStatus(Call c) {
        JsonObject manager = c.store().record("pushManagers", "pushMessageManagerId", c.require("pushMessageManagerId"));
        String status = c.require("pushStatus");
        if (manager == null || !Store.text(manager, "userId").equals(Store.text(c.user(), "userId"))) {
            throw new Failure(404, "消息类型不存在");
        }
        if (!status.equals("0") && !status.equals("1")) {
            throw new Failure(400, "推送状态错误");
        }
        c.store().put(manager, "pushStatus", status);
        return null;
    }

    /** Blank body -> LogisticsTrajectoryResponse of the newest (at most 3) terminal orders of the agent's institutions. */
    private static JsonElement latestTrack(Call c) {
        JsonArray orgIds = c.user().getAsJsonArray("orgIds");
        JsonArray out = new JsonArray();
        for (JsonObject order : c.store().records("logistics")) {
            if (out.size() < 3 && orgIds.contains(order.get("orgId"))) {
                JsonObject last = new JsonObject();
                last.add("nu", order.get("nu"));
                last.add("state", order.get("state"));
                JsonArray track = new JsonArray();
                for (JsonElement e : order.getAsJsonArray("track")) {
                    JsonObject step = e.getAsJsonObject();
                    step.add("ftime", step.get("time"));
                    track.add(step);
                }
                last.add("data", track);
                for (String field : new String[] {"nu", "state", "track", "orgId"}) {
                    order.remove(field);
                }
                order.add("lastResult", last);
                out.add(order);
            }
        }
        return out;
    }

    /** The institution, when the signed-in agent is bound to it. */
    private static String ownOrgId(Call c, String orgId) {
        if (!c.user().getAsJsonArray("orgIds").contains(new com.google.gson.JsonPrimitive(orgId))) {
            throw new Failure(403, "无权查询该机构");
        }
        return orgId;
    }

    /** ServiceProviderAuthDetailRequest(orgId) -> the institution's certification, as last submitted and audited. */
    private static JsonElement certification(Call c) {
        JsonObject record = c.store().record("certifications", "orgId", ownOrgId(c, c.require("orgId")));
        if (record == null) {
            throw new Failure(404, "暂无认证信息");
        }
        return record.deepCopy();
    }

    /**
     * ServiceProviderAuthRequest (a person, busLicImage) or CompanyAuthRequest (a company, certificationImages) of the
     * signed-in agent: kept as the institution's certification, under audit ("01"), and the agent's status follows.
     */
    private static JsonElement submitCertification(Call c) {
        JsonObject agent = c.user();
        if (!c.require("agentUserId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "无权操作该用户");
        }
        String orgId = ownOrgId(c, c.require("orgId"));
        for (String field : new String[] {"companyName", "accountName", "cardNo", "busLicNum", "bankBranchNo"}) {
            c.require(field);
        }
        if (!c.data("cardNo").matches("\\d{16,19}")) {
            throw new Failure(400, "银行卡号格式错误");
        }
        JsonObject record = c.store().record("certifications", "orgId", orgId);
        if (record != null && "01".equals(Store.text(record, "auditStatus"))) {
            throw new Failure(409, "认证审核中，请勿重复提交");
        }
        if (record == null) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("orgId", orgId);
            c.store().add("certifications", fresh);
            record = c.store().record("certifications", "orgId", orgId);
        }
        for (String field : CERTIFICATION_FIELDS) {
            if (c.element(field) != null) {
                c.store().put(record, field, c.data(field));
            }
        }
        c.store().put(record, "auditStatus", "01");
        c.store().put(record, "reasonReview", "");
        c.store().put(record, "applyDate", LocalDate.now().toString());
        c.store().put(record, "createTime", LocalDateTime.now().format(TIME));
        if (c.element("certificationImages") != null) {
            record.add("certificationImages", c.element("certificationImages").deepCopy());
        }
        c.store().put(agent, "agentCerStatus", "01");
        return null;
    }

    /** BusLicImageRequest(avatarAddress: the photo, Base64) -> BusLicImageResponse with the path it is kept under. */
    private static JsonElement uploadImage(Call c) {
        c.user();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(c.require("avatarAddress"));
            if (image.length == 0) {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "图片格式错误");
        }
        String name;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(image)) {
                hex.append(String.format("%02x", b));
            }
            name = hex.substring(0, 16) + ".jpg";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject out = new JsonObject();
        out.addProperty("avatarAddress", "graphics/" + name);
        out.addProperty("code", "00");
        out.addProperty("message", "上传成功");
        out.addProperty("fileName", name);
        out.addProperty("savePath", "graphics/" + name);
        out.addProperty("saveDate", LocalDateTime.now().format(TIME));
        return out;
    }

    /** RegionRequest(parentCode: "0" for the provinces) -> RegionInfo with the regions under it. */
    private static JsonElement regions(Call c) {
        String parent = c.require("parentCode");
        JsonArray list = new JsonArray();
        for (JsonObject region : parent.equals("0") ? c.store().records("provinces") : c.store().regions()) {
            if (parent.equals("0") || parent.equals(Store.text(region, "parent"))) {
                JsonObject row = new JsonObject();
                row.addProperty("parentCode", parent);
                row.add("name", region.get("name"));
                row.add("code", region.get("code"));
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("rspCod", list.size() > 0 ? "00" : "01");
        out.addProperty("rspMsg", list.size() > 0 ? "成功" : "暂无该地区数据");
        out.add("listCity", list);
        return out;
    }

    /** ParentBankRequest(bankName: text searched, may be empty) + page -> ParentBankInfo of the head banks. */
    private static JsonElement headBanks(Call c) {
        String text = c.data("bankName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bank : c.store().banks()) {
            if (Store.text(bank, "bankName").contains(text)) {
                JsonObject row = new JsonObject();
                row.add("bankNo", bank.get("parentBankNo"));
                row.add("bankCode", bank.get("parentBankNo"));
                row.add("bankName", bank.get("bankName"));
                out.add(row);
            }
        }
        return c.page(out);
    }

    private static JsonObject bankRow(JsonObject bank, JsonObject branch, String cardType) {
        JsonObject row = new JsonObject();
        row.add("bankNo", (branch != null ? branch : bank).get(branch != null ? "bankNo" : "parentBankNo"));
        row.add("bankCode", row.get("bankNo"));
        row.add("parentBankNo", bank.get("parentBankNo"));
        row.add("bankName", (branch != null ? branch : bank).get("bankName"));
        row.addProperty("cardType", cardType);
        return row;
    }

    private static JsonObject bankList(JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("rspCod", list.size() > 0 ? "00" : "01");
        out.addProperty("rspMsg", list.size() > 0 ? "成功" : "暂不支持该银行卡");
        out.add("bankList", list);
        return out;
    }

    /**
     * BankNameRequest(bankCardNo) -> GetBankNameResponse with the card's bank, by its BIN. Its callers (the merchant
     * wizard's settlement card, the person certification) read cardType "2" as debit and refuse "1", a credit card.
     */
    private static JsonElement cardBank(Call c) {
        String cardNo = c.require("bankCardNo");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Failure(400, "银行卡号格式错误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject bank : c.store().banks()) {
            for (String kind : new String[] {"debitBins", "creditBins"}) {
                for (JsonElement bin : bank.getAsJsonArray(kind)) {
                    if (cardNo.startsWith(bin.getAsString())) {
                        list.add(bankRow(bank, null, kind.startsWith("debit") ? "2" : "1"));
                    }
                }
            }
        }
        return bankList(list);
    }

    /**
     * BankBranchRequest(parentBankNo, cityName) -> GetBankNameResponse with the bank's branches in that area: a district
     * (海淀, 海淀区) or a city (北京市), whose districts are the regions under it.
     */
    private static JsonElement branches(Call c) {
        String parentBankNo = c.require("parentBankNo");
        String city = c.data("cityName");
        List<String> districts = new ArrayList<>();
        for (JsonObject region : c.store().regions()) {
            if (Store.text(region, "name").equals(city)) {
                c.store().regions().stream().filter(r -> Store.text(r, "parent").equals(Store.text(region, "code")))
                        .forEach(r -> districts.add(Store.text(r, "name")));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject bank : c.store().banks()) {
            if (parentBankNo.equals(Store.text(bank, "parentBankNo"))) {
                for (JsonElement e : bank.getAsJsonArray("branches")) {
                    JsonObject branch = e.getAsJsonObject();
                    String area = Store.text(branch, "area");
                    if (city.contains(area) || districts.stream().anyMatch(d -> d.contains(area))
                            || Store.text(branch, "bankName").contains(city)) {
                        list.add(bankRow(bank, branch, "01"));
                    }
                }
            }
        }
        return bankList(list);
    }
}
