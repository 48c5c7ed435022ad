// Stand-in for the agents' backend (not available): the merchant and team endpoints of network/AgentApi (status
// counts and lists of an institution's merchants and sub-orgs, their details, trade amounts by day or month, the
// monthly merchant trade, merchants by certification and the onboarding wizard's steps), answered from the Store.
// Merchants are the "shops" records: certified is 入网成功 "00", an auditReason is 入网失败 "02", else 入网中 "01".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class MerchantRoutes {

    private MerchantRoutes() {
    }

    static void register(AgentServer server) {
        server.route("merchant/selectIndexInfo", MerchantRoutes::merchantCounts);
        server.route("agentInfo/findAgentCheck", MerchantRoutes::subOrgCounts);
        server.route("merchant/selectMerchantList", MerchantRoutes::merchants);
        server.route("agentInfo/findAgentList", MerchantRoutes::subOrgs);
        server.route("merchant/selectDetailInfo", MerchantRoutes::merchantDetail);
        AgentServer.Handler rates = server.handler("agentInfo/findAgentInfo");
        server.route("agentInfo/findAgentInfo", c -> subOrgDetail(c, rates));
        server.route("merchant/selectTransList", c -> amounts(c, "shopId", shop(c, c.require("shopId")), "2".equals(c.data("timeType")),
                c.data("beginTime"), c.data("endTime"), "tradeTime", "tradeAmount"));
        server.route("agentInfo/findAgentTxnJnl", c -> amounts(c, "orgId", org(c, c.require("agentId")), "1".equals(c.data("collectType")),
                c.data("txnTimeStart"), c.data("txnTimeEnd"), "txnDate", "txnAmt"));
        server.route("merchant/transaction", MerchantRoutes::monthTrade);
        server.route("merchant/certifiedCollection", MerchantRoutes::certified);
        AgentServer.Handler sms = server.handler("user/sendMsgValidator");
        server.route("user/sendMsgValidator", c -> SMS_MERCHANT.equals(c.data("type")) ? merchantCode(c) : sms.handle(c));
        server.route("user/userRegister", MerchantRoutes::registerMerchant);
        server.route("user/addRnImage", MerchantRoutes::idPhoto);
        server.route("auth/realNameAuth", MerchantRoutes::realName);
        server.route("auth/autoInformationVerify", MerchantRoutes::verifyInformation);
        server.route("auth/bankCardRecognition", MerchantRoutes::cardPhoto);
        server.route("user/getBizParameterRule", c -> c.store().records("notes").stream().filter(n -> "shopNameRule".equals(Store.text(n, "name")))
                .findFirst().orElseThrow(() -> new Failure(404, "暂无规则")));
        server.route("auth/perfectShopInfo", MerchantRoutes::shopInfo);
        server.route("banking/checkBank", MerchantRoutes::checkBank);
        server.route("user/soleBankCard/bankBinding", MerchantRoutes::bindCard);
    }

    /** SMS type of the code RegisterAccountFragment sends for a new merchant's phone. */
    private static final String SMS_MERCHANT = "100003";

    /** The signed-in agent's institutions and every org below them (partners by parentId). */
    private static List<String> tree(Call c) {
        List<String> ids = new ArrayList<>();
        c.store().institutionsOf(c.user()).forEach(o -> ids.add(Store.text(o, "orgId")));
        for (int found = -1; found != ids.size(); ) {
            found = ids.size();
            for (JsonObject p : c.store().records("partners")) {
                if (ids.contains(Store.text(p, "parentId")) && !ids.contains(Store.text(p, "orgId"))) {
                    ids.add(Store.text(p, "orgId"));
                }
            }
        }
        return ids;
    }

    /** An org in the agent's tree (its id), else refused. */
    private static String org(Call c, String orgId) {
        if (!tree(c).contains(orgId)) {
            throw new Failure(403, "无权查看该机构");
        }
        return orgId;
    }

    /** A shop of an org in the agent's tree, else refused. */
    private static JsonObject shop(Call c, String shopId) {
        List<String> tree = tree(c);
        for (JsonObject shop : c.store().records("shops")) {
            if (Store.text(shop, "shopId").equals(shopId)) {
                if (!tree.contains(Store.text(shop, "orgId"))) {
                    throw new Failure(403, "无权查看该商户");
                }
                return shop;
            }
        }
        throw new Failure(404, "商户不存在");
    }

    private static String status(JsonObject shop) {
        return shop.has("certified") && shop.get("certified").getAsBoolean() ? "00" : shop.has("auditReason") ? "02" : "01";
    }

    private static String date(JsonObject record) {
        return LocalDate.now().minusDays(record.get("daysAgo").getAsInt()).toString();
    }

    /** The org's own shops, newest first. */
    private static List<JsonObject> shopsOf(Call c, String orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : c.store().records("shops")) {
            if (Store.text(shop, "orgId").equals(orgId)) {
                out.add(shop);
            }
        }
        out.sort((a, b) -> a.get("daysAgo").getAsInt() - b.get("daysAgo").getAsInt());
        return out;
    }

    /** The direct sub-orgs; authStatus done (the default), pending or frozen. */
    private static List<JsonObject> subOrgsOf(Call c, String orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store().records("partners")) {
            if (Store.text(p, "parentId").equals(orgId)) {
                out.add(p);
            }
        }
        return out;
    }

    private static String authStatus(JsonObject subOrg) {
        return subOrg.has("authStatus") ? Store.text(subOrg, "authStatus") : "done";
    }

    /** MerchantsInfoRequest(orgId, relationType) -> MerchantsInfo: the org's merchants by status. */
    private static JsonElement merchantCounts(Call c) {
        int[] counts = new int[3];
        List<JsonObject> shops = shopsOf(c, org(c, c.require("orgId")));
        shops.forEach(s -> counts[Integer.parseInt(status(s))]++);
        JsonObject out = new JsonObject();
        out.addProperty("merchantCount", shops.size());
        out.addProperty("passCount", counts[0]);
        out.addProperty("auditCount", counts[1]);
        out.addProperty("noPassCount", counts[2]);
        return out;
    }

    /** SubOrgAuthInfoRequest(agentId, relationType) -> SubOrgAuthInfo: the direct sub-orgs by auth status. */
    private static JsonElement subOrgCounts(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("completedCertified", 0);
        out.addProperty("incompleteStatistics", 0);
        out.addProperty("freezeStatistics", 0);
        for (JsonObject p : subOrgsOf(c, org(c, c.require("agentId")))) {
            String field = "done".equals(authStatus(p)) ? "completedCertified" : "pending".equals(authStatus(p)) ? "incompleteStatistics" : "freezeStatistics";
            out.addProperty(field, out.get(field).getAsInt() + 1);
        }
        return out;
    }

    /** MerchantListRequest(relationType, orgId, merName, merPhone, merStatus) -> Merchant list, newest first. */
    private static JsonElement merchants(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : shopsOf(c, org(c, c.require("orgId")))) {
            if (Store.text(shop, "shopName").contains(c.data("merName")) && Store.text(shop, "phoneNo").contains(c.data("merPhone"))
                    && (c.data("merStatus").isEmpty() || c.data("merStatus").equals(status(shop)))) {
                JsonObject merchant = new JsonObject();
                merchant.addProperty("merName", Store.text(shop, "shopName"));
                merchant.addProperty("openDate", date(shop));
                merchant.addProperty("shopId", Store.text(shop, "shopId"));
                merchant.addProperty("merStatus", status(shop));
                out.add(merchant);
            }
        }
        return c.page(out);
    }

    /**
     * GetSubOrgListRequest(agentId, relationType, agentStatus, agentName) -> GetSubOrg list of the direct sub-orgs. The
     * status code depends on the relation: "01" 1 done, 0 pending; else 3 done, 2 pending, 1 frozen; none is all.
     */
    private static JsonElement subOrgs(Call c) {
        String code = c.data("agentStatus");
        String wanted = code.isEmpty() ? null : "01".equals(c.data("relationType"))
                ? ("1".equals(code) ? "done" : "pending") : ("3".equals(code) ? "done" : "2".equals(code) ? "pending" : "frozen");
        String text = c.data("agentName").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : subOrgsOf(c, org(c, c.require("agentId")))) {
            String number = p.has("orgCode") ? Store.text(p, "orgCode") : Store.text(p, "orgId");
            if ((wanted == null || wanted.equals(authStatus(p))) && (Store.text(p, "orgName").contains(text) || number.contains(text))) {
                JsonObject org = new JsonObject();
                org.addProperty("agentId", Store.text(p, "orgId"));
                org.addProperty("agentName", Store.text(p, "orgName"));
                org.addProperty("agentNo", number);
                out.add(org);
            }
        }
        return c.page(out);
    }

    /** MerchantDetailRequest(orgId, relationType, shopId) -> MerchantDetailResponse, with the shop's terminal. */
    private static JsonElement merchantDetail(Call c) {
        JsonObject shop = shop(c, c.require("shopId"));
        JsonObject out = new JsonObject();
        out.addProperty("phoneNumber", Store.text(shop, "phoneNo"));
        out.addProperty("shopName", Store.text(shop, "shopName"));
        out.addProperty("shopNo", Store.text(shop, "shopId"));
        out.addProperty("userType", Store.text(shop, "userType"));
        out.addProperty("registerTime", date(shop));
        for (JsonObject t : c.store().records("terminals")) {
            if (Store.text(t, "shopId").equals(Store.text(shop, "shopId"))) {
                out.addProperty("terminalSn", Store.text(t, "sn"));
                out.addProperty("bindTime", date(t));
                out.addProperty("depositStatus", Store.text(t, "deposit"));
            }
        }
        out.addProperty("merStatus", status(shop));
        out.addProperty("auditReason", Store.text(shop, "auditReason"));
        return out;
    }

    /**
     * SubOrgCommonInfoRequest(agentId, relationType) -> SubOrgCommonInfoResponse: the sub-org's registration and
     * review fields, added to what an earlier route for the path answers (its rates).
     */
    private static JsonElement subOrgDetail(Call c, AgentServer.Handler earlier) {
        String orgId = org(c, c.require("agentId"));
        JsonObject p = c.store().records("partners").stream().filter(r -> Store.text(r, "orgId").equals(orgId)).findFirst().orElse(null);
        if (p == null && earlier != null) {
            return earlier.handle(c); // one of the agent's own institutions: the earlier route's answer
        } else if (p == null) {
            throw new Failure(404, "机构不存在");
        }
        JsonObject out = earlier != null ? earlier.handle(c).getAsJsonObject() : new JsonObject();
        out.addProperty("agentId", orgId);
        out.addProperty("agentNo", p.has("orgCode") ? Store.text(p, "orgCode") : orgId);
        out.addProperty("agentName", Store.text(p, "orgName"));
        out.addProperty("regTime", String.valueOf(LocalDate.now().minusDays(p.get("daysAgo").getAsInt())
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        out.addProperty("regUserNo", Store.text(p, "phoneNumber"));
        out.addProperty("lpPer", Store.text(p, "userName"));
        out.addProperty("agentType", "2");
        out.addProperty("checkStatus", "pending".equals(authStatus(p)) ? "2" : "0");
        return out;
    }

    /**
     * The trades whose key field (shopId or orgId) is the owner's, summed by day (yyyy-MM-dd) or month (yyyy-MM),
     * newest first, within the optional begin and end (inclusive, in the same form).
     */
    private static JsonElement amounts(Call c, String key, Object owner, boolean byMonth, String begin, String end, String timeField, String amountField) {
        String id = owner instanceof JsonObject ? Store.text((JsonObject) owner, key) : (String) owner;
        Map<String, BigDecimal> sums = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject trade : c.store().records("trades")) {
            String when = byMonth ? date(trade).substring(0, 7) : date(trade);
            if (Store.text(trade, key).equals(id) && (begin.isEmpty() || when.compareTo(begin) >= 0) && (end.isEmpty() || when.compareTo(end) <= 0)) {
                sums.merge(when, trade.get("amount").getAsBigDecimal(), BigDecimal::add);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        sums.forEach((when, sum) -> {
            JsonObject row = new JsonObject();
            row.addProperty(timeField, when);
            row.addProperty(amountField, sum.setScale(2).toPlainString());
            out.add(row);
        });
        return c.page(out);
    }

    /** MyMerchantReq(orgId) -> MyMerchantRes: its merchants' trade yesterday and this month so far (the month the screen names). */
    private static JsonElement monthTrade(Call c) {
        List<String> shops = new ArrayList<>();
        shopsOf(c, org(c, c.require("orgId"))).forEach(s -> shops.add(Store.text(s, "shopId")));
        BigDecimal yesterday = BigDecimal.ZERO;
        BigDecimal month = BigDecimal.ZERO;
        String thisMonth = LocalDate.now().toString().substring(0, 7);
        for (JsonObject trade : c.store().records("trades")) {
            if (shops.contains(Store.text(trade, "shopId"))) {
                yesterday = trade.get("daysAgo").getAsInt() == 1 ? yesterday.add(trade.get("amount").getAsBigDecimal()) : yesterday;
                month = date(trade).startsWith(thisMonth) ? month.add(trade.get("amount").getAsBigDecimal()) : month;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("tradingYesterday", yesterday.setScale(2).toPlainString());
        out.addProperty("lastMonthTrading", month.setScale(2).toPlainString());
        return out;
    }

    /**
     * MerchantListByStatusRequest(orgId, certifiedType) -> MerchantAuthInfo list of the org's merchants of that status
     * (MerchantAuthStatus): 3 submitted (入网成功), 1 incomplete (入网失败, to be redone), 2 complete but not submitted.
     */
    private static JsonElement certified(Call c) {
        String type = c.require("certifiedType");
        String wanted = "3".equals(type) ? "00" : "1".equals(type) ? "02" : "2".equals(type) ? "01" : null;
        if (wanted == null) {
            throw new Failure(400, "认证类型错误");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : shopsOf(c, org(c, c.require("orgId")))) {
            if (wanted.equals(status(shop))) {
                JsonObject info = new JsonObject();
                info.addProperty("shopId", Store.text(shop, "shopId"));
                info.addProperty("shopName", Store.text(shop, "shopName"));
                info.addProperty("phoneNo", Store.text(shop, "phoneNo"));
                info.addProperty("customerName", Store.text(shop, "phoneNo"));
                info.addProperty("applyName", Store.text(shop, "authName"));
                info.addProperty("createTime", date(shop));
                info.addProperty("certificStatus", status(shop));
                info.addProperty("bankCardStatus", "00".equals(wanted) ? "1" : "0");
                info.addProperty("freezeStatus", "01".equals(wanted) ? "02" : "");
                out.add(info);
            }
        }
        return c.page(out);
    }

    /** ValidatorReqAndResp(type 100003, phoneNumber): a code to a phone no merchant has registered yet. */
    private static JsonElement merchantCode(Call c) {
        c.user();
        String phone = c.require("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(400, "手机号格式错误");
        }
        if (merchant(c, phone) != null) {
            throw new Failure(409, "该手机号已注册商户");
        }
        c.store().sendSmsCode(phone, SMS_MERCHANT);
        JsonObject out = new JsonObject();
        out.addProperty("type", SMS_MERCHANT);
        out.addProperty("phoneNumber", phone);
        return out;
    }

    /** The shop registered with the phone, or null. */
    private static JsonObject merchant(Call c, String phone) {
        return c.store().records("shops").stream().filter(s -> Store.text(s, "phoneNo").equals(phone)).findFirst().orElse(null);
    }

    /** The shop of the phone a wizard step sends (a merchant registered under the agent's tree), else refused. */
    private static JsonObject registered(Call c) {
        JsonObject shop = merchant(c, c.require("phoneNumber"));
        if (shop == null) {
            throw new Failure(404, "商户未注册");
        }
        return shop(c, Store.text(shop, "shopId"));
    }

    /** MerchantRegisterRequest(msgCode, password, cPassword, phoneNumber, orgId) -> MerchantRegisterResponse: a new shop of the org. */
    private static JsonElement registerMerchant(Call c) {
        String orgId = org(c, c.require("orgId"));
        String phone = c.require("phoneNumber");
        if (merchant(c, phone) != null) {
            throw new Failure(409, "该手机号已注册商户");
        }
        if (!c.require("password").equals(c.require("cPassword"))) {
            throw new Failure(400, "登录密码和确认密码不一致");
        }
        if (!c.store().useSmsCode(phone, SMS_MERCHANT, c.require("msgCode"))) {
            throw new Failure(400, "验证码错误");
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("orgId", orgId);
        shop.addProperty("daysAgo", 0);
        shop.addProperty("shopId", "S" + (900 + c.store().records("shops").size()));
        shop.addProperty("shopName", "");
        shop.addProperty("phoneNo", phone);
        shop.addProperty("password", c.data("password"));
        c.store().add("shops", shop);
        JsonObject out = new JsonObject();
        out.addProperty("shopId", Store.text(shop, "shopId"));
        out.addProperty("rspCod", "00");
        out.addProperty("rspMsg", "注册成功");
        return out;
    }

    /** The text of the QR code in a Base64 photo, or null when it holds none. */
    private static String photoText(String base64) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64)));
            if (image == null) {
                return null;
            }
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (java.io.IOException | IllegalArgumentException | com.google.zxing.ReaderException e) {
            return null;
        }
    }

    /**
     * AddRnImageRequest(photos, fileType) -> RnImageResponse. The stand-in reads the ID front (IDPIC_AUTH) from the
     * QR code in the photo ("name|id number"); the back and the portrait need only be images.
     */
    private static JsonElement idPhoto(Call c) {
        c.user();
        String photo = c.require("photos");
        String type = c.require("fileType");
        String text = photoText(photo);
        JsonObject out = new JsonObject();
        if ("IDPIC_AUTH".equals(type)) {
            if (text == null || !text.matches("[^|]+\\|\\d{17}[\\dX]")) {
                throw new Failure(422, "未识别到身份证信息，请重新拍照");
            }
            out.addProperty("idName", text.split("\\|")[0]);
            out.addProperty("idNo", text.split("\\|")[1]);
        } else if (text == null && !photo.startsWith("/9j/") && !photo.startsWith("iVBOR")) {
            throw new Failure(422, "照片无法识别，请重新拍照");
        }
        out.addProperty("picUrl", "rn/" + type + "-" + Integer.toHexString(photo.hashCode()) + ".jpg");
        return out;
    }

    /** The bank of the card number by its BIN: {bankName, parentBankNo, debit}; a malformed or unknown number is refused. */
    private static JsonObject bank(Call c, String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Failure(400, "银行卡号格式错误");
        }
        for (JsonObject bank : c.store().banks()) {
            for (String kind : new String[] {"debitBins", "creditBins"}) {
                for (JsonElement bin : bank.getAsJsonArray(kind)) {
                    if (cardNo.startsWith(bin.getAsString())) {
                        bank.addProperty("debit", kind.startsWith("debit"));
                        return bank;
                    }
                }
            }
        }
        throw new Failure(404, "暂不支持该银行卡");
    }

    /** RealNameAuthRequest(phoneNumber, userName, idNumber, authPhoneNumber, crdNo, appFlag) -> RealNameAuth(cardType). */
    private static JsonElement realName(Call c) {
        JsonObject shop = registered(c);
        if (!c.require("idNumber").matches("\\d{17}[\\dX]")) {
            throw new Failure(400, "身份证号格式错误");
        }
        if (!c.require("authPhoneNumber").matches("1\\d{10}")) {
            throw new Failure(400, "预留手机号格式错误");
        }
        JsonObject bank = bank(c, c.require("crdNo"));
        c.store().update("shops", "shopId", Store.text(shop, "shopId"), "authName", c.require("userName"));
        JsonObject out = new JsonObject();
        out.addProperty("cardType", bank.get("debit").getAsBoolean() ? "01" : "02");
        return out;
    }

    /** AutoInfoVerifyRequest(userName, idNumber, ..., myPic, idPic, idPic2): the identity as verified, with its three photos. */
    private static JsonElement verifyInformation(Call c) {
        JsonObject shop = registered(c);
        if (!c.require("userName").equals(Store.text(shop, "authName"))) {
            throw new Failure(400, "请先完成实名认证");
        }
        for (String pic : new String[] {"idPic", "idPic2", "myPic"}) {
            if (!c.require(pic).startsWith("rn/")) {
                throw new Failure(400, "请上传证照");
            }
        }
        c.store().update("shops", "shopId", Store.text(shop, "shopId"), "idNumber", c.require("idNumber"));
        return new JsonObject();
    }

    /** OcrBankCardRequest(photos) -> OcrBankCardInfo: the card number from the QR code in the photo, with its kind. */
    private static JsonElement cardPhoto(Call c) {
        c.user();
        String number = photoText(c.require("photos"));
        if (number == null || !number.matches("\\d{16,19}")) {
            throw new Failure(422, "未识别到银行卡号");
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", bank(c, number).get("debit").getAsBoolean() ? "借记卡" : "信用卡");
        out.addProperty("cardNumber", number);
        return out;
    }

    /** PerfectShopInfoRequest(phoneNumber, merName, province, city, county, town): names the shop, by the name rule. */
    private static JsonElement shopInfo(Call c) {
        JsonObject shop = registered(c);
        JsonObject rule = c.store().records("notes").stream().filter(n -> "shopNameRule".equals(Store.text(n, "name"))).findFirst().get();
        if (!c.require("merName").matches(Store.text(rule, "reg"))) {
            throw new Failure(400, Store.text(rule, "appErrorMsg"));
        }
        boolean known = c.store().regions().stream().anyMatch(r -> Store.text(r, "code").equals(c.data("county")));
        if (!known) {
            throw new Failure(400, "请完善商户地址");
        }
        c.store().update("shops", "shopId", Store.text(shop, "shopId"), "shopName", c.require("merName"));
        return new JsonObject();
    }

    /** CheckBankRequest(phoneNumber, bankAccountName, bankCardPhoneNo, bankCardNo, ...): a debit card in the verified name. */
    private static JsonElement checkBank(Call c) {
        JsonObject shop = registered(c);
        if (!c.require("bankAccountName").equals(Store.text(shop, "authName"))) {
            throw new Failure(400, "开户名与实名认证姓名不一致");
        }
        if (!bank(c, c.require("bankCardNo")).get("debit").getAsBoolean()) {
            throw new Failure(400, "入账卡须为借记卡");
        }
        if (!c.require("bankCardPhoneNo").matches("1\\d{10}")) {
            throw new Failure(400, "预留手机号格式错误");
        }
        return new JsonObject();
    }

    /** BankBindingRequest(shopId, bankAccountName, cardCode, ..., bankBranchCode, parentBankNo): the shop's settlement card. */
    private static JsonElement bindCard(Call c) {
        JsonObject shop = shop(c, c.require("shopId"));
        JsonObject bank = bank(c, c.require("cardCode"));
        if (!Store.text(bank, "parentBankNo").equals(c.require("parentBankNo")) || c.require("bankBranchCode").isEmpty()) {
            throw new Failure(400, "开户支行与银行卡不符");
        }
        c.store().update("shops", "shopId", Store.text(shop, "shopId"), "bankCardNo", c.require("cardCode"));
        return new JsonObject();
    }
}
