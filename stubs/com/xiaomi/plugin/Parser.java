// Stand-in for the host app: turns the "result" of a gpipe reply into the value the Callback gets.
package com.xiaomi.plugin;

import com.google.gson.JsonElement;

public interface Parser<T> {
    T parse(JsonElement element);
}
