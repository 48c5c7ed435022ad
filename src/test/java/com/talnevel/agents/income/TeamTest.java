/*
 * Opens the team detail screen from the Service tab, using the EarningsTest helpers. It checks the
 * totals and partner rows, the expansion of a row, the date checks of the filter panel, and how a
 * chosen day and sort column change the totals and the order. totals and row join several
 * TextViews with spaces so that one assert compares a whole line.
 */
package com.talnevel.agents.income;

import static com.talnevel.agents.income.EarningsTest.confirm;
import static com.talnevel.agents.income.EarningsTest.filter;
import static com.talnevel.agents.income.EarningsTest.pick;
import static com.talnevel.agents.income.EarningsTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/** Job 41 (team detail): totals, the partner list sorted by the filter's column, the filter's period. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamTest {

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

    private static String totals(Activity screen) {
        // The order is own terminals, own new, total, then total new; the new counts read with a
        // plus sign, as in "+1".
        return text(screen, R.id.myTerminal) + " " + text(screen, R.id.myNewTerminal) + " " + text(screen, R.id.terminalTotalNumber)
                + " " + text(screen, R.id.terminalNewTotalNumber);
    }

    private static String row(View row) {
        // Each row gives the organisation name, its trade amount and its new-terminal count.
        return text(row, R.id.orgName) + " " + text(row, R.id.childTrading) + " " + text(row, R.id.childOpen);
    }

    @Test
    public void teamTotalsSortAndFilter() throws Exception {
        Activity screen = EarningsTest.fromServiceTab(server, R.id.tvTeamCheck);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("2 +1 3 +2", totals(screen));
        assertEquals("Zhou Store 4200.00 2", row(list.getChildAt(0)));
        assertEquals("Wu Trading 800.00 0", row(list.getChildAt(1)));
        // Clicking the row's parent area expands it, and llChildData becomes visible.
        list.getChildAt(0).findViewById(R.id.rlFather).performClick();
        AppRunner.settle(500);
        AppRunner.screenshot(screen, "41-TeamInfoActivity");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.llChildData).getVisibility());
        View filter = filter(screen, R.id.tvRight);
        // confirm returns the message the panel shows. With no start date picked, confirming is
        // refused.
        assertEquals("请选择开始时间", confirm(filter));
        pick(filter, R.id.tvStartTime, LocalDate.now());
        pick(filter, R.id.tvEndTime, LocalDate.now().minusDays(7));
        // An end date seven days before the start is refused as well, so no query is sent.
        assertEquals("开始时间不能晚于结束时间", confirm(filter));
        // The day 40 days ago: Wu Trading's trade leads; ordered by new terminals, Zhou Store's team does.
        filter = filter(screen, R.id.tvRight);
        pick(filter, R.id.tvStartTime, LocalDate.now().minusDays(40));
        pick(filter, R.id.tvEndTime, LocalDate.now().minusDays(40));
        confirm(filter);
        // Narrowing to one day 40 days ago drops the total new count from +2 to +1, while the
        // other totals stay the same.
        assertEquals("2 +1 3 +1", totals(screen));
        assertEquals("Wu Trading 800.00 0", row(list.getChildAt(0)));
        filter = filter(screen, R.id.tvRight);
        // rbTypeOpen switches the sort column to new terminals while keeping the day. The row with
        // 2 new terminals and 0.00 trade now comes before the one with 800.00 trade.
        filter.findViewById(R.id.rbTypeOpen).performClick();
        confirm(filter);
        assertEquals("Zhou Store 0.00 2", row(list.getChildAt(0)));
    }
}
