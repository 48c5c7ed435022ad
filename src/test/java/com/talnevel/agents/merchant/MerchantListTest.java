/*
 * Tests the merchant and team list screens reached from the home grid, along with their detail and
 * trade-amount screens, against a local AgentServer whose store the tests also read and change.
 * Helpers find screens by their visible text and select ViewPager pages. They fetch page fragments
 * by the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives them. They
 * collect row texts into lists that the tests compare. The other merchant tests reuse LIN,
 * newEventBus, layout, entry and column. Each test starts its own server, and teardown signs out,
 * stops it and resets the EventBus.
 */
package com.talnevel.agents.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.home.MainHomeFragment;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 60 (merchants and team lists), 61 (merchant / sub-org detail) and 62 (their trade amounts). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantListTest {

    /**
     * The sign-in phone number; it is package-visible so the other merchant tests open the app as
     * the same agent.
     */
    static final String LIN = "13800000001";
    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.signOut();
        server.stop();
        newEventBus();
    }

    /** A new default EventBus: screens of earlier tests, never destroyed, stay registered on the old one. */
    static void newEventBus() throws Exception {
        // Clearing the static defaultInstance makes the next EventBus.getDefault() build a fresh
        // bus, so subscribers from earlier screens go away with the old one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Clicks the row and starts the detail screen it opens, laid out before the reply comes back, as a device does
     * (its pages, which take the reply from the EventBus, exist only after the first layout): the stand-in's store is
     * held meanwhile, so the reply waits.
     */
    Activity detail(View row) throws Exception {
        Activity detail;
        synchronized (server.getStore()) {
            row.performClick();
            detail = AppRunner.next(3000);
            // The layout happens inside the lock, so the pages exist before the server can send
            // its reply.
            layout(detail, 470);
        }
        // Leaving the block releases the store; the wait gives the held reply time to reach the
        // pages.
        AppRunner.settle(1500);
        return detail;
    }

    /** The home grid entry with the title (我的商户 or 团队管理): the list screen it opens. */
    static Activity fromHome(AgentServer server, String title) throws Exception {
        return fromHome(AppRunner.main(server, LIN), title);
    }

    static Activity fromHome(FragmentActivity main, String title) throws Exception {
        // Tab 0 holds MainHomeFragment, and its view is the one searched for the title.
        return entry(AppRunner.tab(main, 0, MainHomeFragment.class).getView(), title);
    }

    /** Clicks the grid entry of a tab's page with the title: the screen it starts. */
    static Activity entry(View page, String title) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // Only the first match is used: a missing title throws on get(0), and a repeated title
        // picks whichever view is found first.
        page.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        // The matched text view usually has no listener of its own, so the loop climbs to the
        // first ancestor that is clickable.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return AppRunner.click(item);
    }

    /** Lays the screen out at once in a 320 wide window of the height (the default one is 470 high). */
    static void layout(Activity screen, int height) {
        View decor = screen.getWindow().getDecorView();
        // EXACTLY specs force a 320 by height size whatever the content needs; layout at the
        // origin then creates RecyclerView and ViewPager children without waiting for a frame.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, height);
    }

    /** The list of the status page (0 all, 1-3 the status tabs), selected first. */
    private static RecyclerView page(Activity list, int position) throws Exception {
        ((ViewPager) list.findViewById(R.id.vpMerchantStat)).setCurrentItem(position);
        // Selecting the page and settling lets the pager create that fragment, which the tag
        // lookup below needs.
        AppRunner.settle(1000);
        return ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpMerchantStat + ":" + position).getView().findViewById(R.id.rcvMerchantList);
    }

    /** The texts of the view id in each row of the list. */
    static List<String> column(RecyclerView rows, int id) {
        List<String> out = new ArrayList<>();
        // Only attached children are read, so rows off screen are left out, and children that lack
        // the id add nothing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View text = rows.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(((TextView) text).getText().toString());
            }
        }
        return out;
    }

    private static String tabs(Activity list) {
        TabLayout tabs = list.findViewById(R.id.tlMerchantStat);
        // Tab 0 (all) is skipped; the three status tab labels are joined with spaces, giving "1)
        // 0) 1)" in the first test.
        return tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The detail screen's rows of its page (0 info, 1 trade) as "title=content". */
    private static List<String> rows(Activity detail, int position) throws Exception {
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(position).select();
        AppRunner.settle(500);
        // Each child of llContent is taken as one row holding both tvTitle and tvContent, read as
        // "title=content".
        ViewGroup content = ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView().findViewById(R.id.llContent);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            out.add(((TextView) content.getChildAt(i).findViewById(R.id.tvTitle)).getText() + "="
                    + ((TextView) content.getChildAt(i).findViewById(R.id.tvContent)).getText());
        }
        return out;
    }

    private static Activity row(Activity detail, int position, String title) throws Exception {
        // This call only selects and settles the page; the row list it returns is not used.
        rows(detail, position);
        View content = ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
        // The row is found by a tag equal to its title, and click returns the screen it starts.
        return AppRunner.click(content.findViewWithTag(title));
    }

    /** Picks the org in the list screen's org selector (QueryInstitutionsActivity) and hands it back. */
    private static void pickOrg(Activity list, int index) throws Exception {
        Activity picker = AppRunner.click(list.findViewById(R.id.tvOrgName));
        ((RecyclerView) picker.findViewById(R.id.queryRecyclerView)).getChildAt(index).performClick();
        // Robolectric does not return the picker's result by itself; receiveResult passes the
        // picker's result code and intent to the list, matched by the intent that started the
        // picker.
        shadowOf(list).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The list reloads for the newly picked org before the tests read it again.
        AppRunner.settle(1500);
    }

    @Test
    public void merchantsByStatusPerInstitution() throws Exception {
        Activity list = fromHome(server, "我的商户");
        AppRunner.screenshot(list, "60-MerchantOrSubOrgActivity-merchants");
        assertEquals("East Branch", text(list, R.id.tvOrgName));
        assertEquals("2", text(list, R.id.tvMerchantTotal));
        assertEquals("1) 0) 1)", tabs(list));
        assertEquals(Arrays.asList("Lucky Noodles", "Corner Tea"), column(page(list, 0), R.id.tvTitle));
        // The two rows carry registration dates of today and 40 days ago, so the server data is
        // dated relative to each run.
        assertEquals(Arrays.asList(LocalDate.now().toString(), LocalDate.now().minusDays(40).toString()), column(page(list, 0), R.id.tvSubTitle));
        // Page 3 holds only the merchant counted in the third tab; page 2 is empty, matching its
        // zero count.
        assertEquals(Arrays.asList("Corner Tea"), column(page(list, 3), R.id.tvTitle));
        assertEquals(Collections.emptyList(), column(page(list, 2), R.id.tvTitle));
        pickOrg(list, 1);
        assertEquals("West Branch", text(list, R.id.tvOrgName));
        // Total and tab labels are joined so that one assert checks both after the org change.
        assertEquals("2 / 2) 0) 0)", text(list, R.id.tvMerchantTotal) + " / " + tabs(list));
        assertEquals(Arrays.asList("Lake Books", "Hill Cafe"), column(page(list, 0), R.id.tvTitle));
    }

    @Test
    public void teamListSubOrgDetailAndTradePerformance() throws Exception {
        Activity list = fromHome(server, "团队管理");
        AppRunner.screenshot(list, "60-MerchantOrSubOrgActivity-team");
        assertEquals("2 / 2) 0) 0)", text(list, R.id.tvMerchantTotal) + " / " + tabs(list));
        RecyclerView orgs = page(list, 0);
        assertEquals(Arrays.asList("Zhou Store", "Wu Trading"), column(orgs, R.id.tvTitle));
        // The subtitles show each org's number exactly as stored, with or without a prefix.
        assertEquals(Arrays.asList("AGT9101", "9102"), column(orgs, R.id.tvSubTitle));
        Activity detail = detail(orgs.getChildAt(0));
        AppRunner.screenshot(detail, "61-MerOrSubOrgDetailActivity-suborg");
        assertEquals("Zhou Store", text(detail, R.id.tvName));
        List<String> info = rows(detail, 0);
        // subList(1, 3) skips the first row and keeps the name and number rows.
        assertEquals(Arrays.asList("机构名称=Zhou Store", "机构编号=AGT9101"), info.subList(1, 3));
        // The trade page has a single row with empty content; that row opens the trade-amount
        // screen.
        assertEquals(Arrays.asList("交易业绩="), rows(detail, 1));
        detail.findViewById(R.id.llPhone).performClick();
        // The phone row starts an intent whose data is a tel: URI for the org's phone.
        assertEquals("tel:13700000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        Activity trade = row(detail, 1, "交易业绩");
        AppRunner.screenshot(trade, "62-MerOrSubOrgTradeAmountActivity-suborg");
        assertEquals("交易业绩", text(trade, R.id.tvCenter));
        RecyclerView amounts = trade.findViewById(R.id.rcvTradeAmount);
        assertEquals(Arrays.asList(LocalDate.now().toString()), column(amounts, R.id.tvTradeTime));
        assertEquals(Arrays.asList("3000.00"), column(amounts, R.id.tvTradeAmount));
    }

    @Test
    public void platformSubOrgOpensItsInfoAndRates() throws Exception {
        Activity list = fromHome(server, "团队管理");
        assertEquals(Arrays.asList("Zhou Store", "Wu Trading"), column(page(list, 1), R.id.tvTitle));
        pickOrg(list, 1);
        assertEquals(Arrays.asList("Qian Goods", "Sun Supply"), column(page(list, 1), R.id.tvTitle));
        // After the pick, the second org's children are listed, and the first of them is opened.
        Activity detail = detail(page(list, 0).getChildAt(0));
        assertEquals("Qian Goods", text(detail, R.id.tvName));
        assertEquals(Arrays.asList("机构类型=个人机构", "机构编号=9201"), rows(detail, 0).subList(2, 4));
        // Each info row opens its own screen, which is identified by its simple class name.
        assertEquals("InfoListActivity", row(detail, 0, "基本信息").getClass().getSimpleName());
        assertEquals("InstitutionRateActivity", row(detail, 0, "结算信息").getClass().getSimpleName());
    }

    @Test
    public void merchantDetailAndTradeAmountsByDate() throws Exception {
        Activity detail = detail(page(fromHome(server, "我的商户"), 0).getChildAt(0));
        AppRunner.screenshot(detail, "61-MerOrSubOrgDetailActivity-merchant");
        assertEquals("Lucky Noodles", text(detail, R.id.tvName));
        assertEquals(Arrays.asList("商户名称=Lucky Noodles", "商户编号=S101", "注册时间=" + LocalDate.now(), "终端SN号=T1001"),
                rows(detail, 0).subList(1, 5));
        Activity trade = row(detail, 1, "交易额");
        RecyclerView amounts = trade.findViewById(R.id.rcvTradeAmount);
        // Without a filter, the merchant shows one trade dated yesterday.
        assertEquals(Arrays.asList(LocalDate.now().minusDays(1).toString()), column(amounts, R.id.tvTradeTime));
        assertEquals(Arrays.asList("500.00"), column(amounts, R.id.tvTradeAmount));
        // tvRight opens the date filter as a popup window; Confirm only shows a toast until both
        // dates are set.
        trade.findViewById(R.id.tvRight).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(filter, R.id.tvStartTime, LocalDate.now());
        filter.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(filter, R.id.tvEndTime, LocalDate.now());
        filter.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        AppRunner.screenshot(trade, "62-MerOrSubOrgTradeAmountActivity-merchant");
        // A range of today to today leaves out yesterday's trade, so the list becomes empty.
        assertEquals(Collections.emptyList(), column(amounts, R.id.tvTradeTime));
    }

    private static void pickDate(View filter, int id, LocalDate date) {
        filter.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so March (getMonthValue 3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's date callback fill the field before the next
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedListShowsTheServersMessage() throws Exception {
        FragmentActivity main = AppRunner.main(server, LIN);
        // The store's link for the agent and org 9001 is changed after sign-in but before the list
        // opens, so the list request gets the refusal toast checked below and the page stays
        // empty.
        server.getStore().link(server.getStore().agent(LIN), "9001", false);
        Activity list = fromHome(main, "我的商户");
        assertEquals("无权查看该机构", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), column(page(list, 0), R.id.tvTitle));
    }
}
