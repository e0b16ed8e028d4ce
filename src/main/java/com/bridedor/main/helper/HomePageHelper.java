/*
 * Click, search-hint and "more" popup logic for HomePage, holding the page weakly through Helper.
 * onClick picks an action by view id: it records touches, checks login and opens host URLs such as
 * "msgcenter", "cart", "searchfilter" and "scanbar". Search hints from API.loadSearchHint are kept
 * for the search click and pushed to the page when it is attached. The popup is inflated when it
 * is shown, and this helper stays registered as a badge listener while it is open so that onUpdate
 * can refresh the message red dot.
 */
package com.bridedor.main.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridedor.main.HomePage;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.api.API;
import com.bridedor.main.data.pojo.SearchHintInfo;
import com.xiaomi.plugin.Callback;
import com.xiaomi.plugin.RedpointManager;
import com.xiaomi.plugin.SPM;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.data.ReachResourceBean;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.youpin.log.LogUtils;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.HashMap;

public class HomePageHelper extends Helper<HomePage> implements RedpointManager.BadgeUpdateListener {

    private SearchHintInfo searchHint;

    /**
     * Public and set from outside; while it is null the ad icon click does nothing.
     */
    public ReachResourceBean reachResource;

    /**
     * Null whenever no popup is open, because both dismiss paths clear it; showPopup then builds a
     * new window and view.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Red dot in the popup, handed to the red point manager in onUpdate.
     */
    private TextView badgeView;

    /**
     * Cached and fresh results take the same path: handleCache forwards to handleSuccess with
     * isCache true.
     */
    private Callback<SearchHintInfo> searchHintCallback = new Callback<SearchHintInfo>() {
        @Override
        public void onCache(SearchHintInfo searchHintInfo) {
            handleCache(searchHintInfo);
        }

        @Override
        public void onSuccess(SearchHintInfo searchHintInfo, boolean b) {
            handleSuccess(searchHintInfo, b);
        }

        public void handleCache(SearchHintInfo cache) {
            handleSuccess(cache, true);
        }

        public void handleSuccess(SearchHintInfo entity, boolean isCache) {
            if (entity == null) {
                return;
            }
            // Stored before the host checks, so a hint that arrives while the page is detached is
            // still used by later search clicks.
            searchHint = entity;
            if (getHost() == null) {
                return;
            }

            // Pushed to the page only while it is added and not detached.
            if (!getHost().isAdded()) {
                return;
            }

            if (getHost().isDetached()) {
                return;
            }
            getHost().setSearchHint(entity);
        }

        @Override
        public void onFailure(int i, String s) {
            if (getHost() == null) {
                return;
            }
        }
    };

    /**
     * The "ad_prf" preferences, read for the "classify_url" entry when the classify icon is
     * tapped.
     */
    SharedPreferences adPrefs;

