package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location client (no positioning device here). startLocation() never
 * answers by itself; a test hands a fix to every started client with {@link #deliverForTest}.
 */
public class AMapLocationClient {

    private static final List<AMapLocationClient> started = new ArrayList<>();

    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // The option is kept but never read, so interval and one-shot settings change nothing
        // here, while AMap uses them to decide how often the listener is called.
        this.option = option;
    }

    public void startLocation() {
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
        }
    }

    public void stopLocation() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    /**
     * Test hook: posts location to the main looper, then gives it to each client that is still
     * started at that moment.
     */
    public static void deliverForTest(final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AMapLocationClient> clients;
                synchronized (started) {
                    clients = new ArrayList<>(started);
                }
                for (AMapLocationClient client : clients) {
                    if (client.isStarted() && client.listener != null) {
                        client.listener.onLocationChanged(location);
                    }
                }
            }
        });
    }

    /** Test hook: forgets every started client (for isolation between tests). */
    public static void resetForTest() {
        synchronized (started) {
            started.clear();
        }
    }
}
