// Stand-in for the agents' backend (not available): the income and team endpoints of network/AgentApi (an
// institution's earnings by day or month and their split by pay channel, its activity cashback, its monthly
// allowances, and its partners with their team's trade, terminals and new partners), answered from the Store.
// Dated records carry daysAgo; a period is a day (timeType 1) or a month (timeType 2), an empty bound is open.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.AgentServer.Call;
import server.AgentServer.Failure;

final class IncomeRoutes {

    /** TeamDetailsRequest.orderType 1..4 (trade, terminals, activated terminals, new partners): the column sorted by. */
    private static final String[] TEAM_ORDER = {"tradeAmount", "addTerminal", "cashbackNum", "addAgent"};
    /** The pay channels of trade incomes, as ReturnsDetailedResponse names their amounts (channel + "Amount"). */
    private static final String[] CHANNELS = {"pos", "quickPass", "weChatPay", "aliPay", "unionPay"};

    private IncomeRoutes() {
    }

    static void register(AgentServer server) {
        server.route("serve/selectIncomeList", IncomeRoutes::earningsList);
        server.route("serve/selectIncomeStat", IncomeRoutes::earningsStat);
        server.route("serve/selectIncomeDetail", IncomeRoutes::earningsDetail);
        server.route("cashback/selectCashbackAmountTotalByid", IncomeRoutes::cashbackTotal);
        server.route("cashback/selectCashbackAmountbyTime", IncomeRoutes::cashbackList);
        server.route("cashback/selectCashbackAmountInfobyTime", IncomeRoutes::cashbackDetail);
        server.route("orgPrize/findOrgAllowancePrizeDetail", IncomeRoutes::allowances);
        server.route("serve/selectAgentList", IncomeRoutes::teamList);
        server.route("serve/selectAgentStat", IncomeRoutes::teamStat);
    }

    /** MerchantsEarningsRequest + page -> per period with income, newest first: income by kind, team trade, new terminals. */
    private static JsonElement earningsList(Call c) {
        Org org = new Org(c);
        Period period = new Period(c.require("timeType"), c.data("begin"), c.data("end"));
        TreeMap<String, List<JsonObject>> byPeriod = period.group(org.own("incomes"));
        List<JsonObject> rows = new ArrayList<>();
        byPeriod.descendingMap().forEach((time, incomes) -> {
            JsonObject row = new JsonObject();
            row.addProperty("time", time);
            row.addProperty("totalAmount", money(sum(incomes, i -> true)));
            row.addProperty("profitAmount", money(sum(incomes, kind("trade"))));
            row.addProperty("commissionAmount", money(sum(incomes, kind("activity"))));
            row.addProperty("depositProfitAmount", money(sum(incomes, kind("deposit"))));
            row.addProperty("tradeAmount", money(sum(org.team("trades"), t -> period.key(t).equals(time))));
            row.addProperty("addTerminal", String.valueOf(org.team("terminals").stream().filter(t -> period.key(t).equals(time)).count()));
            rows.add(row);
        });
        return c.page(rows);
    }

    /** MerchantsEarningsRequest -> accuIncome, the institution's income in the period. */
    private static JsonElement earningsStat(Call c) {
        Org org = new Org(c);
        Period period = new Period(c.require("timeType"), c.data("begin"), c.data("end"));
        JsonObject out = new JsonObject();
        out.addProperty("accuIncome", sum(org.own("incomes"), period::has));
        return out;
    }

    /** ReturnsDetailedRequest(orgId, relationType, timeType, timeSel) -> the period's trade income per pay channel. */
    private static JsonElement earningsDetail(Call c) {
        Org org = new Org(c);
        Period period = new Period(c.require("timeType"), c.data("timeSel"), c.data("timeSel"));
        List<JsonObject> incomes = org.own("incomes").stream().filter(kind("trade").and(period::has)).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        for (String channel : CHANNELS) {
            out.addProperty(channel + "Amount", sum(incomes, i -> Store.text(i, "channel").equals(channel)));
        }
        return out;
    }

    /** ActivityTotalIncomeRequest(orgId, relationType) -> cashbackAmountTotal, all of the institution's activity income. */
    private static JsonElement cashbackTotal(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("cashbackAmountTotal", money(sum(new Org(c).own("incomes"), kind("activity"))));
        return out;
    }

