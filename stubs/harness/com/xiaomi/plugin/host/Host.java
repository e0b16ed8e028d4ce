// Stand-in for the host app: loads the plug-in under Robolectric as the host does, opens its pages, waits for its requests.
package com.xiaomi.plugin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.soloader.SoLoader;
import com.xiaomi.plugin.IXmPluginMessageReceiver;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shopserver.ShopServer;

public final class Host {
    /** The plug-in's package id in the host. */
    public static final int PACKAGE_ID = 1001;
    /** The message type the host sends with a plug-in URL. */
    public static final int MSG_OPEN_URL = 1;

    private static final ImageRequests IMAGES = new ImageRequests();

    private Host() {
    }

    /** The ids of the image requests Fresco is working on. */
    private static class ImageRequests extends BaseRequestListener {
        private final Set<String> open = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
            open.add(requestId);
        }

        @Override
        public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
            open.remove(requestId);
        }

        @Override
        public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
            open.remove(requestId);
        }

        @Override
        public void onRequestCancellation(String requestId) {
            open.remove(requestId);
        }
    }

    /**
     * Loads the plug-in into a fresh host: starts the shop server stand-in (once per JVM; data from
     * property shop.data) and resets its data, initialises Fresco, sets up XmPluginHostApi (signed
     * out, no shared values) on the application context with the plug-in's XmPluginPackage and a
     * new MessageReceiver, which it returns.
     */
    public static IXmPluginMessageReceiver start() {
        Application app = RuntimeEnvironment.getApplication();
        SoLoader.setInTestMode();
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        IMAGES.open.clear();
        // no native code under Robolectric: encoded images in Java buffers, platform decoding;
        // the listener counts the images being fetched, so that settle() waits for them too
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setRequestListeners(Collections.<RequestListener>singleton(IMAGES))
                .experiment().setNativeCodeDisabled(true)
                .build());
        ShopServer.start();
        ShopServer.reset();
        XmPluginPackage pluginPackage = new XmPluginPackage(PACKAGE_ID, app.getPackageName(), app.getResources());
        IXmPluginMessageReceiver receiver;
        try {
            receiver = (IXmPluginMessageReceiver) Class.forName("com.bridedor.main.MessageReceiver").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the plug-in's MessageReceiver can't be loaded", e);
        }
        XmPluginHostApi.setup(app, pluginPackage, receiver);
        return receiver;
    }

    public static XmPluginHostApi api() {
        return XmPluginHostApi.instance();
    }

    /**
     * Opens a URL as the host does: a URL that the plug-in handles (handleMessage returns true)
     * starts its activity, which is run here; any other URL (a tab: the home page by default,
     * tab_recommend, tab_brand) puts the fragment of newFragment into a HostActivity. Returns the
     * resumed activity after its requests have finished.
     */
    public static Activity open(String url) {
        XmPluginHostApi api = api();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        IXmPluginMessageReceiver receiver = receiver();
        if (receiver.handleMessage(api.context(), api.getPluginPackage(), MSG_OPEN_URL, intent)) {
            return runStartedActivity();
        }
        return showTab(url);
    }

    /** Puts the fragment that newFragment gives for the URL into a HostActivity, resumed and settled. */
    public static HostActivity showTab(String url) {
        Intent intent = new Intent(api().context(), HostActivity.class);
        intent.putExtra("url", url);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the activity that the plug-in last started (e.g. after handleMessage or a click that
     * opened a plug-in URL): created, resumed and settled. Null when none was started.
     */
    public static Activity runStartedActivity() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || started.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> activityClass =
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(activityClass, started).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until every request sent through the host has been answered, every image Fresco
     * fetches has arrived, and the main looper has run all tasks that are due, with a short quiet
     * period. The clock moves only for a task that keeps posting itself (see runDueTasks).
     */
    public static void settle() {
        Looper main = Looper.getMainLooper();
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            runDueTasks(main);
            if (api().pendingRequests() == 0 && IMAGES.open.isEmpty() && shadowOf(main).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (api().pendingRequests() > 0) {
            throw new IllegalStateException(api().pendingRequests() + " host requests still open after 30 s");
        }
    }

    /**
     * Runs the tasks that are due, one by one. A task that posts itself again while the clock
     * stands (a pull-to-refresh scroll waiting for time to pass, e.g. the second floor's guide)
     * would keep idle() from ever returning: after 50 such tasks the clock moves on one frame.
     */
    private static void runDueTasks(Looper main) {
        for (int i = 1; !shadowOf(main).isIdle(); i++) {
            shadowOf(main).runOneTask();
            if (i % 50 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        }
    }

    /**
     * Moves the clock on in steps of 100 ms, running the delayed tasks that come due (and
     * animations such as image fade-ins) and settling after each step.
     */
    public static void advance(long millis) {
        long step = 100;
        for (long done = 0; done < millis; done += step) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(step, millis - done)));
            settle();
        }
    }

    /** Lays the window out at the screen's size when it has not been laid out yet. */
    public static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        if (decor.isLayoutRequested() || decor.getWidth() != width || decor.getHeight() != height) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        return decor;
    }

    /**
     * The texts of the TextViews shown on the screen (not hidden, and inside the window and
     * every parent), in the order of the view tree.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        View decor = layout(activity);
        collectTexts(decor, new Rect(0, 0, decor.getWidth(), decor.getHeight()), texts);
        return texts;
    }

    private static void collectTexts(View view, Rect clip, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() <= 0f) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect shown = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!shown.intersect(clip)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), shown, texts);
            }
        }
    }

    /**
     * Draws the window into a PNG file (needs @GraphicsMode(NATIVE) for real pixels). Drawn twice,
     * 500 ms of clock apart: image fade-ins start at the first frame drawn and end by the second.
     */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        runDueTasks(Looper.getMainLooper());
        decor = layout(activity);
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static IXmPluginMessageReceiver receiver() {
        IXmPluginMessageReceiver receiver = api().getMessageReceiver();
        if (receiver == null) {
            throw new IllegalStateException("Host.start() first");
        }
        return receiver;
    }
}
