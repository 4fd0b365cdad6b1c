package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client API (no push service here). It keeps the last alias set so tests
 * can read it; deleteAlias clears it.
 */
public final class JPushInterface {

    /** The alias from the last setAlias call, or null after deleteAlias. */
    public static volatile String lastAlias;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // Only stored here; JPush registers the alias with its server.
        lastAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        lastAlias = null;
    }
}
