/*
 * Callback for a replaced feed list, keyed by query id.
 */
package com.bridedor.main.subfeed;

import com.bridedor.main.data.ViewData;

import java.util.List;

public interface IFeedRefreshListener {
    void onFeedRefreshed(String queryId, List<ViewData> data);
}
