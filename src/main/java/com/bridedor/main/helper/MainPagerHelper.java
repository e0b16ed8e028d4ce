/*
 * Handles the main pager's toolbar and overflow popup. onClick dispatches by view id to host
 * navigation through openUrl, most targets after a login check, and records touch events for
 * several buttons. The helper also loads home-page class data and the search hint through API
 * callbacks that feed results back to the MainPager host. The popup is built once and cached in
 * popupWindow; while it shows, this helper is registered as a badge listener so onUpdate can
 * refresh the red point view inside it.
 */
package com.bridedor.main.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridedor.main.MainPager;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.api.API;
import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.bridedor.main.data.pojo.SearchHintInfo;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.RedpointManager;
import com.xiaomi.plugin.SPM;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.HashMap;

public class MainPagerHelper extends Helper<MainPager> implements RedpointManager.BadgeUpdateListener {

    /**
     * Kept between shows and set back to null on dismiss, so the next showPopup inflates a new
     * view.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView redPointView;

    //搜索推荐词
    private SearchHintInfo searchHint;

    public MainPagerHelper(MainPager fragment) {
        super(fragment);
    }

    private MainPager getFragment() {
        return getHost();
    }

    @Override
    public void onClick(View v) {
        // Every branch needs the host, so clicks that arrive with no host are ignored.
        if (getFragment() == null) return;
        switch (v.getId()) {
            case 2131099673: // cart
                // checkLogin starts a login and returns false when no account is signed in, so the
                // cart opens only for a logged-in user.
                if (checkLogin()) {
                    XmPluginHostApi.instance().addTouchRecord(getFragment().getPageName(), getFragment().getUrl(), "cart", "");
                    XmPluginHostApi.instance().openUrl("cart");
                }
                break;
            case 2131099830: // scan
                // Scan is one of the popup's items, so the popup is closed first; the scan only
                // starts when the plugin context is available to read the prompt text.
                dismissPopup();
                XmPluginHostApi.instance().addTouchRecord(getFragment().getPageName(), getFragment().getUrl(), "scan", "");
                if (PluginUtils.pluginContext != null) {
                    String reason = PluginUtils.pluginContext.getString(2131361896);
                    XmPluginHostApi.instance().scanBanner(reason, new Callback<String>() {
                        @Override
                        public void onCache(String o) {
                            handleCache(o);
                        }

                        @Override
                        public void onSuccess(String s, boolean b) {
                            handleResult(s, b);
                        }

                        // The scanned text is passed as the result parameter of a scanbar URL,
                        // which the host then opens.
                        public void handleResult(String result, boolean b) {
                            //判断跳转规则
                            HashMap<String, String> map = new HashMap<>();
                            map.put("result", result);
                            String scanBarIntent = UrlConstants.generateUrlParams("scanbar", map);

                            XmPluginHostApi.instance().openUrl(scanBarIntent);
                        }

                        public void handleCache(String s) {

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {

                        }
                    });
                }
                break;
            case 2131099834: // search
                // Logs the search tap with the current hint's iid, or an empty string when no hint
                // is held, plus an SPM built from the page name, search and 1.
                XmPluginHostApi.instance().addTouchRecord1("search",
                        searchHint != null && !TextUtils.isEmpty(searchHint.getIid()) ? searchHint.getIid() : "", SPM.newSPM(getFragment().getPageName(), "search", "1").toString());
                XmPluginHostApi.instance().openUrl("searchBar");
                break;
            case 2131099889: // message
                XmPluginHostApi.instance().addTouchRecord(getFragment().getPageName(), getFragment().getUrl(), "message", "");

                // The touch is logged first; login is then requested with the fragment's context
                // instead of its activity, and the message center opens only when already logged
                // in.
                if (!XmPluginHostApi.instance().isAccountLogined()) {
                    XmPluginHostApi.instance().login(getFragment().getContext());
                    return;
                }


                XmPluginHostApi.instance().openUrl("msgcenter");
                break;
            case 2131099794: // more
                // The more button only opens the popup; the popup's items come back through this
                // same onClick.
                showPopup(v);
                break;
            case 2131099788: // popup: message
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("msgcenter");
                }
                break;
            case 2131099783: // popup: shop shortcut
                dismissPopup();

                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("shopshortcut");
                }
                break;
            case 2131099795: // popup: orders
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("orderlist");
                }
                break;
            case 2131099674: // popup: category
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("goodscategory");
                }
                break;
            case 2131099670: // popup: phone list
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("phoneList");
                }
                break;

        }
    }


    private Callback<HomePageBuildClass> homePageCallback = new Callback<HomePageBuildClass>() {
        @Override
        public void onCache(HomePageBuildClass o) {
            handleCache(o);
        }

        @Override
        public void onSuccess(HomePageBuildClass o, boolean b) {
            handleResult(o, b);
        }

        public void handleCache(HomePageBuildClass o) {
            handleResult(o, true);
        }

        public void handleResult(HomePageBuildClass o, boolean b) {
            if (getFragment() == null) return;
            // Only results flagged true are used: a null body passes null to onClassDataLoaded,
            // and a non-zero code is ignored.
            if (b) {
                if (o == null) {
                    getFragment().onClassDataLoaded(null);
                    return;
                }
                if (o.getCode() == 0) {
                    getFragment().onClassDataLoaded(o.getData());
                }
            }

        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (getFragment() != null) {
                // On failure only the status views are hidden; no data callback is made.
                getFragment().hideStatusViews();
            }
        }
    };
    //加载分类id
    public void loadHomePage() {
        API.loadHomePage(homePageCallback);
    }

    public void loadSearchHint(boolean refresh) {
        API.loadSearchHint(refresh, searchHintCallback);
    }

    private Callback<SearchHintInfo> searchHintCallback = new Callback<SearchHintInfo>() {
        @Override
        public void onCache(SearchHintInfo o) {
            handleCache(o);
        }

        @Override
        public void onSuccess(SearchHintInfo o, boolean b) {
            handleResult(o, b);
        }

        public void handleCache(SearchHintInfo o) {
            handleResult(o, true);
        }

        // The hint is stored even when the host cannot take it, so a later search click can still
        // log its iid.
        public void handleResult(SearchHintInfo o, boolean b) {
            if (o == null) return;
            searchHint = o;
            if (getFragment() != null && getFragment().isAdded() && !getFragment().isDetached()) {
                getFragment().setSearchHint(o);
            }

        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            getFragment();
        }
    };


    private void showPopup(View anchorView) {
        if (PluginUtils.pluginContext == null) return;
        if (popupWindow == null) {
            // Inflated against the root view for layout params but not attached, so
            // getLayoutParams().width gives the popup width used below.
            popupView = LayoutInflaterManager.getInstance().getLayoutInflater(PluginUtils.pluginContext).inflate(2131230816, (ViewGroup) anchorView.getRootView(), false);

            redPointView = (TextView) popupView.findViewById(2131099789);
            popupView.findViewById(2131099788).setOnClickListener(this);
            popupView.findViewById(2131099830).setOnClickListener(this);
            popupView.findViewById(2131099674).setOnClickListener(this);
            popupView.findViewById(2131099670).setOnClickListener(this);
            popupView.findViewById(2131099795).setOnClickListener(this);
            popupView.findViewById(2131099783).setOnClickListener(this);
            popupWindow = new PopupWindow(popupView, popupView.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        }
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap background lets the outside-touchable setting dismiss the popup on taps
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(anchorView.getResources(), (Bitmap) null));
        int popupWidth = popupView.getLayoutParams().width;
        int anchorWidth = anchorView.getWidth();
        int targetMargin = anchorView.getResources().getDimensionPixelSize(2130968827);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field makes the next showPopup rebuild the window.
                popupWindow = null;
            }
        });
        // Shifts the popup left by half its own width, half the anchor's width and a margin, and
        // 25 pixels up; for a popup of 300, an anchor of 40 and a margin of 10, the x offset is
        // -180.
        popupWindow.showAsDropDown(anchorView, -(popupWidth / 2) - (anchorWidth / 2) - targetMargin, -25);
        XmPluginHostApi.instance().addBadgeUpdateListener(this);
    }

    private void dismissPopup() {
        // Does nothing when the popup is absent or already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            XmPluginHostApi.instance().removeBadgeUpdateListener(this);
        }
    }

    private boolean checkLogin() {
        if (!XmPluginHostApi.instance().isAccountLogined()) {
            // Without a host or activity, login cannot start, so false is returned without
            // prompting.
            if (getFragment() == null || getFragment().getActivity() == null) return false;
            XmPluginHostApi.instance().login(getFragment().getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void onUpdate() {
        // Passes index 1 and redPointView to the host's red-point manager; redPointView stays null
        // until the popup has been built.
        XmPluginHostApi.instance().getRedpointManager().setRedPointView(1, redPointView);
    }
}
