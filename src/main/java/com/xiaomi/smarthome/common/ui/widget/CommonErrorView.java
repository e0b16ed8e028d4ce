/*
 * Builds a centred column, in code, of a message line and a retry button, showing the general
 * error text until setError changes it. The button does nothing until a listener is set with
 * setOnRetryClickListener, and setError chooses the line from the message and the code.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.common.R;

/**
 * The error page of a list: the error's message and a retry button.
 */
public class CommonErrorView extends LinearLayout {
    /** Code of a request that never reached the server (no network, time-out). */
    public static final int CODE_NETWORK = -1;

    private TextView messageView;
    private TextView retryView;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; attrs goes only to the superclass, and no custom attributes
     * are read.
     */
    public CommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.common_error_padding);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(getResources().getColor(R.color.common_hint_text));
        messageView.setText(R.string.common_error_default);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryView = new TextView(context);
        retryView.setText(R.string.common_retry);
        retryView.setTextColor(getResources().getColor(R.color.common_retry_text));
        retryView.setBackgroundResource(R.drawable.common_retry_button_bg);
        // The button gets twice the base padding at its sides and half of it above and below; e.g.
        // 15 px gives 30 px at the sides and 7 px, by integer division, above and below.
        retryView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps one base padding between the message and the button.
        retryParams.topMargin = padding;
        addView(retryView, retryParams);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        // Only one listener is kept; a new one replaces the old.
        retryView.setOnClickListener(listener);
    }

    /**
     * Shows the server's message; without one, a network or a general error line by the code.
     */
    public void setError(int code, String message) {
        // A caller's message always wins over the code: (-1, "") shows the network line, (500,
        // null) the general line, and (-1, "Busy") shows "Busy".
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else if (code == CODE_NETWORK) {
            messageView.setText(R.string.common_error_network);
        } else {
            messageView.setText(R.string.common_error_default);
        }
    }
}
