/*
 * Robolectric tests for the 展业 tab's logistics bar. logistics opens the tab for an agent and
 * clicks tvLogistics. An agent with terminal orders gets LogisticsActivity, a pager of order
 * tracks whose details button opens CommonWebActivity. An agent without orders goes straight to a
 * CommonWebActivity order-history page. Each expected URL is built from H5UrlProvider.resolveUrl
 * plus the query the screen appends.
 */
package com.talnevel.agents.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.money.LogisticsActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/** Job 81: the 展业 tab's logistics bar, the latest terminal orders' tracks, and the order pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogisticsTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        AppRunner.signOut();
        server.stop();
    }

    private Activity logistics(String phone) throws Exception {
        return AppRunner.click(MoneyTab.open(server, phone).getView().findViewById(R.id.tvLogistics));
    }

    @Test
    public void latestOrdersShowTheirTracksAndDetails() throws Exception {
        Activity tracks = logistics("13800000001");
        assertTrue(tracks instanceof LogisticsActivity);
        AppRunner.screenshot(tracks, "81-LogisticsActivity");
        // One pager page per recent order: two for this agent.
        assertEquals(2, ((ViewPager) tracks.findViewById(R.id.vp)).getAdapter().getCount());
        // The visible page shows order PO1002's courier number SF1002 and its in-transit state.
        assertEquals("SF1002", MessageTest.text(tracks, R.id.tvCourierNumber));
        assertEquals("在途中", MessageTest.text(tracks, R.id.tvLogisticsState));
        Activity details = AppRunner.click(tracks.findViewById(R.id.btnCheckDetails));
        assertTrue(details instanceof CommonWebActivity);
        // The details URL joins the page base with the agentOrderId and logisticsNo of the order
        // shown.
        assertEquals(H5UrlProvider.resolveUrl(H5PageType.LOGISTICS_CHECK_DETAILS) + "?agentOrderId=PO1002&logisticsNo=SF1002",
                details.getIntent().getStringExtra("url"));
    }

    @Test
    public void noOrdersOpenTheOrderHistoryPage() throws Exception {
        // This agent has no orders, so the same click opens the history page instead, scoped by
        // orgId 9002.
        Activity page = logistics("13800000003");
        assertTrue(page instanceof CommonWebActivity);
        assertEquals(H5UrlProvider.resolveUrl(H5PageType.ALL_LOGISTICS_ORDERS) + "?orgId=9002", page.getIntent().getStringExtra("url"));
    }
}
