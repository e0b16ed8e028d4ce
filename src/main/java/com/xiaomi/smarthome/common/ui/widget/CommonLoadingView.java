/*
 * Builds a centred column of a platform ProgressBar above a hint-coloured text line. startLoading
 * and stopLoading toggle the whole view and the bar together, so a stopped view takes no space
 * until it is started again.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.common.R;

/**
 * A spinner with a "loading" line, shown while a page's first data is on its way.
 */
public class CommonLoadingView extends LinearLayout {
    private ProgressBar progressBar;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText(R.string.common_loading_text);
        textView.setTextColor(getResources().getColor(R.color.common_hint_text));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        // The bar is shown explicitly because stopLoading hid it separately from the container.
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        // Because the bar is hidden too, making only the container visible, e.g. through
        // setVisibility, still leaves the spinner hidden until startLoading.
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }
}
