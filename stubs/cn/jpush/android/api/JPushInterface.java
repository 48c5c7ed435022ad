// Stand-in for JPush (not served; HOST: the push service): the app's calls into the push SDK. No
// push service is reached, so there is nothing to report to.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /** Tells the push service that the user opened notification {@code msgId}; no service here. */
    public static void reportNotificationOpened(Context context, String msgId) {
    }
}
