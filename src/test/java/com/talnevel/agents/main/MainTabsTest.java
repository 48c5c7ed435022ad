/*
 * Opens MainActivity with a cached login for one of three fixture agents and moves between tabs by
 * clicking bottom-bar titles. It checks each tab's fragment views against the AgentServer data,
 * and the activity each entry starts. The helpers find views by their visible text rather than by
 * id, climb to the nearest parent with a click listener, look up a tab's view by fragment class in
 * the support FragmentManager, and drain the started-activity queue to read the last intent.
 * YESTERDAY_IN_MONTH lets the month totals that include yesterday's records differ on the first of
 * a month. The last test uses an agent with no institution to check the link prompts and the
 * refused queries.
 */
package com.talnevel.agents.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.main.home.MainHomeFragment;
import com.talnevel.agents.ui.main.income.IncomeFragment;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import com.talnevel.agents.ui.main.partner.PartnerFragment;
import com.talnevel.agents.ui.main.service.ServiceFragment;
import com.talnevel.agents.ui.main.user.UserFragment;
import com.talnevel.agents.ui.main.wallet.WalletFragment;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 10-16: each tab of MainActivity, reached by its bottom-bar item, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp") // the tab layouts are taller than the default screen
public class MainTabsTest {

    private static final String LIN = "13800000001";
    private static final String ZHAO = "13800000002";
    private static final String CHEN = "13800000003";
    /** Yesterday's records count in this month's figures except on the first of a month. */
    private static final boolean YESTERDAY_IN_MONTH = LocalDate.now().getDayOfMonth() > 1;

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        // The app is pointed at this server before any sign-in, because openMain only signs in and
        // launches.
        AppRunner.useServer(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsNameLocationHeadlineBannerGridAndUnreadDot() throws Exception {
        Activity main = MainShellTest.openMain(server, LIN);
        // Home is the first tab shown, so its fragment is read without clicking a tab.
        View home = page(main, MainHomeFragment.class);
        AppRunner.screenshot(main, "main-home");
        assertEquals("Lin", text(home, R.id.tvMainHomeName));
        assertEquals("定位失败", text(home, R.id.tvMainHomeLocation));
        // The icon is checked by the resource it was created from. This agent gets the red-dot
        // drawable, while the agent without an institution in the last test gets the plain icon.
        assertEquals(R.drawable.icon_home_info_red_point,
                shadowOf(((ImageView) home.findViewById(R.id.ivMainHomeInfo)).getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.tvMainHomeBroadcast).performClick();
        assertEquals("https://example.com/news/2", started().getStringExtra("url"));
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.bannerHomeTop)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://example.com/spring", started().getStringExtra("url"));
        click(home, "我的商户");
        // started drains every start since the last call, so only the merchant screen's intent
        // remains to check.
        Intent merchants = started();
        assertEquals("MerchantOrSubOrgActivity", name(merchants));
        // The extra defaults to 0 here, so a missing type fails the assert.
        assertEquals(11, merchants.getIntExtra("type", 0));
    }

    @Test
    public void moneyShowsUserLevelAndGridAndRunsActionsWhenLinked() throws Exception {
        AppRunner.signIn(server, CHEN);
        // Unlike openMain, this path also caches the agent's user info from the server before the
        // launch.
        AppRunner.cacheUserInfo(server);
        Activity main = MainShellTest.launchMain();
        tab(main, "展业");
        View money = page(main, MoneyFragment.class);
        AppRunner.screenshot(main, "main-money");
        assertEquals("Chen Jing", text(money, R.id.tvName));
        assertEquals("服务商", text(money, R.id.tvUserType));
        assertEquals(View.VISIBLE, money.findViewById(R.id.ivStarLevel).getVisibility());
        assertEquals("Spring rates for new merchants", text(money, R.id.tvBroadcast));
        RecyclerView grid = money.findViewById(R.id.rcvFeatures);
        assertEquals(7, grid.getAdapter().getItemCount()); // 商城 left out: West Branch is under special treatment
        click(money, "通讯录");
        assertEquals("AddressBookActivity", name(started()));
    }

    @Test
    public void incomeShowsMonthYesterdayAndShares() throws Exception {
        Activity main = MainShellTest.openMain(server, LIN);
        tab(main, "收益");
        View income = page(main, IncomeFragment.class);
        AppRunner.screenshot(main, "main-income");
        // The month total is 50.00, plus yesterday's 88.50 (138.50) when yesterday falls in this
        // month.
        assertEquals("本月总收益 " + (YESTERDAY_IN_MONTH ? "138.50" : "50.00"), text(income, R.id.tvPinMonthTotalIncome));
        assertEquals("88.50", text(income, R.id.tvPinIncomeAmount));
        assertEquals("208.50", text(income, R.id.tvPinTotalTradeShareProfit));
        assertEquals("50.00", text(income, R.id.tvPinActivityShareProfit));
        income.findViewById(R.id.tvPinMonthTotalIncome).performClick();
        assertEquals("CommonH5Activity", name(started()));
    }

    @Test
    public void partnerShowsPartnerAndMerchantCountsAndRanking() throws Exception {
        Activity main = MainShellTest.openMain(server, LIN);
        tab(main, "伙伴");
        View partner = page(main, PartnerFragment.class);
        AppRunner.screenshot(main, "main-partner");
        assertEquals("East Branch", text(partner, R.id.tvTeamInstitutionName));
        // Each line joins four counts: total, new this month, under junior partners, and direct.
        // The same pattern is used for merchants below.
        assertEquals("3 2 1 2", text(partner, R.id.tvPartnerNumber) + " " + text(partner, R.id.tvPartnerMonthlyIncrements)
                + " " + text(partner, R.id.tvJuniorPartnersNumber) + " " + text(partner, R.id.tvDirectPartnersNumber));
        assertEquals("3 2 1 2", text(partner, R.id.tvMerchantsNumber) + " " + text(partner, R.id.tvMerchantsNewNumber)
                + " " + text(partner, R.id.tvJuniorMerchantsNumber) + " " + text(partner, R.id.tvDirectMerchantsNumber));
        assertEquals("Zhou Store Zheng Mart Wu Trading", text(partner, R.id.tvTradingRankingOne) + " "
                + text(partner, R.id.tvTradingRankingTwo) + " " + text(partner, R.id.tvTradingRankingThree));
        // The month's trade is 4200.00, plus yesterday's 500.00 (4700.00) when yesterday falls in
        // this month.
        assertEquals("2 2 3 " + (YESTERDAY_IN_MONTH ? "4700.00" : "4200.00"), text(partner, R.id.tvMonthNewAgents) + " "
                + text(partner, R.id.tvMonthNewMerchant) + " " + text(partner, R.id.tvMonthNewTerminal) + " "
                + text(partner, R.id.tvMonthTotalTransaction));
        partner.findViewById(R.id.tvTradingRankingDetails).performClick();
        assertEquals("TradingRankingActivity", name(started()));
    }

    @Test
    public void serviceShowsYesterdayAndOwnAndLowerTotals() throws Exception {
        Activity main = MainShellTest.openMain(server, LIN);
        tab(main, "服务");
        View service = page(main, ServiceFragment.class);
        AppRunner.screenshot(main, "main-service");
        assertEquals("East Branch", text(service, R.id.tvOrgName));
        assertEquals("500.00 88.50 1", text(service, R.id.tvMyIncome) + " " + text(service, R.id.tvLastMonthEarningsValue)
                + " " + text(service, R.id.tvYesterdayOpen));
        // There are three groups, team, merchants and terminals, each read as total, own and
        // lower. In every group own plus lower equals the total, for example 1 + 2 = 3 for
        // terminals.
        assertEquals("3 2 1 / 3 2 1 / 3 1 2", text(service, R.id.tvTeamTotal) + " " + text(service, R.id.tvMineTeam) + " "
                + text(service, R.id.tvLowerTeam) + " / " + text(service, R.id.tvTotalMerchant) + " "
                + text(service, R.id.tvMineMerchant) + " " + text(service, R.id.tvLowerMerchant) + " / "
                + text(service, R.id.tvTotalTerminal) + " " + text(service, R.id.tvMineTerminal) + " "
                + text(service, R.id.tvLowerTerminal));
        service.findViewById(R.id.tvTeamCheck).performClick();
        assertEquals("TeamInfoActivity", name(started()));
    }

    @Test
    public void walletShowsBalanceAndGridWithoutInvoiceRecords() throws Exception {
        Activity main = MainShellTest.openMain(server, LIN);
        tab(main, "钱包");
        View wallet = page(main, WalletFragment.class);
        AppRunner.screenshot(main, "main-wallet");
        assertEquals("East Branch", text(wallet, R.id.tvOrgName));
        assertEquals("1,480.50", text(wallet, R.id.tvOrgBalance));
        // The grid has three entries, which leaves out an invoice-records entry.
        assertEquals(3, ((RecyclerView) wallet.findViewById(R.id.rvWalletFeature)).getAdapter().getItemCount());
        click(wallet, "账单");
        assertEquals("DayBookActivity", name(started()));
    }

    @Test
    public void meShowsNicknamePhoneVersionAndLogsOut() throws Exception {
        Activity main = MainShellTest.openMain(server, LIN);
        tab(main, "我的");
        View me = page(main, UserFragment.class);
        AppRunner.screenshot(main, "main-me");
        assertEquals("Lin 138****0001 v1.0", text(me, R.id.tvNickname) + " " + text(me, R.id.tvPhone) + " "
                + text(me, R.id.tvVersion));
        // Logging out starts LoginActivity and clears the cached login response.
        me.findViewById(R.id.flExitLogin).performClick();
        assertEquals("LoginActivity", name(started()));
        assertNull(UserSessionCache.instance.getLoginResponse());
    }

    @Test
    public void withoutInstitutionActionsAskToLinkOneAndOrgQueriesAreRefused() throws Exception {
        // This agent has no linked institution, so home shows the plain info icon and its entries
        // ask for a link first.
        Activity main = MainShellTest.openMain(server, ZHAO);
        View home = page(main, MainHomeFragment.class);
        assertEquals(R.drawable.icon_home_info,
                shadowOf(((ImageView) home.findViewById(R.id.ivMainHomeInfo)).getDrawable()).getCreatedFromResId());
        click(home, "我的商户");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请关联机构", shadowOf(alert).getMessage().toString());
        // The dialog's positive button starts the screen for adding an institution.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("AddInstitutionsActivity", name(started()));

        tab(main, "展业");
        click(page(main, MoneyFragment.class), "通讯录");
        AppRunner.settle(500);
        // Here the link prompt is a DialogFragment tagged "ai" rather than an alert dialog. The
        // settle lets the fragment transaction commit, so the lookup can find it.
        DialogFragment prompt = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ai");
        assertNotNull("link prompt", prompt);
        prompt.getView().findViewById(R.id.btnAssociatedInstitutions).performClick();
        assertEquals("AddInstitutionsActivity", name(started()));

        tab(main, "钱包");
        // With no institution the balance keeps its default text. The balance request fails for
        // the missing orgId parameter, which the toast reports.
        assertEquals("0.0", text(page(main, WalletFragment.class), R.id.tvOrgBalance));
        assertEquals("缺少参数 orgId", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the bottom-bar item with the title. */
    static void tab(Activity main, String title) throws Exception {
        // The settle after the click lets the newly shown tab's requests answer.
        click(main.findViewById(R.id.bottomNavigationBar), title);
        AppRunner.settle(1500);
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks. */
    static void click(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull(text, view);
        // A label inside a grid cell or bar item often has no listener of its own, so the search
        // climbs the parents until one does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.settle(300);
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled or other CharSequence text still matches.
        // The view itself is checked before its children, depth first, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View page(Activity main, Class<? extends Fragment> type) {
        // getFragments lists only the fragments added to the activity's own support manager, so a
        // tab's fragment is found only if it was added there.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in MainActivity");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The activity the app started last, after letting it run. */
    private static Intent started() throws Exception {
        // The settle first lets clicks that start activities asynchronously finish. The loop then
        // takes every queued start and keeps only the last, leaving the queue empty for the next
        // call.
        AppRunner.settle(300);
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        assertNotNull("an activity was started", intent);
        return intent;
    }

    private static String name(Intent intent) {
        // The greedy pattern removes everything up to the last dot, so "a.b.LoginActivity" becomes
        // "LoginActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
