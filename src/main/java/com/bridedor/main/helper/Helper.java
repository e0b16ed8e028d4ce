/*
 * Base click handler that holds its host weakly; getHost returns null once the host is collected,
 * and onClick does nothing unless overridden.
 */
package com.bridedor.main.helper;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class Helper<T> implements View.OnClickListener {
    private WeakReference<T> ref;

    public Helper(T t) {
        this.ref = new WeakReference<>(t);
    }

    @Nullable
    public T getHost() {
        return ref.get();
    }

    @Override
    public void onClick(View v) {
    }
}
