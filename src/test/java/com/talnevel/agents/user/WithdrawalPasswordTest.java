/*
 * Exercises the withdrawal-password screen opened from Settings in three modes: a first set for an
 * agent with none, a change for the seeded agent, and a reset by SMS code. Every path goes through
 * open, which signs in and starts Settings directly. Each path also goes through confirm, which
 * types into the three fields, presses the button, waits 800 ms and returns the latest toast.
 * Results are checked both on screen and in the server's stored withdrawPwd, and tearDown signs
 * out before the server stops.
 */
package com.talnevel.agents.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.ui.account.password.WithdrawalForgetPwdActivity;
import com.talnevel.agents.ui.account.settings.SettingsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 22 and 23: the withdrawal password set, changed and reset from Settings, against user/*WithdrawPwd. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawalPasswordTest {

    private static final String PHONE = "13800000001";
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

    /** Signs in and opens 提现密码 from Settings. */
    private Activity open(String phone) throws Exception {
        Me.signIn(server, phone);
        Me.start(SettingsActivity.class).findViewById(R.id.rlWithdrawalPwd).performClick();
        return AppRunner.next(1000);
    }

    private String stored(String phone) {
        return server.getStore().agent(phone).get("withdrawPwd").getAsString();
    }

    /** Types the values into the fields (current, new, confirm) and confirms; returns the toast. */
    private static String confirm(Activity screen, int[] fields, int button, String... values) throws Exception {
        // Fields beyond the given values keep their text, so a call with only the current value
        // leaves new and confirm untouched.
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(button).performClick();
        // The settle lets a reply to a request sent by the click arrive before the toast is read;
        // refusals made by the screen itself already have their toast by then.
        AppRunner.settle(800);
        return ShadowToast.getTextOfLatestToast();
    }

    private static final int[] PWD = {R.id.etWithdrawalCurrentPwd, R.id.etWithdrawalNewPwd, R.id.etWithdrawalConfirmPwd};

    @Test
    public void setsFirstPassword() throws Exception {
        // An agent added here, unlike the seeded one, has no withdrawal password, so the screen
        // opens in set mode with the current-password row hidden.
        server.getStore().addAgent("13900000009", "abc123x");
        Activity screen = open("13900000009");
        AppRunner.screenshot(screen, "22-WithdrawalPwdActivity");
        assertEquals("设置提现密码", ((TextView) screen.findViewById(R.id.tvCenter)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.llWithdrawalCurrentPwd).getVisibility());
        // The empty first value goes into the hidden current field. The matching pair 258147 is
        // saved, and the session's flag becomes "1".
        assertEquals("提现密码设置成功", confirm(screen, PWD, R.id.btnWithdrawalConfirmPwd, "", "258147", "258147"));
        assertEquals("258147", stored("13900000009"));
        assertEquals("1", UserSession.INSTANCE.getHasWithdrawPwd());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changesPasswordAndRefusesWrongOrWeakOnes() throws Exception {
        Activity screen = open(PHONE);
        assertEquals("修改提现密码", ((TextView) screen.findViewById(R.id.tvCenter)).getText().toString());
        int button = R.id.btnWithdrawalConfirmPwd;
        assertEquals("当前密码不能为空", confirm(screen, PWD, button, ""));
        // A correct current password does not help: 123456 is refused as too simple.
        assertEquals("密码设置过于简单,请重新设置", confirm(screen, PWD, button, "258369", "123456", "123456"));
        assertEquals("新密码与确认密码不一致", confirm(screen, PWD, button, "258369", "147258", "147259"));
        // A wrong current password, 111222 instead of the stored 258369, is refused, and the
        // stored value stays as it was.
        assertEquals("当前密码错误", confirm(screen, PWD, button, "111222", "147258", "147258"));
        assertEquals("258369", stored(PHONE));
        assertEquals("提现密码修改成功", confirm(screen, PWD, button, "258369", "147258", "147258"));
        assertEquals("147258", stored(PHONE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetSendsCodeAndStopsAtThePlaceholderKey() throws Exception {
        Activity screen = open(PHONE);
        // Tapping forget sends the code first, with its toast, and then starts the reset screen.
        screen.findViewById(R.id.tvWithdrawalForget).performClick();
        AppRunner.settle(800);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        Activity reset = AppRunner.next(1000);
        assertEquals(WithdrawalForgetPwdActivity.class, reset.getClass());
        AppRunner.screenshot(reset, "23-WithdrawalForgetPwdActivity");
        // The phone is masked to its first three and last four digits: 13800000001 shows as
        // 138****0001.
        assertEquals("验证码已发送至138****0001", ((TextView) reset.findViewById(R.id.tvVerificationCodePhone)).getText().toString());
        int[] fields = {R.id.etVerificationCode, R.id.etWithdrawalNewPwd, R.id.etWithdrawalConfirmPwd};
        int button = R.id.btnWithdrawalConfirmPwd;
        assertEquals("验证码不能为空", confirm(reset, fields, button, ""));
        // Reads the code that the store recorded as sent to this phone, so the form gets the real
        // value.
        String code = server.getStore().lastSmsCode(PHONE, "100002");
        assertEquals("密码设置过于简单,请重新设置", confirm(reset, fields, button, code, "654321", "654321"));
        assertEquals("新密码与确认密码不一致", confirm(reset, fields, button, code, "147258", "147259"));
        // With valid input, the request ends in an ApiBusinessError thrown out of confirm rather
        // than in a toast. fail() makes the test fail if nothing is thrown.
        try {
            // The screen encrypts with the first commit's placeholder key (not an AES key), as the login does.
            confirm(reset, fields, button, code, "147258", "147258");
            fail();
        } catch (ApiBusinessError e) {
            assertEquals("parse_error", e.getCode());
        }
        // The failed reset leaves the stored password unchanged.
        assertEquals("258369", stored(PHONE));
    }
}
