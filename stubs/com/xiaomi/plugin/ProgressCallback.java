// Stand-in for the host app: a Callback that also hears the progress of a download.
package com.xiaomi.plugin;

public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(long current, long total);
}
