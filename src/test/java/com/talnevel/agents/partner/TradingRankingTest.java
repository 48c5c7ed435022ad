/*
 * A Robolectric test for the trading ranking opened from the Partner tab. It checks the partner
 * count, the podium of the top three names, and the grid that lists the rest with their ranks. It
 * then unlinks the agent's institution in the server store and expects a refusal toast on the next
 * opening.
 */
package com.talnevel.agents.partner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.partner.PartnerFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** Job 50: the trading ranking, from the Partner tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradingRankingTest {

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

    @Test
    public void rankingShowsPodiumThenGrid() throws Exception {
        // The Partner tab sits at index 3. Its view is kept so the same entry can be clicked a
        // second time after the unlink.
        View tab = AppRunner.tab(AppRunner.main(server, Partners.CHEN), 3, PartnerFragment.class).getView();
        Activity ranking = AppRunner.click(tab.findViewById(R.id.tvTradingRankingDetails));
        AppRunner.screenshot(ranking, "50-TradingRankingActivity");
        // Five partners: three go on the podium and the other two fill the grid.
        assertEquals("5", Partners.text(ranking, R.id.tvPartnersNumber));
        assertEquals("Chu Corner Qian Goods Sun Supply", Partners.text(ranking, R.id.tvRankingOne) + " "
                + Partners.text(ranking, R.id.tvRankingTwo) + " " + Partners.text(ranking, R.id.tvRankingThree));
        RecyclerView grid = ranking.findViewById(R.id.rlTradingRanking);
        assertEquals(asList("Li Depot", "Feng Outlet"), Partners.rows(grid, R.id.tvName));
        // Grid rows carry ranks 4 and 5, continuing after the podium's three.
        assertEquals(asList("4", "5"), Partners.rows(grid, R.id.tvRank));
        // Unlinked from the institution meanwhile: the server refuses the ranking.
        server.getStore().link(server.getStore().agent(Partners.CHEN), "9002", false);
        AppRunner.click(tab.findViewById(R.id.tvTradingRankingDetails));
        // The returned screen is ignored; only the toast matters.
        assertEquals("无权查询该机构", ShadowToast.getTextOfLatestToast());
    }
}
