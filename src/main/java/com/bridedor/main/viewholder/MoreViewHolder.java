/*
 * Binds a "more" row. It shows the title followed by its suffix, shows or hides a badge by the
 * hasMore flag, and on tap records the click with the host and then opens the row's URL. The views
 * are found once in initViews and may be absent from the layout, so every use is null-checked.
 */
package com.bridedor.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.R;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.MoreData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;

public class MoreViewHolder extends BaseViewHolder {
    TextView titleView;
    View badgeView;

    public MoreViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViews() {
        titleView = (TextView) itemView.findViewById(R.id.title);
        if (titleView != null) {
            XmPluginHostApi.instance().setTextViewFont(1, titleView);
        }

        badgeView = itemView.findViewById(R.id.badge);
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, ViewData data, int position) {
        // Any other ViewData type leaves the row's text, badge and click listener as they were
        // from the previous bind of this recycled holder.
        if (data instanceof MoreData) {
            final MoreData moreData = (MoreData) data;

            if (titleView != null) {
                titleView.setText(moreData.title + moreData.suffix);
            }

            if (badgeView != null) {
                badgeView.setVisibility(moreData.hasMore ? View.VISIBLE : View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty url makes the tap do nothing; when there is a url, the click
                    // is recorded before the page is opened.
                    if (!TextUtils.isEmpty(moreData.url)) {
                        // 记录点击
                        XmPluginHostApi.instance().addTouchRecord(adapter.getPage().getPageName(), moreData.url,
                                "list", moreData.iid);

                        XmPluginHostApi.instance().openUrl(moreData.url);
                    }
                }
            });
        }
    }
}
