/*
 * Checks the income screens against a local AgentServer, signed in as PHONE. The Service tab's
 * entries open the earnings and cashback lists, whose title-bar filters take a date range through
 * a popup panel and date pickers. The allowance screen is started directly with its month and org
 * extras. The static helpers read text by view id, open and fill the filter panel, confirm it and
 * count adapter rows. Each test starts its own server, and tearDown signs out before stopping it.
 */
package com.talnevel.agents.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.service.income.AllowanceIncomeDetailActivity;
import com.talnevel.agents.ui.business.service.income.IncomeDetailActivity;
import com.talnevel.agents.ui.business.service.income.IncomeInfoActivity;
import com.talnevel.agents.ui.main.service.ServiceFragment;
import java.time.LocalDate;
import java.time.YearMonth;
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

/** Jobs 38 (earnings detail), 39 (activity cashback income) and 40 (allowance detail). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarningsTest {

    static final String PHONE = "13800000001";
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

    /** The Service tab of Lin's app (institution East Branch, 9001), then the click on the view. */
    static Activity fromServiceTab(AgentServer server, int id) throws Exception {
        FragmentActivity main = AppRunner.main(server, PHONE);
        // Tab index 4 of the main screen is the ServiceFragment; AppRunner.click returns the
        // screen that clicking the view opened.
        return AppRunner.click(AppRunner.tab(main, 4, ServiceFragment.class).getView().findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Reads through the decor view, so the same lookup serves both whole screens and list
        // rows.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The filter panel the title-bar view opens. */
    static View filter(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The panel is a PopupWindow, not part of the activity's views, so it is taken as the
        // latest popup the application shadow saw.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the panel's date field and sets the date in the picker it opens. */
    static void pick(View filter, int id, LocalDate date) {
        filter.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so May (month value 5) is set as 4.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive click posted to the main looper, so the date field is filled
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String confirm(View filter) throws Exception {
        filter.findViewById(R.id.tvConfirm).performClick();
        // Waits for the reload after confirming. If confirming shows no toast, the toast returned
        // is an older one.
        AppRunner.settle(1500);
        return ShadowToast.getTextOfLatestToast();
    }

    static int rows(RecyclerView list) {
        // Counts the adapter's data rather than laid-out children, so rows off screen count too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void earningsByDayFilterAndChannels() throws Exception {
        Activity screen = fromServiceTab(server, R.id.cardViewIncome);
        RecyclerView list = screen.findViewById(R.id.rcvIncomeDetail);
        AppRunner.screenshot(screen, "38-IncomeDetailActivity");
        assertEquals("East Branch 258.50", text(screen, R.id.tvOrgName) + " " + text(screen, R.id.tvIncomeAmount));
        // Three days of earnings. The first row is today's, with total, cashback and turnover.
        assertEquals(3, rows(list));
        View today = list.getChildAt(0);
        assertEquals(LocalDate.now() + " 收益 50.00 50.00 4,200.00", text(today, R.id.tvDate) + " " + text(today, R.id.tvTotalIncome)
                + " " + text(today, R.id.tvCashbackEarnings) + " " + text(today, R.id.tvTurnover));
        View filter = filter(screen, R.id.ivRight);
        // Confirming with no dates asks for a start date.
        assertEquals("请选择开始时间", confirm(filter));
        pick(filter, R.id.tvStartTime, LocalDate.now());
        pick(filter, R.id.tvEndTime, LocalDate.now().minusDays(1));
        // A start of today with an end of yesterday is refused.
        assertEquals("开始时间不能晚于结束时间", confirm(filter));
        // The panel is fetched again before new dates are picked.
        filter = filter(screen, R.id.ivRight);
        pick(filter, R.id.tvStartTime, LocalDate.now().minusDays(1));
        pick(filter, R.id.tvEndTime, LocalDate.now());
        confirm(filter);
        // Yesterday and today leave two rows. The header drops from 258.50 to 50.00 + 88.50 =
        // 138.50.
        assertEquals(2, rows(list));
        assertEquals("138.50", text(screen, R.id.tvIncomeAmount));
        // The second row is yesterday's. Its channel detail puts all 88.50 under WeChat and 0.00
        // under cashback.
        Activity channels = AppRunner.click(list.getChildAt(1).findViewById(R.id.rlDetail));
        AppRunner.screenshot(channels, "38-ReturnsDetailedActivity");
        assertEquals("88.50 88.50 0.00", text(channels, R.id.tvTotalIncome) + " " + text(channels, R.id.tvWeChat)
                + " " + text(channels, R.id.tvCashBackEarnings));
        // The orphan IncomeInfoActivity: both rows open the earnings detail.
        Activity info = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), IncomeInfoActivity.class));
        info.findViewById(R.id.rlAllowanceIncome).performClick();
        assertEquals(IncomeDetailActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashbackByMonthAndShops() throws Exception {
        Activity screen = fromServiceTab(server, R.id.ivActivityIncome);
        RecyclerView list = screen.findViewById(R.id.rcvActivityIncome);
        AppRunner.screenshot(screen, "39-ActivityIncomeActivity");
        assertEquals("50.00", text(screen, R.id.tvIncomeAmount));
        // A single row, this month's, with 50.00 of cashback.
        assertEquals(1, rows(list));
        assertEquals(YearMonth.now() + " 50.00", text(list.getChildAt(0), R.id.tvStatisticsTime) + " "
                + text(list.getChildAt(0), R.id.tvCashbackAmountTotal));
        // The month row opens that month's shop detail.
        Activity detail = AppRunner.click(list.getChildAt(0));
        AppRunner.screenshot(detail, "39-ActivityIncomeDetailActivity");
        View shop = ((RecyclerView) detail.findViewById(R.id.rcvActivityIncomeDetail)).getChildAt(0);
        assertEquals("Lucky Noodles " + LocalDate.now() + " 50.00", text(shop, R.id.tvShopName) + " " + text(shop, R.id.tvReachTime)
                + " " + text(shop, R.id.tvCashbackAmount));
        assertEquals("50.00（元）", text(detail, R.id.tvIncomeAmount));
        // The filter: no dates; then the months before this one, which had no cashback.
        View filter = filter(screen, R.id.tvRight);
        assertEquals("请选择开始时间", confirm(filter));
        // The first of the month three months back to the first of last month covers only earlier
        // months, which give no rows.
        pick(filter, R.id.tvStartTime, LocalDate.now().withDayOfMonth(1).minusMonths(3));
        pick(filter, R.id.tvEndTime, LocalDate.now().withDayOfMonth(1).minusMonths(1));
        confirm(filter);
        assertEquals(0, rows(list));
        // Days other than the first go out as picked, with no month suffix.
        filter = filter(screen, R.id.tvRight);
        // Day 15 three months back to day 15 of this month reaches this month, so its one row
        // comes back.
        pick(filter, R.id.tvStartTime, LocalDate.now().withDayOfMonth(15).minusMonths(3));
        pick(filter, R.id.tvEndTime, LocalDate.now().withDayOfMonth(15));
        confirm(filter);
        assertEquals(1, rows(list));
    }

    @Test
    public void allowancesOfAMonth() throws Exception {
        // Signs in without opening a tab; the allowance screen is then started with the month and
        // org extras.
        AppRunner.main(server, PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllowanceIncomeDetailActivity.class);
        Activity screen = AppRunner.start(intent.putExtra("month", "2024-05").putExtra("org_id", "9001"));
        AppRunner.settle(1500);
        AppRunner.screenshot(screen, "40-AllowanceIncomeDetailActivity");
        assertEquals("2024-05 300.00 125.50", text(screen, R.id.tvDate) + " " + text(screen, R.id.tvAllowancePromotion)
                + " " + text(screen, R.id.tvAllowanceSale));
        // The same Intent is reused, and putExtra replaces the month, so only the month format is
        // wrong here.
        AppRunner.start(intent.putExtra("month", "2024-5"));
        AppRunner.settle(1500);
        assertEquals("时间格式错误", ShadowToast.getTextOfLatestToast());
        // The month goes back to two-digit form, so only the org 9003 is refused.
        AppRunner.start(intent.putExtra("month", "2024-05").putExtra("org_id", "9003"));
        AppRunner.settle(1500);
        assertEquals("无权查询该机构", ShadowToast.getTextOfLatestToast());
    }
}
