/*
 * On construction, wraps a content view in a frame that takes over the view's slot and layout
 * params in its parent. The loading, empty and error pages are created lazily on their first show
 * call and stacked in the frame above the content, and show hides every page but the chosen one. A
 * retry tap on the error page is forwarded to the IRetryListener given to the Builder.
 */
package com.xiaomi.smarthome.common.ui.statusview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.ui.widget.CommonErrorView;
import com.xiaomi.smarthome.common.ui.widget.CommonLoadingView;

/**
 * Switches one content view between its content, a loading, an empty and an error page. build()
 * puts a frame in the content's place in its parent, holding the content and the three pages;
 * exactly one of the four shows at a time.
 */
public class StatusLayoutManager {
    private final View contentView;
    /**
     * May be null; retry taps are then ignored.
     */
    private final IRetryListener retryListener;
    /**
     * Stays null when the content had no parent; no pages are ever created then.
     */
    private FrameLayout frame;
    private CommonLoadingView loadingView;
    private TextView emptyView;
    private CommonErrorView errorView;

    private StatusLayoutManager(Builder builder) {
        this.contentView = builder.contentView;
        this.retryListener = builder.retryListener;
        wrapContent();
    }

    private void wrapContent() {
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent == null) {
            return;
        }
        // Index and params are read before removal so the frame takes exactly the same slot and
        // size rules; e.g. content at index 2 of a LinearLayout with weight 1 leaves a frame at
        // index 2 with weight 1.
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        parent.removeView(contentView);

        frame = new FrameLayout(contentView.getContext());
        // Inside the frame the content fills it, since its original params now belong to the
        // frame.
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, layoutParams);
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        // Without a frame the page is never created, and show(null) then keeps only the content
        // visible.
        if (loadingView == null && frame != null) {
            loadingView = new CommonLoadingView(contentView.getContext());
            addPage(loadingView);
        }
        show(loadingView);
        if (loadingView != null) {
            // Needed after a stopLoading, which hid the spinner itself as well as the page.
            loadingView.startLoading();
        }
    }

    public void showEmpty() {
        if (emptyView == null && frame != null) {
            emptyView = new TextView(contentView.getContext());
            emptyView.setGravity(Gravity.CENTER);
            // The empty page is a plain text line, built once and reused.
            emptyView.setText(R.string.common_empty);
            emptyView.setTextColor(contentView.getResources().getColor(R.color.common_hint_text));
            addPage(emptyView);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null && frame != null) {
            errorView = new CommonErrorView(contentView.getContext());
            errorView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null retry listener makes taps do nothing.
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
            addPage(errorView);
        }
        show(errorView);
    }

    private void addPage(View page) {
        // Pages added later lie above the content and the earlier pages in the frame.
        frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Without a parent at build time there is no frame: the content is then always shown.
     */
    private void show(View target) {
        // Pages not yet created are null and skipped.
        View[] pages = {contentView, loadingView, emptyView, errorView};
        for (View page : pages) {
            if (page != null) {
                // E.g. after showLoading and then showError, the content and loading page become
                // GONE and only the error page is VISIBLE.
                page.setVisibility(page == target || (frame == null && page == contentView) ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static class Builder {
        private final View contentView;
        private IRetryListener retryListener;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder setRetryListener(IRetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        /**
         * Wrapping happens inside build(), so the content's place in its parent at that moment is
         * what gets replaced.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
