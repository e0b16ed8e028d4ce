package com.xiaomi.smarthome.common.ui.widget.tab;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TabBaseAdapter<T> {

    private List<T> items;
    private TabUpdateListener updateListener;
    private int itemCount;

    public void setUpdateListener(TabUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * The list is kept by reference. Later edits to it reach itemCount only after
     * notifyDataChanged.
     */
    public void setData(List<T> items) {
        this.items = items;
        // 更新总数
        itemCount = getCount();
        notifyDataChanged();
    }

    /**
     * 通知更新数据
     */
    public void notifyDataChanged() {

        // 更新总数
        itemCount = getCount();

        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }


    /**
     * Returns null unless overridden, so by default there is no view to reuse.
     */
    protected View getConvertView(View convertView) {
        return null;
    }

    public T getItem(int position) {
        // A negative or out-of-range position or a null list returns null instead of throwing.
        if (position >= 0 && items != null && items.size() >= position + 1) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    protected abstract View createTabView(ViewGroup parent, int viewType, int position);

    protected abstract void bindTabView(View view, int position);

    /**
     * Marks the tab at position as the selected one; smooth asks for an animated change.
     */
    protected abstract void onTabSelected(View view, int position, boolean smooth);

    /**
     * The view that marks the selected tab, laid over the tab strip's bottom; none by default.
     */
    protected View createIndicatorView(ViewGroup parent) {
        return null;
    }

    /**
     * Called once the tabs are laid out, with the selected tab, to put the indicator under it.
     */
    protected void initIndicatorPosition(View tabView) {
    }

    /**
     * Called while the pages scroll: ratio is the pager's offset toward tabIndex.
     */
    public void onTabScroll(int tabIndex, View view, float ratio, boolean toRight) {
    }
}
