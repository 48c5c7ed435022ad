package com.talnevel.agents.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.EditText;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.ui.account.password.ForgetPwdActivity;
import com.talnevel.agents.ui.account.password.ForgetPwdPresenter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 6: the forgotten login password, opened from the login form's tvPwdForget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgetPasswordTest {

    private static final String PHONE = "13800000001";
    private AgentServer server;
    private Activity forget;

    @Before
    public void setUp() throws Exception {
        server = LoginTest.serverWithOwnKey();
        LoginTest.loginScreen().findViewById(R.id.tvPwdForget).performClick();
        // A wait of 0 still makes one check, which is enough because the click records the started
        // screen at once.
        forget = AppRunner.next(0);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("stubs.server.aesKey");
    }

    private String click(int button, String phone, String code, String password, String confirm) throws Exception {
        ((EditText) forget.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) forget.findViewById(R.id.etSendCode)).setText(code);
        ((EditText) forget.findViewById(R.id.etNewPwd)).setText(password);
        ((EditText) forget.findViewById(R.id.etConfirmPwd)).setText(confirm);
        forget.findViewById(button).performClick();
        // Form checks toast at once, but server answers arrive on a background call, so both
        // looper time and real time are let pass.
        AppRunner.settle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeIsSentAndTheFormChecksItsFields() throws Exception {
        assertEquals("请输入正确的手机号码", click(R.id.btnSendCode, "1380000", "", "", ""));
        assertEquals("该手机号未注册", click(R.id.btnSendCode, "13900000009", "", "", ""));
        assertEquals("验证码发送成功", click(R.id.btnSendCode, PHONE, "", "", ""));
        // A successful send leaves the send button disabled.
        assertFalse(forget.findViewById(R.id.btnSendCode).isEnabled());
        AppRunner.screenshot(forget, "job6-forget-password");
        String code = server.getStore().lastSmsCode(PHONE, "100004");
        assertEquals("验证码不能为空", click(R.id.btnConfirm, PHONE, "", "new123x", "new123x"));
        // The code is filled here because an empty code fails first; five characters then fail the
        // 6 to 10 length rule.
        assertEquals("请输入6~10位密码", click(R.id.btnConfirm, PHONE, code, "new12", "new12"));
        assertEquals("新密码与确认密码不一致", click(R.id.btnConfirm, PHONE, code, "new123x", "new123y"));
        try {
            // Every field passes, so the request goes out and its ApiBusinessError is thrown back
            // through this click into the test.
            click(R.id.btnConfirm, PHONE, code, "new123x", "new123x");
            fail("the placeholder key encrypted the password");
        } catch (ApiBusinessError e) {
            assertEquals("报文解析异常", e.getMsg());
        }
    }

    private String reset(String code) throws Exception {
        String password = server.getStore().encrypt("new123x");
        new ForgetPwdPresenter((ForgetPwdActivity) forget, (ForgetPwdActivity) forget).register(code, password, password, PHONE);
        AppRunner.settle(1500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void presenterResetsWithTheCodeAndRefusesAWrongOne() throws Exception {
        click(R.id.btnSendCode, PHONE, "", "", "");
        String code = server.getStore().lastSmsCode(PHONE, "100004");
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        assertEquals("验证码错误", reset(code.equals("000000") ? "111111" : "000000"));
        assertEquals("密码重置成功", reset(code));
        assertTrue(forget.isFinishing());
        // The store keeps the decrypted password, so a successful reset shows up there as the
        // plain text.
        assertEquals("new123x", server.getStore().agent(PHONE).get("password").getAsString());
    }
}
