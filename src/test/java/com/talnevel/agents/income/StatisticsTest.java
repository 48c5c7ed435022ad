/*
 * Opens the terminal and merchant statistics screens by clicking their entries on the Service tab,
 * and checks the totals and lists against the AgentServer fixture. Each test then unlinks the
 * agent from institution 9001 on the server store and checks that the next query is refused with a
 * toast. The static text helpers read a TextView by id, from an activity's window or from any
 * view. PerformanceTest uses them too.
 */
package com.talnevel.agents.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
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

/** Jobs 42 (terminal statistics) and 43 (merchant statistics), opened from the Service tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class StatisticsTest {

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

    /** The Service tab of Lin's app (institution East Branch, 9001), then the click on the view. */
    private Activity fromServiceTab(int id) throws Exception {
        // Sign-in happens here rather than in setUp, so each test gets its own main activity.
        // AppRunner.click returns the activity that the click starts.
        FragmentActivity main = AppRunner.main(server, "13800000001");
        return AppRunner.click(AppRunner.tab(main, 4, ServiceFragment.class).getView().findViewById(id));
    }

    static String text(Activity screen, int id) {
        // Searching from the decor view finds ids anywhere in the window, not only in the content
        // view.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Unchecked cast: a missing id or a view that is not a TextView throws here, and the test
        // fails on the spot.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void terminalTotalsListAndFilter() throws Exception {
        Activity screen = fromServiceTab(R.id.tvTerminalCheck);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppRunner.screenshot(screen, "42-TerminalExpandableActivity");
        assertEquals("East Branch", text(screen, R.id.tvOrgName));
        assertEquals("1", text(screen, R.id.myTerminal));
        assertEquals("3", text(screen, R.id.terminalTotalNumber));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("East Branch", text(list.getChildAt(0), R.id.orgName));
        // The filter panel: order by the third type (unbound terminals), confirm.
        screen.findViewById(R.id.tvRight).performClick();
        // The filter panel is a PopupWindow outside the activity's view tree, so it is reached
        // through the application shadow's latest popup.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView types = filter.findViewById(R.id.rvTerminalType);
        // The popup's list has not been laid out, so it is measured and laid out by hand to create
        // the rows that getChildAt reads. Without this, the third row would not exist.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        types.getChildAt(2).findViewById(R.id.terminalType).performClick();
        filter.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        // After ordering by the third terminal type, a different organisation heads the list than
        // before.
        assertEquals("Zhou Store", text(list.getChildAt(0), R.id.orgName));
        // Unlinked meanwhile: the server refuses and the screen says so.
        server.getStore().link(server.getStore().agent("13800000001"), "9001", false);
        // The panel is reopened, and the filter view kept from the first opening is used for the
        // confirm.
        screen.findViewById(R.id.tvRight).performClick();
        filter.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        assertEquals("无权查询该机构", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantTotalsAndRanking() throws Exception {
        Activity screen = fromServiceTab(R.id.tvMerchantInfoDetail);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppRunner.screenshot(screen, "43-MerchantInfoActivity");
        assertEquals("2", text(screen, R.id.tvMyShop));
        assertEquals("3", text(screen, R.id.tvShopTotal));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Bright Fruit", text(list.getChildAt(0), R.id.tvMerchantName));
        assertEquals("Corner Tea", text(list.getChildAt(2), R.id.tvMerchantName));
        // Unlinked meanwhile: a pull to refresh is refused and the screen says so.
        server.getStore().link(server.getStore().agent("13800000001"), "9001", false);
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        AppRunner.settle(1500);
        assertEquals("无权查询该机构", ShadowToast.getTextOfLatestToast());
    }
}
