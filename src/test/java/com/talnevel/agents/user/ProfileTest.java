/*
 * Drives the nickname flow against a fresh AgentServer for each test. One test opens the Me tab
 * from the launcher, saves a padded nickname on the personal-info screen and hands the result back
 * to the tab. The other signs in without the launcher, opens that screen directly and checks that
 * blank and 21-character names are refused. Both read the saved name from the server's store, and
 * tearDown signs out before stopping the server, so the next test starts signed out.
 */
package com.talnevel.agents.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.account.info.PersonalInfoActivity;
import com.talnevel.agents.ui.main.user.UserFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 17: the nickname, from the Me tab's 个人资料 to user/info and back to the tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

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

    private String nickname() {
        return server.getStore().agent(PHONE).get("nickName").getAsString();
    }

    @Test
    public void savesNicknameAndMeTabShowsIt() throws Exception {
        UserFragment me = Me.open(server, PHONE);
        Activity info = Me.click(me, R.id.tvInfo);
        AppRunner.screenshot(info, "17-PersonalInfoActivity");
        // The hint holds the nickname already in the store, before anything is typed.
        assertEquals("Lin", ((EditText) info.findViewById(R.id.etNickname)).getHint().toString());
        ((EditText) info.findViewById(R.id.etNickname)).setText(" Lin Q ");
        info.findViewById(R.id.btnSave).performClick();
        AppRunner.settle(1000);
        // Leading and trailing spaces are trimmed before saving: " Lin Q " reaches the store as
        // "Lin Q".
        assertEquals("Lin Q", nickname());
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Robolectric does not pass a finished screen's result to its caller, so the result is
        // handed to the tab's activity here; only then does the tab show the new name.
        shadowOf(me.getActivity()).receiveResult(info.getIntent(), Activity.RESULT_OK, null);
        AppRunner.settle(1000);
        assertEquals("Lin Q", ((TextView) me.getView().findViewById(R.id.tvNickname)).getText().toString());
    }

    @Test
    public void refusesBlankAndOverlongNickname() throws Exception {
        Me.signIn(server, PHONE);
        Activity info = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        EditText input = info.findViewById(R.id.etNickname);
        // Three spaces count as blank. The refusal toast is read with no settle, so the screen
        // makes this check itself, before any request.
        input.setText("   ");
        info.findViewById(R.id.btnSave).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Twenty-one letters, one over the twenty-character limit that the refusal toast names.
        input.setText("abcdefghijklmnopqrstu");
        info.findViewById(R.id.btnSave).performClick();
        AppRunner.settle(1000);
        assertEquals("昵称不能超过20个字符", ShadowToast.getTextOfLatestToast());
        // Neither refusal changed the stored name or closed the screen.
        assertEquals("Lin", nickname());
        assertFalse(info.isFinishing());
    }
}
