// Stand-in for the agents' backend (not available): the rate endpoints of network/AgentApi (sub-orgs and
// merchants of an institution, their rates, rate change submissions and their records), answered from the Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class RateRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Rate fields of one pay type, as the rates list of the seed keeps them. */
    private static final String[] RATE_FIELDS = {"creditCardRate", "debitCardRate", "debitCardTop",
            "mercCreditCardRate", "mercDebitCardRate", "mercDebitCardTop", "payType"};
    /** checkStatus of a submission: as the record tabs count them, 1 passed, 2 under review, 3 rejected. */
    private static final String UNDER_REVIEW = "2";

    private RateRoutes() {
    }

    static void register(AgentServer server) {
        server.route("agentInfo/findAgentRate", c -> rates(c, orgOf(c, c.require("agentId")), false));
        server.route("agentInfo/findMercRate", RateRoutes::merchantRate);
        server.route("agentInfo/addRateRecord", c -> submit(c, orgOf(c, c.require("agentId")), null, submitted(c)));
        server.route("agentInfo/addMercRateRecord", RateRoutes::submitMerchantRate);
        server.route("agentInfo/findAgentRateList", RateRoutes::settlementRecords);
        server.route("agentInfo/findAgentSubmitRate", RateRoutes::submittedRates);
        shared(server, "agentInfo/findAgentInfo", RateRoutes::agentInfo);
    }

    /** A path other areas' jobs call too (a later area may add to this answer): routed here unless an earlier area routed it. */
    private static void shared(AgentServer server, String path, AgentServer.Handler handler) {
        if (server.handler(path) == null) {
            server.route(path, handler);
        }
    }

    /** The signed-in agent's institutions and every org below them (partners by parentId), orgId -> depth (0 own). */
    private static Map<String, Integer> tree(Call c) {
        Map<String, Integer> depth = new LinkedHashMap<>();
        c.store().institutionsOf(c.user()).forEach(o -> depth.put(Store.text(o, "orgId"), 0));
        List<JsonObject> partners = c.store().records("partners");
        for (int found = -1; found != depth.size(); ) {
            found = depth.size();
            for (JsonObject p : partners) {
                Integer parent = depth.get(Store.text(p, "parentId"));
                if (parent != null) {
                    depth.putIfAbsent(Store.text(p, "orgId"), parent + 1);
                }
            }
        }
        return depth;
    }

    /** An org the agent may see: one of its institutions ({orgId, orgName, orgCode}) or a partner below one. */
    private static JsonObject orgOf(Call c, String orgId) {
        if (!tree(c).containsKey(orgId)) {
            throw new Failure(403, "无权查看该机构");
        }
        JsonObject org = c.store().institution(orgId);
        if (org == null) {
            org = c.store().records("partners").stream().filter(p -> Store.text(p, "orgId").equals(orgId)).findFirst().get();
        }
        JsonObject out = new JsonObject();
        out.addProperty("orgId", orgId);
        out.addProperty("orgName", Store.text(org, "orgName"));
        out.addProperty("orgCode", org.has("orgCode") ? Store.text(org, "orgCode") : orgId);
        return out;
    }

    /** The orgs (as GetSubOrg) up to the given levels below root whose name or number holds the text. */
    private static List<JsonObject> below(Call c, String root, int levels, String text) {
        orgOf(c, root);
        Map<String, Integer> below = new LinkedHashMap<>();
        below.put(root, 0);
        List<JsonObject> out = new ArrayList<>();
        for (int level = 1, found = -1; level <= levels && found != below.size(); level++) {
            found = below.size();
            for (JsonObject p : c.store().records("partners")) {
                Integer parent = below.get(Store.text(p, "parentId"));
                if (parent != null && parent == level - 1 && below.putIfAbsent(Store.text(p, "orgId"), level) == null) {
                    JsonObject org = orgOf(c, Store.text(p, "orgId"));
                    if (Store.text(org, "orgName").contains(text) || Store.text(org, "orgCode").contains(text)) {
                        out.add(subOrg(org));
                    }
                }
            }
        }
        return out;
    }

    private static JsonObject subOrg(JsonObject org) {
        JsonObject out = new JsonObject();
        out.addProperty("agentId", Store.text(org, "orgId"));
        out.addProperty("agentName", Store.text(org, "orgName"));
        out.addProperty("agentNo", Store.text(org, "orgCode"));
        return out;
    }

    /** ChildOrgRate / ChildMerchantRate of an org or a shop: its pay-type rates; a shop adds its scan rate. */
    private static JsonObject rates(Call c, JsonObject org, boolean scan) {
        String owner = Store.text(org, "orgId");
        List<JsonObject> rows = c.store().records("rates").stream().filter(r -> Store.text(r, "owner").equals(owner))
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        JsonObject out = new JsonObject();
        for (JsonObject row : rows) {
            if ("scan".equals(Store.text(row, "payType"))) {
                row.remove("payType");
                row.addProperty("agentId", owner);
                out.add("agentScanVo", row);
            } else {
                JsonObject rate = new JsonObject();
                for (String field : RATE_FIELDS) {
                    rate.addProperty(field, Store.text(row, field));
                }
                list.add(rate);
            }
        }
        if (!scan) {
            out.remove("agentScanVo");
        }
        out.addProperty("profitType", "1");
        out.add("agentRateList", list);
        out.addProperty("exist", list.size() > 0);
        return out;
    }

    /** The shop (pmmerId) of the org (agentId) as {orgId: shopId, ...}; 404 when the org has no such shop. */
    private static JsonObject shopOf(Call c, String orgId, String shopId) {
        orgOf(c, orgId);
        c.store().records("shops").stream().filter(s -> Store.text(s, "orgId").equals(orgId) && Store.text(s, "shopId").equals(shopId))
                .findFirst().orElseThrow(() -> new Failure(404, "商户不存在"));
        JsonObject shop = new JsonObject();
        shop.addProperty("orgId", shopId);
        return shop;
    }

    /** ChildMerchantRateRequest(agentId, pmmerId) -> the shop's rates, else the org's merchant rates it starts from. */
    private static JsonElement merchantRate(Call c) {
        JsonObject own = rates(c, shopOf(c, c.require("agentId"), c.require("pmmerId")), true);
        if (own.get("exist").getAsBoolean()) {
            return own;
        }
        JsonObject initial = rates(c, orgOf(c, c.data("agentId")), true);
        if (own.has("agentScanVo")) {
            initial.add("agentScanVo", own.get("agentScanVo"));
        }
        return initial;
    }

    /** ChildMerchantEditorRateOutRequest(agentId, pmmerId, agentRateList) -> a rate change of the shop under review. */
    private static JsonElement submitMerchantRate(Call c) {
        String orgId = c.require("agentId");
        shopOf(c, orgId, c.require("pmmerId"));
        return submit(c, orgOf(c, orgId), c.data("pmmerId"), submitted(c));
    }

    /** The request's agentRateList, [] when absent. */
    private static JsonArray submitted(Call c) {
        JsonElement list = c.element("agentRateList");
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    /** Keeps the submitted rates (org rates, or merc* ones for merchants) as a new record under review: its batNo. */
    private static JsonElement submit(Call c, JsonObject org, String shopId, JsonArray rates) {
        if (rates.size() == 0) {
            throw new Failure(400, "缺少参数 agentRateList");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : rates) {
            JsonObject rate = e.getAsJsonObject();
            String payType = Store.text(rate, "payType");
            if (!payType.matches("0[012]")) {
                throw new Failure(400, "支付类型错误");
            }
            JsonObject info = new JsonObject();
            info.addProperty("payType", payType);
            for (String field : new String[] {"creditCardRate", "debitCardRate", "debitCardTop"}) {
                String merc = "merc" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
                info.addProperty(field, rate(Store.text(rate, rate.has(field) && !rate.get(field).isJsonNull() ? field : merc)));
            }
            list.add(info);
        }
        String now = LocalDateTime.now().format(TIME);
        JsonObject record = new JsonObject();
        record.addProperty("batNo", "B" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")));
        record.addProperty("agentId", Store.text(org, "orgId"));
        record.addProperty("pmmerId", shopId);
        record.addProperty("channelId", "1");
        record.addProperty("checkStatus", UNDER_REVIEW);
        record.addProperty("createTime", now);
        record.addProperty("updateTime", now);
        record.add("agentRateList", list);
        c.store().add("rateRecords", record);
        JsonObject out = new JsonObject();
        out.addProperty("batNo", Store.text(record, "batNo"));
        return out;
    }

    /** A rate (percent) or cap as sent: a number from 0 up to 100. */
    private static String rate(String value) {
        try {
            BigDecimal number = new BigDecimal(value.trim());
            if (number.signum() >= 0 && number.compareTo(BigDecimal.valueOf(100)) < 0) {
                return number.toPlainString();
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(400, "费率格式错误");
    }

    /** SettlementRecordsRequest(agentId, agentName, relationType) -> rate changes of the orgs below agentId, newest first. */
    private static JsonElement settlementRecords(Call c) {
        List<JsonObject> orgs = below(c, c.require("agentId"), Integer.MAX_VALUE, c.data("agentName").trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : c.store().records("rateRecords")) {
            for (JsonObject org : orgs) {
                if (Store.text(org, "agentId").equals(Store.text(record, "agentId"))) {
                    JsonObject item = org.deepCopy();
                    for (String field : new String[] {"updateTime", "checkStatus", "batNo", "channelId"}) {
                        item.add(field, record.get(field));
                    }
                    item.addProperty("exist", "1".equals(Store.text(record, "channelId")));
                    out.add(item);
                }
            }
        }
        java.util.Collections.reverse(out);
        return c.page(out);
    }

    /** RateRecordDetailsRequest(agentId, batNo, channelId) -> the rates submitted in that batch. */
    private static JsonElement submittedRates(Call c) {
        String orgId = c.require("agentId");
        String batNo = c.require("batNo");
        orgOf(c, orgId);
        JsonObject record = c.store().records("rateRecords").stream()
                .filter(r -> Store.text(r, "agentId").equals(orgId) && Store.text(r, "batNo").equals(batNo)).findFirst()
                .orElseThrow(() -> new Failure(404, "未找到该修改记录"));
        JsonObject out = new JsonObject();
        out.add("createTime", record.get("createTime"));
        out.add("updateTime", record.get("updateTime"));
        out.addProperty("exist", true);
        out.add("agentRateList", record.get("agentRateList"));
        return out;
    }

    /** SubOrgCommonInfoRequest(agentId, relationType) -> the org's name and number and its rates (merchant rates it gives). */
    private static JsonElement agentInfo(Call c) {
        JsonObject org = orgOf(c, c.require("agentId"));
        JsonObject out = subOrg(org);
        out.add("agentRateList", rates(c, org, false).get("agentRateList"));
        return out;
    }
}
