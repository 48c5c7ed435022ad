/*
 * Covers the institution screens of a signed-in agent, reached through the app's launcher by
 * Wallet.main: the linked list on the Me tab, the link form with its two types and the result
 * screen it opens, and the picker on the Wallet tab. Each test runs against its own AgentServer.
 * Its store starts with two institutions linked to the agent and is read back through linked() to
 * confirm what each action changed. Screens opened by a click come from AppRunner.click, and a
 * picker's result is handed back with Wallet.giveBack. tearDown here only stops the server.
 */
package com.talnevel.agents.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.MainActivity;
import com.talnevel.agents.ui.main.user.UserFragment;
import com.talnevel.agents.ui.main.wallet.WalletFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import server.AgentServer;

/** Jobs 30 (my linked institutions), 31 (link an institution) and 32 (institution picker). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstitutionsTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity myInstitutions() throws Exception {
        FragmentActivity main = Wallet.main(server);
        // The Me tab is index 6 of the main screen's tabs; tvRelated there opens the list of
        // linked institutions.
        return AppRunner.click(AppRunner.tab(main, 6, UserFragment.class).getView().findViewById(R.id.tvRelated));
    }

    private int linked() {
        // Counts the agent's links straight from the server store, whatever the list on screen
        // shows.
        return server.getStore().institutionsOf(server.getStore().agent(Wallet.PHONE)).size();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the org type in the dialog tvOrgType opens: 0 大POS (phone and SMS code), 1 MPOS (code, account, password). */
    private static void orgType(Activity add, int index) {
        add.findViewById(R.id.tvOrgType).performClick();
        // Clicks the item in whichever alert dialog opened last, so this relies on tvOrgType
        // having just opened one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    @Test
    public void myInstitutionsListsAndUnbinds() throws Exception {
        Activity mine = myInstitutions();
        RecyclerView list = mine.findViewById(R.id.slideList);
        AppRunner.screenshot(mine, "30-MyInstitutionsActivity");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("West Branch", ((TextView) list.getChildAt(1).findViewById(R.id.tvInstitutionsName)).getText().toString());
        // The unbind button of the second row is found by its text, not by an id.
        Wallet.withText(list.getChildAt(1), "解绑").performClick();
        AppRunner.settle(1500);
        // A successful unbind removes both the row and the link in the store: two becomes one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, linked());
        // Unbound meanwhile elsewhere: the server refuses and the row stays.
        server.getStore().link(server.getStore().agent(Wallet.PHONE), "9001", false);
        Wallet.withText(list.getChildAt(0), "解绑").performClick();
        AppRunner.settle(1500);
        assertEquals("未关联该机构", Wallet.toast());
        // The refusal comes as a toast, and the row is kept.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void linkByCodeAndPassword() throws Exception {
        Activity add = AppRunner.click(myInstitutions().findViewById(R.id.btnAddInstitutions));
        type(add, R.id.etInstitutionsCode, "9003");
        type(add, R.id.etAgentAccount, "north01");
        type(add, R.id.etAgentPassword, "wrong");
        add.findViewById(R.id.btnConfirmAssociated).performClick();
        // Confirming before a type is picked is refused at once, with no settle, so the form makes
        // this check itself.
        assertEquals("请选择类型", Wallet.toast());
        // Type 1 is the code, account and password form; the three fields are filled again after
        // picking it.
        orgType(add, 1);
        type(add, R.id.etInstitutionsCode, "9003");
        type(add, R.id.etAgentAccount, "north01");
        type(add, R.id.etAgentPassword, "wrong");
        // A wrong password opens the result screen in its failure form and leaves the link form
        // open for another try.
        Activity failed = AppRunner.click(add.findViewById(R.id.btnConfirmAssociated));
        assertEquals("关联失败", Wallet.text(failed, R.id.tvContent));
        assertEquals("机构编号、账号或密码错误", Wallet.text(failed, R.id.tvOrgName));
        assertFalse(add.isFinishing());
        type(add, R.id.etAgentPassword, "n0rth2024");
        Activity done = AppRunner.click(add.findViewById(R.id.btnConfirmAssociated));
        AppRunner.screenshot(done, "31-InstitutionsResultsActivity");
        assertEquals("关联成功", Wallet.text(done, R.id.tvContent));
        assertEquals("North Branch", Wallet.text(done, R.id.tvOrgName));
        assertTrue(add.isFinishing());
        // Success closes the link form, and the store now links three institutions.
        assertEquals(3, linked());
        done.findViewById(R.id.btnComplete).performClick();
        // Completing the result screen starts MainActivity, read from the application's next
        // started intent.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkByPhoneAndSmsCode() throws Exception {
        Activity add = AppRunner.click(myInstitutions().findViewById(R.id.btnAddInstitutions));
        orgType(add, 0);
        AppRunner.screenshot(add, "31-AddInstitutionsActivity");
        type(add, R.id.etAgentPhoneNumber, "13900000009");
        add.findViewById(R.id.btnSendCode).performClick();
        AppRunner.settle(1500);
        // A phone with no registered institution gets a toast instead of a code.
        assertEquals("该手机号未注册机构", Wallet.toast());
        type(add, R.id.etAgentPhoneNumber, "13900000004");
        add.findViewById(R.id.btnSendCode).performClick();
        AppRunner.settle(1500);
        assertEquals("短信发送成功", Wallet.toast());
        type(add, R.id.etAgentSmsCode, "000000");
        Activity failed = AppRunner.click(add.findViewById(R.id.btnConfirmAssociated));
        assertEquals("验证码错误", Wallet.text(failed, R.id.tvOrgName));
        // A wrong code resets the send button to its retry label and makes it clickable again.
        assertEquals("重新获取", Wallet.text(add, R.id.btnSendCode));
        assertTrue(add.findViewById(R.id.btnSendCode).isClickable());
        // Uses the code that the store recorded for this phone, so the second try sends the real
        // value.
        type(add, R.id.etAgentSmsCode, server.getStore().lastSmsCode("13900000004", "agent"));
        Activity done = AppRunner.click(add.findViewById(R.id.btnConfirmAssociated));
        assertEquals("关联成功", Wallet.text(done, R.id.tvContent));
        assertEquals("South Branch", Wallet.text(done, R.id.tvOrgName));
        assertEquals(3, linked());
    }

    @Test
    public void pickerSwitchesTheWalletOrg() throws Exception {
        FragmentActivity main = Wallet.main(server);
        // The Wallet tab is index 5.
        WalletFragment wallet = AppRunner.tab(main, 5, WalletFragment.class);
        Activity picker = AppRunner.click(wallet.getView().findViewById(R.id.rlOrgCheck));
        AppRunner.screenshot(picker, "32-QueryInstitutionsActivity");
        RecyclerView orgs = picker.findViewById(R.id.queryRecyclerView);
        assertEquals(2, orgs.getAdapter().getItemCount());
        orgs.getChildAt(0).performClick();
        // Picking the first row leaves the picker open; picking the second closes it with a
        // result.
        assertFalse(picker.isFinishing());
        orgs.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // The result is handed to the main screen by the test, and the wallet then shows the
        // picked institution's name, number and balance.
        Wallet.giveBack(main, picker);
        assertEquals("West Branch", ((TextView) wallet.getView().findViewById(R.id.tvOrgName)).getText().toString());
        assertEquals("ORG9002", ((TextView) wallet.getView().findViewById(R.id.tvOrgNumber)).getText().toString());
        // Only the leading digits of the balance are checked, so its formatting after them does
        // not matter.
        assertTrue(((TextView) wallet.getView().findViewById(R.id.tvOrgBalance)).getText().toString().startsWith("860"));
    }
}
