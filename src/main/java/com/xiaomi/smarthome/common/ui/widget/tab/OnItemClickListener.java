/*
 * Callback for a tap on one tab, given the tapped view and its index among the tabs.
 */
package com.xiaomi.smarthome.common.ui.widget.tab;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
