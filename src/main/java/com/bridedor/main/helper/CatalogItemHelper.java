/*
 * Forwards catalog requests to API.loadCatalog and routes the results to the host fragment through
 * one shared callback. Cached lists count as valid results and are delivered like fresh ones.
 */
package com.bridedor.main.helper;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.api.API;
import com.bridedor.main.fragment.CatalogItemFragment;
import com.xiaomi.plugin.Callback;

import java.util.List;

public class CatalogItemHelper extends Helper<CatalogItemFragment> {

    public CatalogItemHelper(CatalogItemFragment fragment) {
        super(fragment);
    }

    private CatalogItemFragment getFragment() {
        return getHost();
    }

    public void loadCatalog(String name, int categoryId, boolean loadCache) {

        API.loadCatalog(name, categoryId, callback, loadCache);
    }

    private Callback<List<ViewData>> callback = new Callback<List<ViewData>>() {
        @Override
        public void onCache(List<ViewData> list) {
            handleCache(list);
        }

        @Override
        public void onSuccess(List<ViewData> list, boolean b) {
            handleResult(list, b);
        }

        public void handleCache(List<ViewData> list) {
            // Cache data is passed with flag true, so it reaches the fragment like a successful
            // load.
            handleResult(list, true);
        }

        public void handleResult(List<ViewData> list, boolean b) {
            // Results flagged false are dropped, and a null host skips delivery.
            if (b)
                if (getFragment() != null) getFragment().onDataLoaded(list);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (getFragment() != null)
                getFragment().onLoadFailed(errorCode, errorMsg);
        }
    };
}
