/*
 * Checks the address book, partner list, partner detail and partner search against a local
 * AgentServer. Opening the book, reading row texts and reading view texts go through the Partners
 * helpers. linked changes the Partners.LIN agent's tie to institution 9001 in the server's store.
 * That lets a test show the server refusing a list or detail partway through and then restore the
 * tie. Each test starts its own server and signs out before stopping it.
 */
package com.talnevel.agents.partner;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.partner.search.PartnerSearchActivity;
import com.talnevel.agents.ui.business.service.partner.PartnerSortListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Jobs 46 (address book and partner list), 47 (partner detail) and 49 (partner search). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp") // the 展业 tab is taller than the default screen
public class PartnerListTest {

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

    private void linked(boolean on) {
        server.getStore().link(server.getStore().agent(Partners.LIN), "9001", on);
    }

    @Test
    public void addressBookListsAndSearchesPartnersAndMerchants() throws Exception {
        Activity book = Partners.addressBook(server, Partners.LIN);
        AppRunner.screenshot(book, "46-AddressBookActivity");
        Activity partners = AppRunner.click(book.findViewById(R.id.tvPartnerCommunication));
        AppRunner.screenshot(partners, "46-PartnerSortListActivity");
        RecyclerView list = partners.findViewById(R.id.rcvPartner);
        // Both partners are listed, one shown under the unverified label instead of a name, and
        // the partner list hides its title-bar action.
        assertEquals(asList("Zhou Li", "未实名伙伴"), Partners.rows(list, R.id.tvName));
        assertEquals(View.GONE, partners.findViewById(R.id.tvRight).getVisibility());
        ((EditText) partners.findViewById(R.id.etSearch)).setText("Wu Fang");
        partners.findViewById(R.id.tvSearch).performClick();
        AppRunner.settle(1500);
        assertEquals(singletonList("未实名伙伴"), Partners.rows(list, R.id.tvName));
        // Unlinked from the institution meanwhile: the server refuses the list.
        linked(false);
        partners.findViewById(R.id.tvSearch).performClick();
        AppRunner.settle(1500);
        assertEquals("无权查询该机构", ShadowToast.getTextOfLatestToast());

        // Relinks so the merchant list loads; unlike the partner list, it shows its title-bar
        // action.
        linked(true);
        Activity merchants = AppRunner.click(book.findViewById(R.id.tvMerchantsCommunication));
        assertEquals(asList("Lucky Noodles", "未认证商户"), Partners.rows(merchants.findViewById(R.id.rcvPartner), R.id.tvName));
        assertEquals(View.VISIBLE, merchants.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void aPartnerPickedInSelectModeGoesOnToTheTransfer() throws Exception {
        Partners.addressBook(server, Partners.LIN);
        // Started directly in select mode for partner type 1, which gives each row an rbCheck to
        // pick.
        Activity partners = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), PartnerSortListActivity.class)
                .putExtra("partner_type", 1).putExtra("select", true));
        AppRunner.settle(1500);
        ((RecyclerView) partners.findViewById(R.id.rcvPartner)).getChildAt(0).findViewById(R.id.rbCheck).performClick();
        // Confirming starts the transfer screen with the picked partner's name and org id as
        // extras.
        partners.findViewById(R.id.btnPartnerCheck).performClick();
        Intent transfer = shadowOf(partners).getNextStartedActivity();
        assertEquals("Zhou Li 9101", transfer.getStringExtra("partner_name") + " " + transfer.getStringExtra("partner_org_id"));
    }

    @Test
    public void detailShowsPartnerAndMerchantAndCalls() throws Exception {
        Activity book = Partners.addressBook(server, Partners.LIN);
        RecyclerView list = AppRunner.click(book.findViewById(R.id.tvPartnerCommunication)).findViewById(R.id.rcvPartner);
        Activity detail = AppRunner.click(list.getChildAt(0));
        AppRunner.screenshot(detail, "47-PartnerDetailActivity");
        assertEquals("Zhou Li", Partners.text(detail, R.id.tvName));
        assertEquals("我的伙伴", Partners.text(detail, R.id.tvCenter));
        // The phone is masked on screen, but tapping it starts a tel: Intent with the full number.
        assertEquals("137****0001", Partners.text(detail, R.id.tvPhone));
        assertEquals("AGT9101", Partners.text(detail, R.id.tvOrgCode));
        detail.findViewById(R.id.llPhone).performClick();
        assertEquals("tel:13700000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        RecyclerView merchants = AppRunner.click(book.findViewById(R.id.tvMerchantsCommunication)).findViewById(R.id.rcvPartner);
        Activity shop = AppRunner.click(merchants.getChildAt(0));
        assertEquals("商户", Partners.text(shop, R.id.tvCenter));
        // The merchant detail shows the shop name, terminal serial and deposit state.
        assertEquals("Lucky Noodles T1001 无押金", Partners.text(shop, R.id.tvShopName) + " "
                + Partners.text(shop, R.id.tvTerminalSN) + " " + Partners.text(shop, R.id.tvTerminalDeposit));
        // No longer in the agent's team: the server refuses the detail.
        linked(false);
        // After unlinking, opening the second partner's detail is refused with a toast.
        AppRunner.click(list.getChildAt(1));
        assertEquals("无权查看该用户", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing in the app starts PartnerSearchActivity: it is started as an explicit Intent would start it. */
    @Test
    public void searchFindsTheFullNameAndOpensTheDetail() throws Exception {
        AppRunner.main(server, Partners.LIN);
        Activity search = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), PartnerSearchActivity.class));
        EditText input = search.findViewById(R.id.etPartnerSearch);
        RecyclerView list = search.findViewById(R.id.rlPartnerSearch);
        // Blank input gives an empty list, checked through the adapter's item count.
        input.setText("   ");
        AppRunner.settle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        input.setText("Zhou Li");
        AppRunner.settle(1500);
        AppRunner.screenshot(search, "49-PartnerSearchActivity");
        assertEquals(singletonList("Zhou Li"), Partners.rows(list, R.id.tvName));
        // Picking a result opens the detail and finishes the search screen.
        Activity detail = AppRunner.click(list.getChildAt(0));
        assertTrue(search.isFinishing());
        assertEquals("Zhou Li", Partners.text(detail, R.id.tvName));
    }
}
