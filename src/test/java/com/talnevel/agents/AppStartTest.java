package com.talnevel.agents;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/** The app's start: launcher, version check, ad, then login when no login is cached. Prints and draws each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        // Tests share one class loader: drop any login an earlier test cached, as logout does.
        App.Companion.releaseResources();
        App.Companion.clearServiceCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startReachesLoginWhenNoLoginIsCached() throws Exception {
        Activity screen = AppRunner.launch();
        Activity last = screen;
        // Runs at most six screens and stops early when next gives null after waiting 6000 ms.
        // last keeps the final screen reached, so a chain that stalls before login still asserts
        // on where it stopped.
        for (int i = 1; screen != null && i <= 6; i++) {
            System.out.println("screen " + i + ": " + screen.getClass().getName()
                    + " -> " + AppRunner.screenshot(screen, i + "-" + screen.getClass().getSimpleName()));
            last = screen;
            screen = AppRunner.next(6000);
        }
        assertEquals("LoginActivity", last.getClass().getSimpleName());
    }
}
