// Stand-in for the agents' backend (not available): the partner endpoints of network/AgentApi (the partner
// and merchant lists of an institution, a partner's or merchant's detail, moving a merchant to the partner
// whose terminal it uses), answered from the Store. A merchant is a "shops" record with a shopId.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class PartnerRoutes {

    private PartnerRoutes() {
    }

    static void register(AgentServer server) {
        server.route("serve/selectObjList", PartnerRoutes::list);
        server.route("treatmentAgent/selectTreatmentAgents", PartnerRoutes::list);
        server.route("serve/selectObjInfo", PartnerRoutes::detail);
        server.route("shopMigration/shopMigrateRemarks", c -> remarks(c));
        server.route("shopMigration/shopMigratePre", c -> migration(c, false));
        server.route("shopMigration/shopMigrate", c -> migration(c, true));
    }

    /**
     * PartnerListRequest(orgId, userId, relationType, userType, userName) -> userType "1": the partners directly
     * below the institution, "2": its merchants; userName, when sent, must be the full name. A userId, when sent,
     * must be the signed-in agent's own.
     */
    private static JsonElement list(Call c) {
        JsonObject agent = c.user();
        String orgId = ownOrg(c, agent);
        if (!c.data("userId").isEmpty() && !c.data("userId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "无权查询该用户");
        }
        String type = c.require("userType");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Failure(400, "用户类型错误");
        }
        String name = c.data("userName").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.store().records(type.equals("1") ? "partners" : "shops")) {
            JsonObject item = type.equals("1") ? partner(r) : merchant(r);
            if (Store.text(r, type.equals("1") ? "parentId" : "orgId").equals(orgId) && item.has("id")
                    && (name.isEmpty() || name.equals(Store.text(item, "userName")))) {
                out.add(item);
            }
        }
        return c.page(out);
    }

    /** PartnerDetailRequest(id, userId, userType) -> PartnerDetailInfo of a partner (1) or merchant (2) of the agent's team. */
    private static JsonElement detail(Call c) {
        JsonObject agent = c.user();
        String userId = c.require("userId");
        String type = c.require("userType");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Failure(400, "用户类型错误");
        }
        JsonObject r = null;
        for (JsonObject record : c.store().records(type.equals("1") ? "partners" : "shops")) {
            JsonObject item = type.equals("1") ? partner(record) : merchant(record);
            if (Store.text(item, "userId").equals(userId) && (c.data("id").isEmpty() || c.data("id").equals(Store.text(item, "id")))) {
                r = record;
            }
        }
        if (r == null) {
            throw new Failure(404, "用户不存在");
        }
        if (!team(c, agent).contains(Store.text(r, type.equals("1") ? "parentId" : "orgId"))) {
            throw new Failure(403, "无权查看该用户");
        }
        JsonObject out = type.equals("1") ? partner(r) : merchant(r);
        out.remove("id");
        out.addProperty("userType", type);
        out.addProperty("phoneNumber", Store.text(r, type.equals("1") ? "phoneNumber" : "phoneNo"));
        out.addProperty("registerTime", LocalDate.now().minusDays(r.get("daysAgo").getAsInt()).toString());
        if (r.has("orgCode")) {
            out.addProperty("orgCode", Store.text(r, "orgCode"));
        }
        JsonObject terminal = terminal(c, Store.text(r, "shopId"));
        out.addProperty("status", terminal == null ? "0" : "1");
        if (type.equals("2")) {
            out.addProperty("shopNo", Store.text(r, "shopId"));
            out.addProperty("shopName", Store.text(r, "shopName"));
        }
        if (type.equals("2") && terminal != null) {
            out.addProperty("terminalSn", Store.text(terminal, "sn"));
            out.addProperty("bindTime", LocalDate.now().minusDays(terminal.get("daysAgo").getAsInt()).toString());
            out.addProperty("depositStatus", Store.text(terminal, "deposit").equals("1") ? "1" : "0");
        }
        return out;
    }

    /** CommonBlankRequest -> MerchantsMigrationRemarksInfo: the operator's notes on moving merchants. */
    private static JsonElement remarks(Call c) {
        c.user();
        JsonObject out = new JsonObject();
        for (JsonObject note : c.store().records("notes")) {
            if (Store.text(note, "name").equals("shopMigrate")) {
                out.addProperty("remarks", Store.text(note, "text"));
            }
        }
        return out;
    }

    /**
     * MerchantsMigrationCheckReq(orgId, shopId): a merchant of the institution that uses the terminal of one of its
     * partners moves to that partner. The check (pre) answers MerchantsMigrationCheckInfo; the move (done) makes it
     * the partner's. A merchant on the institution's own terminal gets apperr.4001 (the screen shows it as a tip).
     */
    private static JsonElement migration(Call c, boolean done) {
        JsonObject agent = c.user();
        String orgId = ownOrg(c, agent);
        String shopId = c.require("shopId");
        JsonObject shop = null;
        for (JsonObject r : c.store().records("shops")) {
            if (Store.text(r, "shopId").equals(shopId) && Store.text(r, "orgId").equals(orgId)) {
                shop = r;
            }
        }
        if (shop == null) {
            throw new Failure(404, "商户不存在");
        }
        JsonObject terminal = terminal(c, shopId);
        JsonObject partner = null;
        for (JsonObject p : c.store().records("partners")) {
            if (terminal != null && Store.text(p, "orgId").equals(Store.text(terminal, "orgId"))
                    && team(c, agent).contains(Store.text(p, "parentId"))) {
                partner = p;
            }
        }
        if (partner == null) {
            throw new Failure(400, "apperr.4001", "该商户使用本机构机具，无需迁移");
        }
        JsonObject org = c.store().institution(orgId);
        JsonObject out = new JsonObject();
        out.addProperty("shopId", shopId);
        if (done) {
            c.store().update("shops", "shopId", shopId, "orgId", Store.text(partner, "orgId"));
            out.addProperty("orgId", Store.text(partner, "orgId"));
            return out;
        }
        out.addProperty("orgId", orgId);
        out.addProperty("shopName", Store.text(shop, "shopName"));
        out.addProperty("orgCode", Store.text(org, "orgCode"));
        out.addProperty("orgName", Store.text(org, "orgName"));
        out.addProperty("recvOrg", Store.text(partner, "orgName"));
        out.addProperty("shopMigrateConfirm", Store.text(shop, "shopName") + " 将迁移至 " + Store.text(partner, "orgName"));
        return out;
    }

    /** The request's orgId when the signed-in agent is bound to it. */
    private static String ownOrg(Call c, JsonObject agent) {
        String orgId = c.require("orgId");
        for (JsonObject org : c.store().institutionsOf(agent)) {
            if (Store.text(org, "orgId").equals(orgId)) {
                return orgId;
            }
        }
        throw new Failure(403, "无权查询该机构");
    }

    /** The agent's institutions and their partners at every level below them. */
    private static Set<String> team(Call c, JsonObject agent) {
        Set<String> team = new HashSet<>();
        c.store().institutionsOf(agent).forEach(org -> team.add(Store.text(org, "orgId")));
        List<JsonObject> partners = c.store().records("partners");
        for (int size = -1; size != team.size(); ) {
            size = team.size();
            partners.stream().filter(p -> team.contains(Store.text(p, "parentId"))).forEach(p -> team.add(Store.text(p, "orgId")));
        }
        return team;
    }

    /** The terminal bound to the merchant, or null. */
    private static JsonObject terminal(Call c, String shopId) {
        for (JsonObject t : c.store().records("terminals")) {
            if (!shopId.isEmpty() && Store.text(t, "shopId").equals(shopId)) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject partner(JsonObject r) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.text(r, "orgId"));
        item.addProperty("userId", Store.text(r, "userId"));
        item.addProperty("userName", Store.text(r, "userName"));
        item.addProperty("isAuth", Store.text(r, "isAuth"));
        item.addProperty("orgStar", Store.text(r, "orgStar"));
        return item;
    }

    /** A shops record that is a merchant (has a shopId, which is also its user id); other shops records give no id. */
    private static JsonObject merchant(JsonObject r) {
        JsonObject item = new JsonObject();
        if (r.has("shopId")) {
            item.addProperty("id", Store.text(r, "shopId"));
            item.addProperty("userId", Store.text(r, "shopId"));
        }
        item.addProperty("userName", Store.text(r, "shopName"));
        item.addProperty("isAuth", r.has("certified") && r.get("certified").getAsBoolean() ? "1" : "0");
        return item;
    }
}
