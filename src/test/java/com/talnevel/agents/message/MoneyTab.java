package com.talnevel.agents.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.money.MoneyFragment;
import java.util.ArrayList;
import server.AgentServer;

/** The 展业 tab of a signed-in agent, opened from the launcher, and its feature grid. */
public final class MoneyTab {

    private MoneyTab() {
    }

    public static MoneyFragment open(AgentServer server, String phone) throws Exception {
        // Tab 1 is the 展业 tab.
        return AppRunner.tab(AppRunner.main(server, phone), 1, MoneyFragment.class);
    }

    /** Clicks the grid entry with the title and starts the screen it opened (null if none). */
    public static Activity feature(MoneyFragment money, String title) throws Exception {
        RecyclerView grid = money.getView().findViewById(R.id.rcvFeatures);
        // Only entries that are currently laid out are searched, which is why tests using this set
        // a taller screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // Any view in the entry whose text contains the title counts as a match.
            grid.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return AppRunner.click(grid.getChildAt(i));
            }
        }
        // When no laid-out entry matches, the test fails here rather than returning.
        throw new AssertionError("no feature " + title);
    }
}
