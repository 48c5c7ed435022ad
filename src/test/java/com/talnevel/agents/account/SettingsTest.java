/*
 * Drives the settings screen under Robolectric against a local AgentServer, signed in as PHONE,
 * and checks the gesture-lock and password flows through UserPrefs and toasts. Each test starts
 * from the settings activity opened in setUp. When a flow opens another screen, the test takes its
 * Intent from the shadow, starts it with AppRunner, and hands the result code back with
 * receiveResult. draw and tap send raw MotionEvents, so each view's own touch handling runs.
 * change fills a password form and returns the latest toast.
 */
package com.talnevel.agents.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.ui.account.settings.SettingsActivity;
import com.talnevel.agents.util.UserPrefs;
import com.talnevel.agents.widget.gestrue.GestureContentView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 8, 7 and 20 from the settings screen: set a gesture pattern, unlock with it, change the login password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * setUp signs this agent in on the server and also stores it as the phone in UserPrefs.
     */
    private static final String PHONE = "13800000001";
    private AgentServer server;
    /**
     * Robolectric's application. UserPrefs reads and writes through it, and shadowOf(app) is asked
     * for activities it saw started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in unlockScreen and in the lock-off test after the preferences change, so the new
     * screen reads them.
     */
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        server = LoginTest.serverWithOwnKey();
        AppRunner.signIn(server, PHONE);
        UserPrefs.setPhone(app, PHONE);
        // The phone is stored before this start, so the settings screen created here already sees
        // it.
        settings = AppRunner.start(new Intent(app, SettingsActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the system property keeps it from carrying into later tests in the same JVM.
        System.clearProperty("stubs.server.aesKey");
    }

    /** Draws through the pad's points (0 to 8, row by row) with one finger. */
    static void draw(Activity screen, int... points) throws Exception {
        // Of the container's children, the last one that is a GestureContentView is kept as the
        // pad.
        ViewGroup container = screen.findViewById(R.id.gesture_container);
        View pad = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            pad = container.getChildAt(i) instanceof GestureContentView ? container.getChildAt(i) : pad;
        }
        // The cell size comes from the width alone, so the pad is treated as a square 3 by 3 grid.
        float cell = pad.getWidth() / 3f;
        // Every event shares this down time and moves on one millisecond per point, which keeps
        // them in one stroke.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point presses and the rest move. An UP at the last point's position ends
            // the stroke, so a single point gives DOWN then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Point p is touched at the centre of column p % 3, row p / 3. On a 900-pixel pad the
            // cell is 300, so point 5 lands at x = 2*300+150 = 750, y = 1*300+150 = 450.
            float x = cell * (points[i] % 3) + cell / 2;
            float y = cell * (points[i] / 3) + cell / 2;
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Settles before returning, so the asserts that follow see what the finished stroke led
        // to.
        AppRunner.settle(1400);
    }

    /**
     * Presses and releases at (5, 5) with one timestamp, going through dispatchTouchEvent so the
     * view's touch handling runs and not only a click listener.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void gestureSwitchSetsAPatternDrawnTwice() throws Exception {
        // The gesture switch opens the set-pattern screen, which is started by hand from the
        // Intent the shadow recorded.
        tap(settings.findViewById(R.id.gesturePwd));
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity set = AppRunner.start(open);
        // Three points are too few: the screen toasts and stays on the first drawing.
        draw(set, 0, 1, 2);
        assertEquals("最少设置四个点,请重新绘制", ShadowToast.getTextOfLatestToast());
        // Four points are accepted, and the screen asks for the same pattern again.
        draw(set, 0, 1, 2, 5);
        assertEquals("确认手势密码", ((TextView) set.findViewById(R.id.gesture_reset)).getText().toString());
        // A different second pattern is refused with a hint, and the first pattern still has to be
        // matched.
        draw(set, 0, 3, 6, 7);
        assertEquals("与上一次绘制不一致，请重新绘制",
                ((TextView) set.findViewById(R.id.lock_indicator_tip_txt)).getText().toString());
        AppRunner.screenshot(set, "job8-set-gesture");
        // Matching finishes the screen. The asserts below expect points 0, 1, 2, 5 to be stored as
        // "1236", each index plus one.
        draw(set, 0, 1, 2, 5);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // The finished screen's result code is handed to settings by hand; the lock, secret and
        // modify-row checks below depend on it.
        shadowOf(settings).receiveResult(open, shadowOf(set).getResultCode(), null);
        assertTrue(UserPrefs.isGestureLockOn(app));
        assertEquals("1236", UserPrefs.getSecretForPhone(app));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlModifyGesturePwd).getVisibility());
    }

    @Test
    public void backKeyLeavesTheGestureSetupWithResultZero() throws Exception {
        tap(settings.findViewById(R.id.gesturePwd));
        Activity set = AppRunner.start(shadowOf(settings).getNextStartedActivity());
        // Back arrives as a key event, and the screen finishes with 0, the value of
        // RESULT_CANCELED.
        set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(set.isFinishing());
        assertEquals(0, shadowOf(set).getResultCode());
    }

    @Test
    public void savedSettingsStateSurvivesAParcel() throws Exception {
        // Built directly with Robolectric, and the gesture lock is never switched on in this test.
        ActivityController<SettingsActivity> before = Robolectric.buildActivity(SettingsActivity.class).setup();
        Bundle saved = new Bundle();
        before.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // Rewinds the parcel, because readBundle reads from the current position, which after
        // writing is the end.
        parcel.setDataPosition(0);
        // The rebuilt screen is restored from the bundle that came back out of the parcel, read
        // with the app's class loader, and must keep the modify row hidden.
        Activity after = Robolectric.buildActivity(SettingsActivity.class).setup(parcel.readBundle(app.getClassLoader())).get();
        assertEquals(View.GONE, after.findViewById(R.id.rlModifyGesturePwd).getVisibility());
    }

    private Activity unlockScreen() throws Exception {
        // Sets the lock on with the secret that the pattern 0, 1, 2, 5 produces, then starts a new
        // settings screen that reads these values.
        UserPrefs.setGestureLockOn(app, true);
        UserPrefs.setSecretForPhone(app, "1236");
        settings = AppRunner.start(new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.rlModifyGesturePwd).performClick();
        // The screen that the modify row started, which asks for the current pattern.
        return AppRunner.next(0);
    }

    @Test
    public void rightPatternLeadsToSettingANewOne() throws Exception {
        Activity verify = unlockScreen();
        AppRunner.screenshot(verify, "job7-verify-gesture");
        draw(verify, 0, 1, 2, 5);
        assertEquals("SetGesturesPwdActivity", AppRunner.next(0).getClass().getSimpleName());
    }

    @Test
    public void threeWrongPatternsLeadToLogin() throws Exception {
        Activity verify = unlockScreen();
        // 0, 4, 8, 7 does not match "1236". The first miss only changes the hint; the third toasts
        // and starts the login screen.
        draw(verify, 0, 4, 8, 7);
        assertEquals("手势密码输入错误", ((TextView) verify.findViewById(R.id.tvGestureHint)).getText().toString());
        draw(verify, 0, 4, 8, 7);
        draw(verify, 0, 4, 8, 7);
        assertEquals("对不起，您的错误次数超限，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.talnevel.agents.ui.account.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTheGestureLockOffAsksForThePattern() throws Exception {
        UserPrefs.setGestureLockOn(app, true);
        UserPrefs.setSecretForPhone(app, "1236");
        settings = AppRunner.start(new Intent(app, SettingsActivity.class));
        // With the lock on, the switch does not turn it off at once but opens the pattern check;
        // the lock stays on until that check answers.
        tap(settings.findViewById(R.id.gesturePwd));
        assertTrue(UserPrefs.isGestureLockOn(app));
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity verify = AppRunner.start(open);
        draw(verify, 0, 1, 2, 5);
        // The lock goes off and the modify row hides only after the check's result code is handed
        // back.
        shadowOf(settings).receiveResult(open, shadowOf(verify).getResultCode(), null);
        assertFalse(UserPrefs.isGestureLockOn(app));
        assertEquals(View.GONE, settings.findViewById(R.id.rlModifyGesturePwd).getVisibility());
    }

    /**
     * current is null for forms without a current-password field, which is then left untouched. If
     * the click shows no toast, the one returned is the previous toast.
     */
    private static String change(Activity modify, String current, String password, String confirm) {
        if (current != null) {
            ((EditText) modify.findViewById(R.id.etCurrentPwd)).setText(current);
        }
        ((EditText) modify.findViewById(R.id.etNewPwd)).setText(password);
        ((EditText) modify.findViewById(R.id.etConfirmPwd)).setText(confirm);
        modify.findViewById(R.id.btnConfirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginPasswordFormChecksItsFieldsAndTheKeyFailureStopsTheRequest() throws Exception {
        settings.findViewById(R.id.rlModifyLoginPwd).performClick();
        Activity modify = AppRunner.next(0);
        AppRunner.screenshot(modify, "job20-modify-login-password");
        // Each case is stopped in turn by the form: an empty current password, a five-character
        // new password, and a confirmation that differs.
        assertEquals("当前密码不能为空", change(modify, "", "abc123y", "abc123y"));
        assertEquals("请输入6~10位密码", change(modify, "abc123x", "abc12", "abc12"));
        assertEquals("新密码与确认密码不一致", change(modify, "abc123x", "abc123y", "abc123z"));
        // A valid form reaches the request. The key failure comes out of performClick as an
        // ApiBusinessError with the expected message; reaching fail means no error was thrown.
        try {
            change(modify, "abc123x", "abc123y", "abc123y");
            fail("the placeholder key encrypted the password");
        } catch (ApiBusinessError e) {
            assertEquals("报文解析异常", e.getMsg());
        }
    }

    @Test
    public void payPasswordFormsRejectDifferentNewAndConfirmPasswords() throws Exception {
        settings.findViewById(R.id.llPayPwd).performClick();
        Activity pay = AppRunner.next(0);
        assertEquals("新密码与确认密码不一致", change(pay, "654321", "123456", "123457"));
        // Forgot-password opens a second form with no current-password field, so change gets null
        // for it.
        pay.findViewById(R.id.tvForgetPwd).performClick();
        Activity forget = AppRunner.next(0);
        // Resets the toasts so the next assert cannot pass on the toast the pay form already
        // showed.
        ShadowToast.reset();
        ((EditText) forget.findViewById(R.id.etVerificationCode)).setText("123456");
        assertEquals("新密码与确认密码不一致", change(forget, null, "123456", "123457"));
    }
}
