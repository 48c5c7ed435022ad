/*
 * Drives the agent app through its wallet screens against a local fake server and checks both the
 * screens and the server's stored account balance. Each test starts a fresh server and stops it
 * afterwards. Two private helpers enter an amount with the number pad and then confirm the
 * withdrawal password. A third reads the org's balance straight from the server store, so the
 * app's display can be compared with the stored value. The balance test fills the user session
 * cache with a direct API call before it starts the screen, because nothing in the app navigates
 * there.
 */
package com.talnevel.agents.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.request.UserInfoRequest;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.business.service.balance.BalanceActivity;
import com.talnevel.agents.ui.business.wallet.daybook.DayBookActivity;
import com.talnevel.agents.util.RequestMetaFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import server.AgentServer;

/** Jobs 33 (withdraw, from the Wallet tab's 提现), 34 (bill statement, from 账单 and the withdraw screen) and 37 (balance detail). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawTest {

    /**
     * A new server is created for every test, so each test begins from the same seeded accounts.
     */
    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the amount and taps the number pad's 确定. */
    private static void complete(Activity withdraw, String amount) throws Exception {
        ((EditText) withdraw.findViewById(R.id.etWithdrawalAmount)).setText(amount);
        ((ViewGroup) withdraw.findViewById(R.id.numWithdrawal)).getChildAt(1).performClick();
        // Callers read the preview dialog or a toast only after this settle, so the tap's work has
        // finished by then.
        AppRunner.settle(1500);
    }

    /** Puts the password into the dialog the preview opened and confirms: the result screen, if one opened. */
    private static Activity confirm(String password) throws Exception {
        // This is the preview dialog that complete opened, so complete must run first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogWithdrawPwd)).setText(password);
        // AppRunner.click returns the activity the tap started, or null if none started, which the
        // short-password case relies on.
        return AppRunner.click(dialog.findViewById(R.id.btnDialogConfirm));
    }

    private String balance() {
        // The store keeps the balance as a plain decimal string without the currency sign or
        // grouping, so it is compared with "1180.50" and not the screen's "¥1,180.50".
        return server.getStore().orgAccount("orgId", "9001").get("balance").getAsString();
    }

    @Test
    public void withdrawPreviewsThenPaysWithThePassword() throws Exception {
        // Wallet entry 0 opens the withdraw screen, and entry 1 opens the bill list.
        Activity withdraw = Wallet.walletEntry(Wallet.main(server), 0);
        assertEquals("¥1,280.50", Wallet.text(withdraw, R.id.tvWithdrawalAmount));
        assertEquals("ICBC", Wallet.text(withdraw, R.id.tvBankName));
        // The agreement box must be ticked, or complete only raises the agreement toast, as the
        // next test shows.
        withdraw.findViewById(R.id.cbWithdrawalAgreement).performClick();
        complete(withdraw, "100");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("¥100.00", ((TextView) dialog.findViewById(R.id.tvDialogWithdrawalAmount)).getText().toString());
        assertEquals("¥6.00", ((TextView) dialog.findViewById(R.id.tvDialogAmountDeducted)).getText().toString());
        assertEquals("¥92.00", ((TextView) dialog.findViewById(R.id.tvDialogNetAmount)).getText().toString());
        Activity result = confirm("258369");
        AppRunner.screenshot(result, "33-ResultsActivity");
        assertEquals("提现成功", Wallet.text(result, R.id.tvResults));
        // The withdrawal takes the full 100 from the stored balance: 1280.50 − 100 = 1180.50.
        assertEquals("1180.50", balance());
        result.findViewById(R.id.btnComplete).performClick();
        Wallet.giveBack(withdraw, result);
        AppRunner.screenshot(withdraw, "33-WithdrawActivity");
        // Back on the withdraw screen, the header shows the balance the server now holds.
        assertEquals("¥1,180.50", Wallet.text(withdraw, R.id.tvWithdrawalAmount));
        Activity bills = AppRunner.click(withdraw.findViewById(R.id.ivRight));
        // The bill list opened from the withdraw screen after this withdrawal has 9 items.
        assertEquals(9, ((RecyclerView) bills.findViewById(R.id.rlDayBookList)).getAdapter().getItemCount());
    }

    @Test
    public void withdrawRefusesBadInputAndWrongPassword() throws Exception {
        Activity withdraw = Wallet.walletEntry(Wallet.main(server), 0);
        // The agreement box is still unticked, so this attempt is refused before any preview.
        complete(withdraw, "100");
        assertEquals("请先阅读并同意提现协议", Wallet.toast());
        withdraw.findViewById(R.id.cbWithdrawalAgreement).performClick();
        // 5 is below the per-withdrawal minimum.
        complete(withdraw, "5");
        assertEquals("提现金额小于单笔最低金额", Wallet.toast());
        // 2000 is more than the 1280.50 available.
        complete(withdraw, "2000");
        assertEquals("可提金额不足", Wallet.toast());
        complete(withdraw, "100");
        // A password shorter than six digits opens no result screen, so confirm returns null.
        assertEquals(null, confirm("123"));
        assertEquals("密码输入不能小于6位数", Wallet.toast());
        complete(withdraw, "100");
        // A six-digit password that is wrong still opens the result screen, but with the failure
        // text.
        Activity result = confirm("111111");
        assertEquals("提现失败", Wallet.text(result, R.id.tvResults));
        assertEquals("提现密码错误", Wallet.text(result, R.id.tvContext));
        // A failed withdrawal leaves the stored balance unchanged.
        assertEquals("1280.50", balance());
    }

    @Test
    public void billsByMonthWithDetailsAndFilter() throws Exception {
        Activity bills = Wallet.walletEntry(Wallet.main(server), 1);
        assertEquals(DayBookActivity.class, bills.getClass());
        AppRunner.screenshot(bills, "34-DayBookActivity");
        RecyclerView list = bills.findViewById(R.id.rlDayBookList);
        // Six rows in the adapter; row 0 is a month header that shows that month's outgoing total.
        assertEquals(6, list.getAdapter().getItemCount());
        TextView may = list.getChildAt(0).findViewById(R.id.tvDayBookMonth);
        assertEquals("2024-05", may.getText().toString());
        assertEquals("出账：￥212.00", ((TextView) list.getChildAt(0).findViewById(R.id.tvDayBookOutAmount)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping the month header starts no screen within 300 ms.
        assertEquals(null, AppRunner.next(300));
        // Row 2, an entry under the May header, opens the withdrawal detail screen.
        Activity details = AppRunner.click(list.getChildAt(2));
        AppRunner.screenshot(details, "34-DayBookDetailsActivity");
        assertEquals("提现明细详情", Wallet.text(details, R.id.tvCenter));
        assertEquals("¥186.00", Wallet.text(details, R.id.tvRecordedAmount));
        bills.findViewById(R.id.tvRight).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.rbDateCurrentMonth).performClick();
        filter.getContentView().findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        // After the current-month filter is confirmed and has settled, the adapter's data is
        // empty.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /**
     * Job 37: nothing in the app starts BalanceActivity (an orphan). Started as an explicit Intent would, with the
     * UserInfo MainPresenter caches, it lists the org's account entries, filters them and opens a withdrawal.
     */
    @Test
    public void balanceDetailsOfTheCachedOrg() throws Exception {
        // Its return value is not used; it is called only for its effect before the user-info
        // request.
        Wallet.main(server);
        // blockingFirst waits for the user-info response, so the cache is filled before the
        // activity starts.
        UserSessionCache.instance.setUserInfo(ApiServiceHolder.INSTANCE.getApiService().getUserInfo(new CommonRequest<>(
                RequestMetaFactory.Companion.createMeta(""), new UserInfoRequest(Wallet.PHONE), null)).blockingFirst());
        Activity balance = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class));
        AppRunner.settle(1500);
        AppRunner.screenshot(balance, "37-BalanceActivity");
        RecyclerView list = balance.findViewById(R.id.rlBalanceList);
        // The org has four account entries before any filter.
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        Activity details = AppRunner.click(list.getChildAt(1));
        assertEquals("提现明细详情", Wallet.text(details, R.id.tvCenter));
        assertEquals("¥186.00", Wallet.text(details, R.id.tvRecordedAmount));
        balance.findViewById(R.id.tvRight).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.rbTypeInBill).performClick();
        filter.getContentView().findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle(1500);
        // The income-type filter keeps two of the four entries.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
