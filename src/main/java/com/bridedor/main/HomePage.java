/*
 * Builds the home tab inside a plugin host, with a MainRecommendFragment under a themed header.
 * setupView binds the views, installs the fragment, applies the default style and registers a
 * local broadcast receiver, which onDestroy unregisters. The receiver handles skin switches,
 * pull-to-refresh, login, scroll requests and banner animations. onResume loads the search hint,
 * schedules a reach-resource request and, for hosts other than the app id checked in the
 * constructor, shows a login tip filled by a tips request. onUpdateReachResource shows the banner
 * icon and floating pendant and queues a pop-up. The two skin methods swap header colors and
 * images and decide whether scroll-driven header tinting applies.
 */
package com.bridedor.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridedor.main.data.pojo.SearchHintInfo;
import com.bridedor.main.data.pojo.TipsResourceVOBean;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.bridedor.main.helper.HomePageHelper;
import com.bridedor.main.helper.MainDataManager;
import com.bridedor.main.helper.MainNewSkin;
import com.bridedor.main.helper.SkinUtils;
import com.bridedor.main.widget.BaseBanner;
import com.bridedor.main.widget.PrilaTiaBanner;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.RedpointManager;
import com.xiaomi.plugin.SPM;
import com.xiaomi.plugin.XmPluginBaseFragmentCacheView;
import com.xiaomi.plugin.XmPluginBussinessApi;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.plugin.data.ReachAllResourceBean;
import com.xiaomi.plugin.data.ReachResourceBean;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.ui.widget.CommonErrorView;
import com.xiaomi.smarthome.common.ui.widget.CommonLoadingView;
import com.xiaomi.youpin.log.LogUtils;
import com.xiaomiyoupin.YPDFloatingPendant.YPDFloatingView;
import com.xiaomiyoupin.YPDFloatingPendant.listener.FloatingClickEventListener;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class HomePage extends XmPluginBaseFragmentCacheView implements RedpointManager.BadgeUpdateListener {
    /**
     * True when the host's app id is not the one literal checked in the constructor. It selects
     * the distributed layout, the login-tip views, the header height formula and the message/scan
     * versus cart/more icon set.
     */
    private boolean isOtherApp = true;
    private HomePageHelper helper;
    private BaseBanner banner;

    private CommonLoadingView loadingView;
    private CommonErrorView errorView;
    private MainRecommendFragment recommendFragment;
    private FrameLayout fragmentContainer;
    private ImageView backgroundImageView;
    private RelativeLayout loginTipLayout;
    private SimpleDraweeView tipIcon;
    private TextView loginButton;
    private TextView tipText;
    private View fadeView;
    private View skinView;
    private View overlayView;
    private ImageView actionImageView;
    /**
     * Set by applyActivitySkin and cleared by setupView and applyNormalSkin. While true,
     * updateHeaderBackground does nothing.
     */
    private boolean isActivitySkin = false;
    /**
     * Mirrors the skin's dynamic-color flag from the last applyNormalSkin. Only when it is true
     * does updateHeaderBackground tint the overlay.
     */
    private boolean isNormalSkin = false;
    private int statusHeight;

    private Handler handler;

    public Intent launchIntent = null;

    public YPDFloatingView pendantView;
    private ReachResourceBean pendantResource;

    private ReachResourceBean iconResource;

    /**
     * Last parsed tips response. It is kept across resumes so that updateLoginTip can reuse it
     * without asking again.
     */
    private TipsResourceVOBean tipsResource;
    private final String loginAction = "com.xiaomi.youpin.action.on_login";
    private MainNewSkin skin;
    /**
     * Ensures requestTips runs at most once per page instance. Later resumes only refresh the tip
     * from the cached tipsResource.
     */
    private boolean tipShown = false;

    /**
     * Dispatches on the action string. Each action handled here must also be added to the filter
     * in registerSkinReceiver, or it never arrives.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (TextUtils.equals("action_update_skin_normal", action)) {
                applyNormalSkin();
            } else if (TextUtils.equals("action_update_skin_activity", action)) {
                applyActivitySkin();
            } else if (TextUtils.equals("action_gone_main_rn_mask", action)) {
                XmPluginHostApi.instance().enableWhiteTranslucentStatus(getActivity().getWindow());
            } else if (TextUtils.equals("bridedor.go.action", action)) {
                handleGoAction(intent);
            } else if (TextUtils.equals("action.bridedor.pull.refresh", action)) {
                loadHomeData();
            } else if (TextUtils.equals(loginAction, action)) {
                if (loginTipLayout != null) {
                    loginTipLayout.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("SHOW_ANIMATE_RED_POINT", action)) {
                // Both animation actions only change which JSON animation asset the banner
                // subtitle plays.
                banner.setSubtitle("animatation_redpoint.json");
            } else if (TextUtils.equals("SHOW_ANIMATE_RED_NUM", action)) {
                banner.setSubtitle("animatation_rednum.json");
            }
        }
    };

    @Override
    public String getPageName() {
        return "$Home$";
    }

    public HomePage(Context context, XmPluginPackage xmPluginPackage, Intent data) {
        super(context, xmPluginPackage, data);
        helper = new HomePageHelper(this);
        // Decided once at construction, so a page instance keeps the same layout and behaviour for
        // its whole life.
        isOtherApp = !"MiJia".equals(XmPluginHostApi.instance().appId());
        skin = MainNewSkin.getInstance();
    }

    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        int layoutId = R.layout.smarthome_main_fragment;
        if (isOtherApp) {
            layoutId = R.layout.smarthome_main_fragment_distributed;
        }
        // With a null root the view is not attached anywhere. The parent check below only matters
        // if some other code has already attached it.
        View view = inflater.inflate(layoutId, null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected void setupView(View view) {
        // The handler is created once and reused across repeated setupView calls, so delayed tasks
        // posted in onResume share it.
        if (handler == null) {
            handler = new Handler();
        }
        skinView = view.findViewById(R.id.skin_layer);
        overlayView = view.findViewById(R.id.title_with_background);
        fadeView = view.findViewById(R.id.header_fade);
        banner = (BaseBanner) view.findViewById(com.xiaomi.common.R.id.title_bar);
        // Only the PrilaTiaBanner variant gets a title listener. Tapping the title scrolls the
        // feed to the top and broadcasts APP_TAB_CHANGE with target 0 on the plugin context.
        if (banner instanceof PrilaTiaBanner) {
            ((PrilaTiaBanner) banner).setTitleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendFragment.scrollToTop();
                    Intent intent = new Intent("APP_TAB_CHANGE");
                    intent.putExtra("APP_TAB_TARTGET", 0);
                    LocalBroadcastManager.getInstance(PluginUtils.pluginContext).sendBroadcast(intent);
                }
            });
        }
        loadingView = (CommonLoadingView) view.findViewById(R.id.loading_indicator);
        errorView = (CommonErrorView) view.findViewById(R.id.error_tip);
        fragmentContainer = (FrameLayout) view.findViewById(R.id.content);
        XmPluginHostApi.instance().setTitleBarPadding(banner);
        banner.setOnClickListener(helper);
        backgroundImageView = (ImageView) view.findViewById(R.id.action_ground);
        actionImageView = (ImageView) view.findViewById(R.id.action_title);
        if (isOtherApp) {
            loginTipLayout = (RelativeLayout) view.findViewById(R.id.login_tip_layout);
            loginButton = (TextView) view.findViewById(R.id.login);
            tipIcon = (SimpleDraweeView) view.findViewById(R.id.tip_icon);
            tipText = (TextView) view.findViewById(R.id.tip_text);
        }
        pendantView = (YPDFloatingView) view.findViewById(R.id.pendant_view);
        setupPendantClick();
        // The recommend fragment is created once and replaced into the container on every
        // setupView, so its state survives view recreation.
        if (recommendFragment == null) {
            recommendFragment = new MainRecommendFragment(getActivity(), mXmPluginPackage, launchIntent);
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, recommendFragment);
        ft.commit();
        // applyStyle needs banner, fragmentContainer and recommendFragment, so it has to run after
        // they are bound and created above.
        applyStyle();
        registerSkinReceiver();
        isActivitySkin = false;
    }

    /**
     * Dereferences loginTipLayout, loginButton, tipIcon and tipText, which setupView binds only
     * when isOtherApp. Both callers run only on that path. A null bean still toggles visibility
     * and the login button, and empty icon, content or color fields leave the current values as
     * they are.
     */
    private void updateLoginTip(TipsResourceVOBean tipsResourceVOBean) {
        if (XmPluginHostApi.instance().isAccountLogined()) {
            loginTipLayout.setVisibility(View.GONE);
        } else {
            loginTipLayout.setVisibility(View.VISIBLE);
            loginTipLayout.setOnClickListener(null);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is checked again at click time, so a tap after logging in
                    // elsewhere does nothing.
                    if (!XmPluginHostApi.instance().isAccountLogined()) {
                        XmPluginHostApi.instance().login(getActivity());
                    }
                }
            });
            if (tipsResourceVOBean != null) {
                if (!TextUtils.isEmpty(tipsResourceVOBean.getIcon())) {
                    tipIcon.setVisibility(View.VISIBLE);
                    tipIcon.setImageURI(tipsResourceVOBean.getIcon());
                }
                if (!TextUtils.isEmpty(tipsResourceVOBean.getContent())) {
                    tipText.setText(tipsResourceVOBean.getContent());
                }
                if (!TextUtils.isEmpty(tipsResourceVOBean.getColor())) {
                    tipText.setTextColor(Color.parseColor(tipsResourceVOBean.getColor()));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XmPluginHostApi.instance().addBadgeUpdateListener(this);
        // If the pop-up queue reports a shown pop-up, the rest of onResume is skipped. That
        // includes the data load, reach resources, tips, status bar styling and the view record.
        XmPluginBussinessApi.instance().pollWindowInArray();
        if (XmPluginBussinessApi.instance().isPopShowed()) {
            return;
        }
        loadHomeData();
        // Reach resources are requested two seconds later, and only if the activity still exists
        // and is not finishing by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                requestReachResource(1);
            }
        }, 2000);
        if (isOtherApp) {
            // On the first resume without a login, tips are fetched and the tip is updated from
            // the callback. Every other case reuses the cached tipsResource at once.
            if (!tipShown && !XmPluginHostApi.instance().isAccountLogined()) {
                requestTips();
                tipShown = true;
            } else {
                updateLoginTip(tipsResource);
            }
        }
        if (getActivity() != null) {
            XmPluginHostApi.instance().enableWhiteTranslucentStatus(getActivity().getWindow());
        }
        XmPluginHostApi.instance().addViewRecord(getPageName(), getUrl(), "870", getIsBackVal());
    }

    private void requestTips() {
        // The request body is a JSON array holding an empty object followed by the number 1, that
        // is [{},1].
        JsonArray requestParams = new JsonArray();
        JsonObject param = new JsonObject();
        requestParams.add(param);
        requestParams.add(1);
        XmPluginHostApi.instance().sendPrilaTiaNewRequest("POST",
                "/mtop/mf/tips/get",
                requestParams.toString(), false, false, new AsyncCallback<String, com.xiaomi.plugin.Error>() {

                    public void onResult(String result) {
                        // An empty result keeps the previously cached tipsResource. Success and
                        // failure both call updateLoginTip, so the tip visibility always follows
                        // the login state.
                        if (!TextUtils.isEmpty(result)) {
                            TipsResourceVOBean tipsResourceVOBean = JsonParserUtils.parse(result, TipsResourceVOBean.class);
                            tipsResource = tipsResourceVOBean;
                        }
                        updateLoginTip(tipsResource);
                    }

                    @Override
                    public void onFailure(com.xiaomi.plugin.Error error) {
                        updateLoginTip(tipsResource);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onResult(result);
                    }

                });
    }

    private void loadHomeData() {
        helper.requestSearchHint(isOtherApp);
    }

    @Override
    public void onPause() {
        // Loading is hidden before the superclass pause. The badge listener removed here pairs
        // with the add in onResume.
        setLoadingVisibility(View.GONE);
        super.onPause();
        XmPluginHostApi.instance().removeBadgeUpdateListener(this);
        XmPluginHostApi.instance().addViewEndRecord();
    }

    public void onUpdateReachResource(ReachAllResourceBean reachAllResourceBean) {
        if (reachAllResourceBean == null) {
            return;
        }
        // A missing icon, or one lacking either link or image URL, hides the banner's icon slot.
        // Otherwise the resource is handed to the helper, which is the banner's click listener,
        // and an impression is recorded.
        if (reachAllResourceBean.getIconResource() == null) {
            banner.setMode(View.GONE);
        } else {
            iconResource = reachAllResourceBean.getIconResource();
            if (TextUtils.isEmpty(iconResource.getLinkUrl()) || TextUtils.isEmpty(iconResource.getImgUrl())) {
                banner.setMode(View.GONE);
            } else {
                helper.reachResource = iconResource;
                banner.setMode(View.VISIBLE);
                banner.setTitle(iconResource.getImgUrl());
                XmPluginHostApi.instance().addVisibleRecord("ad_icon", "u=" + iconResource.getLinkUrl(), "",
                        XmPluginHostApi.instance().createSpm(MainDataManager.getInstance().getChannelId(), "ad_icon", "0"));
            }
        }
        // pendantResource is stored here and read later by the pendant click handler in
        // setupPendantClick.
        if (reachAllResourceBean.getPendantResource() == null) {
            pendantView.setVisibility(View.GONE);
        } else {
            pendantResource = reachAllResourceBean.getPendantResource();
            pendantView.setVisibility(View.VISIBLE);
            pendantView.setJumUrl(pendantResource.getLinkUrl());
            pendantView.setFloatImg(pendantResource.getImgUrl());
            pendantView.unfold(true);
            XmPluginHostApi.instance().addVisibleRecord("widget", "u=" + pendantResource.getLinkUrl(), "",
                    XmPluginHostApi.instance().createSpm(MainDataManager.getInstance().getChannelId(), "widget", "0"));
        }
        // A pop-up is queued with type 1 only when it has a page URL. Any exception thrown while
        // building or queueing the extras map is swallowed, so one bad pop-up cannot break the
        // rest of this update.
        ReachResourceBean popUpsResource = reachAllResourceBean.getPopUpsResource();
        if (popUpsResource != null) {
            try {
                String pageUrl = popUpsResource.getPageUrl();
                HashMap extra = new HashMap<>();
                if (pageUrl != null) {
                    extra.put("pageUrl", pageUrl);
                    extra.put("linkUrl", popUpsResource.getLinkUrl());
                    extra.put("popType", popUpsResource.getPopType());
                    extra.put("id", popUpsResource.getId());
                    extra.put("purpose", popUpsResource.getPurpose());
                    extra.put("adUrl", popUpsResource.getAdUrl());
                    extra.put("adDesc", popUpsResource.getAdDesc());
                    extra.put("imgUrl", popUpsResource.getImgUrl());
                    extra.put("actId", popUpsResource.getActId());
                    extra.put("couponRemindTime", popUpsResource.getCouponRemindTime());
                    extra.put("popTime", popUpsResource.getPopTime());
                    extra.put("pageType", popUpsResource.getPageType());
                    extra.put("pageId", MainDataManager.getInstance().getChannelId());
                    XmPluginBussinessApi.instance().addPopWindowInArray(1, "", extra, "");
                } else {
                    LogUtils.d("HomePage", "popwindow pageUrl = null");
                }
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public void onStartForStat() {
        super.onStartForStat();
    }

    public void setSearchHint(final SearchHintInfo searchHintInfo) {
        banner.setSearchHint(searchHintInfo);
    }

    @Override
    public void onStopForStat() {
        super.onStopForStat();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void onUpdate() {
        banner.reset();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same host-context LocalBroadcastManager that registerSkinReceiver
        // used, before the superclass teardown.
        LocalBroadcastManager.getInstance(XmPluginHostApi.instance().context()).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    private void registerSkinReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_skin_normal");
        filter.addAction("action_update_skin_activity");
        filter.addAction("action_gone_main_rn_mask");
        filter.addAction("bridedor.go.action");
        filter.addAction("action.bridedor.pull.refresh");
        filter.addAction(loginAction);
        filter.addAction("SHOW_ANIMATE_RED_POINT");
        filter.addAction("SHOW_ANIMATE_RED_NUM");
        LocalBroadcastManager.getInstance(XmPluginHostApi.instance().context()).registerReceiver(actionReceiver, filter);
    }

    private void handleGoAction(Intent intent) {
        if (recommendFragment == null) {
            return;
        }
        // Missing extras default to -1 for both indexes and 0 for the scroll flag. A scroll flag
        // of 1 restores the sticky state. Otherwise the feed scrolls to the top only when index
        // and last_index are both 0; for example, index 0 with last_index 2 does nothing.
        int index = intent.getIntExtra("index", -1);
        int lastIndex = intent.getIntExtra("last_index", -1);
        int s = intent.getIntExtra("home_scroll_position", 0);
        if (s == 1) {
            recommendFragment.restoreStick();
        } else {
            if (index == 0 && lastIndex == 0) {
                recommendFragment.scrollToTop();
            }
        }
    }

    /**
     * Forces the header layers visible and applies the default colors. It then sizes the three
     * header layers to statusHeight and pushes the content container down by the same amount, so
     * the feed starts below the header.
     */
    private void applyStyle() {
        setVisibilityIfChanged(skinView, View.VISIBLE);
        setVisibilityIfChanged(overlayView, View.VISIBLE);
        setVisibilityIfChanged(backgroundImageView, View.VISIBLE);
        if (backgroundImageView != null) {
            backgroundImageView.setImageResource(2131034411);
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (recommendFragment != null) {
            recommendFragment.setContentBackground(getColorRes(com.xiaomi.common.R.color.common_background));
        }
        banner.applyColors(getColorRes(R.color.home_title_bar_background),
                getColorRes(R.color.home_title_bar_search_background),
                PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.prilatia_height_48));
        XmPluginHostApi.instance().enableWhiteTranslucentStatus(getActivity().getWindow());
        updateStatusHeight();
        DisplayUtils.setHeight(skinView, statusHeight);
        DisplayUtils.setHeight(overlayView, statusHeight);
        DisplayUtils.setHeight(backgroundImageView, statusHeight);
        DisplayUtils.setTopMargin(fragmentContainer, statusHeight);
    }

    private void updateStatusHeight() {
        if (isOtherApp) {
            // For other hosts the header is the status bar height plus 51dp. For example, a 72px
            // status bar at density 3 gives 72 + 153 = 225px. Otherwise a fixed dimension is used.
            // The value is shared through MainDataManager as the header offset.
            statusHeight = XmPluginHostApi.instance().getStatusHeight(getContext()) + DisplayUtils.dip2px(getContext(), 51.0F);
        } else {
            statusHeight = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.prilatia_height_138);
        }
        MainDataManager.getInstance().setHeaderOffset(statusHeight);
    }

    private void setupPendantClick() {
        pendantView.setClickListener(new FloatingClickEventListener() {
            @Override
            public void onClick() {
                // An empty link makes the tap do nothing. Otherwise the URL is opened with the
                // widget spm appended and a touch record is added.
                if (!TextUtils.isEmpty(pendantResource.getLinkUrl())) {
                    XmPluginHostApi.instance().openUrl(SPM.appendSpmrefToUrl(pendantResource.getLinkUrl(),
                            XmPluginHostApi.instance().createSpm(MainDataManager.getInstance().getChannelId(), "widget", "0")));
                    XmPluginHostApi.instance().addTouchRecord1("widget", "u=" + pendantResource.getLinkUrl(), "",
                            XmPluginHostApi.instance().createSpm(MainDataManager.getInstance().getChannelId(), "widget", "0"));
                }
            }

            @Override
            public void onClose() {
                XmPluginHostApi.instance().addTouchRecord1("widget_shut", "", "",
                        XmPluginHostApi.instance().createSpm(MainDataManager.getInstance().getChannelId(), "widget_shut", "0"));
            }
        });
    }

    private void applyNormalSkin() {
        if (getActivity() == null || skin == null) {
            return;
        }
        isActivitySkin = false;
        // The skin's dynamic-color flag shows or hides the overlay, picks the header background
        // image and enables scroll tinting in updateHeaderBackground.
        isNormalSkin = skin.isNavUseDynamicColor();
        if (overlayView != null) {
            overlayView.setVisibility(isNormalSkin ? View.VISIBLE : View.GONE);
        }
        SkinUtils.setBackgroundColor(skinView, skin.getNavBgColor());
        if (backgroundImageView != null) {
            backgroundImageView.setImageResource(isNormalSkin ? 2131034410 : 2131034411);
        }
        if (recommendFragment != null) {
            recommendFragment.setContentBackground(getColorRes(com.xiaomi.common.R.color.common_background));
        }
        if (banner != null) {
            banner.setTopImage("", getDrawableRes(R.drawable.header_action_title));
            banner.applyColors(getColorRes(R.color.home_title_bar_background),
                    getColorRes(R.color.home_title_bar_search_background),
                    PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.prilatia_height_48));
            banner.setBottomImage("", getDrawableRes(com.xiaomi.common.R.drawable.icon_search_2));
            // Other hosts get message and scan icons, while the checked host gets cart and more
            // icons. applyActivitySkin makes the same split.
            if (isOtherApp) {
                banner.setSubImage("", getDrawableRes(R.drawable.btn_title_message));
                banner.setExtraImage("", getDrawableRes(com.xiaomi.common.R.drawable.icon_scan_2));
            } else {
                banner.setTitleImage("", "", getDrawableRes(R.drawable.shop_cart_icon));
                banner.setSubTitleImage("", "", getDrawableRes(R.drawable.img_tab_more));
            }
        }
        skin.updateSkin(true);
    }

    private void applyActivitySkin() {
        if (getActivity() == null) {
            return;
        }
        // Nothing happens unless a skin has been applied. In that case the current header look
        // stays as it is.
        if (skin == null || !skin.isApplied()) {
            return;
        }
        isActivitySkin = true;
        SkinUtils.loadImageCropped(backgroundImageView, skin.getSearchBarBg(), true);
        if (recommendFragment != null) {
            recommendFragment.setContentBackground(skin.getHomepageBgColor());
            recommendFragment.setFloorBgImage(skin.getBannerBg());
        }
        if (banner != null) {
            // Images come from skin URLs with null fallback drawables, unlike applyNormalSkin,
            // which passes empty URLs and local drawables.
            banner.setTopImage(skin.getPrilatiaIcon(), null);
            banner.applyColors(skin.getSearchBgColor(),
                    skin.getSearchBarColor(),
                    PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.prilatia_height_48));
            banner.setBottomImage(skin.getSearchIcon(), null);
            if (isOtherApp) {
                banner.setSubImage(skin.getMessageIcon(), null);
                banner.setExtraImage(skin.getScanIcon(), null);
            } else {
                banner.setTitleImage(skin.getCartIcon(), skin.getCartPressIcon(), null);
                banner.setSubTitleImage(skin.getMoreIcon(), skin.getMorePressIcon(), null);
            }
        }
        skin.updateSkin(false);
    }

    public void updateHeaderBackground(Integer color, Float alpha) {
        // Tinting only applies under a normal skin with dynamic color. A null color or alpha
        // leaves that property unchanged, and alpha is applied to the overlay and background image
        // together.
        if (overlayView == null || isActivitySkin || !isNormalSkin) {
            return;
        }
        if (color != null) {
            overlayView.setBackgroundColor(color);
        }
        if (alpha != null) {
            overlayView.setAlpha(alpha);
            if (backgroundImageView != null) {
                backgroundImageView.setAlpha(alpha);
            }
        }
    }

    public void setTitleAlpha(float alpha) {
        if (fadeView != null) {
            fadeView.setAlpha(alpha);
        }
    }

    /**
     * Skips null views and only calls setVisibility when the value actually changes.
     */
    private void setVisibilityIfChanged(View v, int visibility) {
        if (v == null) {
            return;
        }
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    private void setLoadingVisibility(int visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible);
            // Any value other than VISIBLE, including INVISIBLE, stops the loading animation.
            if (visible == View.VISIBLE) {
                loadingView.startLoading();
            } else {
                loadingView.stopLoading();
            }
        }
    }

    /**
     * Both helpers resolve ids against the plugin context's resources rather than the hosting
     * activity's.
     */
    private Drawable getDrawableRes(int id) {
        return PluginUtils.pluginContext.getResources().getDrawable(id);
    }

    private int getColorRes(int id) {
        return PluginUtils.pluginContext.getResources().getColor(id);
    }
}
