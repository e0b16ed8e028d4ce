/*
 * Binds one category label in a RecyclerView list: it sets the text and the selected state, and
 * sends taps to the adapter's click listener with the bound position. When the adapter's skin is
 * enabled and gives all four colours, it also swaps the label's background and text colour for
 * selector versions. Both selectors switch on android.R.attr.state_selected, so the
 * setSelected(selected) call alone decides which border and text colour show. With no complete
 * skin, the label keeps whatever background and colours it already had.
 */
package com.bridedor.main.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainCatRecyclerViewAdapter;
import com.bridedor.main.helper.MainSkin;

public class MainCatViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null when the inflated view has no R.id.cat child, and bind then does nothing.
     */
    TextView catText;
    public MainCatViewHolder(View view) {
        super(view);
        catText = (TextView) view.findViewById(R.id.cat);
    }
    public void bind(final MainCatRecyclerViewAdapter main, final int position, String cat, boolean selected, final MainCatRecyclerViewAdapter.OnItemClickListener listener) {
        if(catText != null) {
            catText.setText(cat);
            catText.setSelected(selected);
            // The listener captures the position from this bind, so a tap reports the position the
            // row had when it was last bound.
            catText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(v, position);
                    }
                }
            });
            MainSkin skin = main.getSkin();
            // Skinning needs all four colours; if any one is null, both the background and the
            // text colours are left untouched.
            if(skin != null && skin.isEnabled() && skin.getSelectedBorderColor() != null &&
                    skin.getNormalBorderColor() != null &&
                    skin.getSelectedTextColor() != null && skin.getNormalTextColor() != null) {
                StateListDrawable drawable = new StateListDrawable();
                GradientDrawable border = new GradientDrawable();
                border.setColor(Color.TRANSPARENT); //background color
                // Corner radius and stroke width come from the plugin context's resources, not the
                // view's own context.
                border.setCornerRadius(PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.theme4_main_cat_radius));
                border.setShape(GradientDrawable.RECTANGLE);
                border.setStroke(PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.product_square_border_width), skin.getSelectedBorderColor());
                GradientDrawable borderNor = new GradientDrawable();
                borderNor.setColor(Color.TRANSPARENT); //background color
                borderNor.setCornerRadius(PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.theme4_main_cat_radius));
                borderNor.setShape(GradientDrawable.RECTANGLE);
                borderNor.setStroke(PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.product_square_border_width), skin.getNormalBorderColor());
                // A StateListDrawable uses the first entry that matches; the empty state set
                // matches every state, so it must be added last or the selected border would never
                // show.
                drawable.addState(new int[]{android.R.attr.state_selected}, border);
                drawable.addState(new int[]{}, borderNor);
                catText.setBackground(drawable);

                // ColorStateList also takes the first matching spec, so the empty default spec
                // goes last, after the selected one.
                int states[][] = {{android.R.attr.state_selected}, {}};
                int colors[] = {skin.getSelectedTextColor(), skin.getNormalTextColor()};
                ColorStateList textColorSelectors = new ColorStateList(states, colors);
                catText.setTextColor(textColorSelectors);
            }
        }
    }
}
