/*
 * Runs the batch-transfer screen end to end against a local AgentServer, checking its checks in
 * order: model, range, partner, and then the server's answer. A fresh server is started before the
 * test, and after it the app is signed out and the server stopped. The range, partner and confirm
 * helpers each act on the screen and end with AppRunner.settle, so the next assertion reads the
 * screen's reply. The test finishes by reading the server's records to see which serials changed
 * organisation.
 */
package com.talnevel.agents.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.money.terminal.transfer.BatchTransferActivity;
import com.talnevel.agents.ui.business.service.partner.PartnerSortListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/**
 * Job 57 (batch transfer by number range): a screen nothing in the app starts, started here as an explicit Intent
 * would start it. Its partner picker (PartnerSortListActivity) hands no partner back, so the pick comes back here
 * with the extras the screen reads (user_name, org_id).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchTransferTest {

    /**
     * One server per test, created in setUp and stopped in tearDown.
     */
    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even a failing one, so no sign-in or server outlives
        // its test.
        AppRunner.signOut();
        server.stop();
    }

    /**
     * Sets both ends and then settles, because the test reads tvTransferCount or a toast right
     * after.
     */
    private static void range(Activity batch, String start, String end) throws Exception {
        ((EditText) batch.findViewById(R.id.etRangeStart)).setText(start);
        ((EditText) batch.findViewById(R.id.etRangeEnd)).setText(end);
        AppRunner.settle(1500);
    }

    private static void partner(Activity batch, String name, String orgId) throws Exception {
        // Clicking the partner row must start PartnerSortListActivity; the returned activity is
        // that picker.
        Activity picker = AppRunner.click(batch.findViewById(R.id.rlChoosePartner));
        assertEquals(PartnerSortListActivity.class, picker.getClass());
        // The pick is answered with RESULT_OK to the request the picker was started with (its own
        // Intent), carrying the two extras.
        Terminals.giveBack(batch, picker.getIntent(), Activity.RESULT_OK, new Intent().putExtra("user_name", name).putExtra("org_id", orgId));
    }

    private static void confirm(Activity batch) throws Exception {
        // Two clicks are needed: the screen's button opens a DialogFragment tagged
        // "BatchTransferActivity", and the dialog's own btnConfirm sends the transfer.
        batch.findViewById(R.id.btnConfirm).performClick();
        AppRunner.settle(500);
        // If the screen shows no dialog, findFragmentByTag returns null and the next line fails
        // the test.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) batch).getSupportFragmentManager().findFragmentByTag("BatchTransferActivity");
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        AppRunner.settle(1500);
    }

    @Test
    public void aRangeOfOneModelMovesToThePartner() throws Exception {
        AppRunner.main(server, Terminals.CHEN);
        Activity batch = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), BatchTransferActivity.class));
        batch.findViewById(R.id.rlTerminalModel).performClick();
        AppRunner.settle(1500);
        // Picks the first entry of the model list opened above; it must read "LD".
        Terminals.pick(0);
        assertEquals("LD", Terminals.text(batch, R.id.tvTerminalModel));
        // The end 20010001 is below the start 20010002, so the screen refuses the range.
        range(batch, "20010002", "20010001");
        assertEquals("结束区间必须大于开始区间", Terminals.toast());
        // This range is in order, yet the count is 0, not end minus start plus one (2).
        range(batch, "200100010000", "200100010001");
        assertEquals("0", Terminals.text(batch, R.id.tvTransferCount));
        // The range 20010001 to 20010002 counts 2 terminals.
        range(batch, "20010001", "20010002");
        assertEquals("2", Terminals.text(batch, R.id.tvTransferCount));
        // The range is valid here, so the missing partner is what the toast reports.
        batch.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择需要调拨的伙伴", Terminals.toast());
        partner(batch, "Zhou Store", "9101");
        AppRunner.screenshot(batch, "57-BatchTransferActivity");
        // An edited range voids the old count until its own count answers.
        ((EditText) batch.findViewById(R.id.etRangeEnd)).setText("20010009");
        batch.findViewById(R.id.btnConfirm).performClick();
        assertEquals("调拨机具数量应大于0", Terminals.toast());
        // Restores the counted range so the count is 2 again before confirming.
        range(batch, "20010001", "20010002");
        confirm(batch);
        // Partner 9101 is refused and the screen stays open, so another partner can be tried.
        assertEquals("只能调拨给直属伙伴", Terminals.toast());
        partner(batch, "Qian Goods", "9201");
        confirm(batch);
        assertEquals("成功调拨2台", Terminals.toast());
        // Success finishes the screen with RESULT_OK.
        assertTrue(batch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(batch).getResultCode());
        // 20010002 lies inside the range and moved to 9201; 20010003 lies outside it and keeps
        // 9002.
        assertEquals("9201", Terminals.orgOf(server, "20010002"));
        assertEquals("9002", Terminals.orgOf(server, "20010003"));
    }
}
