/*
 * Walks the settings screen reached from the Me tab and the pay-password screens it opens,
 * checking only what each screen decides before a request is sent. The first test turns the
 * gesture lock on by touch, then clicks each password row and the logout button and checks which
 * screen each one starts. The second starts Settings directly after a sign-in, feeds the
 * pay-password and forgotten-password forms through confirm, and reads back the latest toast. Each
 * test gets its own server, and tearDown signs out before stopping it.
 */
package com.talnevel.agents.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.account.login.LoginActivity;
import com.talnevel.agents.ui.account.password.ForgetPayPwdActivity;
import com.talnevel.agents.ui.account.password.SetGesturesPwdActivity;
import com.talnevel.agents.ui.account.password.SetPayPasswordActivity;
import com.talnevel.agents.ui.account.password.WithdrawalPwdActivity;
import com.talnevel.agents.ui.account.settings.SettingsActivity;
import com.talnevel.agents.util.UserPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 19 (settings from the Me tab) and job 21 (payment password set and forgotten: checks on the screen only). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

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

    @Test
    public void settingsTurnGestureOnOpenPasswordsAndLogOut() throws Exception {
        Activity settings = Me.click(Me.open(server, "13800000001"), R.id.tvGeneralSettings);
        AppRunner.screenshot(settings, "19-SettingsActivity");
        assertEquals(View.GONE, settings.findViewById(R.id.rlModifyGesturePwd).getVisibility());
        // The switch is driven by a down-and-up touch pair through Me.tap rather than by
        // performClick. Turning it on stores the flag in UserPrefs and reveals the modify-gesture
        // row.
        Me.tap(settings.findViewById(R.id.gesturePwd));
        assertTrue(UserPrefs.isGestureLockOn(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlModifyGesturePwd).getVisibility());
        // Turning the lock on also starts the gesture-drawing screen.
        assertEquals(SetGesturesPwdActivity.class, AppRunner.next(1000).getClass());
        settings.findViewById(R.id.llPayPwd).performClick();
        assertEquals(SetPayPasswordActivity.class, AppRunner.next(1000).getClass());
        settings.findViewById(R.id.rlWithdrawalPwd).performClick();
        assertEquals(WithdrawalPwdActivity.class, AppRunner.next(1000).getClass());
        settings.findViewById(R.id.btnExitLogin).performClick();
        assertEquals(LoginActivity.class, AppRunner.next(1000).getClass());
        // Logging out clears the cached login response and closes Settings, as well as starting
        // the login screen.
        assertNull(UserSessionCache.instance.getLoginResponse());
        assertTrue(settings.isFinishing());
    }

    /**
     * Types values into the current, new and confirm fields, in that order and only as many as are
     * given, so fields past the last value keep their earlier text; for example, confirm(pay,
     * R.id.etCurrentPwd, "123456", "") leaves the confirm field as it was. The toast is read at
     * once, with no settle, so only checks the screen makes synchronously show up.
     */
    private static String confirm(Activity screen, int current, String... values) {
        int[] fields = {current, R.id.etNewPwd, R.id.etConfirmPwd};
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btnConfirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payPasswordScreensCheckTheirFields() throws Exception {
        Me.signIn(server, "13800000001");
        Me.start(SettingsActivity.class).findViewById(R.id.llPayPwd).performClick();
        Activity pay = AppRunner.next(1000);
        AppRunner.screenshot(pay, "21-SetPayPasswordActivity");
        // A single space counts as empty, and five digits fail the six-digit rule for the current
        // password.
        assertEquals("当前密码不能为空", confirm(pay, R.id.etCurrentPwd, " "));
        assertEquals("请输入6位当前密码", confirm(pay, R.id.etCurrentPwd, "12345"));
        assertEquals("新密码不能为空", confirm(pay, R.id.etCurrentPwd, "123456", ""));
        assertEquals("确认密码不能为空", confirm(pay, R.id.etCurrentPwd, "123456", "654321", ""));
        // Seven new digits, with a six-digit confirmation, are refused on the new password's
        // length.
        assertEquals("请输入6位新密码", confirm(pay, R.id.etCurrentPwd, "123456", "6543210", "654321"));
        assertEquals("请输入6位确认密码", confirm(pay, R.id.etCurrentPwd, "123456", "654321", "65432"));

        pay.findViewById(R.id.tvForgetPwd).performClick();
        Activity forget = AppRunner.next(1000);
        assertEquals(ForgetPayPwdActivity.class, forget.getClass());
        TextView obtain = forget.findViewById(R.id.tvObtainCode);
        obtain.performClick();
        AppRunner.settle(1100);
        // About a second after the tap, the code button shows a countdown and stops taking clicks.
        assertTrue(obtain.getText().toString().endsWith("秒后重新获取"));
        assertFalse(obtain.isClickable());
        assertEquals("验证码不能为空", confirm(forget, R.id.etVerificationCode, ""));
        // A four-digit code gets past the code check here; the refusal is for the five-digit new
        // password.
        assertEquals("请输入6位新密码", confirm(forget, R.id.etVerificationCode, "1234", "12345", "12345"));
    }
}
