/*
 * Moves terminals from the sending agent's institution to a partner through the fast-allot
 * screens, against a local AgentServer started for each test. It checks both the screens and the
 * institution that the server's store records for each terminal afterwards. transferToQian signs
 * in, opens fast allot from the home grid, picks the partner by name and returns the transfer
 * screen; confirm then opens and accepts the confirmation dialog. One test checks rows by hand.
 * The other fills a number range through the filter popup, reading the start number from a
 * generated barcode picture that is fed back as a gallery result.
 */
package com.talnevel.agents.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.home.MainHomeFragment;
import com.talnevel.agents.widget.sortList.SortModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import server.AgentServer;

/** Jobs 55 (fast allot: pick the partner) and 56 (terminal transfer by list, by number range and by scan), from the home grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerminalTransferTest {

    /**
     * Created in setUp for each test; the tests read and change its store to set up refusals and
     * to check where terminals end up.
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

    /** Chen's (West Branch) home grid 快速调拨, then the partner Qian Goods: the transfer screen. */
    private Activity transferToQian() throws Exception {
        // Tab index 0 holds MainHomeFragment, and the entry showing 快速调拨 opens the partner picker.
        Activity allot = Terminals.entry(AppRunner.main(server, Terminals.CHEN), 0, MainHomeFragment.class, "快速调拨");
        ListView partners = allot.findViewById(R.id.lvFastAllot);
        assertEquals(5, partners.getAdapter().getCount());
        AppRunner.screenshot(allot, "55-MyTerminalFastAllotActivity");
        // Scans every entry by its SortModel name and clicks each match; if no partner matches,
        // nothing is clicked and the screen lookup that follows fails.
        for (int i = 0; i < partners.getAdapter().getCount(); i++) {
            if ("Qian Goods".equals(((SortModel) partners.getAdapter().getItem(i)).getName())) {
                // performItemClick with a null view fires the list's item listener for position i,
                // and i is also passed as the row id.
                partners.performItemClick(null, i, i);
            }
        }
        // Waits up to 3000 for the screen that the click started, then lets its first load finish.
        Activity transfer = AppRunner.next(3000);
        AppRunner.settle(1500);
        // The transfer screen names the sending institution, not the partner.
        assertEquals("West Branch", Terminals.text(transfer, R.id.tvOrgName));
        return transfer;
    }

    /** Confirms the open TerminalTransferDialog after checking what it says. */
    private static void confirm(Activity transfer, String says) throws Exception {
        transfer.findViewById(R.id.btnConfirm).performClick();
        AppRunner.settle(500);
        // The dialog is found by its fragment tag, which is the transfer screen's name rather than
        // the dialog's own.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) transfer).getSupportFragmentManager()
                .findFragmentByTag("TransferTerminalActivity");
        // Count and partner name are joined with a space, so says must hold both labels and values
        // exactly as the dialog prints them.
        assertEquals(says, Terminals.text(dialog.getView(), R.id.tvCount) + " " + Terminals.text(dialog.getView(), R.id.tvName));
        AppRunner.screenshot(dialog.getDialog().getWindow().getDecorView(), "56-TerminalTransferDialog");
        // The dialog's own confirm button, distinct from the screen's button clicked above, sends
        // the transfer; settle then waits for the reply.
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        AppRunner.settle(1500);
    }

    @Test
    public void checkedTerminalsMoveToThePartner() throws Exception {
        Activity transfer = transferToQian();
        AppRunner.screenshot(transfer, "56-TransferTerminalActivity");
        RecyclerView terminals = Terminals.list(transfer, R.id.rcvTerminal);
        // Four terminals are at the sender before any move.
        assertEquals(4, terminals.getAdapter().getItemCount());
        transfer.findViewById(R.id.btnConfirm).performClick();
        // With nothing checked, the screen refuses with a toast instead of opening the dialog.
        assertEquals("请选择需要调拨的机具", Terminals.toast());
        // Terminals.row scrolls each position into view first, because RecyclerView only has
        // holders for rows that are laid out.
        Terminals.row(terminals, 0).performClick();
        Terminals.row(terminals, 1).performClick();
        assertEquals("2", Terminals.text(transfer, R.id.tvTerminalCheckedNumByFree));
        confirm(transfer, "调拨总台数： 2 调拨伙伴： Qian Goods");
        // The two moved terminals leave the list: 4 - 2 = 2.
        assertEquals(2, terminals.getAdapter().getItemCount());
        assertEquals("9201", Terminals.orgOf(server, "20010001"));
        assertEquals("9201", Terminals.orgOf(server, "20010002"));
        // Bound to a shop meanwhile: the server refuses and the terminal stays.
        server.getStore().update("terminals", "sn", "20010003", "shopId", "S202");
        // With the first two rows removed, position 0 now holds a remaining terminal, which the
        // checks below expect to be the one just bound to a shop.
        Terminals.row(terminals, 0).performClick();
        confirm(transfer, "调拨总台数： 1 调拨伙伴： Qian Goods");
        assertEquals("机具 20010003 不可调拨", Terminals.toast());
        // A refused terminal keeps its institution, 9002, in the store.
        assertEquals("9002", Terminals.orgOf(server, "20010003"));
    }

    @Test
    public void aScannedRangeMovesItsTerminals() throws Exception {
        Activity transfer = transferToQian();
        // tvRight opens the filter popup, which is read from the application's latest popup window
        // as in the list test.
        transfer.findViewById(R.id.tvRight).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Opens the model selector; Terminals.pick(0) then taps its first item, and the popup's
        // model field shows that item.
        filter.findViewById(R.id.rlTerminalModel).performClick();
        AppRunner.settle(1500);
        Terminals.pick(0);
        assertEquals("LD", ((android.widget.TextView) filter.findViewById(R.id.tvTerminalModel)).getText().toString());

        // The scan icon for the range start opens the capture screen, which in turn asks for a
        // picture with ACTION_GET_CONTENT.
        filter.findViewById(R.id.ivRangeStart).performClick();
        Activity capture = AppRunner.next(3000);
        ShadowActivity.IntentForResult gallery = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picture = Uri.parse("content://media/barcode/1");
        byte[] png = barcode("20010001");
        // Registers the URI with the shadow ContentResolver so that opening it yields the barcode
        // PNG; the supplier builds a new stream on each open.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Returning the picture makes the capture screen read the barcode and finish with the
        // number as its result.
        shadowOf(capture).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(capture.isFinishing());
        // The finished screen's result is handed to the transfer screen by hand, which fills the
        // range start.
        Terminals.giveBack(transfer, capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("20010001", ((EditText) filter.findViewById(R.id.etRangeStart)).getText().toString());

        ((EditText) filter.findViewById(R.id.etRangeEnd)).setText("20010000");
        filter.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        assertEquals("结束区间必须大于开始区间", Terminals.toast());
        ((EditText) filter.findViewById(R.id.etRangeEnd)).setText("20010003");
        filter.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        assertEquals("3", Terminals.text(transfer, R.id.tvTerminalCheckedNumByBatch));
        AppRunner.screenshot(transfer, "56-TransferTerminalActivity-range");
        confirm(transfer, "调拨总台数： 3 调拨伙伴： Qian Goods");
        assertEquals("9201", Terminals.orgOf(server, "20010003"));
        // After the move, 4 - 3 = 1 terminal is left at the sender.
        assertEquals(1, Terminals.list(transfer, R.id.rcvTerminal).getAdapter().getItemCount());
    }

    /** A PNG of the number as a Code 128 barcode, as a photo of a terminal's label would show it. */
    private static byte[] barcode(String number) throws Exception {
        // Encodes the number as a Code 128 matrix of at least 480 by 160; the bitmap takes the
        // matrix's own size in case the code needs more room.
        BitMatrix bits = new MultiFormatWriter().encode(number, BarcodeFormat.CODE_128, 480, 160);
        Bitmap bitmap = Bitmap.createBitmap(bits.getWidth(), bits.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                // Set bits become opaque black and all others opaque white.
                bitmap.setPixel(x, y, bits.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
