/*
 * Exercises the register tab of the login screen against a local AgentServer. Each step sets
 * fields, clicks, settles and reads the latest toast, and the server's store is read back for the
 * SMS code sent and the agent created. setUp opens the login screen and switches it to the
 * register tab; tearDown stops the server and clears the key property. The scan test writes a real
 * QR image to disk and passes it through the capture screen's image-pick result into the login
 * screen's referral field.
 */
package com.talnevel.agents.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiBusinessError;
import io.reactivex.plugins.RxJavaPlugins;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 4: the sign-up tab of the login screen: SMS code and countdown, the checks, register, and the referral-code scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    /**
     * A phone not yet registered, which the main test sends a code to and then registers.
     */
    private static final String PHONE = "13900000009";
    private AgentServer server;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = LoginTest.serverWithOwnKey();
        login = LoginTest.loginScreen();
        login.findViewById(R.id.llLoginRegister).performClick();
        // Gives the tab switch time to finish before fields are typed.
        AppRunner.settle(200);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("stubs.server.aesKey");
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Like next, returns the latest toast, so a click that shows none returns the toast from
     * before.
     */
    private String sendCode(String phone) throws Exception {
        type(R.id.etPhoneNum, phone);
        login.findViewById(R.id.btnSendCode).performClick();
        AppRunner.settle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    private String next() throws Exception {
        login.findViewById(R.id.btnLogin).performClick();
        AppRunner.settle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeCountsDownThenChecksAndRegisterCreateTheAgent() throws Exception {
        // An empty phone and an already registered one are refused, and the third call sends a
        // code.
        assertEquals("手机号不能为空", sendCode(""));
        assertEquals("该手机号已注册", sendCode("13800000001"));
        assertEquals("验证码发送成功", sendCode(PHONE));
        Button send = login.findViewById(R.id.btnSendCode);
        // While the countdown runs, the button takes no clicks and shows a two-digit number from
        // 50 to 59 followed by 秒.
        assertFalse(send.isClickable());
        assertTrue(send.getText().toString().matches("5\\d秒"));
        AppRunner.screenshot(login, "job4-sign-up");
        type(R.id.etSendCode, "12345");
        assertEquals("验证码输入有误", next());
        // Types the code the store recorded for the phone, so the refusals that follow come from
        // the passwords and the agreement.
        type(R.id.etSendCode, server.getStore().lastSmsCode(PHONE, "100001"));
        // A letters-only password is refused first, then mismatched passwords, then the unchecked
        // agreement.
        type(R.id.etRegisterPwd, "abcdefg");
        type(R.id.etRegisterCPwd, "abcdefg");
        assertEquals("密码过于简单，请重新设置", next());
        type(R.id.etRegisterPwd, "abc123x");
        assertEquals("登录密码和确认密码不一致", next());
        type(R.id.etRegisterCPwd, "abc123x");
        assertEquals("请先同意合作协议", next());
        // The agreement link opens a page whose url carries the app's company name string as the
        // companyName query parameter.
        login.findViewById(R.id.tvLoginProtocolAgree).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra("url")
                .contains("?companyName=" + login.getString(R.string.odName) + "&"));
        login.findViewById(R.id.ivLoginCheckProtocol).performClick();
        type(R.id.etReferralCode, "R1001");
        type(R.id.etRegisterEmail, "new@example.com");
        List<Throwable> undelivered = new ArrayList<>();
        // Errors that reach no subscriber are collected in this list instead of the default
        // handler; the finally puts the default back for other tests.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            assertEquals("注册成功", next());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        JsonObject agent = server.getStore().agent(PHONE);
        // Referral code R1001 is saved on the new agent as parent u1001, along with the email.
        assertEquals("u1001 new@example.com", agent.get("parentUserId").getAsString() + " " + agent.get("userEmail").getAsString());
        // Registration succeeds, and the first undelivered error carries an ApiBusinessError with
        // the key-failure message as its cause.
        assertEquals("报文解析异常", ((ApiBusinessError) undelivered.get(0).getCause()).getMsg());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        sendCode(PHONE);
        // Picks a code certain to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(R.id.etSendCode, "000000".equals(server.getStore().lastSmsCode(PHONE, "100001")) ? "111111" : "000000");
        type(R.id.etRegisterPwd, "abc123x");
        type(R.id.etRegisterCPwd, "abc123x");
        login.findViewById(R.id.ivLoginCheckProtocol).performClick();
        assertEquals("验证码错误", next());
    }

    @Test
    public void scannedReferralCodeFillsTheField() throws Exception {
        File picture = File.createTempFile("referral", ".png");
        BitMatrix code = new QRCodeWriter().encode("R1001", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Walks the 300 by 300 pixels row by row, with index i at x = i % 300, y = i / 300, so i =
        // 301 is (1, 1). Set bits are drawn black (0) and the rest white (0xFFFFFF).
        for (int i = 0; i < 300 * 300; i++) {
            image.setRGB(i % 300, i / 300, code.get(i % 300, i / 300) ? 0 : 0xFFFFFF);
        }
        ImageIO.write(image, "png", picture);
        // The scan icon opens the capture screen, which asks for an image; that request is
        // answered with the file's Uri.
        login.findViewById(R.id.ivScanning).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        Activity capture = AppRunner.start(scan);
        Intent pick = shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The capture screen decodes the image and finishes with RESULT_OK. Its result Intent is
        // handed to the login screen, which fills the referral field.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("R1001", ((EditText) login.findViewById(R.id.etReferralCode)).getText().toString());
    }
}
