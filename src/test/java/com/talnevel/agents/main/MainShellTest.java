/*
 * Launches the app with a cached login and follows the started screens until MainActivity or
 * LoginActivity appears. It then checks the main shell: the tab count, a tab switch, push client
 * registration and a shown notification through a UDP PushServer, the reload of linked
 * institutions on a bus event, and the exit on a double back press. MainTabsTest reuses openMain
 * and launchMain.
 */
package com.talnevel.agents.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;
import server.PushServer;

/** Job 9: the main shell reached from the launcher with a cached login. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private static final String LIN = "13800000001";

    private AgentServer server;
    private PushServer push;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        AppRunner.useServer(server.getBaseUrl());
        // The PushServer binds a fixed UDP port, so tearDown must stop it before the next test can
        // bind that port again.
        push = new PushServer(PushServer.UDP_PORT);
    }

    @After
    public void tearDown() {
        push.stop();
        server.stop();
    }

    /** Launcher, splash and ad, then MainActivity: the cached login routes there. */
    static Activity openMain(AgentServer server, String phone) throws Exception {
        // Sign-in only caches the login; the launch then follows the path a cached login takes.
        AppRunner.signIn(server, phone);
        return launchMain();
    }

    static Activity launchMain() throws Exception {
        Activity screen = AppRunner.launch();
        // Follows the chain of started activities, waiting up to 6 seconds for each one through
        // AppRunner.next. A null screen ends the loop and fails the assert below.
        while (screen != null && !screen.getClass().getSimpleName().equals("MainActivity")) {
            screen = AppRunner.next(6000);
        }
        assertNotNull("MainActivity", screen);
        AppRunner.settle(1500);
        return screen;
    }

    @Test
    public void tabsPushEventsAndBackExit() throws Exception {
        Activity main = openMain(server, LIN);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The pager holds seven pages, and clicking the wallet title moves it to index 5.
        assertEquals(7, pager.getAdapter().getCount());
        MainTabsTest.tab(main, "钱包");
        assertEquals(5, pager.getCurrentItem());
        assertNotNull("push client saved", server.getStore().pushUser(LIN));

        // The push client id is "agents" followed by the phone number. The test waits up to 5
        // seconds for it to register before sending.
        assertTrue("push client registered", push.awaitClient("agents" + LIN, 5000));
        assertTrue(push.send("agents" + LIN, "{\"content\":\"Rates change on Monday\"}"));
        AppRunner.settle(1500);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is read, so the pushed message must be the one shown.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Rates change on Monday", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A screen that links an institution posts CODE_QUERY_INSTITUTION_DATA: the list is reloaded.
        server.getStore().link(server.getStore().agent(LIN), "9003", true);
        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_QUERY_INSTITUTION_DATA, null, null));
        AppRunner.settle(1500);
        assertEquals(3, UserSession.relationMechanismList.size());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and keeps the activity open; the second finishes
        // it. The same KeyEvent serves for both presses.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionTheServerNoLongerKnowsGoesToLogin() throws Exception {
        // Signing in against a separate AgentServer caches a session that the server the app talks
        // to does not know, so the launch ends on LoginActivity instead of MainActivity.
        AgentServer other = new AgentServer();
        AppRunner.signIn(other, LIN);
        Activity screen = AppRunner.launch();
        while (screen != null && !screen.getClass().getSimpleName().equals("LoginActivity")) {
            screen = AppRunner.next(6000);
        }
        assertNotNull("LoginActivity after the refused session", screen);
    }
}
