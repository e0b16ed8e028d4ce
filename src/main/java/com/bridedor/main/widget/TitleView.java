/*
 * Title bar widget that inflates a layout named by a styleable attribute and fills it from a
 * GridData item. initViews looks up the title, subtitle and arrow children once. setGridData sets
 * their text and visibility, then installs a click listener that records the tap and opens the
 * item's URL.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.log.LogUtils;

/**
 * Widget used to represent a title.
 */

public class TitleView extends FrameLayout {

    private TextView titleText, subtitleText;
    private ImageView arrowImage;
    private View arrowView;

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Without attributes nothing is inflated. A TitleView built in code therefore has no
        // children, and setGridData only installs the click listener.
        if (context == null || attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);

        // Index 1 gives the layout and index 0 the arrow drawable, which defaults to arrow_right.
        int layoutResId = typedArray.getResourceId(1, 0);
        int arrowImageResId = typedArray.getResourceId(0, com.xiaomi.common.R.drawable.arrow_right);

        if (layoutResId != 0) {
            LayoutInflater li = LayoutInflaterManager.getInstance().getLayoutInflater(context);
            li.inflate(layoutResId, this, true);

            titleText = (TextView) findViewById(R.id.ub_banner_header_title);
            arrowView = findViewById(R.id.arrow_part);
            arrowImage = (ImageView) findViewById(R.id.arrow);
            subtitleText = (TextView) findViewById(R.id.header_subtitle);
            // Each child is optional. A layout lacking one leaves that field null, and its updates
            // are skipped.
            if(titleText != null){
                // Applies the host's font to the title, with 1 as the first argument.
                XmPluginHostApi.instance().setTextViewFont(1, titleText);
            }

            if (arrowImage != null) {
                arrowImage.setImageResource(arrowImageResId);
            }
        }
        // Recycled whether or not a layout was inflated.
        typedArray.recycle();
    }

    public void setGridData(final GridData gridData) {
        if (gridData == null) {
            return;
        }
        if (titleText != null) {
            // A null or empty title clears the text, so a reused view does not keep the previous
            // item's title.
            if (!TextUtils.isEmpty(gridData.mTitle)) {
                titleText.setText(gridData.mTitle);
            } else {
                titleText.setText("");
            }
        }

        if (arrowView != null) {
            // The arrow shows only when there is a URL to open.
            if (TextUtils.isEmpty(gridData.mUrl)) {
                arrowView.setVisibility(GONE);
            } else {
                arrowView.setVisibility(VISIBLE);
            }
        }

        if (subtitleText != null) {
            if (!TextUtils.isEmpty(gridData.mSubtitle)) {
                subtitleText.setText(gridData.mSubtitle);
            } else {
                subtitleText.setText("");
            }
        }

        // Each call replaces the earlier listener, so taps always use the gridData passed last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("TitleView", "mUrl is " + gridData.mUrl);
                if (!TextUtils.isEmpty(gridData.mUrl)) {
                    // The tap is recorded before the URL opens, with area "list" when mRecordArea
                    // is empty. Without a URL a tap only logs.
                    XmPluginHostApi.instance().addTouchRecord2(TextUtils.isEmpty(gridData.mRecordArea) ? "list" : gridData.mRecordArea,
                            gridData.mIid, gridData.mSpm, gridData.mScm);
                    XmPluginHostApi.instance().openUrl(gridData.mUrl);
                }
            }
        });
    }
}
