/*
 * Receives the outcome of an image load: a result of type T, or a failure message.
 */
package com.xiaomi.smarthome.common.plug.utils;

public interface ImageListener<T> {
    void onSuccess(T result);

    void onFail(String message);
}
