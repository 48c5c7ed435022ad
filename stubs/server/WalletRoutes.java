// Stand-in for the agents' backend (not available): the wallet endpoints of network/AgentApi (linking
// institutions, org account and withdrawal, bills and balance details, settlement card with its bank, region
// and branch look-ups and card-number recognition), answered from the Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class WalletRoutes {

    /** SMS type of the code that links an institution by its registered phone (AddInstitutionsActivity). */
    private static final String SMS_LINK = "agent";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The org account fields WithdrawalResponse carries. */
    private static final String[] ACCOUNT_FIELDS = {"accountType", "balance", "bankAcctName", "bankCardNo", "bankImage",
            "bankName", "cardType", "corpRemarks", "invokeRemark", "invokeStatus", "maxWithdrawAmount", "maxWithdrawCount",
            "minWithdrawAmount", "taxRate", "totalAmount", "txFee"};

    private WalletRoutes() {
    }

    static void register(AgentServer server) {
        server.route("user/agent/unionAgent", WalletRoutes::bindAgent);
        server.route("user/agent/unbindAgent", WalletRoutes::unbindAgent);
        server.route("user/agent/sendMsgValidator", WalletRoutes::sendLinkCode);
        server.route("withdraw/getOrgAccountInfo", WalletRoutes::orgAccountInfo);
        server.route("withdraw/orgWithdrawCashPre", c -> quote(c, ownAccount(c), amount(c.require("payAmount"))));
        server.route("withdraw/orgWithdrawCash", WalletRoutes::withdraw);
        server.route("withdraw/getOrgAccountDetail", WalletRoutes::balanceDetails);
        server.route("bill/selectBillStat", WalletRoutes::billMonths);
        server.route("bill/selectBillList", WalletRoutes::bills);
        server.route("base/fetchMainBank", WalletRoutes::mainBank);
        server.route("agentInfo/open/epos/ocrAgentImage", WalletRoutes::recognizeCard);
        server.route("base/getProvince", WalletRoutes::regions);
        server.route("base/queryBranchBank", WalletRoutes::branches);
        server.route("agentInfo/auth/bankCard", WalletRoutes::authBankCard);
        server.route("bankinfo/updateBankCreditCard", WalletRoutes::updateBankCard);
    }

    /**
     * AddInstitutionsRequest -> AddInstitutions(orgName). Type "01" names the institution by its code and its
     * platform login, type "02" by the phone it registered and the SMS code sent to it.
     */
    private static JsonElement bindAgent(Call c) {
        JsonObject agent = c.user();
        String type = c.require("relationType");
        JsonObject account;
        if ("01".equals(type)) {
            account = c.store().orgAccount("loginNo", c.require("orgUserNo"));
            JsonObject org = account == null ? null : c.store().institution(Store.text(account, "orgId"));
            if (org == null || !Store.text(org, "orgCode").equals(c.require("orgCode"))
                    || !Store.text(account, "loginPassword").equals(c.require("orgUserPassword"))) {
                throw new Failure(403, "机构编号、账号或密码错误");
            }
        } else if ("02".equals(type)) {
            String phone = c.require("orgUserNo");
            account = c.store().orgAccount("phoneNumber", phone);
            if (account == null || !c.store().useSmsCode(phone, SMS_LINK, c.require("smsCode"))) {
                throw new Failure(400, "验证码错误");
            }
        } else {
            throw new Failure(400, "机构类型错误");
        }
        JsonObject org = c.store().institution(Store.text(account, "orgId"));
        if (!type.equals(Store.text(org, "relationType"))) {
            throw new Failure(400, "机构类型不符");
        }
        if (!c.store().link(agent, Store.text(org, "orgId"), true)) {
            throw new Failure(409, "该机构已关联");
        }
        JsonObject out = new JsonObject();
        out.addProperty("orgName", Store.text(org, "orgName"));
        return out;
    }

    /** AddInstitutionSendCodeRequest(orgUserNo, relationType): a code to the phone an institution of that type registered. */
    private static JsonElement sendLinkCode(Call c) {
        c.user();
        String phone = c.require("orgUserNo");
        JsonObject account = c.store().orgAccount("phoneNumber", phone);
        JsonObject org = account == null ? null : c.store().institution(Store.text(account, "orgId"));
        if (org == null || !Store.text(org, "relationType").equals(c.require("relationType"))) {
            throw new Failure(404, "该手机号未注册机构");
        }
        c.store().sendSmsCode(phone, SMS_LINK);
        JsonObject out = new JsonObject();
        out.addProperty("orgUserNo", phone);
        return out;
    }

    /** UnbindInstitutionsRequest(agentOrgId) of an institution the agent is bound to -> that institution. */
    private static JsonElement unbindAgent(Call c) {
        JsonObject agent = c.user();
        String agentOrgId = c.require("agentOrgId");
        for (JsonObject org : c.store().institutionsOf(agent)) {
            if (agentOrgId.equals(Store.text(org, "agentOrgId"))) {
                c.store().link(agent, Store.text(org, "orgId"), false);
                return org;
            }
        }
        throw new Failure(404, "未关联该机构");
    }

    /** The stored account of the request's orgId: an institution of the agent, of the relationType when one is sent. */
    private static JsonObject ownAccount(Call c) {
        String orgId = c.require("orgId");
        for (JsonObject org : c.store().institutionsOf(c.user())) {
            if (orgId.equals(Store.text(org, "orgId"))) {
                String type = c.data("relationType");
                if (!type.isEmpty() && !type.equals(Store.text(org, "relationType"))) {
                    throw new Failure(400, "机构类型不符");
                }
                JsonObject account = c.store().orgAccount("orgId", orgId);
                if (account == null) {
                    throw new Failure(404, "该机构未开通账户");
                }
                return account;
            }
        }
        throw new Failure(403, "无权操作该机构");
    }

    /** AgentRequest(orgId, relationType) -> WithdrawalResponse: balances, settlement card and withdrawal terms. */
    private static JsonElement orgAccountInfo(Call c) {
        JsonObject account = ownAccount(c);
        JsonObject out = new JsonObject();
        for (String field : ACCOUNT_FIELDS) {
            out.addProperty(field, Store.text(account, field));
        }
        return out;
    }

    /**
     * WithdrawCashPreRequest(orgId, payAmount, relationType) -> WithdrawCashPreResponse: the fee, the tax (none for
     * accountType "0") and the amount paid out; the order (appPayId) then waits for the password.
     */
    private static JsonObject quote(Call c, JsonObject account, BigDecimal amount) {
        boolean company = "0".equals(Store.text(account, "accountType"));
        if (company && "0".equals(Store.text(account, "invokeStatus"))) {
            throw new Failure(403, Store.text(account, "invokeRemark"));
        }
        if (amount.compareTo(decimal(account, "balance")) > 0) {
            throw new Failure(400, "可提金额不足");
        }
        if (amount.compareTo(decimal(account, "minWithdrawAmount")) < 0) {
            throw new Failure(400, "提现金额小于单笔最低金额");
        }
        if (amount.compareTo(decimal(account, "maxWithdrawAmount")) > 0) {
            throw new Failure(400, "提现金额大于单笔最高金额");
        }
        String today = LocalDateTime.now().format(TIME).substring(0, 10);
        int count = 0;
        for (JsonObject bill : c.store().bills(Store.text(account, "orgId"))) {
            count += "80".equals(Store.text(bill, "billType")) && Store.text(bill, "billTime").startsWith(today) ? 1 : 0;
        }
        if (count >= Integer.parseInt(Store.text(account, "maxWithdrawCount"))) {
            throw new Failure(403, "今日提现次数已用完");
        }
        BigDecimal fee = decimal(account, "txFee");
        BigDecimal rate = new BigDecimal(Store.text(account, "taxRate").replace("%", "")).movePointLeft(2);
        BigDecimal tax = company ? BigDecimal.ZERO : amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal paid = amount.subtract(fee).subtract(tax);
        if (paid.signum() <= 0) {
            throw new Failure(400, "提现金额不足以支付手续费");
        }
        String appPayId = "W" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
        c.store().put(account, "pendingPayId", appPayId);
        c.store().put(account, "pendingAmount", amount.toPlainString());
        JsonObject out = new JsonObject();
        out.addProperty("accountType", Store.text(account, "accountType"));
        out.addProperty("appPayId", appPayId);
        out.addProperty("realWithdrawAmount", paid.setScale(2).toPlainString());
        out.addProperty("taxFee", tax.setScale(2).toPlainString());
        out.addProperty("taxRate", Store.text(account, "taxRate"));
        out.addProperty("txFee", Store.text(account, "txFee"));
        out.addProperty("withdrawAmount", amount.setScale(2).toPlainString());
        return out;
    }

    /** WithdrawalPwdRequest(orgId, password encrypted, payAmount, appPayId, relationType): pays out the quoted order. */
    private static JsonElement withdraw(Call c) {
        JsonObject account = ownAccount(c);
        JsonObject agent = c.user();
        String password = c.store().decrypt(c.require("password"), UserRoutes.withdrawKey());
        if (!"1".equals(Store.text(agent, "hasWithdrawPwd")) || !Store.text(agent, "withdrawPwd").equals(password)) {
            throw new Failure(403, "提现密码错误");
        }
        BigDecimal amount = amount(c.require("payAmount"));
        String appPayId = c.require("appPayId");
        if (!appPayId.equals(Store.text(account, "pendingPayId"))
                || amount.compareTo(decimal(account, "pendingAmount")) != 0) {
            throw new Failure(409, "提现订单不存在或已失效");
        }
        JsonObject order = quote(c, account, amount);
        c.store().put(account, "pendingPayId", "");
        c.store().put(account, "balance", decimal(account, "balance").subtract(amount).toPlainString());
        c.store().put(account, "totalAmount", decimal(account, "totalAmount").subtract(amount).toPlainString());
        JsonObject bill = new JsonObject();
        bill.addProperty("orgId", Store.text(account, "orgId"));
        bill.addProperty("billId", "B" + appPayId.substring(1));
        bill.addProperty("billType", "80");
        bill.addProperty("direction", "OUT");
        bill.addProperty("remark", "提现");
        bill.addProperty("billTime", LocalDateTime.now().format(TIME));
        bill.addProperty("tradeAmount", Store.text(order, "withdrawAmount"));
        bill.addProperty("withdrawType", "T+1");
        for (String field : new String[] {"txFee", "taxFee", "realWithdrawAmount"}) {
            bill.add(field, order.get(field));
        }
        bill.addProperty("appPayId", appPayId);
        c.store().addBill(bill);
        if (decimal(order, "taxFee").signum() > 0) {
            JsonObject tax = bill.deepCopy();
            tax.addProperty("billId", "T" + appPayId.substring(1));
            tax.addProperty("billType", "86");
            tax.addProperty("remark", "税点扣款");
            tax.add("tradeAmount", order.get("taxFee"));
            c.store().addBill(tax);
        }
        return bill;
    }

    /** The account's bills, newest first, in the request's month range (timeS..timeE, yyyy-MM, either may be blank). */
    private static List<JsonObject> billsInRange(Call c) {
        String orgId = Store.text(ownAccount(c), "orgId");
        String from = c.data("timeS");
        String to = c.data("timeE");
        if (!(from + to).matches("(\\d{4}-\\d{2})*")) {
            throw new Failure(400, "月份格式错误");
        }
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) {
            throw new Failure(400, "开始月份不能晚于结束月份");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : c.store().bills(orgId)) {
            String month = Store.text(bill, "billTime").substring(0, 7);
            if ((from.isEmpty() || month.compareTo(from) >= 0) && (to.isEmpty() || month.compareTo(to) <= 0)) {
                bill.addProperty("billMonth", month);
                out.add(bill);
            }
        }
        return out;
    }

    /** DayBookMonthRequest -> DayBookMonthResponse (billMonth, entryAmount, outAmount) of each month with bills. */
    private static JsonElement billMonths(Call c) {
        Map<String, BigDecimal[]> months = new LinkedHashMap<>();
        for (JsonObject bill : billsInRange(c)) {
            BigDecimal[] sums = months.computeIfAbsent(Store.text(bill, "billMonth"), m -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
            int side = "IN".equals(Store.text(bill, "direction")) ? 0 : 1;
            sums[side] = sums[side].add(decimal(bill, "tradeAmount"));
        }
        JsonArray out = new JsonArray();
        months.forEach((month, sums) -> {
            JsonObject row = new JsonObject();
            row.addProperty("billMonth", month);
            row.addProperty("entryAmount", sums[0].toPlainString());
            row.addProperty("outAmount", sums[1].toPlainString());
            out.add(row);
        });
        return out;
    }

    /** DayBookItemRequest + page -> the page of DayBookItemResponse. */
    private static JsonElement bills(Call c) {
        return c.page(billsInRange(c));
    }

    /**
     * BalanceDetailRequest(orgId, direction ALL/IN/OUT, startTime, endTime as yyyy-MM-dd or yyyyMMdd) + page ->
     * the page of BalanceResponse.
     */
    private static JsonElement balanceDetails(Call c) {
        String orgId = Store.text(ownAccount(c), "orgId");
        String direction = c.data("direction");
        String from = c.data("startTime").replace("-", "");
        String to = c.data("endTime").replace("-", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : c.store().bills(orgId)) {
            String day = Store.text(bill, "billTime").substring(0, 10).replace("-", "");
            if ((direction.isEmpty() || "ALL".equals(direction) || direction.equals(Store.text(bill, "direction")))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                JsonObject row = new JsonObject();
                row.add("type", bill.get("billType"));
                row.add("createTime", bill.get("billTime"));
                row.add("typeName", bill.get("remark"));
                row.addProperty("tradeResult", "1");
                row.addProperty("tradeResultName", "成功");
                row.add("remark", bill.get("detailRemark"));
                for (String field : new String[] {"tradeAmount", "txFee", "taxFee", "withdrawType", "realWithdrawAmount", "appPayId"}) {
                    row.add(field, bill.get(field));
                }
                out.add(row);
            }
        }
        return c.page(out);
    }

    /** BankInfoRequest(bankCardCode) -> BankInfoResponse(bankName, cardType "01" debit or "02" credit, parentBankNo). */
    private static JsonElement mainBank(Call c) {
        return cardBank(c, c.require("bankCardCode"));
    }

    /** The bank of the card number by its BIN; a malformed or unknown number is refused. */
    private static JsonObject cardBank(Call c, String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Failure(400, "银行卡号格式错误");
        }
        for (JsonObject bank : c.store().banks()) {
            for (String kind : new String[] {"debitBins", "creditBins"}) {
                for (JsonElement bin : bank.getAsJsonArray(kind)) {
                    if (cardNo.startsWith(bin.getAsString())) {
                        JsonObject out = new JsonObject();
                        out.add("bankName", bank.get("bankName"));
                        out.addProperty("cardType", kind.startsWith("debit") ? "01" : "02");
                        out.add("parentBankNo", bank.get("parentBankNo"));
                        return out;
                    }
                }
            }
        }
        throw new Failure(404, "暂不支持该银行卡");
    }

    /**
     * OcrBankCardNewRequest(type, file: Base64 photo, orcFlag) -> OcrBankCardNewResponse. The stand-in reads the
     * card number from the barcode in the photo.
     */
    private static JsonElement recognizeCard(Call c) {
        c.user();
        String number = null;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(c.require("file"))));
            if (image != null) {
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                number = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
            }
        } catch (IOException | IllegalArgumentException | ReaderException e) {
            number = null;
        }
        if (number == null || !number.matches("\\d{16,19}")) {
            throw new Failure(422, "未识别到银行卡号");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", c.require("type"));
        data.addProperty("cardNumber", number);
        JsonObject out = new JsonObject();
        out.addProperty("fileName", "card" + number.substring(number.length() - 4) + ".jpg");
        out.addProperty("savePath", "ocr/");
        out.add("data", data);
        return out;
    }

    /** RegionInfoRequest(code) -> RegionInfoResponse of the regions under it (none under a county: no streets kept). */
    private static JsonElement regions(Call c) {
        String code = c.require("code");
        JsonArray out = new JsonArray();
        boolean known = false;
        for (JsonObject region : c.store().regions()) {
            known |= code.equals(Store.text(region, "code"));
            if (code.equals(Store.text(region, "parent"))) {
                JsonObject row = new JsonObject();
                row.add("code", region.get("code"));
                row.add("name", region.get("name"));
                out.add(row);
            }
        }
        if (out.size() == 0 && !known) {
            throw new Failure(404, "暂无该地区数据");
        }
        return out;
    }

    /**
     * BankBranchRequest(parentBankNo, cityName: the county without its suffix, or the text searched) + page ->
     * BankBranchResponse of the bank's branches in that area or whose name holds the text.
     */
    private static JsonElement branches(Call c) {
        String parentBankNo = c.require("parentBankNo");
        String text = c.data("cityName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bank : c.store().banks()) {
            if (parentBankNo.equals(Store.text(bank, "parentBankNo"))) {
                for (JsonElement e : bank.getAsJsonArray("branches")) {
                    JsonObject branch = e.getAsJsonObject();
                    if (text.equals(Store.text(branch, "area")) || Store.text(branch, "bankName").contains(text)) {
                        JsonObject row = new JsonObject();
                        row.add("bankNo", branch.get("bankNo"));
                        row.add("bankCode", branch.get("bankNo"));
                        row.addProperty("parentBankNo", parentBankNo);
                        row.add("bankName", branch.get("bankName"));
                        out.add(row);
                    }
                }
            }
        }
        return c.page(out);
    }

    /**
     * AuthBankRequest(orgId, realName, bankCardCode, bankCardPhoneNo, relationType) -> AuthBankResponse: rspCod "00"
     * for a debit card in the account holder's name with a valid phone, which the card change then accepts.
     */
    private static JsonElement authBankCard(Call c) {
        JsonObject account = ownAccount(c);
        String cardNo = c.require("bankCardCode");
        String phone = c.require("bankCardPhoneNo");
        String refused;
        try {
            refused = "02".equals(Store.text(cardBank(c, cardNo), "cardType")) ? "入账卡不支持绑定信用卡"
                    : !c.require("realName").equals(Store.text(account, "bankAcctName")) ? "开户名与银行卡不符"
                    : !phone.matches("1\\d{10}") ? "预留手机号格式错误" : null;
        } catch (Failure f) {
            refused = f.getMessage();
        }
        if (refused == null) {
            c.store().put(account, "verifiedCard", cardNo + "/" + phone);
        }
        JsonObject out = new JsonObject();
        out.addProperty("rspCod", refused == null ? "00" : "01");
        out.addProperty("rspMsg", refused == null ? "验证通过" : refused);
        return out;
    }

    /** BindCardRequest: the verified card with its branch becomes the settlement card; it can change once in 24 hours. */
    private static JsonElement updateBankCard(Call c) {
        JsonObject account = ownAccount(c);
        String cardNo = c.require("acctNo");
        if (!(cardNo + "/" + c.require("lpTel")).equals(Store.text(account, "verifiedCard"))) {
            throw new Failure(409, "请先验证银行卡");
        }
        String changed = Store.text(account, "cardChangedAt");
        if (!changed.isEmpty() && LocalDateTime.parse(changed, TIME).plusHours(24).isAfter(LocalDateTime.now())) {
            throw new Failure(403, "入账卡24小时内只能变更一次");
        }
        JsonObject bank = cardBank(c, cardNo);
        c.store().put(account, "bankCardNo", cardNo);
        c.store().put(account, "bankName", Store.text(bank, "bankName"));
        c.store().put(account, "parentBankNo", Store.text(bank, "parentBankNo"));
        c.store().put(account, "bankBranchName", c.require("acctBrachName"));
        c.store().put(account, "bankBranchNo", c.require("bankNo"));
        c.store().put(account, "cardType", "10");
        c.store().put(account, "verifiedCard", "");
        c.store().put(account, "cardChangedAt", LocalDateTime.now().format(TIME));
        JsonObject out = new JsonObject();
        out.addProperty("bankCardNo", cardNo);
        return out;
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(400, "提现金额有误");
    }

    private static BigDecimal decimal(JsonObject record, String field) {
        String text = Store.text(record, field);
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }
}
