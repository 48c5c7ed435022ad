package com.talnevel.agents.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import java.util.ArrayList;
import java.util.List;
import server.AgentServer;

/** The way into the partner jobs: a signed-in agent's Money tab and its 通讯录 entry; what a list shows. */
final class Partners {

    /**
     * Sign-in phone numbers. The tests link LIN to institution "9001" and CHEN to "9002".
     */
    static final String LIN = "13800000001";
    static final String CHEN = "13800000003";

    private Partners() {
    }

    /** The agent's app from its launcher, the Money tab (展业), its grid entry 通讯录: AddressBookActivity. */
    static Activity addressBook(AgentServer server, String phone) throws Exception {
        Activity main = AppRunner.main(server, phone);
        // Only the tab label is clicked here. The settle lets the tab lay out its grid before it
        // is searched.
        clickText(main.findViewById(R.id.bottomNavigationBar), "展业");
        AppRunner.settle(1500);
        // The grid lives outside the navigation bar, so the search starts from the whole window.
        return clickText(main.getWindow().getDecorView(), "通讯录");
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks, and starts the screen it opened. */
    static Activity clickText(View root, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match wins. If no view shows the text, this throws IndexOutOfBoundsException.
        View view = found.get(0);
        // Walks up from the text to the row or button that owns the click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return AppRunner.click(view);
    }

    /** The texts the rows of the list show in the view with the id (an empty list shows its empty row only). */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are read, so rows scrolled out of view are missed. Rows
            // without the id, such as an empty row, are skipped.
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    static void giveBack(Activity caller, Activity finished) throws Exception {
        // Robolectric does not deliver activity results on its own, so the result is passed back
        // here by hand.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRunner.settle(1500);
    }
}
