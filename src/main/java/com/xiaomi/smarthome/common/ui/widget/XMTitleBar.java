/*
 * Builds a fixed three-part title bar in code: a back image pinned left, a single-line centred
 * title, and an action image pinned right that starts hidden. The constructor makes both images
 * squares whose side is the title bar height dimension. It gives the title side margins of that
 * same size, so a long title is cut with an ellipsis before it reaches either button. Callers then
 * set the text and the two click listeners, and giving the right side a listener is what makes it
 * appear.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.common.R;

/**
 * A page's title bar: a back button on the left, the title in the middle and an action button on
 * the right that shows once it has a listener.
 */
public class XMTitleBar extends FrameLayout {
    private ImageView leftView;
    private TextView titleView;
    private ImageView rightView;

    public XMTitleBar(Context context) {
        this(context, null);
    }

    public XMTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.common_title_bar_height);

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setImageResource(R.drawable.common_title_back);
        addView(leftView, new LayoutParams(buttonSize, buttonSize, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.common_title_text));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The margins equal the button size on both sides even while the right button is GONE,
        // which keeps the title centred on the whole bar rather than in the leftover space.
        titleParams.leftMargin = buttonSize;
        titleParams.rightMargin = buttonSize;
        addView(titleView, titleParams);

        rightView = new ImageView(context);
        rightView.setScaleType(ImageView.ScaleType.CENTER);
        rightView.setImageResource(R.drawable.common_title_more);
        // Stays hidden until setRightClickListener receives a non-null listener.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(buttonSize, buttonSize, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setupTitleText(String title) {
        titleView.setText(title);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
        // Passing null both clears the listener and hides the button again, so the button is
        // visible exactly when it has a listener.
        rightView.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
