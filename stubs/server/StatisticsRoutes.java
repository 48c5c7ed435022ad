// Stand-in for the agents' backend (not available): the statistics endpoints of network/AgentApi (terminal and
// merchant statistics of an institution's team, direct and partner performance with cashback, the month trade
// panel and the seven-day charts), answered from the Store. Dated records carry daysAgo.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class StatisticsRoutes {

    /** The columns of a terminal row, in the order of TerminalDetailsRequest.orderType 1..6. */
    private static final String[] TERMINAL_COLUMNS = {"allNum", "bund", "unBund", "cashback", "unCashback", "lose"};

    private StatisticsRoutes() {
    }

    static void register(AgentServer server) {
        server.route("serve/selectTerminalList", StatisticsRoutes::terminalList);
        server.route("serve/selectTerminalStat", StatisticsRoutes::terminalStat);
        server.route("serve/selectShopList", StatisticsRoutes::shopList);
        server.route("serve/selectShopNumStat", StatisticsRoutes::shopStat);
        server.route("serve/selectTradeStat", StatisticsRoutes::tradeStat);
        server.route("trade/selectTradeInfo", StatisticsRoutes::tradePerformance);
        server.route("performance/expandOrDirectMerchant", StatisticsRoutes::shopPerformance);
        server.route("performance/terminalsHappening", StatisticsRoutes::terminalPerformance);
        server.route("purchaseCashbackRecord/selectStatisticsByOrgId", c -> cashback(new Team(c).own("terminals")));
        server.route("purchaseCashbackRecord/selectStatisticsCountByOrgId", c -> cashback(new Team(c).child("terminals")));
        server.route("serve/sevenChartOfTrade", c -> sevenDays(new Team(c).all("trades"), true));
        server.route("serve/sevenChartOfOrg", c -> sevenDays(new Team(c).partners, false));
        server.route("serve/sevenChartOfAddShop", c -> sevenDays(new Team(c).all("shops"), false));
    }

    /** TerminalDetailsRequest(relationType, orgId, orderType) + page -> one row per team org, highest column first. */
    private static JsonElement terminalList(Call c) {
        Team team = new Team(c).relation();
        String order = c.require("orderType");
        if (!order.matches("[1-6]")) {
            throw new Failure(400, "排序类型错误");
        }
        String column = TERMINAL_COLUMNS[Integer.parseInt(order) - 1];
        boolean lose = "01".equals(Store.text(team.institution, "relationType"));
        List<JsonObject> rows = new ArrayList<>();
        team.orgs.forEach((orgId, org) -> {
            List<JsonObject> terminals = team.all("terminals").stream().filter(t -> Store.text(t, "orgId").equals(orgId))
                    .collect(Collectors.toList());
            JsonObject row = new JsonObject();
            row.addProperty("orgName", Store.text(org, "orgName"));
            row.addProperty("orgCode", org.has("orgCode") ? Store.text(org, "orgCode") : orgId);
            row.addProperty("allNum", String.valueOf(terminals.size()));
            row.addProperty("bund", String.valueOf(count(terminals, t -> t.has("shopId"))));
            row.addProperty("unBund", String.valueOf(count(terminals, t -> !t.has("shopId"))));
            row.addProperty("cashback", String.valueOf(count(terminals, StatisticsRoutes::activated)));
            row.addProperty("unCashback", String.valueOf(count(terminals, t -> !activated(t))));
            row.addProperty("lose", lose ? String.valueOf(count(terminals, t -> flag(t, "lose"))) : null);
            rows.add(row);
        });
        rows.sort(Comparator.comparingInt((JsonObject r) -> -Integer.parseInt(Store.text(r, column).isEmpty() ? "0" : Store.text(r, column))));
        return c.page(rows);
    }

    /** TerminalDetailsRequest or CommonOrgIdReq(orgId) -> own and team terminals with this month's additions. */
    private static JsonElement terminalStat(Call c) {
        Team team = new Team(c);
        if (!c.data("relationType").isEmpty()) {
            team.relation();
        }
        List<JsonObject> all = team.all("terminals");
        List<JsonObject> own = team.own("terminals");
        JsonObject out = new JsonObject();
        out.addProperty("myTerminal", own.size());
        out.addProperty("addMyTerminal", count(own, Team::thisMonth));
        out.addProperty("terminalTotal", all.size());
        out.addProperty("addTerminalTotal", count(all, Team::thisMonth));
        out.addProperty("allNum", String.valueOf(all.size()));
        out.addProperty("mine", String.valueOf(own.size()));
        out.addProperty("child", String.valueOf(all.size() - own.size()));
        return out;
    }

    /** MerchantsDetailsRequest(relationType, orgId, timeType 1 days / 2 months, begin, end) + page -> shops by trade amount. */
    private static JsonElement shopList(Call c) {
        Team team = new Team(c).relation();
        Predicate<JsonObject> within = period(c);
        List<JsonObject> trades = team.all("trades").stream().filter(within).collect(Collectors.toList());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : team.all("shops")) {
            JsonObject row = new JsonObject();
            for (String field : new String[] {"shopId", "shopName", "phoneNo"}) {
                row.add(field, shop.get(field));
            }
            row.addProperty("tradeAmount", plain(sum(trades, t -> Store.text(t, "shopId").equals(Store.text(shop, "shopId")))));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> new BigDecimal(Store.text(r, "tradeAmount"))).reversed());
        return c.page(rows);
    }

    /** MerchantsDetailsRequest -> own and team shops with this month's additions. */
    private static JsonElement shopStat(Call c) {
        Team team = new Team(c).relation();
        period(c);
        List<JsonObject> all = team.all("shops");
        List<JsonObject> own = team.own("shops");
        JsonObject out = new JsonObject();
        out.addProperty("myShop", own.size());
        out.addProperty("addMyShop", count(own, Team::thisMonth));
        out.addProperty("shopTotal", all.size());
        out.addProperty("addShopTotal", count(all, Team::thisMonth));
        return out;
    }

    /** The request's time window: timeType 1 (begin/end yyyy-MM-dd) or 2 (yyyy-MM); blank bounds are open. */
    private static Predicate<JsonObject> period(Call c) {
        String type = c.require("timeType");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Failure(400, "时间类型错误");
        }
        try {
            LocalDate begin = c.data("begin").isEmpty() ? LocalDate.MIN
                    : type.equals("1") ? LocalDate.parse(c.data("begin")) : YearMonth.parse(c.data("begin")).atDay(1);
            LocalDate end = c.data("end").isEmpty() ? LocalDate.MAX
                    : type.equals("1") ? LocalDate.parse(c.data("end")) : YearMonth.parse(c.data("end")).atEndOfMonth();
            return r -> !Team.day(r).isBefore(begin) && !Team.day(r).isAfter(end);
        } catch (DateTimeParseException e) {
            throw new Failure(400, "日期格式错误");
        }
    }

    /** CommonOrgIdReq(orgId) -> this month's and today's trade amounts: team, own and partners. */
    private static JsonElement tradeStat(Call c) {
        Team team = new Team(c);
        JsonObject out = new JsonObject();
        String[][] parts = {{"All", "all"}, {"Mine", "own"}, {"Child", "child"}};
        for (String[] part : parts) {
            List<JsonObject> trades = team.scope("trades", part[1]);
            out.addProperty("month" + part[0], plain(sum(trades, Team::thisMonth)));
            out.addProperty("day" + part[0], plain(sum(trades, Team::today)));
        }
        return out;
    }

    /** The records of the list on the side CommonPerformanceRequest.directOrPartner names: "0" own, "1" partners'. */
    private static List<JsonObject> side(Call c, Team team, String name) {
        String side = c.require("directOrPartner");
        if (!side.equals("0") && !side.equals("1")) {
            throw new Failure(400, "业绩类型错误");
        }
        return team.scope(name, side.equals("0") ? "own" : "child");
    }

    /** CommonPerformanceRequest(orgId, directOrPartner) -> today's, this month's and all trade amounts of that side. */
    private static JsonElement tradePerformance(Call c) {
        List<JsonObject> trades = side(c, new Team(c), "trades");
        JsonObject out = new JsonObject();
        out.addProperty("dayTrade", plain(sum(trades, Team::today)));
        out.addProperty("monthTrade", plain(sum(trades, Team::thisMonth)));
        out.addProperty("historyTrade", plain(sum(trades, t -> true)));
        return out;
    }

    /** CommonPerformanceRequest -> that side's shops (certified or not) and its terminals (bound, credited). */
    private static JsonElement shopPerformance(Call c) {
        Team team = new Team(c);
        List<JsonObject> shops = side(c, team, "shops");
        List<JsonObject> terminals = side(c, team, "terminals");
        JsonObject out = new JsonObject();
        put(out, new String[] {"directlyMerchantNum", "numMerchant"}, shops.size());
        put(out, new String[] {"directlyCertificationNum", "certificationNum"}, count(shops, s -> flag(s, "certified")));
        put(out, new String[] {"notDirectlyCertified", "notCertified"}, count(shops, s -> !flag(s, "certified")));
        put(out, new String[] {"bindingTerminalDirectly", "bindingTerminal"}, count(terminals, t -> t.has("shopId")));
        put(out, new String[] {"unboundTerminalDirectly", "unboundTerminal"}, count(terminals, t -> !t.has("shopId")));
        put(out, new String[] {"directDeposit", "activation"}, count(terminals, StatisticsRoutes::activated));
        put(out, new String[] {"noDeposit"}, count(terminals, t -> !activated(t)));
        out.addProperty("depositCashBack", plain(cash(terminals, StatisticsRoutes::activated)));
        out.addProperty("noDepositCashBack", plain(cash(terminals, t -> !activated(t))));
        return out;
    }

    /** CommonPerformanceRequest -> that side's bound terminals, credited or not, and all uncredited ones. */
    private static JsonElement terminalPerformance(Call c) {
        List<JsonObject> terminals = side(c, new Team(c), "terminals");
        List<JsonObject> bound = terminals.stream().filter(t -> t.has("shopId")).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        put(out, new String[] {"directBindTerminalNum", "bindTerminalNum"}, bound.size());
        put(out, new String[] {"directDepositTerminalsNum", "depositTerminalsNum", "activateTerminalNum"}, count(bound, StatisticsRoutes::activated));
        put(out, new String[] {"directNoDepositNum", "noDepositNum"}, count(bound, t -> !activated(t)));
        put(out, new String[] {"noDepositTerminalNum"}, count(terminals, t -> !activated(t)));
        return out;
    }

    /** The cashback of the terminals: all, by source (allocation, purchase, substance) and credited ones. */
    private static JsonElement cashback(List<JsonObject> terminals) {
        JsonObject out = new JsonObject();
        Map<String, Predicate<JsonObject>> kinds = new LinkedHashMap<>();
        kinds.put("total", t -> true);
        for (String source : new String[] {"allocation", "purchase", "substance"}) {
            kinds.put(source, t -> Store.text(t, "source").equals(source));
        }
        kinds.put("deposit", StatisticsRoutes::activated);
        kinds.forEach((kind, which) -> {
            Predicate<JsonObject> paid = which.and(t -> t.has("cashback"));
            out.addProperty(kind + "Count", String.valueOf(count(terminals, paid)));
            out.addProperty(kind + "Amount", plain(cash(terminals, paid)));
        });
        return out;
    }

    /** LineChartRequest(orgId) -> one point a day for the last seven days: the records' amount (trades) and count. */
    private static JsonElement sevenDays(List<JsonObject> records, boolean amounts) {
        JsonArray out = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            LocalDate day = LocalDate.now().minusDays(back);
            Predicate<JsonObject> that = r -> Team.day(r).equals(day);
            JsonObject point = new JsonObject();
            point.addProperty("time", day.toString());
            point.addProperty("num", String.valueOf(count(records, that)));
            point.addProperty("amount", amounts ? plain(sum(records, that)) : null);
            out.add(point);
        }
        return out;
    }

    private static void put(JsonObject out, String[] names, long value) {
        for (String name : names) {
            out.addProperty(name, String.valueOf(value));
        }
    }

    private static boolean flag(JsonObject r, String name) {
        return r.has(name) && r.get(name).getAsBoolean();
    }

    private static boolean activated(JsonObject terminal) {
        return flag(terminal, "activated");
    }

    private static long count(List<JsonObject> records, Predicate<JsonObject> which) {
        return records.stream().filter(which).count();
    }

    private static BigDecimal sum(List<JsonObject> records, Predicate<JsonObject> which) {
        return records.stream().filter(which).map(r -> r.get("amount").getAsBigDecimal()).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal cash(List<JsonObject> terminals, Predicate<JsonObject> which) {
        return terminals.stream().filter(which.and(t -> t.has("cashback"))).map(t -> t.get("cashback").getAsBigDecimal())
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** An amount without trailing zeros: "0", "3500", "88.5". */
    private static String plain(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    /** The request's institution (orgId), one of the signed-in agent's, and the partner orgs at every level below it. */
    private static final class Team {
        final Call call;
        final String orgId;
        final JsonObject institution;
        /** orgId -> the institution or partner record, the institution first. */
        final Map<String, JsonObject> orgs = new LinkedHashMap<>();
        final List<JsonObject> partners = new ArrayList<>();

        Team(Call c) {
            call = c;
            JsonObject agent = c.user();
            orgId = c.require("orgId");
            institution = c.store().institutionsOf(agent).stream().filter(o -> Store.text(o, "orgId").equals(orgId))
                    .findFirst().orElseThrow(() -> new Failure(403, "无权查询该机构"));
            orgs.put(orgId, institution);
            List<JsonObject> all = c.store().records("partners");
            for (int found = -1; found != partners.size(); ) {
                found = partners.size();
                for (JsonObject p : all) {
                    if (orgs.containsKey(Store.text(p, "parentId")) && !orgs.containsKey(Store.text(p, "orgId"))) {
                        orgs.put(Store.text(p, "orgId"), p);
                        partners.add(p);
                    }
                }
            }
        }

        /** Checks the request's relationType against the institution's. */
        Team relation() {
            if (!call.require("relationType").equals(Store.text(institution, "relationType"))) {
                throw new Failure(400, "机构类型不符");
            }
            return this;
        }

        List<JsonObject> all(String name) {
            return scope(name, "all");
        }

        List<JsonObject> own(String name) {
            return scope(name, "own");
        }

        List<JsonObject> child(String name) {
            return scope(name, "child");
        }

        /** The list's records of the team ("all"), of the institution itself ("own") or of its partners ("child"). */
        List<JsonObject> scope(String name, String which) {
            return call.store().records(name).stream().filter(r -> {
                String org = Store.text(r, "orgId");
                return orgs.containsKey(org) && (which.equals("all") || which.equals("own") == org.equals(orgId));
            }).collect(Collectors.toList());
        }

        static LocalDate day(JsonObject r) {
            return LocalDate.now().minusDays(r.get("daysAgo").getAsInt());
        }

        static boolean thisMonth(JsonObject r) {
            return YearMonth.from(day(r)).equals(YearMonth.now());
        }

        static boolean today(JsonObject r) {
            return day(r).equals(LocalDate.now());
        }
    }
}
