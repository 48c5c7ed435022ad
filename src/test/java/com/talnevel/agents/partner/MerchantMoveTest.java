/*
 * A Robolectric test for moving a merchant to a partner, starting from agent CHEN's address book.
 * From the merchant list, tvRight starts the selection screen, and ivRight shows an explanatory
 * alert. A merchant on the branch's own terminal is refused with an alert. A movable merchant gets
 * a check dialog naming the receiving partner, and confirming it removes the merchant from both
 * lists. Partners.giveBack hands the finished selection screen's result to the merchant list,
 * which then shows the list without the moved merchant.
 */
package com.talnevel.agents.partner;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 48: moving a merchant to a partner, from the address book's merchant list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp") // the 展业 tab is taller than the default screen
public class MerchantMoveTest {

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

    private static String alertMessage() {
        // Reads the message of the most recent AlertDialog through its Robolectric shadow.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void merchantMovesToThePartnerWhoseTerminalItUses() throws Exception {
        Activity book = Partners.addressBook(server, Partners.CHEN);
        Activity merchants = AppRunner.click(book.findViewById(R.id.tvMerchantsCommunication));
        RecyclerView list = merchants.findViewById(R.id.rcvPartner);
        // Before any move, CHEN's merchant list holds Hill Cafe and Lake Books, in that order.
        assertEquals(asList("Hill Cafe", "Lake Books"), Partners.rows(list, R.id.tvName));
        Activity select = AppRunner.click(merchants.findViewById(R.id.tvRight));
        AppRunner.screenshot(select, "48-SelectMerchantActivity");
        RecyclerView shops = select.findViewById(R.id.rcvMerchant);
        select.findViewById(R.id.ivRight).performClick();
        AppRunner.settle(1000);
        assertTrue(alertMessage().startsWith("A moved merchant goes to the partner whose terminal it uses"));
        // Lake Books runs on the branch's own terminal: the server answers apperr.4001, shown as a tip.
        shops.getChildAt(1).performClick();
        select.findViewById(R.id.btnMerConfirm).performClick();
        AppRunner.settle(1000);
        // The refusal appears as an alert message, not a toast.
        assertEquals("该商户使用本机构机具，无需迁移", alertMessage());

        // Row 0 is Hill Cafe, which runs on a partner's terminal.
        shops.getChildAt(0).performClick();
        select.findViewById(R.id.btnMerConfirm).performClick();
        AppRunner.settle(1000);
        Dialog check = ShadowDialog.getLatestDialog();
        AppRunner.screenshot(check.getWindow().getDecorView(), "48-migration-check");
        // The check dialog names the moving merchant and the partner it goes to, joined with a
        // space for one comparison.
        assertEquals("Hill Cafe Qian Goods", ((TextView) check.findViewById(R.id.tvOutMerchants)).getText() + " "
                + ((TextView) check.findViewById(R.id.tvNameOrInstitutions)).getText());
        check.findViewById(R.id.btnDialogDetermine).performClick();
        AppRunner.settle(1000);
        assertEquals("商户迁移成功", ShadowToast.getTextOfLatestToast());
        // The moved merchant leaves the selection list as soon as the move succeeds.
        assertEquals(singletonList("Lake Books"), Partners.rows(shops, R.id.tvMerchant));
        // tvLeft finishes the selection screen. Its result still has to be handed to the merchant
        // list before that list shows the change.
        select.findViewById(R.id.tvLeft).performClick();
        assertTrue(select.isFinishing());
        Partners.giveBack(merchants, select);
        assertEquals(singletonList("Lake Books"), Partners.rows(list, R.id.tvName));
    }
}
