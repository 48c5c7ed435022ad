package com.talnevel.agents.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.talnevel.agents.AppRunner;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.AgentServer;

/** The way into the terminal jobs: a signed-in agent's screens, taps on what they show, and the stand-in's terminals. */
final class Terminals {

    /**
     * Phone numbers the agents sign in with. LIN is Lin Wei's and CHEN is Chen's of West Branch.
     */
    static final String LIN = "13800000001";
    static final String CHEN = "13800000003";

    /**
     * Static helpers only; never instantiated.
     */
    private Terminals() {
    }

    /** The page of the MainActivity tab (AppRunner.tab) with the entry of that title tapped: the screen it opens. */
    static Activity entry(FragmentActivity main, int tab, Class<? extends Fragment> type, String title) throws Exception {
        return tap(AppRunner.tab(main, tab, type).getView(), title);
    }

    /** Taps the view showing the text (or its nearest parent that takes clicks): the screen it opens, or null. */
    static Activity tap(View root, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the given text, ignoring case,
        // and the first match is taken. An empty match list throws here.
        View view = found.get(0);
        // Walks up to the nearest ancestor with a click listener. A chain with none ends in an
        // exception instead of a tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return AppRunner.click(view);
    }

    /** The row of the list at the adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppRunner.settle(300);
        // This is null past the adapter's end, and dereferencing it then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the item of the latest list dialog (a selector). */
    static void pick(int index) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        AppRunner.settle(800);
    }

    /** Hands a result to the screen that started another for it. */
    static void giveBack(Activity caller, Intent started, int code, Intent result) throws Exception {
        // Delivers the result to the caller's onActivityResult as if the started screen had
        // returned.
        shadowOf(caller).receiveResult(started, code, result);
        AppRunner.settle(1500);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The institution the stand-in keeps the terminal at. */
    static String orgOf(AgentServer server, String sn) {
        // Linear scan over the store's terminal records.
        for (JsonObject t : server.getStore().records("terminals")) {
            if (t.get("sn").getAsString().equals(sn)) {
                return t.get("orgId").getAsString();
            }
        }
        // Null when no terminal has that sn.
        return null;
    }
}
