/*
 * Turns two ViewData lists into the answers RecyclerView's DiffUtil needs, so that a refresh
 * rebinds only the rows that differ instead of redrawing every row. A null list counts as empty,
 * and a null entry never matches, so it is reported as changed. Items match by equals. Contents
 * match only when the view types agree and any grid lists are equal with equal URLs. The position
 * must also be the last in the old list.
 */
package com.bridedor.main.adapter;

import android.support.v7.util.DiffUtil;

import com.bridedor.main.data.ViewData;

import java.util.List;

/**
 * 用于处理数据更新时候的变化，避免更新闪烁
 */
public class AdapterDiffCallback extends DiffUtil.Callback {

    protected List<ViewData> oldList;
    protected List<ViewData> newList;

    public AdapterDiffCallback(List<ViewData> oldDatas, List<ViewData> newDatas) {
        this.oldList = oldDatas;
        this.newList = newDatas;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }


    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null on either side counts as a different item, so DiffUtil treats it as removed and
        // inserted.
        if (newList.get(newItemPosition) == null || oldList.get(oldItemPosition) == null) {
            return false;
        }
        return newList.get(newItemPosition).equals(oldList.get(oldItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ViewData oldData = oldList.get(oldItemPosition);
        ViewData newData = newList.get(newItemPosition);
        if (oldData == null || newData == null) {
            return false;
        }
        if (oldData.mViewType != newData.mViewType) {
            return false;
        }
        if (oldData.mGridDataList != null && newData.mGridDataList != null) {
            // An old position before the grid's last index is always reported as changed; with a
            // 3-entry grid, positions 0 and 1 rebind.
            if ((oldItemPosition) < oldData.mGridDataList.size() - 1) {
                return false;
            }
            if (!oldData.mGridDataList.equals(newData.mGridDataList)) {
                return false;
            }
            // List equals has already proved both grids have the same size; a pair where either
            // URL is null is skipped rather than compared.
            for (int i = 0; i < oldData.mGridDataList.size(); i++) {
                if (oldData.mGridDataList.get(i).mUrl != null && newData.mGridDataList.get(i).mUrl != null) {
                    if (!(oldData.mGridDataList.get(i).mUrl.equals(newData.mGridDataList.get(i).mUrl))) {
                        return false;
                    }
                }
            }
        }

        //仅支持Feed流只有一个ViewData的情况
        if (oldItemPosition < oldList.size() - 1) {
            return false;
        }
        return true;
    }
}
