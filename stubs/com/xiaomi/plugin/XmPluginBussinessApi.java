// Stand-in for the host app: the host's queue of popup windows that pages ask it to show.
package com.xiaomi.plugin;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Queue;

public class XmPluginBussinessApi {
    private static final XmPluginBussinessApi INSTANCE = new XmPluginBussinessApi();
    private final Queue<HashMap> popWindows = new ArrayDeque<>();
    private boolean popShowed;

    public static XmPluginBussinessApi instance() {
        return INSTANCE;
    }

    public synchronized void addPopWindowInArray(int type, String name, HashMap extra, String from) {
        Log.i("XmPluginHost", "popup queued: type=" + type + " " + extra);
        popWindows.add(extra);
    }

    /** Shows the next queued popup, if any (the stand-in logs it); isPopShowed tells whether one was shown. */
    public synchronized void pollWindowInArray() {
        HashMap next = popWindows.poll();
        popShowed = next != null;
        if (popShowed) {
            Log.i("XmPluginHost", "popup shown: " + next);
        }
    }

    public synchronized boolean isPopShowed() {
        return popShowed;
    }
}
