package com.talnevel.agents.user;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.constant.ServerConfig;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.main.user.UserFragment;
import org.robolectric.RuntimeEnvironment;
import server.AgentServer;

/** The Me tab of a signed-in agent, opened from the launcher as the app joins it; and a tap as a finger makes it. */
final class Me {

    private Me() {
    }

    /**
     * The state a login of the agent leaves in a process started from the launcher (AppRunner.signIn and
     * cacheUserInfo), with the session AdActivity restores from it.
     */
    static void signIn(AgentServer server, String phone) throws Exception {
        AppRunner.signIn(server, phone);
        AppRunner.cacheUserInfo(server);
        UserSession.INSTANCE.updateFromLogin(UserSessionCache.instance.getLoginResponse());
        // The timeout is reset with the normal-status value, as the existing note says the splash
        // leaves it.
        ServerConfig.setTimeoutSeconds(ServerConfig.getStatusNormal()); // as the splash leaves it; else screens go back to it
    }

    /** Signs in, starts the app and opens the Me tab. */
    static UserFragment open(AgentServer server, String phone) throws Exception {
        // Tab 6 is the Me tab.
        return AppRunner.tab(AppRunner.main(server, phone), 6, UserFragment.class);
    }

    /** Clicks the view of the tab and starts the screen the click opened. */
    static Activity click(Fragment page, int id) throws Exception {
        page.getView().findViewById(id).performClick();
        // Waits up to 3000 ms for the screen the click starts.
        return AppRunner.next(3000);
    }

    /** Starts the screen as an explicit Intent of the app starts it. */
    static Activity start(Class<? extends Activity> type) throws Exception {
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void tap(View view) {
        // Down and up share one timestamp. A down alone would not make a click.
        long now = SystemClock.uptimeMillis();
        // Point (1,1) lies inside any view at least 2 pixels wide and high. Meta state 0 means no
        // keys held.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
