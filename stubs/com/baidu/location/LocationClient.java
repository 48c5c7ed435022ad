// Stand-in for Baidu Location (not served; HOST: device positioning and Baidu's service). No
// positioning service is reached: between start() and stop() each request is answered on the main
// thread with a result that has no position (NaN coordinates, no city) and a location type that is
// none of the success types.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** Location type of the results given here: positioning is not available. */
    private static final int TYPE_UNAVAILABLE = 0;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation none = new BDLocation(Double.NaN, Double.NaN, TYPE_UNAVAILABLE, null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(none);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        // Stored but never read; Baidu's client applies the option to its requests.
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /** Asks for a new result; 0 when it was queued, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }
}
