package com.talnevel.agents.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.util.UserPrefs;
import java.util.Scanner;
import java.util.zip.ZipInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 1 and 2: the version check with its update dialog, download and install; the ad screen and where it leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private AgentServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        AppRunner.useServer(server.getBaseUrl());
        UserSessionCache.instance.clear();
        // Reports external storage as mounted to the app for each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AlertDialog updateDialog(String latest, String minimum) throws Exception {
        // The version record is a live JsonObject in the store, so these edits apply to the next
        // check without restarting the server.
        server.getStore().version().addProperty("latest", latest);
        server.getStore().version().addProperty("minimum", minimum);
        AppRunner.launch();
        // Gives the background version check time to answer and show its dialog.
        AppRunner.settle(1500);
        // The latest dialog shown in this sandbox; the cast fails if it is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void offeredUpdateCanWaitAndTheAdFollows() throws Exception {
        // Latest 1.1 above minimum 1.0 gives a dialog that can be put off with its negative
        // button.
        AlertDialog dialog = updateDialog("1.1", "1.0");
        AppRunner.screenshot(dialog.getWindow().getDecorView(), "job1-update-offered");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("AdActivity", AppRunner.next(1000).getClass().getSimpleName());
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsThroughTheFileProvider() throws Exception {
        // FileProvider keeps its roots in a static cache: those of an earlier test's storage folder, under Robolectric.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Latest 1.2 with minimum 1.1; pressing the positive button starts the download.
        AlertDialog dialog = updateDialog("1.2", "1.1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // Polls up to 40 times 250 ms, about ten seconds, for the install intent; if none arrives,
        // install stays null and the next line throws.
        for (int i = 0; i < 40 && install == null; i++) {
            AppRunner.settle(250);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is shared through the app's FileProvider, so it is opened through
        // the content resolver.
        assertEquals("com.talnevel.agents.provider", install.getData().getAuthority());
        ZipInputStream zip = new ZipInputStream(app.getContentResolver().openInputStream(install.getData()));
        assertEquals("version.txt", zip.getNextEntry().getName());
        assertEquals("1.2", new Scanner(zip).next());
    }

    @Test
    public void failedCheckShowsTheErrorAndGoesOn() throws Exception {
        server.stop();
        Activity splash = AppRunner.launch();
        AppRunner.settle(1500);
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        AppRunner.screenshot(splash, "job1-splash-check-failed");
        // A failed check does not stop the start; the ad screen still follows.
        assertEquals("AdActivity", AppRunner.next(3000).getClass().getSimpleName());
    }

    @Test
    public void adCountsDownAndSkipLeadsToMainWhenALoginIsCached() throws Exception {
        // With a cached login, the ad screen leads to MainActivity instead of the login screen.
        AppRunner.signIn(server, "13800000001");
        AppRunner.launch();
        Activity ad = AppRunner.next(3000);
        TextView count = ad.findViewById(R.id.tvCount);
        // The count starts at 3 and drops by one after a second of settling.
        assertEquals("3", count.getText().toString());
        AppRunner.settle(1000);
        assertEquals("2", count.getText().toString());
        AppRunner.screenshot(ad, "job2-ad");
        // Tapping the counter skips the rest of the countdown.
        count.performClick();
        AppRunner.settle(400);
        assertEquals("com.talnevel.agents.ui.main.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adLeadsToTheGestureLockWhenItIsOn() throws Exception {
        UserPrefs.setPhone(app, "13800000001");
        // Gesture lock is on with a stored secret for the saved phone, while no login is cached.
        UserPrefs.setGestureLockOn(app, true);
        UserPrefs.setSecretForPhone(app, "1236");
        AppRunner.launch();
        // The first next takes the ad screen, and the second takes the screen the ad opens.
        AppRunner.next(3000);
        Activity lock = AppRunner.next(4000);
        assertEquals("VerifyGesturesPwdActivity", lock.getClass().getSimpleName());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tvPhoneLogin).getVisibility());
        try {
            // Drawing this pattern sends a request whose ApiBusinessError is thrown back into the
            // test.
            SettingsTest.draw(lock, 0, 1, 2, 5);
            fail("the placeholder key encrypted the password");
        } catch (ApiBusinessError e) {
            assertEquals("报文解析异常", e.getMsg());
        }
    }
}
