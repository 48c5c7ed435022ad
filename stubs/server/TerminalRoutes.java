// Stand-in for the agents' backend (not available): the terminal endpoints of network/AgentApi (counts and
// lists of an institution's terminals, its models, number-range look-ups, transfers to a partner directly below
// it, one by one or by range, and the allot batches they leave), answered from the Store. A terminal is bound
// when it has a shopId; a bound one is activated, lost (lose) or not yet activated; an activated one with a
// cashback paid has reached its target. Only unbound terminals can be transferred.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;

import server.AgentServer.Call;
import server.AgentServer.Failure;
import server.AgentServer.Handler;

final class TerminalRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SUB_ORGS = "treatmentAgent/selectTreatmentAgents";

    private TerminalRoutes() {
    }

    static void register(AgentServer server) {
        server.route("terminalManager/selectTerminalInfo", TerminalRoutes::counts);
        server.route("terminalManager/selectTerminalList", TerminalRoutes::list);
        server.route("terminal/inquiryTerminalAbbreviation", TerminalRoutes::models);
        server.route("terminal/terminalInterval", TerminalRoutes::interval);
        server.route("terminal/migration", TerminalRoutes::migrate);
        server.route("terminal/batchMigration", TerminalRoutes::batchMigrate);
        server.route("terminal/queryGroupingTerminal", TerminalRoutes::history);
        server.route("terminal/machineTransferList", TerminalRoutes::batch);
        Handler partners = server.handler(SUB_ORGS);
        if (partners != null) {
            server.route(SUB_ORGS, c -> subOrgs(c, partners));
        }
    }

    /** TerminalInfoRequest(orgId, relationType) -> TerminalInfoResponse: the institution's own terminals counted by state. */
    private static JsonElement counts(Call c) {
        List<JsonObject> own = terminals(c, ownOrg(c));
        JsonObject out = new JsonObject();
        out.addProperty("terminalNum", own.size());
        out.addProperty("bindNum", count(own, TerminalRoutes::bound));
        out.addProperty("unbindNum", count(own, t -> !bound(t)));
        for (int option = 1; option <= 5; option++) {
            out.addProperty(new String[] {"activatedNum", "noActivatedNum", "reachedNum", "noReachedNum", "failureNum"}[option - 1],
                    count(own, option(option)));
        }
        return out;
    }

    /**
     * TerminalListRequest(orgId, devNo, devStatus, relationType, optionStatus) -> a page of TerminalInfo. devStatus -1 all,
     * 1 bound, 0 unbound; optionStatus 0 any, 1 activated, 2 not activated, 3 reached, 4 not reached, 5 lost; devNo a
     * part of the number.
     */
    private static JsonElement list(Call c) {
        String devStatus = c.data("devStatus").isEmpty() ? "-1" : c.data("devStatus");
        int option = c.data("optionStatus").isEmpty() ? 0 : Integer.parseInt(c.data("optionStatus"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : terminals(c, ownOrg(c))) {
            if ((devStatus.equals("-1") || devStatus.equals(bound(t) ? "1" : "0")) && (option == 0 || option(option).test(t))
                    && Store.text(t, "sn").contains(c.data("devNo").trim())) {
                out.add(item(t));
            }
        }
        return c.page(out);
    }

    /** GetOwnTerminalTypeRequest(orgId, relationType) -> the models of the institution's transferable terminals. */
    private static JsonElement models(Call c) {
        TreeSet<String> models = new TreeSet<>();
        terminals(c, ownOrg(c)).stream().filter(t -> !bound(t) && t.has("model")).forEach(t -> models.add(Store.text(t, "model")));
        JsonArray out = new JsonArray();
        for (String model : models) {
            JsonObject type = new JsonObject();
            type.addProperty("terminalAbbre", model);
            out.add(type);
        }
        return out;
    }

    /**
     * GetTerminalCountRequest(orgId, relationType, terminalAbbre, startingInterval, closedInterval): the transferable
     * terminals of the model in the range, as TerminalInfo items when the list query sends its relationType
     * (serialScope), else as their count (GetTerminalCountInfo).
     */
    private static JsonElement interval(Call c) {
        List<JsonObject> found = range(c, ownOrg(c));
        if (c.data("relationType").isEmpty()) {
            JsonObject out = new JsonObject();
            out.addProperty("availableTerminals", String.valueOf(found.size()));
            return out;
        }
        JsonArray out = new JsonArray();
        found.forEach(t -> out.add(item(t)));
        return out;
    }

    /** TerminalTransferRequest(orgId, moveInOrgId, orgName, relationType, terminalNumbers): moves the listed terminals. */
    private static JsonElement migrate(Call c) {
        String orgId = ownOrg(c);
        String to = partnerOf(c, orgId);
        JsonElement numbers = c.element("terminalNumbers");
        if (numbers == null || !numbers.isJsonArray() || numbers.getAsJsonArray().size() == 0) {
            throw new Failure(400, "请选择需要调拨的机具");
        }
        List<JsonObject> moving = new ArrayList<>();
        for (JsonElement sn : numbers.getAsJsonArray()) {
            JsonObject t = terminals(c, orgId).stream().filter(r -> Store.text(r, "sn").equals(sn.getAsString()) && !bound(r))
                    .findFirst().orElseThrow(() -> new Failure(400, "机具 " + sn.getAsString() + " 不可调拨"));
            moving.add(t);
        }
        return move(c, orgId, to, moving);
    }

    /** BatchTransferTerminalRequest(orgId, orgName, moveInOrgId, terminalAbbre, startingInterval, closedInterval). */
    private static JsonElement batchMigrate(Call c) {
        String orgId = ownOrg(c);
        String to = partnerOf(c, orgId);
        List<JsonObject> moving = range(c, orgId);
        if (moving.isEmpty()) {
            throw new Failure(400, "区间内没有可调拨的机具");
        }
        return move(c, orgId, to, moving);
    }

    /**
     * TransferHistoryRequest(orgId, relationType, searchKey, isAll) -> a page of TransferHistoryInfo, newest first: the
     * allot batches out of (sign 0) or into (sign 1) the institution, searchKey a part of one of their numbers.
     */
    private static JsonElement history(Call c) {
        String orgId = ownOrg(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : allots(c, orgId)) {
            List<String> sns = new ArrayList<>();
            a.getAsJsonArray("sns").forEach(sn -> sns.add(sn.getAsString()));
            if (sns.stream().anyMatch(sn -> sn.contains(c.data("searchKey").trim()))) {
                boolean out0 = Store.text(a, "fromOrgId").equals(orgId);
                String other = Store.text(a, out0 ? "toOrgId" : "fromOrgId");
                JsonObject item = new JsonObject();
                item.addProperty("allotBatch", Store.text(a, "allotBatch"));
                item.addProperty("transferSign", out0 ? "0" : "1");
                item.addProperty("orgName", orgName(c, orgId));
                item.addProperty("transferOrgId", other);
                item.addProperty("transferName", orgName(c, other));
                item.addProperty("migrationsNum", String.valueOf(a.getAsJsonArray("sns").size()));
                item.addProperty("devNo", String.join(",", sns));
                item.addProperty("allotDate", Store.text(a, "allotDate"));
                item.addProperty("createTime", Store.text(a, "allotDate"));
                out.add(item);
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> Store.text(a, "allotDate")).reversed());
        return c.page(out);
    }

    /** TerminalRecordRequest(orgId, relationType, allotBatch, searchKey) -> the batch's terminals (TerminalInfo). */
    private static JsonElement batch(Call c) {
        String orgId = ownOrg(c);
        String batch = c.require("allotBatch");
        JsonObject allot = allots(c, orgId).stream().filter(a -> Store.text(a, "allotBatch").equals(batch)).findFirst()
                .orElseThrow(() -> new Failure(404, "调拨批次不存在"));
        JsonArray out = new JsonArray();
        for (JsonElement sn : allot.getAsJsonArray("sns")) {
            for (JsonObject t : c.store().records("terminals")) {
                if (Store.text(t, "sn").equals(sn.getAsString()) && sn.getAsString().contains(c.data("searchKey").trim())) {
                    out.add(item(t));
                }
            }
        }
        return out;
    }

    /** The partner list's answer, its partner items also carrying the SubOrgInfo fields the sub-org list reads. */
    private static JsonElement subOrgs(Call c, Handler partners) {
        JsonElement out = partners.handle(c);
        for (JsonElement e : out.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            for (JsonObject p : c.store().records("partners")) {
                if (Store.text(p, "orgId").equals(Store.text(item, "id")) && "1".equals(c.data("userType"))) {
                    item.addProperty("orgId", Store.text(p, "orgId"));
                    item.addProperty("orgCode", Store.text(p, "orgCode"));
                    item.addProperty("orgName", Store.text(p, "orgName"));
                }
            }
        }
        return out;
    }

    /** The request's orgId, one of the signed-in agent's institutions. */
    private static String ownOrg(Call c) {
        String orgId = c.require("orgId");
        for (JsonObject org : c.store().institutionsOf(c.user())) {
            if (orgId.equals(Store.text(org, "orgId"))) {
                return orgId;
            }
        }
        throw new Failure(403, "无权操作该机构");
    }

    /** The request's moveInOrgId: a partner directly below the institution. */
    private static String partnerOf(Call c, String orgId) {
        String to = c.require("moveInOrgId");
        for (JsonObject p : c.store().records("partners")) {
            if (Store.text(p, "orgId").equals(to) && Store.text(p, "parentId").equals(orgId)) {
                return to;
            }
        }
        throw new Failure(403, "只能调拨给直属伙伴");
    }

    /** Moves the terminals to the partner and keeps the allot batch; the answer says how many moved. */
    private static JsonElement move(Call c, String from, String to, List<JsonObject> moving) {
        JsonObject allot = new JsonObject();
        allot.addProperty("allotBatch", String.format("A%04d", c.store().records("allots").size() + 1));
        allot.addProperty("fromOrgId", from);
        allot.addProperty("toOrgId", to);
        JsonArray sns = new JsonArray();
        for (JsonObject t : moving) {
            c.store().update("terminals", "sn", Store.text(t, "sn"), "orgId", to);
            sns.add(Store.text(t, "sn"));
        }
        allot.add("sns", sns);
        allot.addProperty("allotDate", LocalDateTime.now().format(TIME));
        c.store().add("allots", allot);
        JsonObject out = new JsonObject();
        out.addProperty("migrationResult", "成功调拨" + moving.size() + "台");
        return out;
    }

    /** The institution's transferable terminals of the request's model between its two numbers. */
    private static List<JsonObject> range(Call c, String orgId) {
        String model = c.require("terminalAbbre");
        String start = c.require("startingInterval");
        String end = c.require("closedInterval");
        if (compare(start, end) > 0) {
            throw new Failure(400, "结束区间必须大于开始区间");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : terminals(c, orgId)) {
            String sn = Store.text(t, "sn");
            if (!bound(t) && model.equals(Store.text(t, "model")) && compare(start, sn) <= 0 && compare(sn, end) <= 0) {
                out.add(t);
            }
        }
        return out;
    }

    /** Numbers of digits only compare as numbers, others as text. */
    private static int compare(String a, String b) {
        return a.matches("\\d{1,18}") && b.matches("\\d{1,18}") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
    }

    private static List<JsonObject> terminals(Call c, String orgId) {
        List<JsonObject> out = new ArrayList<>();
        c.store().records("terminals").stream().filter(t -> Store.text(t, "orgId").equals(orgId)).forEach(out::add);
        return out;
    }

    private static List<JsonObject> allots(Call c, String orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : c.store().records("allots")) {
            if (Store.text(a, "fromOrgId").equals(orgId) || Store.text(a, "toOrgId").equals(orgId)) {
                out.add(a);
            }
        }
        return out;
    }

    private static String orgName(Call c, String orgId) {
        JsonObject org = c.store().institution(orgId);
        if (org != null) {
            return Store.text(org, "orgName");
        }
        return c.store().records("partners").stream().filter(p -> Store.text(p, "orgId").equals(orgId))
                .map(p -> Store.text(p, "orgName")).findFirst().orElse(orgId);
    }

    private static boolean bound(JsonObject t) {
        return t.has("shopId");
    }

    private static boolean flag(JsonObject t, String name) {
        return t.has(name) && t.get(name).getAsBoolean();
    }

    /** The optionStatus filter 1 activated, 2 not activated, 3 reached, 4 not reached, 5 lost. */
    private static Predicate<JsonObject> option(int option) {
        switch (option) {
            case 1: return t -> bound(t) && flag(t, "activated");
            case 2: return t -> bound(t) && !flag(t, "activated") && !flag(t, "lose");
            case 3: return t -> flag(t, "activated") && t.has("cashback");
            case 4: return t -> flag(t, "activated") && !t.has("cashback");
            case 5: return t -> flag(t, "lose");
            default: throw new Failure(400, "机具状态错误");
        }
    }

    private static long count(List<JsonObject> terminals, Predicate<JsonObject> test) {
        return terminals.stream().filter(test).count();
    }

    /** TerminalInfo: number, date, state text, deposit (1 paid). */
    private static JsonObject item(JsonObject t) {
        JsonObject out = new JsonObject();
        out.addProperty("devNo", Store.text(t, "sn"));
        out.addProperty("time", LocalDate.now().minusDays(t.get("daysAgo").getAsInt()).toString());
        out.addProperty("devStatus", !bound(t) ? "未绑定" : flag(t, "lose") ? "已失效" : flag(t, "activated") ? "已激活" : "未激活");
        String deposit = Store.text(t, "deposit").equals("1") ? "1" : "0";
        out.addProperty("depositStatus", deposit);
        out.addProperty("preferentiaMark", deposit);
        out.addProperty("cashPledge", Store.text(t, "cashPledge"));
        return out;
    }
}
