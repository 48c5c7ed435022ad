package com.talnevel.agents.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.main.MainActivity;
import com.talnevel.agents.ui.main.wallet.WalletFragment;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** The way into the wallet jobs: a signed-in agent's app from its launcher, its tabs, and results handed back. */
final class Wallet {

    /**
     * The agent every login, server lookup and UserInfo request in the wallet jobs is made for.
     */
    static final String PHONE = "13800000001";

    private Wallet() {
    }

    /** The state a login of the agent leaves (AppRunner.signIn), then the app from its launcher up to MainActivity. */
    static FragmentActivity main(AgentServer server) throws Exception {
        AppRunner.useServer(server.getBaseUrl());
        AppRunner.signIn(server, PHONE);
        Activity screen = AppRunner.launch();
        // The launcher can show other screens first; each is passed over, and the loop ends only
        // once MainActivity is the current screen.
        while (!(screen instanceof MainActivity)) {
            screen = AppRunner.next(6000);
        }
        return (FragmentActivity) screen;
    }

    /** Opens the Wallet tab and taps its grid entry (0 提现, 1 账单, 2 银行卡): the screen it starts. */
    static Activity walletEntry(FragmentActivity main, int position) throws Exception {
        RecyclerView grid = AppRunner.tab(main, 5, WalletFragment.class).getView().findViewById(R.id.rvWalletFeature);
        // Taps the grid's position-th child, so the entry must already be laid out as a child of
        // the grid.
        grid.getChildAt(position).performClick();
        Activity screen = AppRunner.next(3000);
        AppRunner.settle(1500);
        return screen;
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    static void giveBack(Activity caller, Activity finished) throws Exception {
        // The finished screen's own start Intent is handed back as the request, so the caller
        // receives the result for the Intent it started.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRunner.settle(1500);
    }

    /** The first view under root showing the text. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // A view is matched if it shows the text; with no match this throws
        // IndexOutOfBoundsException rather than returning null.
        return found.get(0);
    }

    static String text(Activity screen, int id) {
        // The id must name a TextView on the screen, or the cast or the call fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Only the latest toast counts, so each check must follow the action that shows its toast.
        return ShadowToast.getTextOfLatestToast();
    }
}
