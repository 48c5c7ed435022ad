/*
 * Opens three account screens directly with an explicit Intent, each against a fresh AgentServer.
 * setUp signs in the agent PHONE before every test, and tearDown signs out and stops the server.
 * The points test checks the totals, the rules dialog, the mall link, the detail list, and a
 * refresh made after the server is stopped. The referrer test checks the name, the phone number,
 * the dial intent, and the toast shown to an agent who has no referrer. The org-name test checks
 * input validation, the saved name, and an organisation the agent may not change.
 */
package com.talnevel.agents.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.account.info.AlterUserNameActivity;
import com.talnevel.agents.ui.account.integral.MyIntegralActivity;
import com.talnevel.agents.ui.account.recommend.MyRecommendPeopleActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/**
 * Jobs 26 (my points), 27 (my referrer) and 18 (org name): screens nothing in the app starts, so each is
 * started here as an explicit Intent would start it, with a signed-in agent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrphanScreensTest {

    /**
     * The agent signed in by setUp; the referrer test later signs in as 13800000002 instead.
     */
    private static final String PHONE = "13800000001";
    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        Me.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        AppRunner.signOut();
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsShowTotalsRuleAndDetails() throws Exception {
        Activity points = Me.start(MyIntegralActivity.class);
        AppRunner.settle(800);
        AppRunner.screenshot(points, "26-MyIntegralActivity");
        // The three totals agree: 150 earned minus 40 used leaves the 110 now held.
        assertEquals("110", text(points, R.id.tvCurrentIntegral));
        assertEquals("150", text(points, R.id.tvHistoryIntegral));
        assertEquals("40", text(points, R.id.tvUseIntegral));
        points.findViewById(R.id.tvIntegralInstructions).performClick();
        // The rules link opens a dialog rather than a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        points.findViewById(R.id.btnMallExchange).performClick();
        // The mall link passes the signed-in agent's orgId 9001 and user id u1001 as query
        // parameters.
        assertTrue(shadowOf(points).getNextStartedActivity().getStringExtra("url").endsWith("?orgId=9001&agentRegisterUserId=u1001"));
        points.findViewById(R.id.ivRight).performClick();
        // ivRight starts the detail screen, and AppRunner.next(1000) returns it.
        Activity details = AppRunner.next(1000);
        AppRunner.settle(800);
        RecyclerView list = details.findViewById(R.id.rlIntegralDetailList);
        assertEquals(2, list.getAdapter().getItemCount());
        // The two rows are +150 and -40, matching the earned and used totals shown above.
        assertEquals("+150", ((TextView) list.getChildAt(0).findViewById(R.id.tvIntegralNum)).getText().toString());
        assertEquals("-40", ((TextView) list.getChildAt(1).findViewById(R.id.tvIntegralNum)).getText().toString());

        // With the server down, the refresh below cannot load.
        server.stop();
        ((OnRefreshListener) details).onRefresh(details.findViewById(R.id.refreshLayout));
        AppRunner.settle(800);
        // After the failed refresh the first child no longer holds a tvIntegralNum view, so the
        // old rows are not kept.
        assertNull(list.getChildAt(0).findViewById(R.id.tvIntegralNum));
    }

    @Test
    public void referrerIsShownAndDialled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the click, because the phone row is expected to start a tel: intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity people = Me.start(MyRecommendPeopleActivity.class);
        AppRunner.settle(800);
        AppRunner.screenshot(people, "27-MyRecommendPeopleActivity");
        assertEquals("Zhao Min", text(people, R.id.tvName));
        assertEquals("13800000002", text(people, R.id.tvPhone));
        people.findViewById(R.id.rlPhone).performClick();
        // The dial intent carries the referrer's number as a tel: URI.
        assertEquals("tel:13800000002", shadowOf(app).getNextStartedActivity().getDataString());

        // 13800000002 is PHONE's referrer; signed in as that agent, the screen has no referrer to
        // show and only toasts.
        Me.signIn(server, "13800000002");
        Me.start(MyRecommendPeopleActivity.class);
        AppRunner.settle(800);
        assertEquals("您已是最高级别，无推荐人", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the latest toast, which may be one left over from an earlier call if this click
     * raised none; the return value is ignored when the name is saved.
     */
    private static String rename(Activity screen, String name) throws Exception {
        ((EditText) screen.findViewById(R.id.etUserName)).setText(name);
        screen.findViewById(R.id.btnConfirm).performClick();
        AppRunner.settle(800);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void orgNameIsCheckedAndSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlterUserNameActivity.class);
        Activity alter = AppRunner.start(intent.putExtra("orgId", "9001"));
        AppRunner.screenshot(alter, "18-AlterUserNameActivity");
        // A single space counts as empty, and the Latin "East" is refused as not Chinese.
        assertEquals("请输入用户名", rename(alter, " "));
        assertEquals("请输入中文用户名", rename(alter, "East"));
        rename(alter, "东区分部");
        // The accepted name is written to institution 9001 in the server's store.
        assertEquals("东区分部", server.getStore().institution("9001").get("orgName").getAsString());

        // putExtra replaces orgId on the same Intent and returns it, so this starts a second
        // screen for 9003, which the agent may not edit.
        assertEquals("无权操作该机构", rename(AppRunner.start(intent.putExtra("orgId", "9003")), "北区"));
        // The refused rename leaves 9003's stored name unchanged.
        assertEquals("North Branch", server.getStore().institution("9003").get("orgName").getAsString());
    }
}
