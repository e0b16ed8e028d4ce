/*
 * Process-wide singleton shared by the second-level feed pages. It caches built feed lists per
 * query id and pushes a stored list to the one refresh listener registered for that id. It also
 * holds the current tab title and the paging parameters, which it reads lazily from shared
 * preferences, and relays nested-scroll state, scroll position and page height to every registered
 * INestedListener. A local "app_quit_broadcast" drops the shared references and the singleton
 * itself, so the next getInstance call builds a fresh manager with a new receiver.
 */
package com.bridedor.main.subfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.HomePagerParamsData;
import com.bridedor.main.data.pojo.TabTitleData;
import com.bridedor.main.widget.NestedScrollLayout;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.youpin.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二级页 feed 流数据管理
 */
public class SubFeedDataManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SubFeedDataManager instance = null;
    public int scrollPosition;
    public int currentPosition;
    // 存储所有的 列表feed流 viewdata
    private HashMap<String, List<ViewData>> feedCache = new HashMap<>();
    //存储刷新监听对象
    private HashMap<String, IFeedRefreshListener> refreshListeners = new HashMap<>();
    //持有query_id 和  分页参数对象
    private TabTitleData tabTitle;
    private String currentQueryId;
    //分页参数
    private HomePagerParamsData homePagerParams;
    private String paramsJson;

    //持有二级页嵌套 容器类
    private NestedScrollLayout nestedLayout;
    private List<INestedListener> nestedListeners;
    private boolean nestedScrolling;
    private int pageHeight;
    //广播监听
    private BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "app_quit_broadcast")) {
                    LogUtils.d(SubFeedDataManager.class.getSimpleName(), "释放了资源feed 流资源");
                    //释放资源
                    if (currentQueryId != null) {
                        currentQueryId = null;
                    }
                    if (tabTitle != null) {
                        tabTitle = null;
                    }
                    if (homePagerParams != null) {
                        homePagerParams = null;
                    }
                    if (nestedLayout != null) {
                        nestedLayout = null;
                    }
                    if (nestedListeners != null) {
                        nestedListeners = null;
                    }
                    instance = null;

                    // Pairs with the registration in the constructor, so the receiver of a dropped
                    // manager no longer gets broadcasts.
                    LocalBroadcastManager.getInstance(XmPluginHostApi.instance().context()).unregisterReceiver(quitReceiver);

                }
            }
        }
    };
    private SharedPreferences prefs;

    /**
     * Private, so instances come only from getInstance; building one registers the quit receiver
     * and opens the plugin's private preferences file.
     */
    private SubFeedDataManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("app_quit_broadcast");
        LocalBroadcastManager.getInstance(XmPluginHostApi.instance().context()).registerReceiver(quitReceiver, filter);

        if (prefs == null) {
            prefs = PluginUtils.pluginContext.getSharedPreferences("prilatia_main_recommend_prefs", Context.MODE_PRIVATE);
        }
    }


    public static SubFeedDataManager getInstance() {

        // The first check skips the lock once an instance exists; the second, under the lock,
        // stops two threads that both saw null from building two managers.
        if (null == instance) {
            synchronized (SubFeedDataManager.class) {
                if (null == instance) {
                    instance = new SubFeedDataManager();
                }
            }
        }

        return instance;
    }
    /******************  分页参数******************/

    public String getCurrentQueryId() {
        return currentQueryId;
    }

    public TabTitleData getTabTitle() {
        return tabTitle;
    }

    /**
     * The argument must not be null, because its query id is read at once and becomes
     * currentQueryId.
     */
    public void setTabTitle(TabTitleData tabTitleData) {
        this.tabTitle = tabTitleData;
        currentQueryId = tabTitle.getQuery_id();
        LogUtils.d("SubFeedDataManager", "当前的  currentQueryId ****   " + currentQueryId);
    }


    /******************   Feed 数据加载   ******************/

    /**
     * 存储 数据
     */
    public void putFeedData(String queryId, List<ViewData> list) {
        // The list is stored before the notification, so a listener that calls getFeedData inside
        // onFeedRefreshed already sees the new list.
        feedCache.put(queryId, list);
        // Only the single listener registered for this exact id is told; lists for other ids are
        // stored without any callback.
        if (refreshListeners.containsKey(queryId)) {
            refreshListeners.get(queryId).onFeedRefreshed(queryId, list);
        }
    }

    public void removeFeedData(String queryId) {
        feedCache.remove(queryId);
    }

    public List<ViewData> getFeedData(String queryId) {
        // Returns null both when nothing is cached for the id and when a null list was stored.
        if (feedCache.containsKey(queryId)) {
            return feedCache.get(queryId);
        }

        return null;
    }

    public void registerRefreshListener(String queryId, IFeedRefreshListener listener) {
        // One listener per id: registering again for the same id replaces the earlier one.
        refreshListeners.put(queryId, listener);
    }

    public void unregisterRefreshListener(String queryId) {
        refreshListeners.remove(queryId);
    }


    /**
     * 获取分页参数对象
     */
    public HomePagerParamsData getHomePagerParams(){
        // Parsed once and then reused. While the stored string is missing or empty, the method
        // returns null and reads the preferences again on the next call.
        if(homePagerParams == null) {
            paramsJson = prefs.getString("location_prefs", "");
            if (!TextUtils.isEmpty(paramsJson)) {
                homePagerParams = JsonParserUtils.parse(paramsJson, HomePagerParamsData.class);
            }
        }
        return homePagerParams;
    }

    /******************   RecyclerView嵌套    *********************/
    /**
     * 设置嵌套View
     */
    public void setNestedChildView(View nestedChildView) {
        // Does nothing until setNestedLayout has supplied a layout, so that call must come first;
        // the same holds for setNestedChildList.
        if (nestedLayout != null) {
            nestedLayout.setChildView(nestedChildView);
        }
    }

    /**
     * 设置 childList
     */
    public void setNestedChildList(View childList) {
        LogUtils.d("SubFeedDataManager", "*** setChildList *** mNesLayout  " + nestedLayout + " **** childList  " + childList);
        if (nestedLayout != null) {
            nestedLayout.setChildList(childList);
        }
    }

    public void setNestedLayout(NestedScrollLayout layout) {
        this.nestedLayout = layout;
    }

    public void addNestedListener(INestedListener l) {
        // The list is created on first use and rejects a listener already in it, so adding the
        // same one twice still gives one callback per change.
        if (nestedListeners == null) {
            nestedListeners = new ArrayList<>();
        }
        if (!nestedListeners.contains(l)) {
            nestedListeners.add(l);
        }
    }

    public boolean isNestedScrolling() {
        return nestedScrolling;
    }

    public void setNestedScrolling(boolean nestedScrolling) {
        // Listeners are told on every call, even when the value is unchanged.
        this.nestedScrolling = nestedScrolling;
        if (nestedListeners != null && !nestedListeners.isEmpty()) {
            for (INestedListener nestedListener : nestedListeners) {
                nestedListener.onNestedScrollingChanged(this.nestedScrolling);
            }
        }
    }

    public void notifyScrollPosition(int position) {
        if (nestedListeners != null && !nestedListeners.isEmpty()) {
            for (INestedListener nestedListener : nestedListeners) {
                nestedListener.onScrollPositionChanged(position);
            }
        }
    }

    public void setPageHeight(int pageHeight) {
        // Unlike setNestedScrolling, only a real change is reported. The field starts at 0, so a
        // first height of 0 notifies nobody.
        if (this.pageHeight != pageHeight) {
            this.pageHeight = pageHeight;
            LogUtils.d("SubFeedDataManager", " *** PageHeight ***" + pageHeight);
            if (nestedListeners != null && !nestedListeners.isEmpty()) {
                for (INestedListener nestedListener : nestedListeners) {
                    nestedListener.onPageHeightChanged(this.pageHeight);
                }
            }
        }
    }

}
