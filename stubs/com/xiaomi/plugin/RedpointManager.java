// Stand-in for the host app: the host's red points (unread counts) shown on plug-in views.
package com.xiaomi.plugin;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RedpointManager {
    private final Map<Integer, Integer> counts = new HashMap<>();

    /** Shows the count of that kind of red point on the view (1: messages, 2: cart), hides it at 0. */
    public void setRedPointView(int type, TextView view) {
        if (view == null) {
            return;
        }
        Integer count = counts.get(type);
        if (count == null || count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface BadgeUpdateListener {
        void onUpdate();
    }

    public interface RedpointListener {
    }
}
