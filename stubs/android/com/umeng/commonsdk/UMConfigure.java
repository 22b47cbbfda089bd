/*
 * Stand-in for the Umeng analytics SDK (com.umeng.commonsdk), which no registry serves. Written from
 * its one caller, app.startup.UmengPreInitTask, with only the members it uses. It sends nothing: it
 * only keeps what it was given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Records the app key and channel for a later full init (which no caller makes). */
    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
