/*
 * Adds nothing to StaggeredGridLayoutManager: the constructor passes spanCount and orientation
 * straight through, so it behaves exactly like the library class with those values.
 */
package com.bridedor.main.subfeed;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid of a sub-feed page (SubFeedFragment): spanCount columns laid out in the given
 * orientation.
 */
public class FeedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FeedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
