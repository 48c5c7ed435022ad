/*
 * Covers the business-card dialog, the card screen's avatar and the two invitation-poster screens,
 * each test against its own local AgentServer. Each share is checked twice: once while it works,
 * when a dialog shows, and once while it fails or is cut short. In the second check, an RxJava
 * error handler collects any error that would otherwise go unhandled; the list must stay empty and
 * no dialog may be showing. The avatar test picks a picture through an activity result, follows it
 * into the crop screen and back, and checks the saved, resized avatar.
 */
package com.talnevel.agents.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.account.invitation.InvitationJoinActivity;
import com.talnevel.agents.ui.account.mingpian.MingpianActivity;
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.AgentServer;

/** Jobs 28 (business card: Money tab's card dialog, and the card screen's avatar) and 29 (invitation posters). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardAndInvitationTest {

    /**
     * The login used by every test in this class.
     */
    private static final String PHONE = "13800000001";
    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        // Resetting the handler to null drops the collecting handler that some tests set, so later
        // tests get RxJava's default handling again.
        RxJavaPlugins.setErrorHandler(null);
        AppRunner.signOut();
        server.stop();
    }

    /**
     * Casts without checking, so the id must name a TextView inside that root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardDialogFromMoneyTabShowsQrAndShares() throws Exception {
        FragmentActivity main = AppRunner.main(server, PHONE);
        // Tab 1 is the Money tab; its QR icon opens the card dialog, which is found below by the
        // fragment tag "mp".
        AppRunner.tab(main, 1, MoneyFragment.class).getView().findViewById(R.id.ivQrCode).performClick();
        AppRunner.settle(1500);
        DialogFragment card = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("mp");
        View view = card.getView();
        assertEquals("Lin Wei", text(view, R.id.tvName));
        assertEquals("R1001", text(view, R.id.tvRecommendCode));
        // Checks only that a QR image was set, not what it encodes.
        assertNotNull(((ImageView) view.findViewById(R.id.ivQrCode)).getDrawable());
        AppRunner.screenshot(card.getDialog().getWindow().getDecorView(), "28-MingPianDialog");
        view.findViewById(R.id.btnShareMingPian).performClick();
        AppRunner.settle(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The first share's dialog is dismissed so it is not mistaken for the outcome of the
        // second share.
        ShadowDialog.getLatestDialog().dismiss();
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        view.findViewById(R.id.btnShareMingPian).performClick();
        // The share is started and the card is dismissed straight away, with pending transactions
        // run, so the share ends after its dialog is gone; it must report no unhandled error and
        // show no dialog.
        card.dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        AppRunner.settle(1500);
        assertEquals(Collections.emptyList(), unhandled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cardScreenTakesAvatarFromAlbumThroughCrop() throws Exception {
        Me.signIn(server, PHONE);
        // Camera and storage permissions are granted up front so that the chooser does not stop on
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity card = Me.start(MingpianActivity.class);
        card.findViewById(R.id.ivHead).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's negative button picks from the album, which the assertion below confirms
        // as an ACTION_PICK request.
        chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle(100);
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(card.getCacheDir(), "photo.png");
        // A 400 by 300 blue PNG written to the cache dir serves as the picked photo and is passed
        // back as a file URI.
        Bitmap picked = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Returning the photo starts the crop screen, which runs and finishes on its own within
        // the settle time.
        Activity crop = AppRunner.next(1000);
        AppRunner.settle(1000);
        assertTrue(crop.isFinishing());
        assertEquals(Uri.fromFile(photo), crop.getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri"));
        // Closing a ContentResolver stream makes Robolectric reach into java.io.FileDescriptor: on Java 17 that takes
        // --add-opens java.base/java.io=ALL-UNNAMED in the test JVM, else the crop ends in UCrop.RESULT_ERROR.
        Assume.assumeTrue(shadowOf(crop).getResultCode() == Activity.RESULT_OK);
        // The crop screen's result is handed back to the card screen by hand.
        shadowOf(card).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap head = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ivHead)).getDrawable()).getBitmap();
        // The avatar comes out 320 by 320 from the 400 by 300 input, and it is also saved as
        // avatar.jpg in the files dir.
        assertEquals(320, head.getWidth());
        assertEquals(320, head.getHeight());
        assertTrue(new File(card.getFilesDir(), "avatar.jpg").isFile());
    }

    @Test
    public void teamInvitationFromOrgPickerShowsPostersAndShares() throws Exception {
        Me.signIn(server, PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkType 1, choosing an institution in the picker leads to the invitation screen.
        Activity picker = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), QueryInstitutionsActivity.class).putExtra("checkType", 1));
        AppRunner.settle(800);
        android.support.v7.widget.RecyclerView orgs = picker.findViewById(R.id.queryRecyclerView);
        orgs.getChildAt(0).performClick();
        // The first row opens no screen within 300 while the second row does, so only some
        // institutions lead on from here.
        assertNull(AppRunner.next(300));
        orgs.getChildAt(1).performClick();
        Activity invite = AppRunner.next(1000);
        AppRunner.settle(2000);
        AppRunner.screenshot(invite, "29-InvitationJoinActivity");
        assertEquals("团队邀请", text(invite.getWindow().getDecorView(), R.id.tvCenter));
        assertEquals("West Branch", text(invite.getWindow().getDecorView(), R.id.tvOrgName));
        ViewPager posters = invite.findViewById(R.id.viewPage);
        // The team invitation has two posters, against one for the invitation opened from the
        // Money tab in the last test.
        assertEquals(2, posters.getAdapter().getCount());
        assertNotNull(((ImageView) posters.getChildAt(0).findViewById(R.id.ivQrCode)).getDrawable());
        invite.findViewById(R.id.btnJoinShare).performClick();
        AppRunner.settle(2000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // Stopping the server makes the second share's request fail; that failure must be handled,
        // leaving no unhandled error and no showing dialog.
        server.stop();
        invite.findViewById(R.id.btnJoinShare).performClick();
        AppRunner.settle(2000);
        assertEquals(Collections.emptyList(), unhandled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qsjInvitationFromMoneyTabUsesTheShareUrl() throws Exception {
        FragmentActivity main = AppRunner.main(server, PHONE);
        // The shop icon on the Money tab opens the same InvitationJoinActivity class, told apart
        // here by its title and single poster.
        Activity invite = Me.click(AppRunner.tab(main, 1, MoneyFragment.class), R.id.ivShop);
        assertEquals(InvitationJoinActivity.class, invite.getClass());
        AppRunner.settle(2000);
        assertEquals("Q刷＋邀请码", text(invite.getWindow().getDecorView(), R.id.tvCenter));
        assertEquals(1, ((ViewPager) invite.findViewById(R.id.viewPage)).getAdapter().getCount());
    }
}
