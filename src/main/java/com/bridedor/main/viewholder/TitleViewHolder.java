/*
 * Binds a section title row from the first grid item: a bold title, plus an arrow shown only when
 * the item has a URL. Tapping the row records a touch and opens that URL when it is non-empty.
 */
package com.bridedor.main.viewholder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.pluginbase.XmPluginCommonApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class TitleViewHolder extends BaseViewHolder {
    private View arrowView;
    private TextView titleView;

    @Override
    protected BaseViewHolder createHolder() {
        return new TitleViewHolder();
    }

    @Override
    public void initViews() {
        titleView = (TextView) itemView.findViewById(R.id.title);
        arrowView = itemView.findViewById(R.id.arrow);
    }

    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData viewData, int position) {
        // Data that is not TitleData, or an empty or null list, returns early and leaves the row's
        // previous content in place.
        if (!(viewData instanceof TitleData))
            return;
        TitleData data = (TitleData) viewData;
        if (data.mGridDataList == null || data.mGridDataList.isEmpty()) {
            return;
        }
        final GridData gridData = data.mGridDataList.get(0);

        // Exposure is tracked on every bind that gets past the checks, before the views are
        // filled.
        trackExposure(gridData, adapter.getFragment());

        if (titleView != null) {
            titleView.setText(gridData.mTitle);
            XmPluginCommonApi.instance().setTextViewFont(Typeface.BOLD, titleView);
        }
        // setVisibilityIfChanged keeps the arrow in step with whether the URL is empty.
        if (TextUtils.isEmpty(gridData.mUrl)) {
            setVisibilityIfChanged(arrowView, View.GONE);
        } else {
            setVisibilityIfChanged(arrowView, View.VISIBLE);
        }

        if (itemView != null) {
            // The listener is replaced on every bind and captures this bind's gridData, so a
            // recycled row opens the URL of its latest item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(gridData.mUrl)) {
                        XmPluginHostApi.instance().addTouchRecord1("list", gridData.mIid, gridData.mSpm);
                        XmPluginHostApi.instance().openUrl(gridData.mUrl);
                    }
                }
            });
        }
    }
}
