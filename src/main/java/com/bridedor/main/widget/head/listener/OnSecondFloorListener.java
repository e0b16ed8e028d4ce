/*
 * Callbacks that let a pull-to-refresh frame ask whether a pull may enter a second floor, and
 * report the pull's progress ratio to it.
 */
package com.bridedor.main.widget.head.listener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface OnSecondFloorListener {

    boolean canEnterSecondFloor(boolean shouldHandle);

    void onSecondFloorPull(PtrFrameLayout frame, boolean shouldHandle, float ratio,
                           PtrIndicator ptrIndicator);

}
