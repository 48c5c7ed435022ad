/*
 * Drives the certification-status merchant screen straight through an intent extra, against a
 * local AgentServer that is started before each test and stopped after it. The test signs in as
 * LIN and opens the screen once per status. For each status it reads the row names with
 * MerchantListTest.column. It also checks that tapping an incomplete merchant starts the
 * registration wizard. Teardown signs out, stops the server and replaces the default EventBus, so
 * screens left over from this test get no events from the next one.
 */
package com.talnevel.agents.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.enums.MerchantAuthStatus;
import com.talnevel.agents.ui.business.money.merchants.MerchantAuthStatusActivity;
import com.talnevel.agents.ui.business.money.register.register.MerchantRegisterActivity;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/** Job 64 (merchants by certification status): nothing in the app starts it, so it is started with its extra. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantAuthStatusTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.signOut();
        server.stop();
        MerchantListTest.newEventBus();
    }

    /**
     * Puts the status under the "auth_status" key and then waits 1.5 s, so the list reply has
     * arrived before any rows are read.
     */
    private Activity open(MerchantAuthStatus status) throws Exception {
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MerchantAuthStatusActivity.class)
                .putExtra("auth_status", status));
        AppRunner.settle(1500);
        return screen;
    }

    @Test
    public void listsTheOrgsMerchantsByStatusAndResumesAnIncompleteOne() throws Exception {
        // The main screen is opened as LIN first; each status screen is then started on top of
        // that session.
        AppRunner.main(server, MerchantListTest.LIN);
        Activity complete = open(MerchantAuthStatus.COMPLETE);
        AppRunner.screenshot(complete, "64-MerchantAuthStatusActivity");
        assertEquals(Arrays.asList("Lucky Noodles"), MerchantListTest.column(complete.findViewById(R.id.rcvAuthStatus), R.id.tvName));
        Activity incomplete = open(MerchantAuthStatus.INCOMPLETE);
        RecyclerView list = incomplete.findViewById(R.id.rcvAuthStatus);
        // The incomplete merchant shows a phone number in its name column, not a shop name.
        assertEquals(Arrays.asList("13911110002"), MerchantListTest.column(list, R.id.tvName));
        // There is no settle after the click: only the intent recorded by the application's shadow
        // is checked, not the register screen itself.
        list.getChildAt(0).performClick();
        assertEquals(MerchantRegisterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A status with no merchants gives an empty list.
        assertEquals(Arrays.asList(), MerchantListTest.column(open(MerchantAuthStatus.FREEZE).findViewById(R.id.rcvAuthStatus), R.id.tvName));
    }
}
