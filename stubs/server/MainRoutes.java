// Stand-in for the agents' backend (not available): the main screen's tab endpoints of network/AgentApi
// (headlines, banners, unread state, special-treatment state, team and shop statistics, revenue, the
// partners' month ranking, the service summary), answered from the Store. Dated records carry daysAgo.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class MainRoutes {

    private MainRoutes() {
    }

    static void register(AgentServer server) {
        server.route("activity/selectHeadline", MainRoutes::headlines);
        server.route("bannerManage/selectBanners", MainRoutes::banners);
        server.route("official/selectReadStatus", MainRoutes::unreadStatus);
        server.route("agentSpecTreatment/queryStatus", MainRoutes::specTreatmentStatus);
        server.route("teamInfo/selectTeamInfo", MainRoutes::teamInfo);
        server.route("income/totalRevenue", MainRoutes::totalRevenue);
        server.route("serve/selectFriendStat", c -> split(c, null));
        server.route("serve/selectShopStat", c -> split(c, "shops"));
        server.route("teamInfo/selectPartnerMonthTrans", MainRoutes::partnerMonthTransactions);
        server.route("serve/selectAgentServe", MainRoutes::serviceHomeDetails);
    }

    /** HeadlinesRequest(odName) -> the operator's headlines, newest first. */
    private static JsonElement headlines(Call c) {
        c.user();
        JsonArray out = new JsonArray();
        odNameRecords(c, "headlines").stream().sorted(Comparator.comparingInt(h -> h.get("daysAgo").getAsInt())).forEach(h -> {
            h.remove("odName");
            h.remove("daysAgo");
            out.add(h);
        });
        return out;
    }

    /** CommonOdNameReq(odName) -> the operator's banners (image path, link). */
    private static JsonElement banners(Call c) {
        c.user();
        JsonArray out = new JsonArray();
        odNameRecords(c, "banners").forEach(b -> {
            b.remove("odName");
            out.add(b);
        });
        return out;
    }

    private static List<JsonObject> odNameRecords(Call c, String name) {
        String odName = c.require("odName");
        return c.store().records(name).stream().filter(r -> Store.text(r, "odName").equals(odName)).collect(Collectors.toList());
    }

    /** OfficialMessageRequest(odName, userId) of the signed-in agent -> a result when it has unread messages, else none. */
    private static JsonElement unreadStatus(Call c) {
        JsonObject agent = c.user();
        c.require("odName");
        if (!c.require("userId").equals(Store.text(agent, "userId"))) {
            throw new Failure(403, "无权查询该用户");
        }
        int unread = c.store().unreadMessages(Store.text(agent, "phoneNumber"));
        if (unread == 0) {
            return JsonNull.INSTANCE;
        }
        JsonObject out = new JsonObject();
        out.addProperty("unread", unread);
        return out;
    }

    /** CommonOrgIdReq(orgId) -> isSepOrg "00" for a special-treatment institution, activityState "00" when it has no activity area. */
    private static JsonElement specTreatmentStatus(Call c) {
        JsonObject org = new Org(c).institution;
        JsonObject out = new JsonObject();
        out.addProperty("isSepOrg", org.has("sepOrg") && org.get("sepOrg").getAsBoolean() ? "00" : "01");
        out.addProperty("activityState", org.has("activityClosed") && org.get("activityClosed").getAsBoolean() ? "00" : "01");
        return out;
    }

    /** TeamInfoRequest(orgId) -> this month's new partners and shops, the terminals, this month's trade and income. */
    private static JsonElement teamInfo(Call c) {
        Org org = new Org(c);
        JsonObject out = new JsonObject();
        out.addProperty("monthAddAgentTotal", String.valueOf(count(org.partners(), Org::thisMonth)));
        out.addProperty("monthAddShopTotal", String.valueOf(count(org.team("shops"), Org::thisMonth)));
        out.addProperty("terminalTotal", String.valueOf(org.team("terminals").size()));
        out.addProperty("monthTransAmount", money(sum(org.team("trades"), Org::thisMonth)));
        out.addProperty("monthIncomeAmount", money(sum(org.of("incomes"), Org::thisMonth)));
        return out;
    }

    /** TotalRevenueRequest(orgId) -> trade-share and activity-share totals and yesterday's income. */
    private static JsonElement totalRevenue(Call c) {
        List<JsonObject> incomes = new Org(c).of("incomes");
        JsonObject out = new JsonObject();
        out.addProperty("profitDistribution", money(sum(incomes, i -> Store.text(i, "kind").equals("trade"))));
        out.addProperty("commissionCashBack", money(sum(incomes, i -> Store.text(i, "kind").equals("activity"))));
        out.addProperty("yesterdayTotalRevenue", money(sum(incomes, Org::yesterday)));
        return out;
    }

    /** CommonOrgIdReq(orgId) -> the partners (list null) or the list's records: own and lower ones, all and this month's. */
    private static JsonElement split(Call c, String list) {
        Org org = new Org(c);
        List<JsonObject> records = list == null ? org.partners() : org.team(list);
        List<JsonObject> mine = records.stream().filter(org::own).collect(Collectors.toList());
        List<JsonObject> child = records.stream().filter(r -> !org.own(r)).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        out.addProperty("allNum", String.valueOf(records.size()));
        out.addProperty("monthAddAllNum", String.valueOf(count(records, Org::thisMonth)));
        out.addProperty("mine", String.valueOf(mine.size()));
        out.addProperty("monthAddMine", String.valueOf(count(mine, Org::thisMonth)));
        out.addProperty("child", String.valueOf(child.size()));
        out.addProperty("monthAddChild", String.valueOf(count(child, Org::thisMonth)));
        return out;
    }

    /** TransactionNumberRequest(orgId) -> the institution's partners by this month's trade amount, highest first. */
    private static JsonElement partnerMonthTransactions(Call c) {
        Org org = new Org(c);
        List<JsonObject> trades = org.team("trades");
        JsonArray out = new JsonArray();
        org.partners().stream().sorted(Comparator.comparingDouble((JsonObject p) -> -sum(trades,
                t -> Org.thisMonth(t) && Store.text(t, "orgId").equals(Store.text(p, "orgId"))))).forEach(p -> {
            JsonObject item = new JsonObject();
            for (String field : new String[] {"orgId", "orgName", "userId"}) {
                item.add(field, p.get(field));
            }
            out.add(item);
        });
        return out;
    }

    /** ServiceHomeDetailsRequest(relationType, orgId) -> yesterday's trade, income and terminals; own and lower totals. */
    private static JsonElement serviceHomeDetails(Call c) {
        Org org = new Org(c);
        if (!c.require("relationType").equals(Store.text(org.institution, "relationType"))) {
            throw new Failure(400, "机构类型不符");
        }
        List<JsonObject> terminals = org.team("terminals");
        JsonObject out = new JsonObject();
        out.addProperty("yesterdayTrade", sum(org.team("trades"), Org::yesterday));
        out.addProperty("yesterdayIncome", sum(org.of("incomes"), Org::yesterday));
        out.addProperty("yesterdayAddTerminal", count(terminals, Org::yesterday));
        totals(out, "agentTotal", "myAgent", "sonAgent", org.partners(), org);
        totals(out, "shopTotal", "myShop", "sonShop", org.team("shops"), org);
        totals(out, "terminalTotal", "myTerminal", "sonTerminal", terminals, org);
        return out;
    }

    private static void totals(JsonObject out, String total, String mine, String lower, List<JsonObject> records, Org org) {
        long own = count(records, org::own);
        out.addProperty(total, records.size());
        out.addProperty(mine, own);
        out.addProperty(lower, records.size() - own);
    }

    private static long count(List<JsonObject> records, Predicate<JsonObject> which) {
        return records.stream().filter(which).count();
    }

    private static double sum(List<JsonObject> records, Predicate<JsonObject> which) {
        return records.stream().filter(which).mapToDouble(r -> r.get("amount").getAsDouble()).sum();
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The request's institution (orgId), one of the signed-in agent's, and its partners at every level below it. */
    private static final class Org {
        final Call call;
        final String orgId;
        final JsonObject institution;
        final Set<String> team = new java.util.HashSet<>();
        private final List<JsonObject> partners = new ArrayList<>();

        Org(Call c) {
            call = c;
            JsonObject agent = c.user();
            orgId = c.require("orgId");
            institution = c.store().institutionsOf(agent).stream().filter(o -> Store.text(o, "orgId").equals(orgId))
                    .findFirst().orElseThrow(() -> new Failure(403, "无权查询该机构"));
            team.add(orgId);
            List<JsonObject> all = c.store().records("partners");
            for (int found = -1; found != partners.size(); ) {
                found = partners.size();
                for (JsonObject p : all) {
                    if (team.contains(Store.text(p, "parentId")) && team.add(Store.text(p, "orgId"))) {
                        partners.add(p);
                    }
                }
            }
        }

        List<JsonObject> partners() {
            return partners;
        }

        /** Records of the list that belong to the institution itself. */
        List<JsonObject> of(String name) {
            return call.store().records(name).stream().filter(this::ownRecord).collect(Collectors.toList());
        }

        /** Records of the list that belong to the institution or to one of its partners. */
        List<JsonObject> team(String name) {
            return call.store().records(name).stream().filter(r -> team.contains(Store.text(r, "orgId"))).collect(Collectors.toList());
        }

        private boolean ownRecord(JsonObject r) {
            return Store.text(r, "orgId").equals(orgId);
        }

        /** A partner directly below the institution, or a record of the institution itself. */
        boolean own(JsonObject r) {
            return r.has("parentId") ? Store.text(r, "parentId").equals(orgId) : ownRecord(r);
        }

        static LocalDate day(JsonObject r) {
            return LocalDate.now().minusDays(r.get("daysAgo").getAsInt());
        }

        static boolean thisMonth(JsonObject r) {
            return YearMonth.from(day(r)).equals(YearMonth.now());
        }

        static boolean yesterday(JsonObject r) {
            return day(r).equals(LocalDate.now().minusDays(1));
        }
    }
}
