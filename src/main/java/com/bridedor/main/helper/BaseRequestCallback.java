/*
 * Callback base that keeps its target through a WeakReference and passes every cache, success and
 * failure result to an abstract handler together with the target.
 */
package com.bridedor.main.helper;

import android.support.annotation.Nullable;

import com.xiaomi.plugin.Callback;

import java.lang.ref.WeakReference;

/**
 * because memory leak of many requests in the progresses of destroying
 */
public abstract class BaseRequestCallback<T, R> implements Callback<R> {
    private WeakReference<T> ref;

    public BaseRequestCallback(T t) {
        this.ref = new WeakReference<>(t);
    }

    /**
     * The overrides are final, so every result goes through the weak lookup; handlers receive null
     * once the target has been collected and must check for it.
     */
    @Override
    public final void onCache(R data) {
        handleCache(ref.get(), data);
    }

    @Override
    public final void onSuccess(R data, boolean isCache) {
        handleSuccess(ref.get(), data, isCache);
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        handleFailure(ref.get(), errCode, errMsg);
    }

    public abstract void handleCache(@Nullable T t, R data);
    public abstract void handleSuccess(@Nullable T t, R data, boolean isCache);
    public abstract void handleFailure(@Nullable T t, int errCode, String errMsg);
}
