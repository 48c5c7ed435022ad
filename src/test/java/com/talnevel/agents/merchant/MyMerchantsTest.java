/*
 * Robolectric tests for the merchants' monthly trade screen. Each test starts a fresh AgentServer
 * in setUp. open signs an agent in through AppRunner.main and can unlink the agent's org in the
 * server store before it starts MyMerchantsActivity with an explicit Intent. The tests then read
 * the month label, the month total and yesterday's figure, follow the trade-amount row into a web
 * screen, or check the refusal toast. tearDown signs out, stops the server and then calls
 * MerchantListTest.newEventBus.
 */
package com.talnevel.agents.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.money.merchants.MyMerchantsActivity;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/**
 * Job 63 (my merchants' monthly trade). MoneyFragment starts it for Feature.MY_MERCHANT behind checkAuth, but its grid
 * list leaves that feature out: the screen is started here as that branch does, in a signed-in app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMerchantsTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.signOut();
        server.stop();
        MerchantListTest.newEventBus();
    }

    /** The screen in a signed-in app; unlinked: the agent's org was unlinked meanwhile. */
    private Activity open(boolean unlinked) throws Exception {
        FragmentActivity main = AppRunner.main(server, MerchantListTest.LIN);
        if (unlinked) {
            // The unlink runs after AppRunner.main has signed in and before the screen starts.
            // Only the screen's own requests meet the unlinked org.
            server.getStore().link(server.getStore().agent(MerchantListTest.LIN), "9001", false);
        }
        Activity screen = AppRunner.start(new Intent(main, MyMerchantsActivity.class));
        // AppRunner.settle(1500) runs before any caller reads the screen's views.
        AppRunner.settle(1500);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThisMonthAndYesterdayOfTheOrgsMerchants() throws Exception {
        Activity screen = open(false);
        AppRunner.screenshot(screen, "63-MyMerchantsActivity");
        // On the first day of a month, yesterday falls in the previous month. The month total is
        // then expected as "0.00", and on any other day as "500.00". Yesterday's figure is
        // "+500.00" either way.
        boolean yesterdayInMonth = LocalDate.now().minusDays(1).getMonth() == LocalDate.now().getMonth();
        // The label is built from today's month number, so in March it reads "3月商户交易额(元)".
        assertEquals(LocalDate.now().getMonthValue() + "月商户交易额(元)", text(screen, R.id.tvDuringMonth));
        assertEquals(yesterdayInMonth ? "500.00" : "0.00", text(screen, R.id.tvDuringMonthTrading));
        assertEquals("昨日+500.00", text(screen, R.id.tvYesterdayTurnover));
        screen.findViewById(R.id.rlTradeAmount).performClick();
        // The greedy regex strips everything up to the last dot. A name such as
        // ".ui.webview.CommonWebActivity" is compared as "CommonWebActivity", whether the short
        // class name is package-relative or fully qualified.
        assertEquals("CommonWebActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void refusedWhenTheOrgIsNoLongerLinked() throws Exception {
        // The returned screen is not needed here; only the latest toast is checked.
        open(true);
        assertEquals("无权查看该机构", ShadowToast.getTextOfLatestToast());
    }
}
