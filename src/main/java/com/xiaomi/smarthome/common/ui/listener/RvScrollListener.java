/*
 * Turns RecyclerView scroll callbacks into position updates: on each scroll it finds the highest
 * visible adapter position for linear, grid or staggered layouts and passes it on only when it
 * differs from the last one sent. Scroll reports always carry false for the layout flag; after
 * reset the next scroll reports again even if the position is the same.
 */
package com.xiaomi.smarthome.common.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Reports the last visible item position of a list to its owner whenever it changes while
 * scrolling.
 */
public class RvScrollListener extends RecyclerView.OnScrollListener {

    public interface RVOnScrollListener {
        void updateScrollPosition(int position, boolean isOnLayoutCompleted);
    }

    private final RVOnScrollListener listener;
    /**
     * -1 equals RecyclerView.NO_POSITION, so before the first report every real position counts as
     * new.
     */
    private int lastPosition = -1;

    public RvScrollListener(RVOnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Forgets the last reported position, e.g. after the list's data is replaced.
     */
    public void reset() {
        lastPosition = -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int position = findLastVisiblePosition(recyclerView.getLayoutManager());
        // Layouts of other kinds and lists with nothing visible never report.
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
            lastPosition = position;
            if (listener != null) {
                listener.updateScrollPosition(position, false);
            }
        }
    }

    private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate an array with one entry per span.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                // Spans end at different rows, so the largest entry is the last item on screen;
                // e.g. spans ending at 10 and 12 give 12.
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
