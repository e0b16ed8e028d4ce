/*
 * Grid view holder for group-buy rows: each cell holder gains a price TextView drawn with
 * strike-through, and the whole row gains a click that records a touch and opens the first item's
 * url. createHolder returns the subclass Holder, and initHolder finds and styles its price view.
 * bindGridData fills that view with the market price after the base binding, and bindData installs
 * the row click.
 */
package com.bridedor.main.viewholder;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.adapter.RecyclerViewAdapter;
import com.bridedor.main.data.ViewData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.widget.GoodsView;

public class GridGroupBuyViewHolder extends GridViewHolder {

    public GridGroupBuyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getItemSpacing() {
        return PluginUtils.context.getResources().getDimensionPixelSize(2131230818);
    }

    @Override
    protected int[] getResourceIds() {
        return new int[] {
                2131296290,
                2131296291,
                2131296293,
        };
    }

    /**
     * Overrides the base method with no action, so nothing extra is cleared.
     */
    @Override
    protected void clearExtras() {
    }

    public static class Holder extends GridViewHolder.Holder {
        public TextView priceText;
    }

    /**
     * Looked up by id in bindViews, after the base class has bound its views.
     */
    public View statusView;

    @Override
    public void bindViews() {
        super.bindViews();
        this.statusView = itemView.findViewById(2131296302);
    }

    @Override
    protected GridViewHolder.Holder createHolder() {
        return new Holder();
    }

    @Override
    protected void initHolder(GridViewHolder.Holder holder, View itemView) {
        super.initHolder(holder, itemView);
        // The instanceof check guards the cast; createHolder here returns this Holder, so it
        // passes unless a subclass returns something else.
        if (holder instanceof Holder) {
            Holder h = (Holder)holder;
            h.priceText = (TextView)itemView.findViewById(2131296378);
            // A layout without the price view leaves priceText null and skips the font and paint
            // styling.
            if (h.priceText != null) {
                XmPluginHostApi.instance().setTextViewFont(4, h.priceText);
                TextPaint p = h.priceText.getPaint();
                if (p != null) {
                    // setFlags replaces the whole flag set, so anti-aliasing is listed together
                    // with strike-through to keep it.
                    int flags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
                    p.setFlags(flags);
                }
            }
        }
    }

    @Override
    public void bindData(final RecyclerViewAdapter adapter, final ViewData data, int position) {
        super.bindData(adapter, data, position);
        if (itemView != null) {
            // A new listener replaces the old one on every bind and captures this bind's adapter
            // and data, so a click acts on the data bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null && data.items != null && !data.items.isEmpty()) {
                        // Only the first item's url and iid are used; a null or empty url makes
                        // the click do nothing.
                        String url = data.items.get(0).mUrl;
                        if (!TextUtils.isEmpty(url)) {
                            XmPluginHostApi.instance().addTouchRecord(adapter.getFragment().getFragmentName(), url, "group_buy", data.items.get(0).mIid);
                            XmPluginHostApi.instance().openUrl(url);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void bindGridData(GridViewHolder.Holder holder, GridData data) {
        super.bindGridData(holder, data);
        if (holder instanceof Holder) {
            Holder myHolder = (Holder)holder;
            // Runs after the base binding, so the market price is set on top of what the base
            // filled in.
            GoodsView.setMarketPrice(myHolder.priceText, data.mMarketPrice);
        }
    }
}
