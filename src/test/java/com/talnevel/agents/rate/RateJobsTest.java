/*
 * Drives the rate and settlement screens reached from the home grid against a local AgentServer,
 * signed in as LIN or CHEN, and reads back what the server's store keeps under "rateRecords".
 * Screens open by clicking the grid entry that shows a title. Dialogs are found as fragments by
 * tag and clicked through choose, and forms are sent through submit and its confirm dialog.
 * Finished screens hand their results back to their caller by hand through giveBack. Row counts
 * come from adapter data; toasts and record counts tell checks made in the app from server
 * replies.
 */
package com.talnevel.agents.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.home.rate.ChildRateActivity;
import com.talnevel.agents.ui.business.home.rate.RateModifyRecordActivity;
import com.talnevel.agents.ui.main.home.MainHomeFragment;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/**
 * Jobs 68-73: settlement and rate change entries, their detail, sub-org and merchant rate editing, the promotion
 * activity list (from the home grid) and the rate modification records (a screen nothing starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateJobsTest {

    private static final String LIN = "13800000001";
    /**
     * CHEN is linked to institution 9002, whose records and rates most tests use; LIN opens the
     * promotion list.
     */
    private static final String CHEN = "13800000003";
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

    /** The signed-in agent's home grid entry with the title: the screen it opens. */
    private Activity home(String phone, String title) throws Exception {
        FragmentActivity main = AppRunner.main(server, phone);
        // Tab 0 of the main screen is the MainHomeFragment that holds the grid.
        return clickText(AppRunner.tab(main, 0, MainHomeFragment.class).getView(), title);
    }

    /** Clicks the view showing the text (or its nearest parent that takes clicks): the screen it opened. */
    private static Activity clickText(View root, String text) throws Exception {
        // findViewsWithText matches a TextView whose text contains the given text, ignoring case.
        // The first match is used, and get(0) throws if there is none.
        View view = withText(root, text);
        // Climbs to the nearest ancestor with a click listener, so a grid label leads to its
        // clickable cell.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return AppRunner.click(view);
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static List<?> rows(Activity screen, int id) {
        return rows(screen.getWindow().getDecorView(), id);
    }

    private static List<?> rows(View root, int id) {
        // Returns the adapter's data list, which also counts rows not laid out.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view of the dialog fragment shown under the tag; the screen that opened, if any. */
    private static Activity choose(Activity screen, String tag, int id) throws Exception {
        // Lets the dialog fragment's pending transaction run so it can be found by tag.
        AppRunner.settle(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        return AppRunner.click(dialog.getView().findViewById(id));
    }

    /** Submits through the screen's button and its confirm dialog. */
    private static void submit(Activity screen) throws Exception {
        screen.findViewById(R.id.btnSubmit).performClick();
        // The confirm dialog is the latest AlertDialog, and its positive button sends the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(1500);
    }

    private static void giveBack(Activity caller, Activity finished) throws Exception {
        // The finished screen's Intent, result code and result Intent are handed to the caller by
        // hand, and the caller's reload gets time to finish.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRunner.settle(1500);
    }

    private List<JsonObject> records() {
        // Each rate change the server accepted, in order, so a new one appears at the old size or
        // at the end.
        return server.getStore().records("rateRecords");
    }

    @Test
    public void settlementRecordsAreListedSearchedAndRefused() throws Exception {
        Activity records = home(CHEN, "修改结算");
        AppRunner.screenshot(records, "68-ModifySettlementRecordsActivity");
        assertEquals("West Branch", text(records, R.id.tvOrgName));
        // Two records before the search narrows them to one.
        assertEquals(2, rows(records, R.id.rvSettlementRecords).size());
        assertEquals("Qian Goods", ((TextView) ((RecyclerView) records.findViewById(R.id.rvSettlementRecords)).getChildAt(0)
                .findViewById(R.id.tvOrgName)).getText().toString());
        type(records, R.id.etSettlementRecords, "Sun");
        records.findViewById(R.id.ivSettlementRecords).performClick();
        AppRunner.settle(1500);
        assertEquals(1, rows(records, R.id.rvSettlementRecords).size());
        // Unbound meanwhile elsewhere: the server refuses the org's records.
        server.getStore().link(server.getStore().agent(CHEN), "9002", false);
        records.findViewById(R.id.ivSettlementRecords).performClick();
        AppRunner.settle(1500);
        assertEquals("无权查看该机构", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordDetailShowsTheSubmittedRates() throws Exception {
        Activity records = home(CHEN, "修改结算");
        Activity detail = AppRunner.click(((RecyclerView) records.findViewById(R.id.rvSettlementRecords)).getChildAt(0));
        AppRunner.screenshot(detail, "70-ModifyRecordDetailsActivity");
        assertEquals("Qian Goods", text(detail, R.id.tvOrgName));
        assertEquals("2024-05-02 10:00:00", text(detail, R.id.tvCreateTime));
        assertEquals("2024-05-03 09:30:00", text(detail, R.id.tvUpdateTime));
        // Reads the debit card rate from the second child of the settlement rate block.
        TextView t1 = ((android.view.ViewGroup) detail.findViewById(R.id.llSettlementRate)).getChildAt(1).findViewById(R.id.tvDebitCardRate);
        assertEquals("0.48", t1.getText().toString());
    }

    @Test
    public void subOrgRatesAreShownAndContactlessRatesSubmitted() throws Exception {
        Activity records = home(CHEN, "修改结算");
        Activity subOrgs = AppRunner.click(records.findViewById(R.id.btnApplyModify));
        AppRunner.screenshot(subOrgs, "69-ChildInstitutionsActivity");
        // Five sub-institutions. Clicking the first shows the dialog tagged "rate" for choosing
        // the rate type.
        assertEquals(5, rows(subOrgs, R.id.rvChildInstitutions).size());
        View qian = ((RecyclerView) subOrgs.findViewById(R.id.rvChildInstitutions)).getChildAt(0);
        qian.performClick();
        AppRunner.settle(300);
        // Screenshots the dialog's own window, which is separate from the activity's.
        AppRunner.screenshot(((DialogFragment) ((FragmentActivity) subOrgs).getSupportFragmentManager().findFragmentByTag("rate"))
                .getDialog().getWindow().getDecorView(), "69-RateTypeDialog");
        Activity orgRates = choose(subOrgs, "rate", R.id.tvOrgRate);
        AppRunner.screenshot(orgRates, "69-ChildEditorRateActivity-org");
        assertEquals("Qian Goods", text(orgRates, R.id.tvOrgName));
        assertEquals("0.55", text(orgRates, R.id.etCreditCardRate));
        assertEquals("18", text(orgRates, R.id.etDebitCardTopT1));
        // Record count before submitting, so a form stopped in the app can be told from one that
        // was sent.
        int before = records().size();
        type(orgRates, R.id.etDebitCardRateT1, "");
        submit(orgRates);
        // Stopped by the app: no request is sent, so the server's refusal never shows.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, records().size());

        // The same row opens the dialog again, this time for the contactless rates.
        qian.performClick();
        Activity contactless = choose(subOrgs, "rate", R.id.tvContactLess);
        assertEquals("0.30", text(contactless, R.id.etContactLessDebitCardRate));
        type(contactless, R.id.etContactLessCreditCardRate, "");
        // An empty credit rate also sends nothing.
        submit(contactless);
        assertEquals(before, records().size());
        // "100" reaches the server and is refused for its format; "0.36" is accepted and closes
        // the form.
        type(contactless, R.id.etContactLessCreditCardRate, "100");
        submit(contactless);
        assertEquals("费率格式错误", ShadowToast.getTextOfLatestToast());
        type(contactless, R.id.etContactLessCreditCardRate, "0.36");
        submit(contactless);
        assertEquals("提交成功，请等待审核。", ShadowToast.getTextOfLatestToast());
        assertTrue(contactless.isFinishing());
        // The new record sits at index before, the old size: agentId 9201 with 0.36 as the first
        // entry's credit rate.
        JsonObject added = records().get(before);
        assertEquals("9201", added.get("agentId").getAsString());
        assertEquals("0.36", added.getAsJsonArray("agentRateList").get(0).getAsJsonObject().get("creditCardRate").getAsString());
        // Results pass back one screen at a time. The sub-org list finishes on the form's result,
        // then the record list reloads to 2 + 1 = 3 rows.
        giveBack(subOrgs, contactless);
        assertTrue(subOrgs.isFinishing());
        giveBack(records, subOrgs);
        assertEquals(3, rows(records, R.id.rvSettlementRecords).size());
    }

    @Test
    public void merchantRatesAreShownAndEdited() throws Exception {
        Activity merchants = home(CHEN, "商户费率");
        AppRunner.screenshot(merchants, "72-RateEditMerchantListActivity");
        // Opens the merchant by its shown name through clickText, then waits for its rates to
        // load.
        Activity detail = clickText(merchants.findViewById(R.id.rcvRateEditMerchantList), "Hill Cafe");
        AppRunner.settle(800);
        AppRunner.screenshot(detail, "72-MerchantRateDetailActivity");
        assertEquals("S201", text(detail, R.id.tvOrgNumber));
        assertEquals("0.61", text(detail, R.id.tvMerchantsCreditCardRateT0));
        assertEquals("0.38", text(detail, R.id.tvMerchantsScanQrRate));
        detail.findViewById(R.id.tvRight).performClick();
        // The title-bar action shows "rateTypeDialog", whose T0 entry opens the single-shop rate
        // form.
        Activity shop = choose(detail, "rateTypeDialog", R.id.merchantRateT0);
        AppRunner.screenshot(shop, "72-RateEditAllMerchantsActivity-shop");
        assertEquals("0.52", text(shop, R.id.etDebitCardRate));
        // The debit rate is copied into the credit field exactly as typed, trailing space
        // included, and copied again on each change.
        type(shop, R.id.etDebitCardRate, "0.51 ");
        assertEquals("0.51 ", text(shop, R.id.etCreditCardRate));
        type(shop, R.id.etDebitCardRate, "0.50");
        assertEquals("0.50", text(shop, R.id.etCreditCardRate));
        submit(shop);
        assertEquals("提交成功，请等待审核。", ShadowToast.getTextOfLatestToast());
        // The accepted change is the last record, tied to merchant S201 with 0.50 as its credit
        // rate.
        JsonObject added = records().get(records().size() - 1);
        assertEquals("S201", added.get("pmmerId").getAsString());
        assertEquals("0.50", added.getAsJsonArray("agentRateList").get(0).getAsJsonObject().get("creditCardRate").getAsString());

        // The merchant list's own title-bar action opens the form for all of West Branch's
        // merchants.
        Activity all = AppRunner.click(merchants.findViewById(R.id.tvRight));
        AppRunner.screenshot(all, "72-RateEditAllMerchantsActivity-org");
        assertEquals("West Branch", text(all, R.id.tvOrgName));
        assertEquals("0.58", text(all, R.id.etDebitCardRate));
        type(all, R.id.etCreditCardRateT1, "0.59");
        // An empty T1 debit cap is refused in the app and the form stays open; a cap of 19 lets it
        // through.
        type(all, R.id.etDebitCardTopT1, "");
        submit(all);
        assertEquals("请填写完整的费率信息", ShadowToast.getTextOfLatestToast());
        assertFalse(all.isFinishing());
        type(all, R.id.etDebitCardTopT1, "19");
        submit(all);
        assertEquals("提交成功，请等待审核。", ShadowToast.getTextOfLatestToast());
        added = records().get(records().size() - 1);
        assertEquals("9002", added.get("agentId").getAsString());
        // The record is for institution 9002, and the T1 credit rate 0.59 sits at index 1 of its
        // rate list.
        assertEquals("0.59", added.getAsJsonArray("agentRateList").get(1).getAsJsonObject().get("creditCardRate").getAsString());
    }

    @Test
    public void promotionActivityListsSubOrgsAndOpensTheirPage() throws Exception {
        Activity modify = home(LIN, "修改活动");
        // Two rows at first; tapping the first one gives the MPos toast instead of opening a page.
        assertEquals(2, rows(modify, R.id.rvModifyActivity).size());
        ((RecyclerView) modify.findViewById(R.id.rvModifyActivity)).getChildAt(0).performClick();
        assertEquals("暂不支持MPos修改活动", ShadowToast.getTextOfLatestToast());
        // The picker's second org is chosen and returned, which reloads the list with five
        // sub-orgs.
        Activity picker = AppRunner.click(modify.findViewById(R.id.rlOrgCheck));
        ((RecyclerView) picker.findViewById(R.id.queryRecyclerView)).getChildAt(1).performClick();
        giveBack(modify, picker);
        assertEquals(5, rows(modify, R.id.rvModifyActivity).size());
        // The search leaves one row, and tapping it starts the web screen.
        type(modify, R.id.etInstitutionsNameOrNumber, "Li");
        modify.findViewById(R.id.ivSearch).performClick();
        AppRunner.settle(1500);
        AppRunner.screenshot(modify, "73-ModifyActivity");
        assertEquals(1, rows(modify, R.id.rvModifyActivity).size());
        ((RecyclerView) modify.findViewById(R.id.rvModifyActivity)).getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The greedy regex drops everything up to the last dot, so a.b.CommonWebActivity becomes
        // CommonWebActivity whatever form the short name takes.
        assertEquals("CommonWebActivity", web.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The page url carries the sub-org's agentId 9203 as a query parameter and ends with its
        // name.
        assertTrue(web.getStringExtra("url").contains("?agentId=9203&"));
        assertTrue(web.getStringExtra("url").endsWith("&agentName=Li Depot"));
    }

    @Test
    public void rateModificationRecordsByStatus() throws Exception {
        AppRunner.main(server, CHEN);
        // Built through a controller so the test can pause, stop and destroy it at the end.
        ActivityController<RateModifyRecordActivity> controller = Robolectric.buildActivity(RateModifyRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RateModifyRecordActivity.class)).setup();
        Activity screen = controller.get();
        AppRunner.settle(2000);
        AppRunner.screenshot(screen, "71-RateModifyRecordActivity");
        ViewPager tabs = screen.findViewById(R.id.vpRateModifyStat);
        // The pager's first page holds two records and shows the expected status.
        assertEquals(2, rows(tabs.getChildAt(0), R.id.rcvRateModifyRecordList).size());
        assertEquals("已通过", text(tabs.getChildAt(0), R.id.tvStatus));
        Activity subOrgs = AppRunner.click(screen.findViewById(R.id.btnChildInstitution));
        assertEquals(5, rows(subOrgs, R.id.rvChildInstitutions).size());
        // Started with no extras, the sub-org rate screen opens nothing within 300.
        Activity bare = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ChildRateActivity.class));
        AppRunner.screenshot(bare, "71-ChildRateActivity");
        assertNull(AppRunner.next(300));
        // Leaving the screen lets go of its pages: the event bus keeps none of them.
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        assertFalse(pages.isEmpty());
        controller.pause().stop().destroy();
        for (Fragment page : pages) {
            assertFalse(EventBus.getDefault().isRegistered(page));
        }
    }
}
