// Stand-in for the host app: the answer of an mtop request (XmPluginHostApi.sendPrilaTiaNewRequest).
package com.xiaomi.plugin;

public interface AsyncCallback<T, E> {
    void onSuccess(T result);

    void onFailure(E error);
}
