package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's upgrade check (no update server here): it only counts the calls.
 */
public final class Beta {

    /** Number of checkUpgrade calls, for tests. */
    public static int checkUpgradeCount;

    private Beta() {
    }

    /**
     * Both flags are ignored.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilent) {
        checkUpgradeCount++;
    }
}
