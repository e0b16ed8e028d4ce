/*
 * Notifies the listener that the items changed; TabView answers by rebuilding every tab.
 */
package com.xiaomi.smarthome.common.ui.widget.tab;

public interface TabUpdateListener {
    void onUpdate();
}
