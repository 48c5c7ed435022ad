/*
 * Tests the settlement-card flow reached from the Wallet tab's grid. It covers the current-card
 * screen, a first step that checks the card number, and a second step that takes the bank region,
 * branch and reserved phone and then commits. It also covers a camera screen that fills the number
 * from a photo. Each step is started for a result, so the test hands each finished screen back to
 * its caller with Wallet.giveBack, and the finish travels from the second step back to the card
 * screen. The CardCamera shadow applies only to the camera test, and the stored card is read from
 * the org account of 9001.
 */
package com.talnevel.agents.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.utilslib.widget.selAddress.model.AddressItem;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import server.AgentServer;

/** Jobs 35 (settlement card, from the Wallet tab's 银行卡) and 36 (change it: card number, bank, region, branch, phone). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettlementCardTest {

    private static final String CARD = "6217000011112222";
    private AgentServer server;

    /** The camera, photographing a card whose number is printed as a barcode. */
    @Implements(Camera.class)
    public static class CardCamera extends ShadowCamera {
        /**
         * Replaces Camera.takePicture. It draws CARD as a 600 by 200 CODE_128 barcode, black where
         * the matrix is set and white elsewhere, writes it as PNG bytes and passes them to the
         * jpeg callback; the shutter and raw callbacks are not called. Any encoding or writing
         * error becomes an AssertionError, so the test fails.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                BitMatrix bars = new MultiFormatWriter().encode(CARD, BarcodeFormat.CODE_128, 600, 200);
                BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 600; x++) {
                    for (int y = 0; y < 200; y++) {
                        image.setRGB(x, y, bars.get(x, y) ? 0 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream photo = new ByteArrayOutputStream();
                ImageIO.write(image, "png", photo);
                jpeg.onPictureTaken(photo.toByteArray(), null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject account() {
        // The org account of institution 9001, which the card change writes to.
        return server.getStore().orgAccount("orgId", "9001");
    }

    /** The Wallet tab's 银行卡, then 变更 (btnChangeAccountCard): the card-number step. */
    private Activity[] cardAndFirstStep() throws Exception {
        // Grid entry 2 opens the card screen. Both screens are returned so the test can later hand
        // results back along the chain.
        Activity card = Wallet.walletEntry(Wallet.main(server), 2);
        return new Activity[] {card, AppRunner.click(card.findViewById(R.id.btnChangeAccountCard))};
    }

    private static void choose(DialogFragment picker, String region) {
        // The region list is the fourth child of the picker's root view.
        ListView list = (ListView) ((ViewGroup) picker.getView()).getChildAt(3);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches on the exact name and clicks the first match only; a name missing from the
            // list clicks nothing. The position is also passed as the item id.
            if (region.equals(((AddressItem) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(list.getChildAt(i), i, i);
                break;
            }
        }
    }

    @Test
    public void changeSettlementCard() throws Exception {
        Activity[] steps = cardAndFirstStep();
        Activity card = steps[0];
        Activity first = steps[1];
        AppRunner.screenshot(card, "35-MyAccountCardActivity");
        assertEquals("ICBC", Wallet.text(card, R.id.tvBankName));
        assertEquals("6222000000001234", Wallet.text(card, R.id.tvCardNum));
        // The first step shows the account holder's name from the account.
        assertEquals("Lin Wei", Wallet.text(first, R.id.tvAccountName));
        ((EditText) first.findViewById(R.id.etBankCardNum)).setText("6253 0000 0000 0001");
        first.findViewById(R.id.btnNextStep).performClick();
        AppRunner.settle(1500);
        // A credit card number is refused after the request, and the field is cleared.
        assertEquals("入账卡不支持绑定信用卡", Wallet.toast());
        assertEquals("", Wallet.text(first, R.id.etBankCardNum));
        ((EditText) first.findViewById(R.id.etBankCardNum)).setText("6000 0000 0000 0001");
        first.findViewById(R.id.btnNextStep).performClick();
        AppRunner.settle(1500);
        // An unsupported card number is refused with its own toast.
        assertEquals("暂不支持该银行卡", Wallet.toast());
        ((EditText) first.findViewById(R.id.etBankCardNum)).setText("6217 0000 1111 2222");
        // Spaces in the typed number are accepted, and the next step shows the bank resolved for
        // the card.
        Activity second = AppRunner.click(first.findViewById(R.id.btnNextStep));
        assertEquals("CCB", Wallet.text(second, R.id.tvBankName));
        second.findViewById(R.id.btnCommit).performClick();
        // Committing without the reserved phone is refused at once, before any settle.
        assertEquals("银行卡预留手机号不能为空", Wallet.toast());

        second.findViewById(R.id.tvBankAddress).performClick();
        AppRunner.settle(500);
        // The region picker is a DialogFragment found by its "address" tag.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) second).getSupportFragmentManager().findFragmentByTag("address");
        // Picks three levels in order (province, city, district), each after the previous list has
        // loaded. The first two names are the same, so the label reads 北京市北京市海淀区.
        for (String region : new String[] {"北京市", "北京市", "海淀区"}) {
            choose(picker, region);
            AppRunner.settle(1500);
        }
        assertEquals("北京市北京市海淀区", Wallet.text(second, R.id.tvBankAddress));
        Activity branches = AppRunner.click(second.findViewById(R.id.tvBranchName));
        AppRunner.screenshot(branches, "36-ChooseBankBranchNewActivity");
        RecyclerView list = branches.findViewById(R.id.rvBankBranch);
        // The branch list for that bank and region holds a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // Handing the branch screen's result back fills in the branch name.
        Wallet.giveBack(second, branches);
        assertEquals("CCB Haidian Sub-branch", Wallet.text(second, R.id.tvBranchName));
        ((EditText) second.findViewById(R.id.etPhone)).setText("138 0000 0001");

        // A change two hours ago falls inside the 24-hour window, so the commit is refused;
        // clearing the field lets the next commit through.
        server.getStore().put(account(), "cardChangedAt", java.time.LocalDateTime.now().minusHours(2)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        second.findViewById(R.id.btnCommit).performClick();
        AppRunner.settle(1500);
        assertEquals("入账卡24小时内只能变更一次", Wallet.toast());
        server.getStore().put(account(), "cardChangedAt", "");
        second.findViewById(R.id.btnCommit).performClick();
        AppRunner.settle(1500);
        AppRunner.screenshot(second, "36-AddBankCardSecondActivity");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the success dialog closes the second step.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(500);
        assertTrue(second.isFinishing());
        // Each hand-back closes the screen that receives it, so the finish reaches the card
        // screen.
        Wallet.giveBack(first, second);
        assertTrue(first.isFinishing());
        Wallet.giveBack(card, first);
        assertTrue(card.isFinishing());
        // The stored number drops the typed spaces: 6217 0000 1111 2222 is stored as CARD.
        assertEquals(CARD, account().get("bankCardNo").getAsString());
        assertEquals("CCB Haidian Sub-branch", account().get("bankBranchName").getAsString());
    }

    @Test
    @Config(shadows = CardCamera.class)
    public void cameraReadsTheCardNumber() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera with id 0, so the screen has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        Activity first = cardAndFirstStep()[1];
        Activity camera = AppRunner.click(first.findViewById(R.id.ivCamera));
        camera.findViewById(R.id.bnCapture).performClick();
        // A capture before the preview surface exists fails with a toast and re-enables the
        // button.
        assertEquals("拍照失败", Wallet.toast());
        assertTrue(camera.findViewById(R.id.bnCapture).isEnabled());
        // The test calls surfaceCreated itself on surface_view, which implements
        // SurfaceHolder.Callback, passing the holder of its SurfaceView child.
        View surface = ((ViewGroup) camera.findViewById(R.id.surface_view)).getChildAt(0);
        ((SurfaceHolder.Callback) camera.findViewById(R.id.surface_view)).surfaceCreated(((SurfaceView) surface).getHolder());
        camera.findViewById(R.id.bnCapture).performClick();
        camera.findViewById(R.id.bnCapture).performClick();
        // After the two captures, the camera screen has finished with a result.
        assertTrue(camera.isFinishing());
        Wallet.giveBack(first, camera);
        AppRunner.screenshot(first, "36-AddBankCardFirstActivity");
        // The number read from the barcode is shown grouped in fours.
        assertEquals("6217 0000 1111 2222", Wallet.text(first, R.id.etBankCardNum));
    }
}
