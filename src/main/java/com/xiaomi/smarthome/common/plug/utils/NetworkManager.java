/*
 * Keeps the current network type as one of four int codes and pushes changes to registered
 * listeners. The single instance is created lazily from the host API's context, reads the state at
 * once and registers a connectivity receiver; each broadcast re-reads the state and notifies only
 * when it differs from the stored one. isNetworkConnected is a static one-shot query that needs no
 * instance.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.plugin.XmPluginHostApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and tells listeners when the network type changes. Network
 * states: NETWORK_NONE (0), NETWORK_WIFI (1), NETWORK_MOBILE (2), NETWORK_OTHER (3).
 */
public class NetworkManager {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    public interface NetworkListener {
        void onNetworkChanged(int netState, boolean connected);
    }

    /**
     * Created once, under the class lock in getInstance, and held statically from then on.
     */
    private static NetworkManager instance;

    private final Context context;
    /**
     * Guarded by its own monitor; nulls and duplicates are never added.
     */
    private final List<NetworkListener> listeners = new ArrayList<>();
    /**
     * Set in the constructor and again on each real change; compared against on every broadcast.
     */
    private int netState;

    private NetworkManager(Context context) {
        // The application context is preferred so the receiver registered below does not hold an
        // Activity; the given context is used only when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Because the state is read before registering, the sticky connectivity broadcast
        // delivered on registration is dropped when nothing has changed.
        netState = getNetState(this.context);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectivityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            // The context comes from the host API, not from the caller.
            instance = new NetworkManager(XmPluginHostApi.instance().context());
        }
        return instance;
    }

    public static boolean isNetworkConnected() {
        // Reads the live state each time instead of the stored netState, so it works without
        // creating the singleton.
        return getNetState(XmPluginHostApi.instance().context()) != NETWORK_NONE;
    }

    public void addListener(NetworkListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Same as addListener, including the duplicate check.
     */
    public void registerListener(NetworkListener listener) {
        addListener(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(NetworkListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners hear only real changes of the network state, not repeated broadcasts.
     */
    private void onConnectivityChanged() {
        int state = getNetState(context);
        if (state == netState) {
            return;
        }
        netState = state;
        // Listeners are called on a copy outside the lock, so one may add or remove listeners in
        // its callback without a ConcurrentModificationException.
        List<NetworkListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : copy) {
            // E.g. wifi dropping to nothing calls onNetworkChanged(0, false); mobile switching to
            // wifi calls (1, true).
            listener.onNetworkChanged(state, state != NETWORK_NONE);
        }
    }

    private static int getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Any other transport, such as ethernet, maps here.
        return NETWORK_OTHER;
    }
}
