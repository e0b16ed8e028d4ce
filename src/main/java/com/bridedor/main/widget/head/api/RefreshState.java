/*
 * Defines only the constant names. Ordinals follow declaration order, from None as 0 to Loading as
 * 7, and change if the constants are reordered.
 */
package com.bridedor.main.widget.head.api;

/**
 * States of a pull-to-refresh header, shared by SecondFloorHeader and PrilatiaPtrFrameLayout.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshReleased,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    Loading
}
