/*
 * Feeds a RecyclerView with category rows from a list of ClassDataBean items and marks one
 * position as selected. Callers push data with setData or setClassData, which replace the list and
 * redraw every row, and move the highlight with setSelectedPosition, which redraws only the old
 * and new rows. Each row gets its name, its selected flag and the shared click listener through
 * MainCatViewHolder.bind. When the list is null or empty, the adapter still shows one row named
 * from a plugin string resource.
 */
package com.bridedor.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.bridedor.main.helper.MainSkin;
import com.bridedor.main.viewholder.MainCatViewHolder;
import com.xiaomi.plugin.XmPluginBaseFragment;

import java.util.List;

public class MainCatRecyclerViewAdapter extends RecyclerView.Adapter<MainCatViewHolder> {
    private XmPluginBaseFragment fragment;
    private List<HomePageBuildClass.ClassDataBean> items;
    private OnItemClickListener itemClickListener;
    private int selectedPosition;
    private MainSkin skin;

    public MainCatRecyclerViewAdapter(XmPluginBaseFragment fragment, OnItemClickListener itemClickListener, MainSkin skin) {
        this.fragment = fragment;
        this.itemClickListener = itemClickListener;
        // Stable ids come from getItemId, which combines the position with the row name.
        setHasStableIds(true);
        this.skin = skin;
    }

    public MainSkin getSkin() {
        return this.skin;
    }

    public void setData(List<HomePageBuildClass.ClassDataBean> items, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClassData(List<HomePageBuildClass.ClassDataBean> classData, int selectedPos) {
        setData(classData, selectedPos);
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows are refreshed so the old one loses its highlight and the new one gains it;
        // when the two positions are equal, the same row is notified twice.
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public MainCatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = PluginUtils.layoutInflater;
        // The shared inflater may not exist yet when the first row is created, so initPlugin is
        // called with the fragment's plugin package and the field is read again.
        if (inflater == null) {
            PluginUtils.initPlugin(this.fragment.getXmPluginPackage());
            inflater = PluginUtils.layoutInflater;
        }
        return new MainCatViewHolder(inflater.inflate(2131230800, parent, false));
    }

    @Override
    public void onBindViewHolder(MainCatViewHolder holder, int position) {
        holder.bind(this, position, getItemName(position), position == this.selectedPosition, this.itemClickListener);
    }

    public int getItemCount() {
        // A null or empty list still yields one row, so the placeholder name from getItemName is
        // shown instead of a blank list.
        if (this.items == null || this.items.size() == 0) {
            return 1;
        }
        return this.items.size();
    }

    public long getItemId(int position) {
        String name = getItemName(position);
        if (TextUtils.isEmpty(name)) {
            return (long) position;
        }
        // The position and hash are added as ints before widening. Example: position 2 with name
        // "a" (hashCode 97) gives id 99, and a null or empty name falls back to the position
        // itself.
        return (long) (position + name.hashCode());
    }

    private String getItemName(int position) {
        // Null or empty data gives the same resource string for any position, which matches the
        // single placeholder row counted by getItemCount.
        if (this.items == null || this.items.size() == 0) {
            return PluginUtils.pluginContext.getResources().getString(2131361873);
        }
        if (position < 0 || position >= this.items.size()) {
            // Out-of-range positions give null, which getItemId turns into a position-only id.
            return null;
        }
        return this.items.get(position).getName();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
