// Stand-in for the host app: what the host offers a plug-in (requests to the shop server stand-in, page routing, account, statistics, settings).
package com.xiaomi.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class XmPluginHostApi {
    private static final String TAG = "XmPluginHost";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** The message type of a URL that the host hands to the plug-in. */
    private static final int MSG_OPEN_URL = 1;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "host-request-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static XmPluginHostApi sInstance = new XmPluginHostApi(null, null, null);

    private final Context context;
    private XmPluginPackage pluginPackage;
    private final IXmPluginMessageReceiver receiver;
    /** Requests (and downloads) whose callback has not run yet on the main thread. */
    private final AtomicInteger pending = new AtomicInteger();
    private final Map<String, JsonElement> gpipeCache = Collections.synchronizedMap(new HashMap<String, JsonElement>());
    private final Map<String, Object> sharedValues = Collections.synchronizedMap(new HashMap<String, Object>());
    private final Map<String, Object> preferences = Collections.synchronizedMap(new HashMap<String, Object>());
    private final List<RedpointManager.BadgeUpdateListener> badgeListeners = new ArrayList<>();
    private final RedpointManager redpointManager = new RedpointManager();
    private volatile boolean loggedIn;
    private volatile String lastOpenedUrl;

    private XmPluginHostApi(Context context, XmPluginPackage pluginPackage, IXmPluginMessageReceiver receiver) {
        this.context = context;
        this.pluginPackage = pluginPackage;
        this.receiver = receiver;
    }

    public static XmPluginHostApi instance() {
        return sInstance;
    }

    /**
     * Loads a plug-in into the host: a fresh host state (signed out, no shared values) on the
     * application context, with the plug-in's package and its MessageReceiver.
     */
    public static synchronized XmPluginHostApi setup(Context context, XmPluginPackage pluginPackage,
                                                     IXmPluginMessageReceiver receiver) {
        sInstance = new XmPluginHostApi(context.getApplicationContext(), pluginPackage, receiver);
        return sInstance;
    }

    // ---- the host itself ----

    public Context context() {
        return context;
    }

    public Application application() {
        return (Application) context.getApplicationContext();
    }

    public XmPluginPackage getPluginPackage() {
        return pluginPackage;
    }

    public IXmPluginMessageReceiver getMessageReceiver() {
        return receiver;
    }

    /** The host app's id: property host.appId (default "shop"; "MiJia" picks the plug-in's other layouts). */
    public String appId() {
        return System.getProperty("host.appId", "shop");
    }

    public String registerAppKey() {
        return appId();
    }

    public String getAppVersionName() {
        return "1.0.0";
    }

    /** The stand-in device has no IMEI. */
    public String getIMEI() {
        return "";
    }

    public boolean isDevMode() {
        return Boolean.getBoolean("host.devMode");
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public Object getPreferenceValue(String key, Object defaultValue) {
        Object value = preferences.get(key);
        return value == null ? defaultValue : value;
    }

    public Object getSharedValue(String type, String key) {
        return sharedValues.get(type + "/" + key);
    }

    public void setSharedValue(String type, String key, Object value) {
        sharedValues.put(type + "/" + key, value);
    }

    public void stopLocation() {
        Log.d(TAG, "location stopped");
    }

    public void updateProductIdMap() {
        Log.d(TAG, "product id map updated");
    }

    // ---- account ----

    public boolean isAccountLogined() {
        return loggedIn;
    }

    public String getAccountId() {
        return loggedIn ? "10001" : "";
    }

    /** Sign-in stand-in: signs the account in at once and sends the login broadcast. */
    public void login(Context context) {
        loggedIn = true;
        Log.i(TAG, "login: account " + getAccountId());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.xiaomi.youpin.action.on_login"));
    }

    // ---- pages ----

    /**
     * A URL the plug-in handles (its handleMessage says so) opens its activity; any other URL is a
     * host page, which the stand-in only logs. Either way it becomes getLastOpenedUrl().
     */
    public void openUrl(String url) {
        lastOpenedUrl = url;
        Intent intent = new Intent();
        intent.putExtra("url", url);
        if (receiver != null && receiver.handleMessage(context, pluginPackage, MSG_OPEN_URL, intent)) {
            Log.i(TAG, "openUrl to the plug-in: " + url);
        } else {
            Log.i(TAG, "openUrl to a host page: " + url);
        }
    }

    public String getLastOpenedUrl() {
        return lastOpenedUrl;
    }

    /** Starts that plug-in activity with the intent's extras. */
    public void startActivity(Context context, XmPluginPackage xmPluginPackage, Class<?> activityClass, Intent intent) {
        if (xmPluginPackage != null) {
            this.pluginPackage = xmPluginPackage;
        }
        Context from = context != null ? context : this.context;
        Intent start = new Intent(from, activityClass);
        if (intent != null && intent.getExtras() != null) {
            start.putExtras(intent.getExtras());
        }
        if (!(from instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(start);
    }

    public void overridePendingTransition(Activity activity, String enterAnim, String exitAnim) {
        activity.overridePendingTransition(animId(activity, enterAnim), animId(activity, exitAnim));
    }

    private static int animId(Context context, String name) {
        return name == null || name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /** The host's web/RN pages are not rebuilt: a plain fragment that shows the URL. */
    public Fragment getRNFragmentByUrl(FragmentActivity activity, String url) {
        UrlFragment fragment = new UrlFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public static class UrlFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(getArguments() == null ? null : getArguments().getString("url"));
            return text;
        }
    }

    /** The stand-in has no camera: the scan never gives a result. */
    public void scanBanner(String message, Callback<String> callback) {
        Log.i(TAG, "scan asked: " + message);
    }

    // ---- window ----

    public int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Under a translucent status bar, the title bar moves down by the bar's height; the MiJia host
     * keeps the plug-in's pages below its own status bar.
     */
    public void setTitleBarPadding(View view) {
        if (view != null && !"MiJia".equals(appId())) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** A translucent status bar with dark icons (for light pages). */
    public void enableWhiteTranslucentStatus(Window window) {
        translucentStatus(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A translucent status bar with light icons (for dark pages). */
    public void enableBlackTranslucentStatus(Window window) {
        translucentStatus(window, 0);
    }

    private static void translucentStatus(Window window, int iconFlag) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | iconFlag);
    }

    /** The host's own number fonts are not part of the stand-in: the TextView keeps its font. */
    public void setTextViewFont(int font, TextView textView) {
    }

    // ---- red points ----

    public RedpointManager getRedpointManager() {
        return redpointManager;
    }

    public void addBadgeUpdateListener(RedpointManager.BadgeUpdateListener listener) {
        synchronized (badgeListeners) {
            badgeListeners.add(listener);
        }
    }

    public void removeBadgeUpdateListener(RedpointManager.BadgeUpdateListener listener) {
        synchronized (badgeListeners) {
            badgeListeners.remove(listener);
        }
    }

    // ---- statistics: logged ----

    public String createSpm(String page, String area, String index) {
        return SPM.newSPM(page, area, index).toString();
    }

    public String statGetSpmref(String areaAndIndex) {
        return "";
    }

    public void addTouchRecord(String... values) {
        record("touch", values);
    }

    public void addTouchRecord1(String... values) {
        record("touch1", values);
    }

    public void addTouchRecord2(String... values) {
        record("touch2", values);
    }

    public void addVisibleRecord(String... values) {
        record("visible", values);
    }

    public void addViewRecord(String... values) {
        record("view", values);
    }

    public void addViewEndRecord() {
        record("view_end");
    }

    public void addAdTouchRecord(String... values) {
        record("ad_touch", values);
    }

    public void addAdViewRecord(String... values) {
        record("ad_view", values);
    }

    private void record(String kind, String... values) {
        StringBuilder line = new StringBuilder(kind);
        for (String value : values) {
            line.append(' ').append(value);
        }
        Log.d(TAG, "stat " + line);
    }

    // ---- requests to the shop server stand-in ----

    /** Base URL of the shop server stand-in: property shop.server. */
    public static String serverBase() {
        String base = System.getProperty("shop.server");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Number of requests whose callback has not run yet. */
    public int pendingRequests() {
        return pending.get();
    }

    /**
     * mtop: `method` to {server}{path} with `body`; the reply body goes to onSuccess, a non-200
     * reply or an IO error (code -1) to onFailure, on the main thread.
     */
    public void sendPrilaTiaNewRequest(final String method, final String path, final String body, boolean useCache,
                                       boolean option, final AsyncCallback<String, Error> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                Error error;
                String result = null;
                try {
                    Reply reply = http(method, serverUrl(path), body);
                    error = reply.code == 200 ? null : new Error(reply.code, reply.body);
                    result = reply.body;
                } catch (IOException e) {
                    error = new Error(-1, String.valueOf(e));
                }
                final Error failure = error;
                final String success = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (failure == null) {
                            callback.onSuccess(success);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        });
    }

    /** gpipe: one call; with cache, a reply kept from before goes to onCache first. */
    public void sendBrideDorRequest(String path, Request request, boolean cache) {
        gpipe(path, Collections.singletonList(request), false, cache);
    }

    /** gpipe: several calls in one POST (a JSON array, answered by an array). */
    public void sendBrideDorRequest(String path, List<Request> requests, boolean cache) {
        gpipe(path, requests, true, cache);
    }

    public void sendBrideDorRequest2(RequestParams params, Callback callback, Parser parser, boolean cache) {
        Request request = new Request.Buider().setRequestParams(params).setCallback(callback).setParser(parser).buider();
        gpipe("/shop/gpipe", Collections.singletonList(request), false, cache);
    }

    /**
     * A request to a URL as it is (e.g. an ad report). No outside address is called: the URL's
     * path and query go to the shop server stand-in; its reply body goes to the parser and
     * callback, if given.
     */
    public void sendRawBrideDorRequest(final String method, final String url, final String body, final Parser parser,
                                       final Callback callback, boolean cache) {
        execute(new Runnable() {
            @Override
            public void run() {
                Reply reply;
                try {
                    reply = http(method, serverUrl(url), body);
                } catch (IOException e) {
                    reply = new Reply(-1, String.valueOf(e));
                }
                final Reply answer = reply;
                post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (answer.code == 200) {
                            callback.onSuccess(parser == null ? answer.body : parser.parse(JsonParserUtils.parse(answer.body)), true);
                        } else {
                            callback.onFailure(answer.code, answer.body);
                        }
                    }
                });
            }
        });
    }

    private void gpipe(final String path, final List<Request> requests, final boolean array, boolean cache) {
        final List<String> keys = new ArrayList<>();
        JsonArray calls = new JsonArray();
        for (Request request : requests) {
            JsonObject call = request.getRequestParams().toJson();
            calls.add(call);
            keys.add(path + " " + call);
        }
        if (cache) {
            for (int i = 0; i < requests.size(); i++) {
                final JsonElement cached = gpipeCache.get(keys.get(i));
                final Request request = requests.get(i);
                if (cached != null) {
                    post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (request.getCallback() != null) {
                                request.getCallback().onCache(parse(request, cached));
                            }
                        }
                    });
                }
            }
        }
        final String body = array ? calls.toString() : calls.get(0).toString();
        execute(new Runnable() {
            @Override
            public void run() {
                JsonElement replies = null;
                int code;
                String message;
                try {
                    Reply reply = http("POST", serverUrl(path), body);
                    code = reply.code == 200 ? 0 : reply.code;
                    message = reply.body;
                    if (reply.code == 200) {
                        replies = JsonParserUtils.parse(reply.body);
                        if (replies == null) {
                            code = -1;
                            message = "not JSON: " + reply.body;
                        }
                    }
                } catch (IOException e) {
                    code = -1;
                    message = String.valueOf(e);
                }
                for (int i = 0; i < requests.size(); i++) {
                    JsonElement reply = replies == null ? null
                            : array ? (replies.isJsonArray() && replies.getAsJsonArray().size() > i ? replies.getAsJsonArray().get(i) : null)
                            : replies;
                    answer(requests.get(i), keys.get(i), reply, code, message);
                }
            }
        });
    }

    /** One gpipe reply {"code":0,"message":"ok","result":R}: R is parsed on this (background) thread. */
    private void answer(final Request request, String key, JsonElement reply, int code, String message) {
        Object value = null;
        if (reply != null) {
            if (!reply.isJsonObject()) {
                code = -1;
                message = "not a gpipe reply: " + reply;
            } else {
                JsonObject object = reply.getAsJsonObject();
                code = object.has("code") ? object.get("code").getAsInt() : -1;
                message = object.has("message") && !object.get("message").isJsonNull() ? object.get("message").getAsString() : "";
                if (code == 0) {
                    JsonElement result = object.get("result");
                    gpipeCache.put(key, result);
                    value = parse(request, result);
                }
            }
        } else if (code == 0) {
            code = -1;
            message = "no reply";
        }
        final int failureCode = code;
        final String failureMessage = message;
        final Object success = value;
        post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                Callback callback = request.getCallback();
                if (callback == null) {
                    return;
                }
                if (failureCode == 0) {
                    callback.onSuccess(success, true);
                } else {
                    callback.onFailure(failureCode, failureMessage);
                }
            }
        });
    }

    private static Object parse(Request request, JsonElement result) {
        return request.getParser() == null ? result : request.getParser().parse(result);
    }

    /** Fetches the URL (sent to the server stand-in) into the file, with progress, on a background thread. */
    public void downloadFile(final String url, final String filePath, final ProgressCallback<Void> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
                    if (connection.getResponseCode() != 200) {
                        failure = "HTTP " + connection.getResponseCode();
                    } else {
                        final long total = connection.getContentLengthLong();
                        File file = new File(filePath);
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                done += n;
                                final long current = done;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(current, total);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    failure = String.valueOf(e);
                }
                final String error = failure;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.onSuccess(null, true);
                        } else {
                            callback.onFailure(-1, error);
                        }
                    }
                });
            }
        });
    }

    /** Runs the work on a background thread; counted until the last callback it posts has run. */
    private void execute(final Runnable work) {
        pending.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            pending.decrementAndGet();
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** {server}{path}: a full URL keeps only its path and query, so nothing outside is called. */
    static String serverUrl(String pathOrUrl) {
        String path = pathOrUrl == null ? "" : pathOrUrl;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        return serverBase() + (path.startsWith("/") ? path : "/" + path);
    }

    private static Reply http(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        if (body != null && !"GET".equals(method)) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(UTF8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return new Reply(code, new String(bytes.toByteArray(), UTF8));
    }

    private static class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
