// Stand-in for the host app: the floating pendant at the screen's edge: an image with a close mark, folded half away or unfolded.
package com.xiaomiyoupin.YPDFloatingPendant;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xiaomiyoupin.YPDFloatingPendant.listener.FloatingClickEventListener;

public class YPDFloatingView extends FrameLayout {
    private SimpleDraweeView imageView;
    private FloatingClickEventListener clickListener;
    private String jumpUrl;

    public YPDFloatingView(Context context) {
        this(context, null);
    }

    public YPDFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YPDFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        imageView = new SimpleDraweeView(context);
        addView(imageView, new LayoutParams(size, size));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setGravity(Gravity.CENTER);
        int closeSize = size / 3;
        addView(close, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (clickListener != null) {
                    clickListener.onClose();
                }
            }
        });
    }

    public void setClickListener(FloatingClickEventListener listener) {
        this.clickListener = listener;
    }

    public void setFloatImg(String url) {
        imageView.setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setJumUrl(String url) {
        this.jumpUrl = url;
    }

    /** Shows the whole pendant. */
    public void unfold(boolean animate) {
        move(0, animate);
    }

    /** Moves the pendant half past the right edge. */
    public void fold(boolean animate) {
        move(getWidth() / 2f, animate);
    }

    private void move(float x, boolean animate) {
        if (animate) {
            animate().translationX(x).setDuration(200).start();
        } else {
            setTranslationX(x);
        }
    }
}
