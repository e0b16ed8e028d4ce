/*
 * Shows a list of category names in a RecyclerView with one row marked as selected. setClassData
 * replaces the list and the selection and redraws every row, while setSelectedPosition redraws
 * only the previously selected row and the newly selected row. When the list is null or empty, the
 * adapter still shows one row whose text comes from a string resource. Rows are inflated through
 * the shared PluginUtils inflater, which is initialised from the fragment's plugin package the
 * first time it is found unset.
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

/**
 * 分类列表数据适配器
 */
public class MainCatRecyclerViewAdapter extends RecyclerView.Adapter<MainCatViewHolder> {
    /**
     * The adapter never reads this itself; it is only handed out through getSkin.
     */
    private MainSkin skin;
    /**
     * This value is not range-checked, so a position outside the list simply leaves no row
     * highlighted.
     */
    private int selectedPosition;
    private List<HomePageBuildClass.ClassDataBean> classDataList;
    private OnItemClickListener itemClickListener;
    private XmPluginBaseFragment pluginFragment;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MainCatRecyclerViewAdapter(XmPluginBaseFragment fragment, OnItemClickListener listener, MainSkin skin) {
        pluginFragment = fragment;
        itemClickListener = listener;
        // Stable ids come from getItemId, which combines each row's position with the hash of its
        // name.
        setHasStableIds(true);
        this.skin = skin;
    }

    public MainSkin getSkin() {
        return skin;
    }

    public void setClassData(List<HomePageBuildClass.ClassDataBean> classData, int selectedPos) {
        selectedPosition = selectedPos;
        classDataList = classData;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPos) {
        int oldSelectedPos = selectedPosition;
        selectedPosition = selectedPos;
        // Both rows must rebind: the old one to drop its highlight and the new one to show it. If
        // the two positions are equal, the same row is notified twice.
        notifyItemChanged(oldSelectedPos);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public MainCatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = PluginUtils.layoutInflater;
        // The inflater is a static that may still be unset, so it is filled from the fragment's
        // plugin package before use.
        if (inflater == null) {
            PluginUtils.init(pluginFragment.getXmPluginPackage());
            inflater = PluginUtils.layoutInflater;
        }

        View viewItem = inflater.inflate(2131230800, parent, false);
        return new MainCatViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(MainCatViewHolder holder, int position) {
        // The selected flag is computed at bind time, so any rebind picks up the current
        // selectedPosition.
        holder.bind(this, position, getItemName(position), position == selectedPosition, itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row, so the placeholder label is shown.
        return classDataList == null || classDataList.size() == 0 ? 1 : classDataList.size();
    }

    @Override
    public long getItemId(int position) {
        String itemName = getItemName(position);
        if (TextUtils.isEmpty(itemName)) {
            return position;
        } else {
            // For example, position 2 with a name whose hash is 100 gives the id 102.
            return position + itemName.hashCode();
        }
    }

    private String getItemName(int position) {
        String name = null;
        // A missing list yields the placeholder string, and a position outside a non-empty list
        // yields null, so getItemId falls back to the bare position.
        if (classDataList == null || classDataList.size() == 0) {
            name = PluginUtils.context.getResources().getString(2131361873);
        } else if (position >= 0 && position < classDataList.size()) {
            name = classDataList.get(position).getName();
        }

        return name;
    }
}