    public HomePageHelper(HomePage homePage) {
        super(homePage);
        // Uses the host API's context rather than the page's.
        adPrefs = XmPluginHostApi.instance().context().getSharedPreferences("ad_prf", Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        // Once the page has been collected, no case runs.
        if (getHost() == null) {
            return;
        }
        // The banners' views (PrilaTiaBanner: hint, yp_*; MijiaBanner: hint, icon, icon2) share the
        // cases of the entries they show.
        switch (v.getId()) {
            case R.id.icon_message_press:
            case R.id.icon_message:
            case R.id.yp_qrcode_image:
                // The touch is recorded before the login check, so taps made while logged out are
                // recorded too; the login here uses the page's context.
                XmPluginHostApi.instance().addTouchRecord(getHost().getPageName(), getHost().getUrl(), "message", "");
                if (!XmPluginHostApi.instance().isAccountLogined()) {
                    XmPluginHostApi.instance()
                            .login(getHost().getContext());
                    return;
                } else {
                    XmPluginHostApi.instance().openUrl("msgcenter");
                }
                break;
            case R.id.icon_more_press:
            case R.id.icon2:
                showPopup(v);
                break;
            case R.id.search_hint_view:
            case R.id.hint:
                // Records the hint's iid, or an empty string when there is no hint or the iid is
                // empty.
                XmPluginHostApi.instance().addTouchRecord1("search",
                        searchHint != null && !TextUtils.isEmpty(searchHint.getIid())
                                ? searchHint.getIid() : "",
                        SPM.newSPM(getHost().getPageName(), "search", "1").toString());

                StringBuilder urlBuilder = new StringBuilder(
                        "searchfilter");
                // Example: a hint with text "tea" and query type 2 opens
                // "searchfilter?placeholderName=tea&placeholderType=2"; without a hint the URL is
                // just "searchfilter".
                if (searchHint != null) {
                    urlBuilder.append("?placeholderName=");
                    urlBuilder.append(searchHint.getText());
                    urlBuilder.append("&placeholderType=");
                    urlBuilder.append(searchHint.getQueryType());
                }
                XmPluginHostApi.instance().openUrl(urlBuilder.toString());
                break;
            case R.id.cart_icon_press:
            case R.id.yp_root_view_cart_part:
            case R.id.icon:
                // Unlike the message case, the touch is recorded only after login succeeds.
                if (checkLogin()) {
                    XmPluginHostApi.instance().addTouchRecord(getHost().getPageName(), getHost().getUrl(), "cart", "");
                    XmPluginHostApi.instance().openUrl("cart");
                }
                break;
            case R.id.icon_scan:
            case R.id.yp_mi_image:
                // Each popup item closes the popup before acting; scanning starts only when the
                // plugin context exists, and a result is opened as the "result" parameter of a
                // "scanbar" URL.
                dismissPopup();
                XmPluginHostApi.instance().addTouchRecord(getHost().getPageName(), getHost().getUrl(), "scan", "");
                if (PluginUtils.pluginContext != null) {
                    String message = PluginUtils.pluginContext.getString(R.string.scan_comment);
                    XmPluginHostApi.instance().scanBanner(message, new Callback<String>() {
                        @Override
                        public void onCache(String s) {

                        }

                        @Override
                        public void onSuccess(String s, boolean b) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("result", s);
                            String url = UrlConstants.generateUrlParams("scanbar", params);
                            XmPluginHostApi.instance().openUrl(url);
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
                }
                break;
            case R.id.icon_msg_center:
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("msgcenter");
                }
                break;
            case R.id.icon_order_list:
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("orderlist");
                }
                break;
            case R.id.icon_shop_shortcut:
                dismissPopup();
                if (checkLogin()) {
                    XmPluginHostApi.instance().openUrl("shopshortcut");
                }
                break;
            case R.id.icon_classify:
                dismissPopup();
                if (checkLogin()) {
                    String classifyUrl = adPrefs.getString("classify_url", "");
                    LogUtils.d("jc", " prilatia *** classifyUrl ***  " + classifyUrl);
                    // Falls back to "goodscategory?_rt=rn" when the stored URL is missing or
                    // empty.
                    if (TextUtils.isEmpty(classifyUrl))
                        classifyUrl = "goodscategory?_rt=rn";
                    XmPluginHostApi.instance().openUrl(classifyUrl);
                }
                break;

            case R.id.iv_ad:
            case R.id.yp_qrcode:
                dismissPopup();
                if (reachResource != null) {
                    XmPluginHostApi.instance().addTouchRecord1("ad_icon",
                            "u=" + reachResource.getLinkUrl(),
                            SPM.newSPM(getHost().getPageName(), "ad_icon", "0").toString());
                    // The link URL gets an spm reference built from the channel id held by
                    // MainDataManager.
                    XmPluginHostApi.instance().openUrl(
                            SPM.appendSpmrefToUrl(reachResource.getLinkUrl(),
                                    XmPluginHostApi.instance().createSpm(MainDataManager.getInstance().getChannelId(),
                                            "ad_icon", "0")));
                }
                break;
        }
    }

    public void requestSearchHint(boolean isRefresh) {
        // isRefresh goes straight to the API; results arrive in searchHintCallback.
        API.loadSearchHint(isRefresh, searchHintCallback);
    }

    private void showPopup(View anchor) {
        if (PluginUtils.pluginContext == null) {
            return;
        }
        if (popupWindow == null) {
            // Inflated against the anchor's root without being attached, so it gets layout params;
            // their width then sizes the window.
            popupView = LayoutInflaterManager.getInstance().getLayoutInflater
                    (PluginUtils.pluginContext).inflate(R.layout.layout_popup_more, (ViewGroup) anchor.getRootView(), false);
            badgeView = (TextView) popupView.findViewById(R.id.red_dot_msg_center);
            // Each popup item uses this helper as its listener, so taps come back through onClick.
            popupView.findViewById(R.id.icon_msg_center).setOnClickListener(this);
            popupView.findViewById(R.id.icon_scan).setOnClickListener(this);
            popupView.findViewById(R.id.icon_classify).setOnClickListener(this);
            popupView.findViewById(R.id.icon_order_list).setOnClickListener(this);
            popupView.findViewById(R.id.icon_shop_shortcut).setOnClickListener(this);
            popupWindow = new PopupWindow(popupView, popupView.getLayoutParams().width,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }
        popupWindow.setOutsideTouchable(true);
        // A background drawable and outside-touchable mode let a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(anchor.getResources(), (Bitmap) null));

        int popupWidth = popupView.getLayoutParams().width;
        int anchorWidth = anchor.getWidth();
        int offsetX = anchor.getResources().getDimensionPixelSize(R.dimen
                .prilatia_layout_padding);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        // Example: popupWidth 300, anchorWidth 60 and offsetX 16 give an x offset of -150 - 30 -
        // 16 = -196 px, with the popup raised 25 px.
        popupWindow.showAsDropDown(anchor, -popupWidth / 2 - anchorWidth / 2 - offsetX, -25);
        // Registered on every show, so onUpdate can bind the badge while the popup is open.
        XmPluginHostApi.instance().addBadgeUpdateListener(this);
    }

    private void dismissPopup() {
        // A popup that is missing or not showing is left alone.
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
        popupWindow = null;
        XmPluginHostApi.instance().removeBadgeUpdateListener(this);
    }

    private boolean checkLogin() {
        if (!XmPluginHostApi.instance().isAccountLogined()) {
            // Returns false whenever the user is logged out, and starts login only when the page
            // and its activity are still available.
            if (getHost() == null || getHost().getActivity() == null) {
                return false;
            }
            XmPluginHostApi.instance()
                    .login(getHost().getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void onUpdate() {
        // Binds badgeView to red point slot 1 of the host's red point manager.
        XmPluginHostApi.instance().getRedpointManager().setRedPointView(1, badgeView);
    }
}
