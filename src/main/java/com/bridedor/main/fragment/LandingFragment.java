/*
 * Shows a category landing page whose items come from a single BuildHome request for the id
 * argument. onResume loads data on first show and reuses the held list afterwards. Answers reach
 * the fragment through static parser and callback classes: the parser holds it through a
 * WeakReference, and the callback receives it as possibly null. showViewData posts the list to
 * handler, fills the adapter and settles the loading, error and refresh views. Item decorations
 * from each answer go to a MainDecorator attached to the list.
 */
package com.bridedor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.ViewDataFactory;
import com.bridedor.main.data.pojo.LandingPageData;
import com.bridedor.main.decorator.MainDecorator;
import com.bridedor.main.helper.BaseRequestCallback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.Request;
import com.xiaomi.plugin.RequestParams;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;

import java.lang.ref.WeakReference;
import java.util.List;

public class LandingFragment extends MainBaseFragment {
    protected String urlParam;
    protected int categoryId;
    protected MainDecorator decorator;
    /**
     * Items shown by the adapter; null until a first non-empty answer, which onResume and the
     * cache handler use to tell a first load apart.
     */
    protected List<ViewData> viewDataList;
    /**
     * Set through setHomePage; it changes only the page name.
     */
    private boolean isHomePage = false;

    public LandingFragment(Context context, XmPluginPackage xpp, Intent intent) {
        super(context, xpp, intent);
    }

    public void setHomePage() {
        this.isHomePage = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no list yet, the loading view starts and data is requested; otherwise the held list
        // is shown again without a request.
        if (this.viewDataList == null) {
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingView.startLoading();
            }

            this.onRefreshData();
        } else {
            this.showViewData(this.viewDataList);
        }

    }

    @Override
    public String getPageName() {
        if (this.isHomePage) {
            return "$HOME$";
        } else if (TextUtils.equals(this.urlParam, "crowdfundinglist")) {
            return "$CrowdfundingList$";
        } else {
            // Categories 79 and 82 get the More prefix and all others Goods; for example 79 gives
            // $More$_79 and 5 gives $Goods$_5.
            return this.categoryId != 79 && this.categoryId != 82 ? "$Goods$_" + this.categoryId : "$More$_" + this.categoryId;
        }
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
        initArguments();
    }

    /**
     * Reads the id and url_param arguments. MessageReceiver calls it before the host shows the
     * fragment, so getPageName knows the page from the start.
     */
    public void initArguments() {
        Bundle arguments = this.getArguments();
        String id = arguments.getString("id");
        this.mIId = id;
        // An empty id leaves categoryId at its previous value, 0 at first; a non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(this.mIId)) {
            this.categoryId = Integer.valueOf(id);
        }

        this.urlParam = arguments.getString("url_param");

    }

    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);
        // PluginUtils is set up only by the fragment that finds its context still unset.
        if (PluginUtils.pluginContext == null) {
            PluginUtils.initPlugin(this.getXmPluginPackage());
        }

        // A new decorator for each view; the request callback gives it the decorations from each
        // answer.
        this.decorator = new MainDecorator();
        this.recyclerView.addItemDecoration(this.decorator);
    }

    @Override
    protected void onRefreshData() {
        Request.Buider builder = new Request.Buider();
        JsonObject params = new JsonObject();
        params.addProperty("id", this.categoryId);
        // The parser keeps only a WeakReference to the fragment, so a pending request does not
        // keep a closed page reachable through it.
        builder.setRequestParams(new RequestParams("Homepage", "BuildHome", params)).setParser(new RequestParser(this)).setCallback(new RequestCallback(this));
        XmPluginHostApi.instance().sendBrideDorRequest("/shop/gpipe", builder.buider(), false);
    }

    /**
     * Runs through handler. A null or empty list keeps the previous data, but the loading view
     * still stops, the refresh ends and the error view shows if no list is held.
     */
    protected void showViewData(final List<ViewData> viewDataList) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (viewDataList != null && viewDataList.size() > 0) {
                    LandingFragment.this.viewDataList = viewDataList;
                    LandingFragment.this.adapter.setData(viewDataList);
                    LandingFragment.this.fadeIn(LandingFragment.this.ptrFrameLayout);
                }
                LandingFragment.this.fadeOut(LandingFragment.this.loadingView);
                LandingFragment.this.loadingView.stopLoading();
                LandingFragment.this.showErrorView(LandingFragment.this.viewDataList == null || LandingFragment.this.viewDataList.size() <= 0);
                LandingFragment.this.ptrFrameLayout.refreshComplete();
            }
        });
    }

    private static class RequestParser implements Parser<ViewDataFactory.MainParseData> {
        private WeakReference<LandingFragment> fragmentRef;

        public RequestParser(LandingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public ViewDataFactory.MainParseData parse(JsonElement element) {
            // Returns null once the fragment has been collected, so nothing is parsed for a page
            // that is gone.
            if (this.fragmentRef.get() == null) {
                return null;
            } else {
                return element == null ? null : ViewDataFactory.createMainParseData((LandingPageData) JsonParserUtils.parse(element, LandingPageData.class), this.fragmentRef.get().categoryId, this.fragmentRef.get().urlParam);
            }
        }
    }

    private static class RequestCallback extends BaseRequestCallback<LandingFragment, ViewDataFactory.MainParseData> {
        public RequestCallback(LandingFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleCache(@Nullable LandingFragment fragment, ViewDataFactory.MainParseData data) {
            if (fragment != null && data != null) {
                // Cache is applied only before the first list; later cache answers are dropped.
                if (fragment.viewDataList == null) {
                    if (fragment.decorator != null) {
                        fragment.decorator.setItemDecorations(data.decorations);
                    }

                    fragment.showViewData(data.viewList);
                }
            }
        }

        @Override
        public void handleSuccess(@Nullable LandingFragment fragment, ViewDataFactory.MainParseData data, boolean success) {
            if (fragment != null && success && data != null) {
                // Decorations are set at once while the list is posted, so they are in place when
                // the adapter redraws.
                if (fragment.decorator != null) {
                    fragment.decorator.setItemDecorations(data.decorations);
                }

                fragment.showViewData(data.viewList);
            }
        }

        @Override
        public void handleFailure(@Nullable final LandingFragment fragment, final int code, final String message) {
            if (fragment != null) {
                // On handler, ends the refresh and stops the loading view, then shows the error
                // view with code and message only when no list is held.
                fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.ptrFrameLayout.refreshComplete();
                        fragment.fadeOut(fragment.loadingView);
                        fragment.loadingView.stopLoading();
                        fragment.showErrorView(fragment.viewDataList == null || fragment.viewDataList.size() <= 0, code, message);
                    }
                });
            }
        }
    }
}
