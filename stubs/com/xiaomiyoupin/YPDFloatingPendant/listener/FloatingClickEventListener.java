// Stand-in for the host app: clicks on the floating pendant (its image, its close mark).
package com.xiaomiyoupin.YPDFloatingPendant.listener;

public interface FloatingClickEventListener {
    void onClick();

    void onClose();
}
