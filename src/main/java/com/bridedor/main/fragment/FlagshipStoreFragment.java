/*
 * Shows a shop landing page built from two batched requests: one returns the page's item layout
 * and the other the shop's info card. A successful layout answer starts a third request for
 * coupons on the goods it lists. Every answer goes through refreshViews, which merges the items,
 * the card (placed second) and its coupons into the adapter's list. Cached answers fill only empty
 * slots, while successful network answers replace them. Scrolling fades the title bar in by scroll
 * offset, and pulling to refresh fades the sticky header out by pull distance.
 */
package com.bridedor.main.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridedor.main.R;
import com.bridedor.main.data.CouponData;
import com.bridedor.main.data.FlagshipInfoData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.ViewDataFactory;
import com.bridedor.main.data.pojo.CouponListData;
import com.bridedor.main.data.pojo.LandingPageData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.Request;
import com.xiaomi.plugin.RequestParams;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class FlagshipStoreFragment extends LandingFragment implements PtrUIHandler {
    protected View stickyHeader;
    protected View titleBar;
    /**
     * Shop info card from the GetUclassInfo answer; refreshViews inserts it into the list and
     * attaches the coupons to it.
     */
    protected FlagshipInfoData flagshipInfo;
    /**
     * Items from the BuildHome answer; null until the first cache or network answer, which the
     * cache handler checks.
     */
    protected List<ViewData> flagshipItems;
    /**
     * Latest coupon answer, copied onto flagshipInfo on each refreshViews.
     */
    protected List<CouponData> couponList;
    /**
     * Last target alpha of the title bar, kept so setupView can restore it when the view is
     * rebuilt; starts at 0, so the bar starts transparent.
     */
    private float titleAlpha = 0f;

    public FlagshipStoreFragment(Context context, XmPluginPackage xpp, Intent intent) {
        super(context, xpp, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        // Inflates its own layout instead of the base class's fragment_main, with no parent.
        return inflater.inflate(R.layout.fragment_flagship_store, null);
    }

    @Override
    public void setupView(View view) {
        // super.setupView reads the id and url_param arguments through initArguments before the
        // title is set here.
        super.setupView(view);
        Bundle arguments = this.getArguments();
        String title = arguments.getString("title");
        this.titleBar = view.findViewById(com.xiaomi.common.R.id.title_bar);
        XmPluginHostApi.instance().setTitleBarPadding(this.titleBar);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        // Restores the alpha saved by updateTitleAlpha, so a rebuilt view keeps the bar's last
        // state.
        this.titleBar.setAlpha(this.titleAlpha);
        this.stickyHeader = view.findViewById(R.id.sticky_header);
        XmPluginHostApi.instance().setTitleBarPadding(this.stickyHeader);
        view.findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Maps the list's vertical scroll offset to a title bar alpha from 0 to 1, reaching full
     * opacity once the list has scrolled by the bar's layout height. Example: a 120 px bar at
     * offset 60 gives 0.5, and any offset of 120 or more gives 1.
     */
    protected void updateTitleAlpha() {
        int scrollOffset = this.recyclerView.computeVerticalScrollOffset();
        final float startAlpha = this.titleBar.getAlpha();
        // A height of zero or below, including the negative MATCH_PARENT and WRAP_CONTENT values,
        // gives no usable ratio, so the bar is left as it is.
        if (this.titleBar.getLayoutParams().height <= 0) {
            return;
        }

        float ratio = (float) scrollOffset * 1.0F / (float) this.titleBar.getLayoutParams().height;
        if (ratio > 1.0F) {
            ratio = 1.0F;
        }

        final float endAlpha;
        // startAlpha is read from the view, so an animation still running yields its in-between
        // value; if it already equals the target, nothing is done.
        if (startAlpha == (endAlpha = ratio)) {
            return;
        }

        int scrollState = this.recyclerView.getScrollState();
        // A bar at 0 may be GONE from an earlier fade-out, so it is made visible before its alpha
        // rises.
        if (startAlpha == 0.0F) {
            this.titleBar.setVisibility(View.VISIBLE);
        }

        // Saved before animating, so a rebuilt view starts from the target rather than from a
        // mid-animation value.
        this.titleAlpha = endAlpha;
        // While the list is dragged or flung, the alpha is set directly so the bar keeps up with
        // the finger.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Animate the title bar only while the list is idle
            ValueAnimator animator;
            (animator = new ValueAnimator()).setFloatValues(startAlpha, endAlpha);
            animator.setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Interpolates between the captured start and end over the 200 ms run; a
                    // change from 0.2 to 0.8 at animated fraction 0.5 gives 0.5.
                    float alpha = startAlpha + (endAlpha - startAlpha) * animation.getAnimatedFraction();
                    titleBar.setAlpha(alpha);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The bar is hidden only after the fade to 0 has finished, so it stays visible
                    // while it fades.
                    if (endAlpha == 0.0F) {
                        titleBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } else {
            // Without animation the bar is hidden at once when the target is 0.
            this.titleBar.setAlpha(endAlpha);
            if (endAlpha == 0.0F) {
                this.titleBar.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Fades the sticky header as the pull-to-refresh header moves: alpha is 1 minus position over
     * range, clamped so it never drops below 0. Example: range 100 at position 40 gives 0.6, and
     * position 150 gives 0.
     */
    protected void updateHeaderAlpha(int position, int range) {
        float currentAlpha = this.stickyHeader.getAlpha();
        float ratio = (float) position * 1.0F / (float) range;
        if (ratio > 1.0F) {
            ratio = 1.0F;
        }

        if (currentAlpha == ratio) {
            return;
        }

        this.stickyHeader.setAlpha(1.0F - ratio);
    }


    @Override
    protected void onRefreshData() {
        // Both requests go out together in one list; the last argument is true only on the first
        // load, while no list is held yet.
        ArrayList requests = new ArrayList();
        requests.add(this.buildHomeRequest());
        requests.add(this.buildUclassRequest());
        XmPluginHostApi.instance().sendBrideDorRequest("/shop/gpipe", requests, this.viewDataList == null);
    }

    @Override
    protected void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls update the bar while the list moves; upward scrolls are picked up
        // once the list settles to idle.
        if (dy > 0) {
            this.updateTitleAlpha();
        }

    }

    @Override
    protected void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Recomputing here covers scrolls in either direction and takes the animated path.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.updateTitleAlpha();
        }

    }

    @Override
    protected void initPtrFrame(View view) {
        super.initPtrFrame(view);
        // Passes this fragment as the PtrUIHandler. Its onUIPositionChange(...) override below drives
        // the sticky header alpha.
        this.ptrFrameLayout.addPtrUIHandler(this);
    }

    /**
     * Builds the BuildHome request for categoryId; its parser turns the answer into view items
     * using categoryId and mUrl.
     */
    private Request buildHomeRequest() {
        Request.Buider builder = new Request.Buider();
        JsonObject params = new JsonObject();
        params.addProperty("id", categoryId);
        builder.setRequestParams(new RequestParams("Homepage", "BuildHome", params)).setParser(new Parser<ViewDataFactory.MainParseData>() {
            @Override
            public ViewDataFactory.MainParseData parse(JsonElement element) {
                return element == null ? null : ViewDataFactory.createMainParseData((LandingPageData) JsonParserUtils.parse(element, LandingPageData.class), FlagshipStoreFragment.this.categoryId, FlagshipStoreFragment.this.mUrl);
            }
        }).setCallback(new com.xiaomi.plugin.Callback<ViewDataFactory.MainParseData>() {
            @Override
            public void onCache(ViewDataFactory.MainParseData data) {
                this.handleCacheData(data);
            }

            @Override
            public void onSuccess(ViewDataFactory.MainParseData data, boolean success) {
                this.handleSuccessData(data, success);
            }

            public void handleCacheData(ViewDataFactory.MainParseData data) {
                // Cached items are used only while nothing has arrived yet, so a late cache answer
                // never overwrites network data.
                if (flagshipItems == null && data != null) {
                    flagshipItems = data.viewList;
                    refreshViews();
                }
            }

            public void handleSuccessData(ViewDataFactory.MainParseData data, boolean success) {
                // On success the items replace any cached ones, and the coupon request follows
                // because it needs the goods ids these items carry.
                if (success && data != null) {
                    flagshipItems = data.viewList;
                    refreshViews();
                    requestCoupons();
                }

            }

            @Override
            public void onFailure(final int code, final String message) {
                // Runs through handler: ends the refresh, stops the loading view and shows the
                // error view with code and message when no list is held.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                        fadeOut(loadingView);
                        loadingView.stopLoading();
                        showErrorView(viewDataList == null || viewDataList.size() <= 0, code, message);
                    }
                });
            }
        });
        return builder.buider();
    }

    /**
     * Builds the GetUclassInfo request; the parser reads the object under the data key and
     * converts it to the shop info card.
     */
    private Request buildUclassRequest() {
        Request.Buider builder = new Request.Buider();
        JsonObject params = new JsonObject();
        params.addProperty("id", this.categoryId);
        builder.setRequestParams(new RequestParams("Homepage", "GetUclassInfo", params)).setParser(new Parser<FlagshipInfoData>() {
            @Override
            public FlagshipInfoData parse(JsonElement element) {
                return element == null ? null : ViewDataFactory.toFlagshipInfo((MainPageData.DataBeanX.DataBean) JsonParserUtils.parse(element.getAsJsonObject(), new String[]{"data"}, MainPageData.DataBeanX.DataBean.class));
            }
        }).setCallback(new com.xiaomi.plugin.Callback<FlagshipInfoData>() {
            @Override
            public void onCache(FlagshipInfoData info) {
                this.handleCacheData(info);
            }

            @Override
            public void onSuccess(FlagshipInfoData info, boolean success) {
                this.handleSuccessData(info, success);
            }

            public void handleCacheData(FlagshipInfoData info) {
                // As with the home request, a cached card is taken only while none is set.
                if (flagshipInfo == null) {
                    flagshipInfo = info;
                    refreshViews();
                }
            }

            public void handleSuccessData(FlagshipInfoData info, boolean success) {
                // A successful answer replaces the card even when info is null, and then
                // refreshViews leaves the card out of the list.
                if (success) {
                    flagshipInfo = info;
                    refreshViews();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure here only ends the pull-to-refresh; the loading and error views are left
                // to the home request.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                    }
                });
            }
        });

        return builder.buider();
    }

    /**
     * Asks for coupons on the goods shown on the page; it does nothing until at least one item
     * exists.
     */
    private void requestCoupons() {
        if (flagshipItems != null && flagshipItems.size() > 0) {
            // Comma-separated ids of all goods shown on the page
            boolean isFirst = true;
            String gids = "";
            for (ViewData viewData : flagshipItems) {
                if (viewData.mGridDataList != null && !viewData.mGridDataList.isEmpty()) {
                    for (GridData gridData : viewData.mGridDataList) {
                        // Goods with id 0 are skipped, and isFirst keeps a comma from leading the
                        // string. Example: ids 12, 0 and 34 give 12,34.
                        if (gridData.mGid != 0) {
                            if (!isFirst) {
                                gids = gids + ",";
                            }

                            gids = gids + gridData.mGid;
                            if (isFirst) {
                                isFirst = false;
                            }
                        }
                    }
                }
            }

            Request.Buider builder = new Request.Buider();
            JsonObject params = new JsonObject();
            // userId is added only for a logged-in account; otherwise the request carries the
            // goods ids alone.
            if (XmPluginHostApi.instance().isAccountLogined()) {
                params.addProperty("userId", XmPluginHostApi.instance().getAccountId());
            }

            params.addProperty("gid", gids);
            builder.setRequestParams(new RequestParams("Product", "CouponList", params)).setParser(new Parser<List<CouponData>>() {
                @Override
                public List<CouponData> parse(JsonElement element) {
                    return element == null ? null : ViewDataFactory.toCouponList((CouponListData) JsonParserUtils.parse(element, CouponListData.class));
                }
            }).setCallback(new com.xiaomi.plugin.Callback<List<CouponData>>() {
                @Override
                public void onCache(List<CouponData> coupons) {
                    this.handleCacheData(coupons);
                }

                @Override
                public void onSuccess(List<CouponData> coupons, boolean success) {
                    this.handleSuccessData(coupons, success);
                }

                // Cached coupons are ignored; only a network answer is used.
                public void handleCacheData(List<CouponData> coupons) {
                }

                public void handleSuccessData(List<CouponData> coupons, boolean success) {
                    // The success flag is not checked here: whatever list arrives, null included,
                    // replaces couponList and is attached to the card by refreshViews.
                    couponList = coupons;
                    refreshViews();
                }

                @Override
                public void onFailure(int code, String message) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ptrFrameLayout.refreshComplete();
                        }
                    });
                }
            });
            // Sent on its own, with false as the last argument, unlike the first-load batch.
            XmPluginHostApi.instance().sendBrideDorRequest("/shop/gpipe", builder.buider(), false);
        }
    }

    /**
     * Rebuilds the adapter list from the latest items, card and coupons; it does nothing until
     * items exist, so the card and coupons never show alone.
     */
    private void refreshViews() {
        if (this.flagshipItems != null) {
            // A copy, so inserting the card leaves flagshipItems unchanged for the next rebuild.
            // Example: items A, B, C become A, card, B, C.
            this.viewDataList = new ArrayList<>(this.flagshipItems);
            if (this.flagshipInfo != null && this.viewDataList.size() > 0) {
                // The shop info goes right below the first item
                this.viewDataList.add(1, this.flagshipInfo);
                // Coupons are attached again on every rebuild, so a coupon answer that arrives
                // after the card still reaches it.
                this.flagshipInfo.coupons = this.couponList;
                // The refresh layout is faded in only here, once the card has been inserted.
                this.fadeIn(this.ptrFrameLayout);
            }

            if (this.flagshipItems != null) {
                this.ptrFrameLayout.refreshComplete();
            }

            this.fadeOut(this.loadingView);
            this.loadingView.stopLoading();
            boolean isEmpty = true;
            if (this.viewDataList != null && this.viewDataList.size() > 0) {
                isEmpty = false;
            }

            // The error view shows only when the rebuilt list is empty.
            this.showErrorView(isEmpty);
            this.adapter.setData(this.viewDataList);
        }
    }

    /**
     * PtrFrameLayout calls this as its header moves; the other PtrUIHandler callbacks below are
     * left empty.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean underTouch, byte status, PtrIndicator indicator) {
        // Passes the current position and the header height as range to updateHeaderAlpha.
        this.updateHeaderAlpha(indicator.getCurrentPosY(), indicator.getHeaderHeight());
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    /**
     * One fixed page name for every shop page, unlike the category-based names in LandingFragment.
     */
    @Override
    public String getPageName() {
        return "$FlagStore$";
    }
}
