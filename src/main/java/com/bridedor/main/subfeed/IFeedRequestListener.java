/*
 * Result callback for one feed page request, success or failure.
 */
package com.bridedor.main.subfeed;

import com.google.gson.JsonObject;

public interface IFeedRequestListener {

    void onFeedRequestSucceeded(String queryId, JsonObject jsonData);

    void onFeedRequestFailed(int errorcode, String reason);
}
