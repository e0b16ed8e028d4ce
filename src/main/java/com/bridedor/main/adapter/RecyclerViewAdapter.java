/*
 * Renders a list of mixed ViewData entries in a RecyclerView, using each entry's viewType to pick
 * a ViewHolderCreator from a ViewHolderCreatorManager. createItemViewHolder inflates through the
 * shared PluginUtils inflater, initialising it from the fragment's plugin package when it is
 * unset, and then calls onCreated on the new holder. bindItemViewHolder passes the holder this
 * adapter, its data entry and its position. setViewDataList replaces the list and refreshes every
 * row.
 */
package com.bridedor.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.viewholder.RecyclerViewHolder;
import com.bridedor.main.viewholder.creator.ViewHolderCreator;
import com.bridedor.main.viewholder.creator.ViewHolderCreatorManager;
import com.xiaomi.plugin.XmPluginBaseFragment;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private XmPluginBaseFragment fragment;
    /**
     * The list is null until setViewDataList is called, and null counts as zero items.
     */
    private List<ViewData> viewDataList;
    private ViewHolderCreatorManager creatorManager;

    public RecyclerViewAdapter(XmPluginBaseFragment fragment) {
        // The stable ids are plain positions, so an id does not follow its item when the list is
        // reordered.
        setHasStableIds(true);
        this.fragment = fragment;
        creatorManager = new ViewHolderCreatorManager();
    }

    public XmPluginBaseFragment getFragment() {
        return fragment;
    }

    public void setViewDataList(List<ViewData> viewDataList) {
        this.viewDataList = viewDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return viewDataList == null ? 0 : viewDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (viewDataList != null && viewDataList.size() > 0 && position < viewDataList.size() && position >= 0) {
            return viewDataList.get(position).viewType;
        }

        // When no entry exists at the position, the base adapter's default type is returned.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = PluginUtils.layoutInflater;
        if (inflater == null) {
            PluginUtils.init(getFragment().getXmPluginPackage());
            inflater = PluginUtils.layoutInflater;
        }

        RecyclerViewHolder holder = null;
        // An unknown view type gives no creator and a null holder, and so does a creator that
        // returns null. Both cases end in an IllegalArgumentException.
        ViewHolderCreator creator = creatorManager.getCreator(viewType);
        if (creator != null){
            holder = creator.create(inflater, parent);
        }

        if (holder != null) {
            holder.onCreated();
        } else {
            throw new IllegalArgumentException("unexpected view type: " + viewType);
        }

        return holder;
    }

    public void bindItemViewHolder(RecyclerViewHolder holder,final int position) {
        // Binding is silently skipped for a null holder or for a position outside the current
        // list.
        if (holder != null && viewDataList != null && position >= 0 && position < viewDataList.size()) {
            holder.bind(this, viewDataList.get(position), position);
        }
    }

}
