/*
 * Drives the terminal-management screens of the Money tab against a local AgentServer started anew
 * for each test, and checks both what they show and how they react when the server's data changes
 * mid-test. setUp starts the server, and tearDown signs out before stopping it, so each test
 * begins signed out with the seeded data. The manage helper signs in as the first agent and opens
 * the management entry. Tests then click through to the batch detail, the allot records and the
 * terminal list. After a search succeeds, a test unlinks the agent from its institution in the
 * server's store, so the same search is refused.
 */
package com.talnevel.agents.terminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/** Jobs 51 (terminal management), 52 (terminal list), 58 (allot batch detail) and 59 (allot records), from the 展业 tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp") // the 展业 tab is taller than the default screen
public class TerminalManageTest {

    /**
     * Created in setUp for each test; the tests also reach into its store to change data between
     * taps.
     */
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

    private Activity manage() throws Exception {
        // Signs in as the agent held in Terminals.LIN, switches to tab index 1, where
        // MoneyFragment sits, and taps the entry showing 机具管理; the result is the screen that entry
        // opens.
        return Terminals.entry(AppRunner.main(server, Terminals.LIN), 1, MoneyFragment.class, "机具管理");
    }

    @Test
    public void totalsAndHistoryOpenTheBatchDetail() throws Exception {
        Activity manage = manage();
        AppRunner.screenshot(manage, "51-TerminalManageActivity");
        // The three totals are joined with spaces so that one assertion checks them all: total 1,
        // bound 1 and unbound 0 for this agent's seeded terminals.
        assertEquals("1 1 0", Terminals.text(manage, R.id.tvTerminalTotal) + " " + Terminals.text(manage, R.id.tvTerminalBind)
                + " " + Terminals.text(manage, R.id.tvTerminalUnbind));
        RecyclerView history = Terminals.list(manage, R.id.rvPartnerRecord);
        // Reads the adapter count rather than the child count, so the check does not depend on how
        // many rows are laid out.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Zhou Store -1", Terminals.text(history.getChildAt(0), R.id.tvPartnerRecordName) + " "
                + Terminals.text(history.getChildAt(0), R.id.tvPartnerRecordNumber));

        // Tapping a history row opens the batch detail for that record; AppRunner.click returns
        // the newly started screen.
        Activity detail = AppRunner.click(history.getChildAt(0));
        AppRunner.screenshot(detail, "58-TransferRecordDetailActivity");
        assertEquals("East Branch", Terminals.text(detail, R.id.tvOrgName));
        // For this batch the detail reads total 1, with 0 and 1 in the two split counts.
        assertEquals("1 0 1", Terminals.text(detail, R.id.tvTerminalDetailTotal) + " "
                + Terminals.text(detail, R.id.tvTerminalDetailHave) + " " + Terminals.text(detail, R.id.tvTerminalDetailNo));
        assertEquals("T1002", Terminals.text(Terminals.list(detail, R.id.rcvTerminal).getChildAt(0), R.id.tvTerminalNumber));
        ((EditText) detail.findViewById(R.id.etSearch)).setText(" T2 ");
        detail.findViewById(R.id.ivFilterSearch).performClick();
        // Gives the search request and the screen update time to finish before the total is read;
        // a query matching none of the batch's terminals drops the total from 1 to 0.
        AppRunner.settle(1500);
        assertEquals("0", Terminals.text(detail, R.id.tvTerminalDetailTotal));
        // Unlinked meanwhile: the search is refused with the server's message.
        server.getStore().link(server.getStore().agent(Terminals.LIN), "9001", false);
        // The same query is sent again after the link is gone, and the refusal is read as the
        // latest toast rather than as a changed total.
        detail.findViewById(R.id.ivFilterSearch).performClick();
        AppRunner.settle(1500);
        assertEquals("无权操作该机构", Terminals.toast());
    }

    /** The terminal list's rows: number and status of each. */
    private static String shown(Activity mine) {
        // Reads only the rows currently laid out as child views, not the adapter, and writes each
        // as "number status", with rows joined by a comma and a space; an empty list gives an
        // empty string.
        RecyclerView list = Terminals.list(mine, R.id.rcvTerminal);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i > 0 ? ", " : "").append(Terminals.text(list.getChildAt(i), R.id.tvSn)).append(' ')
                    .append(Terminals.text(list.getChildAt(i), R.id.tvStatus));
        }
        return out.toString();
    }

    @Test
    public void allotRecords() throws Exception {
        Activity manage = manage();
        // The more arrow beside the history opens the full allot-record list.
        Activity records = AppRunner.click(manage.findViewById(R.id.ivRecordMore));
        AppRunner.screenshot(records, "59-TransferRecordActivity");
        RecyclerView list = Terminals.list(records, R.id.rvTransferRecord);
        // The list holds one record, matching the single history row on the management screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Zhou Store", Terminals.text(list.getChildAt(0), R.id.tvPartnerRecordName));
    }

    @Test
    public void terminalListFiltersAndSearches() throws Exception {
        // Adds a terminal at institution 9001 with no shop and created today, so the list holds
        // one bound and one unbound terminal.
        JsonObject unbound = new JsonObject();
        unbound.addProperty("sn", "T1009");
        unbound.addProperty("orgId", "9001");
        unbound.addProperty("daysAgo", 0);
        server.getStore().add("terminals", unbound);
        // Tapping the total box opens the agent's terminal list.
        Activity mine = AppRunner.click(manage().findViewById(R.id.rlTerminalTotal));
        AppRunner.screenshot(mine, "52-MyTerminalActivity");
        assertEquals("T1001 已激活, T1009 未绑定", shown(mine));
        mine.findViewById(R.id.tvFilter).performClick();
        // The filter opens in a PopupWindow, so its content view comes from the application
        // shadow's latest popup and not from the activity's views.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.rbTypeBind).performClick();
        filter.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        // After confirming, the filter label shows the chosen type, and the unbound terminal drops
        // out of the list.
        assertEquals("已绑定", Terminals.text(mine, R.id.tvFilter));
        assertEquals("T1001 已激活", shown(mine));
        EditText search = mine.findViewById(R.id.etSearch);
        // A synthetic ACTION_DOWN at (0, 0) reproduces the user's tap on the field before the text
        // is entered.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        search.setText(" 1009 ");
        mine.findViewById(R.id.tvSearch).performClick();
        AppRunner.settle(1500);
        // The search finds the unbound terminal even though the bound-only filter was just set, so
        // the search result replaces the filtered list.
        assertEquals("T1009 未绑定", shown(mine));
        // Unlinked meanwhile: the search is refused with the server's message.
        server.getStore().link(server.getStore().agent(Terminals.LIN), "9001", false);
        mine.findViewById(R.id.tvSearch).performClick();
        AppRunner.settle(1500);
        assertEquals("无权操作该机构", Terminals.toast());
    }
}
