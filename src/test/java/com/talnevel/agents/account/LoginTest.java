package com.talnevel.agents.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.account.login.LoginActivity;
import com.talnevel.agents.ui.account.login.LoginFragment;
import com.talnevel.agents.ui.account.login.LoginPresenter;
import com.talnevel.agents.util.UserPrefs;
import java.security.SecureRandom;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 3: the login form's checks, the key failure, and LoginPresenter's answer handling with the stand-in's own key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    private AgentServer server;
    /**
     * The application of this test's Robolectric sandbox, used to read started intents and saved
     * prefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity login;

    /** A key of the stand-in's own (the app's key is a placeholder), set before the stand-in reads it. */
    static AgentServer serverWithOwnKey() throws Exception {
        // Sixteen random bytes, fresh for each test, stored Base64-encoded because a system
        // property holds only a string.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        System.setProperty("stubs.server.aesKey", Base64.getEncoder().encodeToString(key));
        AgentServer server = AppRunner.startServer();
        // Resets ApiServiceHolder's lazy proxy, so the app calls this server's address rather than
        // an earlier one.
        AppRunner.useServer(server.getBaseUrl());
        // Drops any login an earlier test cached in the shared class loader, so each test starts
        // signed out.
        UserSessionCache.instance.clear();
        return server;
    }

    static Activity loginScreen() throws Exception {
        Activity login = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Lets queued main-looper work run before the form's views are used.
        AppRunner.settle(200);
        return login;
    }

    @Before
    public void setUp() throws Exception {
        server = serverWithOwnKey();
        login = loginScreen();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("stubs.server.aesKey");
    }

    private String submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // The form checks run inside the click, so the toast can be read without settling.
        login.findViewById(R.id.btnLogin).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksPhoneAndPasswordAndTheKeyFailureStopsTheRequest() throws Exception {
        AppRunner.screenshot(login, "job3-login");
        assertEquals("手机号不能为空", submit("", "abc123x"));
        // Ten digits starting with 2 get past the empty check but fail the phone-format check.
        assertEquals("请输入正确的手机号码", submit("2380000000", "abc123x"));
        assertEquals("请输入密码", submit("13800000001", ""));
        // Five characters, one short of the 6 to 10 range.
        assertEquals("请输入6~10位密码", submit("13800000001", "abc12"));
        try {
            // Every check passes here, so the ApiBusinessError comes straight out of performClick.
            submit("13800000001", "abc123x");
            fail("the placeholder key encrypted the password");
        } catch (ApiBusinessError e) {
            assertEquals("报文解析异常", e.getMsg());
        }
    }

    private LoginPresenter presenter() {
        // The form fragment sits in flLoginContainer; the cast fails if any other fragment is
        // shown there.
        LoginFragment form = (LoginFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentById(R.id.flLoginContainer);
        return new LoginPresenter(form, (LoginActivity) login);
    }

    @Test
    public void acceptedLoginIsCachedAndOpensMain() throws Exception {
        presenter().login("13800000001", server.getStore().encrypt("abc123x"));
        AppRunner.settle(1500);
        assertEquals("com.talnevel.agents.ui.main.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", UserPrefs.getPhone(app));
        String token = UserSessionCache.instance.getLoginResponse().getMeta().getAccessToken();
        assertNotNull(server.getStore().tokenUser(token));
    }

    @Test
    public void refusedLoginIsShown() throws Exception {
        presenter().login("13800000001", server.getStore().encrypt("wrong99"));
        AppRunner.settle(1500);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen at all.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
