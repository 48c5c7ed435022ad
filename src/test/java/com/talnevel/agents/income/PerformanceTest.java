/*
 * Checks the performance screens, started directly by intent with a "type" extra, and the
 * statistics panels on the Income and Service tabs of the main activity. The data comes from an
 * AgentServer whose signed-in agent is linked to institution 9001. setUp signs that agent in and
 * opens the main activity. Text is read with StatisticsTest.text. Two helpers search a view tree:
 * one for a WebView, the other for a ViewPager page by its tv1 label. The performance test ends by
 * unlinking the agent on the server store and checking that the next query is refused with a
 * toast.
 */
package com.talnevel.agents.income;

import static com.talnevel.agents.income.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.service.performance.DirectlyPerformanceActivity;
import com.talnevel.agents.ui.business.service.performance.PartnerPerformanceActivity;
import com.talnevel.agents.ui.business.service.performance.PerformanceActivity;
import com.talnevel.agents.ui.main.income.IncomeFragment;
import com.talnevel.agents.ui.main.service.ServiceFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/**
 * Jobs 44 (performance screens: nothing in the app starts them, so they are started as their intents read) and 45
 * (statistics panels and charts, hosted by the Income and Service tabs). Lin's institution is East Branch (9001).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class PerformanceTest {

    private AgentServer server;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        main = AppRunner.main(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppRunner.signOut();
        server.stop();
    }

    /**
     * Builds the intent on the application context with the int "type" extra. It then lets the app
     * run for 2 seconds so the screen's requests can answer before any view is read.
     */
    private static Activity open(Class<? extends Activity> screen, int type) throws Exception {
        Activity activity = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type));
        AppRunner.settle(2000);
        return activity;
    }

    /**
     * Depth-first search that checks the view itself first and returns the first WebView found, or
     * null. The loop condition stops at non-group views, so getChildCount is only read on a
     * ViewGroup.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page of the pager whose label (tv1) reads the text. */
    private static View page(ViewPager pager, String label) {
        // Only pages the pager has already created as children are searched, in child order rather
        // than adapter position. The wanted page must therefore be shown or within the offscreen
        // limit.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View label1 = pager.getChildAt(i).findViewById(R.id.tv1);
            if (label1 != null && ((TextView) label1).getText().toString().equals(label)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + label);
    }

    @Test
    public void directAndPartnerPerformance() throws Exception {
        Activity direct = open(DirectlyPerformanceActivity.class, 1);
        AppRunner.screenshot(direct, "44-DirectlyPerformanceActivity");
        assertEquals("500.00", text(direct, R.id.tvMonthTradeAmount));
        assertEquals("0.00", text(direct, R.id.tvDayTradeAmount));
        assertEquals("2", text(direct, R.id.tvMerchantCount));
        assertEquals("1", text(direct, R.id.tvAuthSucCount));
        assertEquals("1", text(direct, R.id.tvTerminalCount));
        Activity partner = open(PartnerPerformanceActivity.class, 2);
        AppRunner.screenshot(partner, "44-PartnerPerformanceActivity");
        // Amounts get a thousands separator and two decimals, so 4200 reads "4,200.00".
        assertEquals("4,200.00", text(partner, R.id.tvDayAmount));
        assertEquals("5,000.00", text(partner, R.id.tvHistoryAmount));
        assertEquals("1", text(partner, R.id.tvMerchantCount));
        Activity summary = open(PerformanceActivity.class, 1);
        AppRunner.screenshot(summary, "44-PerformanceActivity");
        // Direct mode: today's total under the today label, the month's under the month label.
        assertEquals("0.00", text(summary, R.id.tvTradeAmount));
        assertEquals("500.00", text(summary, R.id.tvDayOrMonthAmount));
        // Unlinked meanwhile: the server refuses the calls and the screen says so.
        server.getStore().link(server.getStore().agent("13800000001"), "9001", false);
        open(PerformanceActivity.class, 2);
        assertEquals("无权查询该机构", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomeAndServicePanels() throws Exception {
        // AppRunner.tab is given index 2 and the expected fragment class. The settle lets the
        // fragment's requests answer before its views are read.
        View income = AppRunner.tab(main, 2, IncomeFragment.class).getView();
        AppRunner.settle(1500);
        AppRunner.screenshot(main, "45-IncomeFragment-statistics");
        // Yesterday's earnings: the H5 page of the institution, in the CommonFragment the tab now hosts.
        assertTrue(shadowOf(web(income.findViewById(R.id.flEarningsYesterday))).getLastLoadedUrl().endsWith("&orgId=9001"));
        ViewPager pages = income.findViewById(R.id.vpIncomeStatistics);
        assertEquals(4, pages.getAdapter().getCount());
        // The first child is taken as the trade page, since page 0 is the one the pager creates
        // first.
        View trade = pages.getChildAt(0);
        assertEquals("4700", text(trade, R.id.tvProgressTotalValue));
        // Clicking the row reveals the chart container, and the settle lets its data load before
        // the visibility check.
        trade.findViewById(R.id.rlShowChart).performClick();
        AppRunner.settle(1500);
        assertEquals(View.VISIBLE, trade.findViewById(R.id.flLineChart).getVisibility());
        AppRunner.screenshot(main, "45-IncomeLineChartFragment");
        View service = AppRunner.tab(main, 4, ServiceFragment.class).getView();
        ViewPager panels = service.findViewById(R.id.vpServicePerformance);
        // Moving to page 2 and settling makes the pager create that page, so page() can find it by
        // label.
        panels.setCurrentItem(2);
        AppRunner.settle(1500);
        AppRunner.screenshot(main, "45-StatisticalTradingFragment");
        assertEquals("3", text(page(panels, "总终端数（台）"), R.id.tv3));
    }
}
