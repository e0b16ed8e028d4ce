// Stand-in for the host app: the start. Opens one URL of the plug-in as the host does, prints the screen's texts, writes its screenshot.
package com.xiaomi.plugin.host;

import android.app.Activity;

import com.xiaomi.plugin.XmPluginHostApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Run by `mvn -Pstart verify` (settings: -Durl=..., default the home page; -Dshop.data=FILE;
 * -Dstart.png=FILE, default target/start.png; -Dstart.wait=MILLIS of clock after loading, default 3000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        String url = System.getProperty("url", "https://store.example/shop/main");
        File png = new File(System.getProperty("start.png", "target/start.png"));
        Host.start();
        System.out.println("start: shop server " + XmPluginHostApi.serverBase() + ", url " + url);
        Activity activity = Host.open(url);
        if (activity == null) {
            throw new IllegalStateException("the plug-in started no page for " + url);
        }
        Host.advance(Long.getLong("start.wait", 3000L));
        System.out.println("start: page " + activity.getClass().getName()
                + (activity instanceof HostActivity ? " with " + ((HostActivity) activity).getFragment().getClass().getName() : "")
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("start: visible texts:");
        for (String text : Host.visibleTexts(activity)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        System.out.println("start: screenshot " + Host.screenshot(activity, png).getAbsolutePath());
    }
}
