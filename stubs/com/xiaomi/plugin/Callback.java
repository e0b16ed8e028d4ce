// Stand-in for the host app: the answer of a gpipe request (cached copy, fresh reply, failure).
package com.xiaomi.plugin;

public interface Callback<T> {
    void onCache(T result);

    void onSuccess(T result, boolean isCache);

    void onFailure(int code, String message);
}
