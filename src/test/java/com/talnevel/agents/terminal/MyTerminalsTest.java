/*
 * Robolectric tests for the terminal list filtered by bind and activation status, opened from the
 * home grid's 我的机具 entry, and for the terminal count tiles, started here by an explicit Intent.
 * shown condenses the filter screen into one string: the checked count label, the adapter's item
 * count and, when a row is laid out, the first row's SN and status. "1 1 T1001 已激活" means one
 * match shown as terminal T1001, activated, and "0 0" means an empty result. A later unlink in the
 * server store makes the next search be refused with a toast.
 */
package com.talnevel.agents.terminal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.home.terminal.MyTerminalFilterActivity;
import com.talnevel.agents.ui.business.home.terminal.MyTerminalStatActivity;
import com.talnevel.agents.ui.main.home.MainHomeFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/**
 * Jobs 53 (my terminals, filtered by bind or activation status, from the home grid) and 54 (terminal count tiles: a
 * screen nothing in the app starts, so it is started here as an explicit Intent would start it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTerminalsTest {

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

    private static String shown(Activity filter) {
        RecyclerView list = Terminals.list(filter, R.id.rvTerminalFilter);
        // The SN and status are added only when the list has a laid-out child. An empty result
        // yields just the two counts.
        return Terminals.text(filter, R.id.tvTypeCheckedAccount) + " " + list.getAdapter().getItemCount()
                + (list.getChildCount() > 0 ? " " + Terminals.text(list.getChildAt(0), R.id.tvSn) + " "
                + Terminals.text(list.getChildAt(0), R.id.tvStatus) : "");
    }

    @Test
    public void homeGridListFiltersByBindAndActivation() throws Exception {
        Activity filter = Terminals.entry(AppRunner.main(server, Terminals.LIN), 0, MainHomeFragment.class, "我的机具");
        AppRunner.screenshot(filter, "53-MyTerminalFilterActivity");
        // The agent has one terminal in all.
        assertEquals("1", Terminals.text(filter, R.id.tvTerminalTotal));
        assertEquals("1 1 T1001 已激活", shown(filter));
        filter.findViewById(R.id.rbTypeUnbind).performClick();
        AppRunner.settle(1500);
        // The one terminal is bound, so the unbound filter finds nothing.
        assertEquals("0 0", shown(filter));
        filter.findViewById(R.id.rbTypeUnActivated).performClick();
        AppRunner.settle(1500);
        assertEquals("0 0", shown(filter));
        // The unbind option is clicked a second time before activated is chosen. One settle covers
        // both clicks, after which the activated terminal is listed again.
        filter.findViewById(R.id.rbTypeUnbind).performClick();
        filter.findViewById(R.id.rbTypeActivated).performClick();
        AppRunner.settle(1500);
        assertEquals("1 1 T1001 已激活", shown(filter));
        // Unlinked meanwhile: the search is refused with the server's message.
        server.getStore().link(server.getStore().agent(Terminals.LIN), "9001", false);
        filter.findViewById(R.id.ivFilterSearch).performClick();
        AppRunner.settle(1500);
        assertEquals("无权操作该机构", Terminals.toast());
    }

    @Test
    public void countTilesOpenTheFilteredList() throws Exception {
        AppRunner.main(server, Terminals.LIN);
        // The stat screen is started with the application as context, after AppRunner.main has
        // signed the agent in.
        Activity stat = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyTerminalStatActivity.class));
        AppRunner.settle(1500);
        AppRunner.screenshot(stat, "54-MyTerminalStatActivity");
        assertEquals("1", Terminals.text(stat, R.id.tvTerminalAccount));
        RecyclerView tiles = Terminals.list(stat, R.id.rcvTerminalStat);
        assertEquals(2, tiles.getAdapter().getItemCount());
        // Two tiles with counts 1 and 0, matching the bound terminal and no unbound ones.
        assertEquals("1 0", Terminals.text(tiles.getChildAt(0), R.id.tvTerminalStatTypeCount) + " "
                + Terminals.text(tiles.getChildAt(1), R.id.tvTerminalStatTypeCount));
        // A tile opens MyTerminalFilterActivity itself, already filtered. The zero-count tile
        // gives the empty result.
        Activity unbound = AppRunner.click(tiles.getChildAt(1));
        assertEquals(MyTerminalFilterActivity.class, unbound.getClass());
        assertEquals("0 0", shown(unbound));
        // The total-count area opens the list that shows the one terminal.
        Activity all = AppRunner.click(stat.findViewById(R.id.llTerminalCount));
        assertEquals("1 1 T1001 已激活", shown(all));
    }
}
