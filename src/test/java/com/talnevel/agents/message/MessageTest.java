/*
 * Robolectric tests for the message center reached from the home tab's message icon, a message's
 * detail, the push settings, and the older center a push notification opens. Each test signs agent
 * 13800000001 in against a fresh AgentServer. The tests check list sizes in the app against
 * records in the server store: read flags, push statuses, message texts. Detail screens are
 * clicked open, and their results are handed back to the caller by hand. text is package-private
 * and static, so CertificationTest and LogisticsTest reuse it.
 */
package com.talnevel.agents.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.OfficialMessageResponse;
import com.talnevel.agents.ui.business.user.message.MessageActivity;
import com.talnevel.agents.ui.business.user.message.MessageDetailsActivity;
import com.talnevel.agents.ui.business.user.message.MessageNewActivity;
import com.talnevel.agents.ui.business.user.message.OfficialMessageActivity;
import com.talnevel.agents.ui.business.user.message.TimelyMessageActivity;
import com.talnevel.agents.ui.business.user.message.setting.MessageSettingActivity;
import com.talnevel.agents.ui.main.home.MainHomeFragment;
import com.talnevel.agents.widget.UenViewPager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 74-77: the message center from the home tab, a message's detail, the push settings, and the old center a push opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {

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

    private JsonObject message(String id) {
        // Looks up the store's messages record whose msgId matches, so a test can check what the
        // app changed on the server.
        return server.getStore().record("messages", "msgId", id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The home tab's message icon. */
    private Activity center() throws Exception {
        FragmentActivity main = AppRunner.main(server, "13800000001");
        MainHomeFragment home = AppRunner.tab(main, 0, MainHomeFragment.class);
        Activity center = AppRunner.click(home.getView().findViewById(R.id.ivMainHomeInfo));
        // The check sits in the helper, so any test whose home icon starts something else fails
        // here first.
        assertTrue(center instanceof MessageNewActivity);
        return center;
    }

    @Test
    public void centerListsBothKindsAndAnOfficialMessageIsReadInItsDetail() throws Exception {
        Activity center = center();
        RecyclerView timely = center.findViewById(R.id.tmRecyclerView);
        assertEquals(1, timely.getAdapter().getItemCount());
        AppRunner.screenshot(center, "74-MessageNewActivity");
        ((UenViewPager) center.findViewById(R.id.messageViewPager)).setCurrentItem(1);
        // The official page's list is read only after paging over and settling.
        AppRunner.settle(1500);
        RecyclerView official = center.findViewById(R.id.rlOfficialMessageTab);
        assertEquals(2, official.getAdapter().getItemCount());

        // The first official row's detail shows the text of store message M2. Opening the detail
        // marks that record as read on the server.
        Activity detail = AppRunner.click(official.getChildAt(0));
        AppRunner.screenshot(detail, "75-MessageDetailsActivity");
        assertEquals("New merchant rates apply from next month; call 4008000001 for details.", text(detail, R.id.tvMessageContent));
        assertTrue(message("M2").get("read").getAsBoolean());
        // Pressing back sets the detail's result. That result is then passed to the center
        // explicitly, because Robolectric does not deliver it.
        detail.onBackPressed();
        shadowOf(center).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRunner.settle(500);
        // After the result comes back, the center's first official item carries read status "1".
        assertEquals("1", ((OfficialMessageResponse) ((BaseQuickAdapter<?, ?>) official.getAdapter()).getItem(0)).getReadStatus());
    }

    @Test
    public void settingsSwitchAPushTypeAndARefusedSwitchGoesBack() throws Exception {
        Activity settings = AppRunner.click(center().findViewById(R.id.ivRight));
        assertTrue(settings instanceof MessageSettingActivity);
        AppRunner.screenshot(settings, "76-MessageSettingActivity");
        RecyclerView list = settings.findViewById(R.id.msRecyclerView);
        // The server holds two push types for this agent, PM1 and PM2.
        assertEquals(2, list.getAdapter().getItemCount());
        SwitchCompat second = list.getChildAt(1).findViewById(R.id.svPush);
        // Toggling the second switch stores pushStatus "1" on PM2.
        second.performClick();
        AppRunner.settle(1500);
        assertEquals("1", server.getStore().record("pushManagers", "pushMessageManagerId", "PM2").get("pushStatus").getAsString());

        // Moving PM1's userId to u1003 in the store makes the server refuse the next toggle of
        // that type.
        server.getStore().put(server.getStore().record("pushManagers", "pushMessageManagerId", "PM1"), "userId", "u1003");
        SwitchCompat first = list.getChildAt(0).findViewById(R.id.svPush);
        first.performClick();
        AppRunner.settle(1500);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("消息类型不存在"));
        // The row is looked up again after the settle, and the switch is checked, the state it had
        // before the refused toggle.
        assertTrue(((SwitchCompat) list.getChildAt(0).findViewById(R.id.svPush)).isChecked());
    }

    @Test
    public void anOpenedPushNotificationOpensTheOldCenter() throws Exception {
        AppRunner.main(server, "13800000001");
        // The broadcast carries the notification-opened action, the app's package and category,
        // and message id "7".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.talnevel.agents").setPackage("com.talnevel.agents").putExtra("cn.jpush.android.MSG_ID", "7"));
        AppRunner.settle(300);
        // The activity the app starts in answer to the broadcast is read through
        // AppRunner.next(3000).
        Activity old = AppRunner.next(3000);
        assertTrue(old instanceof MessageActivity);
        AppRunner.settle(1500);
        AppRunner.screenshot(old, "77-MessageActivity");
        // Only the time-of-day suffix of the latest official push time is compared.
        assertTrue(text(old, R.id.tvLatestOfficialPushTime).endsWith("09:00:00"));

        Activity timely = AppRunner.click(old.findViewById(R.id.rlTimely));
        assertTrue(timely instanceof TimelyMessageActivity);
        // The first timely row opens a detail with the payment message's text.
        Activity detail = AppRunner.click(((RecyclerView) timely.findViewById(R.id.rlTimelyMessageList)).getChildAt(0));
        assertEquals("Lucky Noodles received a payment of 500.00 on terminal T1001.", text(detail, R.id.tvMessageContent));

        Activity official = AppRunner.click(old.findViewById(R.id.rlPush));
        assertTrue(official instanceof OfficialMessageActivity);
        // In this old list, the welcome message is the second row, and its detail opens in
        // MessageDetailsActivity.
        detail = AppRunner.click(((RecyclerView) official.findViewById(R.id.rlOfficialMessageList)).getChildAt(1));
        assertTrue(detail instanceof MessageDetailsActivity);
        assertEquals("Welcome to the agents platform. Your account is ready.", text(detail, R.id.tvMessageContent));
    }
}