    /** ActivityIncomeRequest(orgId, beginTime, endTime, timeType, relationType) + page -> activity income per period, newest first. */
    private static JsonElement cashbackList(Call c) {
        Org org = new Org(c);
        Period period = new Period(c.require("timeType"), c.data("beginTime"), c.data("endTime"));
        List<JsonObject> rows = new ArrayList<>();
        period.group(org.own("incomes").stream().filter(kind("activity")).collect(Collectors.toList())).descendingMap().forEach((time, incomes) -> {
            JsonObject row = new JsonObject();
            row.addProperty("orgId", org.orgId);
            row.addProperty("statisticsTime", time);
            row.addProperty("statisticsTimeDay", period.month ? time + "-01" : time);
            row.addProperty("cashbackAmountTotal", money(sum(incomes, i -> true)));
            rows.add(row);
        });
        return c.page(rows);
    }

    /** ActivityIncomeDetailRequest(orgId, beginTime, timeType, relationType) + page -> the period's cashback per shop. */
    private static JsonElement cashbackDetail(Call c) {
        Org org = new Org(c);
        String begin = c.require("beginTime");
        Period period = new Period(c.require("timeType"), begin, begin);
        List<JsonObject> rows = new ArrayList<>();
        org.own("incomes").stream().filter(kind("activity").and(period::has)).sorted(Comparator.comparingInt(i -> i.get("daysAgo").getAsInt()))
                .forEach(i -> {
                    JsonObject shop = c.store().record("shops", "shopId", Store.text(i, "shopId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("orgId", org.orgId);
                    row.addProperty("reachTime", day(i).toString());
                    row.addProperty("shopName", shop == null ? "" : Store.text(shop, "shopName"));
                    row.addProperty("cashbackAmount", money(i.get("amount").getAsDouble()));
                    rows.add(row);
                });
        return c.page(rows);
    }

    /** AllowanceDetailRequest(orgId, tradeMonth yyyy-MM) -> the institution's allowances of the month by type. */
    private static JsonElement allowances(Call c) {
        Org org = new Org(c);
        String month = c.require("tradeMonth");
        Period.date(month, true);
        return c.page(org.own("allowances").stream().filter(a -> Store.text(a, "month").equals(month)).map(a -> {
            JsonObject row = new JsonObject();
            row.add("allowanceType", a.get("allowanceType"));
            row.add("prizeAmount", a.get("prizeAmount"));
            return row;
        }).collect(Collectors.toList()));
    }

    /** TeamDetailsRequest + page -> the directly joined partners with their team's figures in the period, by orderType. */
    private static JsonElement teamList(Call c) {
        Org org = new Org(c);
        Period period = new Period(c.require("timeType"), c.data("begin"), c.data("end"));
        String order = c.require("orderType");
        if (!order.matches("[1-4]")) {
            throw new Failure(400, "排序类型错误");
        }
        String column = TEAM_ORDER[Integer.parseInt(order) - 1];
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject partner : org.direct()) {
            Set<String> team = org.below(Store.text(partner, "orgId"));
            List<JsonObject> terminals = of(c, "terminals", team, period::has);
            JsonObject row = new JsonObject();
            row.addProperty("orgName", Store.text(partner, "orgName"));
            row.addProperty("orgCode", partner.has("orgCode") ? Store.text(partner, "orgCode") : Store.text(partner, "orgId"));
            row.addProperty("tradeAmount", money(sum(of(c, "trades", team, period::has), t -> true)));
            row.addProperty("addTerminal", String.valueOf(terminals.size()));
            row.addProperty("cashbackNum", String.valueOf(terminals.stream().filter(t -> t.has("activated") && t.get("activated").getAsBoolean()).count()));
            row.addProperty("addAgent", String.valueOf(org.partners.stream().filter(p -> !p.equals(partner)
                    && team.contains(Store.text(p, "orgId")) && period.has(p)).count()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -Double.parseDouble(Store.text(r, column))));
        return c.page(rows);
    }

    /** TeamDetailsRequest -> direct and all partners, and those that joined in the period (this month when it is open). */
    private static JsonElement teamStat(Call c) {
        Org org = new Org(c);
        Period period = new Period(c.require("timeType"), c.data("begin"), c.data("end"));
        Predicate<JsonObject> added = period.open ? p -> YearMonth.from(day(p)).equals(YearMonth.now()) : period::has;
        JsonObject out = new JsonObject();
        out.addProperty("myAgent", org.direct().size());
        out.addProperty("agentTotal", org.partners.size());
        out.addProperty("addMyAgent", org.direct().stream().filter(added).count());
        out.addProperty("addAgentTotal", org.partners.stream().filter(added).count());
        return out;
    }

    private static List<JsonObject> of(Call c, String name, Set<String> orgs, Predicate<JsonObject> which) {
        return c.store().records(name).stream().filter(r -> orgs.contains(Store.text(r, "orgId")) && which.test(r)).collect(Collectors.toList());
    }

    private static Predicate<JsonObject> kind(String kind) {
        return i -> Store.text(i, "kind").equals(kind);
    }

    private static double sum(List<JsonObject> records, Predicate<JsonObject> which) {
        return records.stream().filter(which).mapToDouble(r -> r.get("amount").getAsDouble()).sum();
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    static LocalDate day(JsonObject r) {
        return LocalDate.now().minusDays(r.get("daysAgo").getAsInt());
    }

    /** Days (timeType 1, yyyy-MM-dd) or months (2, yyyy-MM or a day of it) from begin to end; either bound may be empty. */
    private static final class Period {
        final boolean month;
        final boolean open;
        final LocalDate from;
        final LocalDate to;

        Period(String timeType, String begin, String end) {
            if (!timeType.matches("[12]")) {
                throw new Failure(400, "时间类型错误");
            }
            month = timeType.equals("2");
            open = begin.isEmpty() && end.isEmpty();
            from = begin.isEmpty() ? LocalDate.MIN : month ? date(begin, true).withDayOfMonth(1) : date(begin, false);
            to = end.isEmpty() ? LocalDate.MAX : month ? YearMonth.from(date(end, true)).atEndOfMonth() : date(end, false);
            if (from.isAfter(to)) {
                throw new Failure(400, "开始时间不能晚于结束时间");
            }
        }

        static LocalDate date(String text, boolean month) {
            try {
                return month && text.length() == 7 ? YearMonth.parse(text).atDay(1) : LocalDate.parse(text);
            } catch (DateTimeParseException e) {
                throw new Failure(400, "时间格式错误");
            }
        }

        boolean has(JsonObject r) {
            LocalDate day = day(r);
            return !day.isBefore(from) && !day.isAfter(to);
        }

        String key(JsonObject r) {
            return month ? YearMonth.from(day(r)).toString() : day(r).toString();
        }

        /** The records in the period by their day or month, in time order. */
        TreeMap<String, List<JsonObject>> group(List<JsonObject> records) {
            TreeMap<String, List<JsonObject>> out = new TreeMap<>();
            records.stream().filter(this::has).forEach(r -> out.computeIfAbsent(key(r), k -> new ArrayList<>()).add(r));
            return out;
        }
    }

    /** The request's institution (orgId, of the signed-in agent's; relationType, when sent, its own) and its partners below. */
    private static final class Org {
        final Call call;
        final String orgId;
        final List<JsonObject> partners;

        Org(Call c) {
            call = c;
            JsonObject agent = c.user();
            orgId = c.require("orgId");
            JsonObject institution = c.store().institutionsOf(agent).stream().filter(o -> Store.text(o, "orgId").equals(orgId))
                    .findFirst().orElseThrow(() -> new Failure(403, "无权查询该机构"));
            String relationType = c.data("relationType");
            if (!relationType.isEmpty() && !relationType.equals(Store.text(institution, "relationType"))) {
                throw new Failure(400, "机构类型不符");
            }
            Set<String> team = below(orgId);
            partners = c.store().records("partners").stream().filter(p -> team.contains(Store.text(p, "orgId"))).collect(Collectors.toList());
        }

        /** The institution and every partner at any level below it. */
        Set<String> below(String top) {
            Set<String> out = new HashSet<>();
            out.add(top);
            List<JsonObject> all = call.store().records("partners");
            for (int found = 0; found != out.size(); ) {
                found = out.size();
                all.stream().filter(p -> out.contains(Store.text(p, "parentId"))).forEach(p -> out.add(Store.text(p, "orgId")));
            }
            return out;
        }

        List<JsonObject> direct() {
            return partners.stream().filter(p -> Store.text(p, "parentId").equals(orgId)).collect(Collectors.toList());
        }

        /** The records of the list that are the institution's own. */
        List<JsonObject> own(String name) {
            return call.store().records(name).stream().filter(r -> Store.text(r, "orgId").equals(orgId)).collect(Collectors.toList());
        }

        /** The records of the list that belong to the institution or a partner below it. */
        List<JsonObject> team(String name) {
            Set<String> team = below(orgId);
            return call.store().records(name).stream().filter(r -> team.contains(Store.text(r, "orgId"))).collect(Collectors.toList());
        }
    }
}
