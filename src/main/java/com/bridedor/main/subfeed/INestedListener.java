/*
 * Receives nested-scroll state, scroll position and page height changes.
 */
package com.bridedor.main.subfeed;

public interface INestedListener {
    void onNestedScrollingChanged(boolean isNested);
    void onScrollPositionChanged(int position);
    void onPageHeightChanged(int height);
}
