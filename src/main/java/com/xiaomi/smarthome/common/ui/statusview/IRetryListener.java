/*
 * Notified when the error page's retry button is tapped, so the owner can load its data again.
 */
package com.xiaomi.smarthome.common.ui.statusview;

public interface IRetryListener {
    void onRetry();
}
