/*
 * Shows one catalog category as a list. onResume starts a load through CatalogItemHelper when no
 * data is held yet, and the helper reports back to onDataLoaded or onLoadFailed. Those methods
 * switch between the list, the loading view and the error view.
 */
package com.bridedor.main.fragment;

import android.content.Intent;
import android.view.View;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.decorator.MainCategoryDecorator;
import com.bridedor.main.helper.CatalogItemHelper;
import com.xiaomi.plugin.XmPluginBaseFragment;

import java.util.List;

public class CatalogItemFragment extends MainBaseFragment {
    private String categoryName;//名字
    private int categoryId; //分类
    private List<ViewData> viewDataList;
    /**
     * Created with this fragment as host, so its callbacks reach onDataLoaded and onLoadFailed.
     */
    private CatalogItemHelper catalogHelper = new CatalogItemHelper(this);


    public CatalogItemFragment(XmPluginBaseFragment xmPluginBaseFragment, Intent intent) {
        super(xmPluginBaseFragment.getContext(), xmPluginBaseFragment.getXmPluginPackage(), intent);

    }


    @Override
    protected void onRefreshData() {
        // The cache is requested only while no list has been received, so it is only asked for
        // before the first result arrives.
        catalogHelper.loadCatalog(categoryName, categoryId, viewDataList == null);
    }

    public void onDataLoaded(List<ViewData> list) {
        viewDataList = list;
        adapter.setData(list);
        showErrorView(false);

        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        ptrFrameLayout.setVisibility(View.VISIBLE);
        ptrFrameLayout.refreshComplete();
    }

    public void onLoadFailed(int errorCode, String errorMsg) {
        ptrFrameLayout.refreshComplete();
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        // The error view replaces content only when nothing was loaded; after a failed refresh,
        // the earlier list stays visible.
        if (viewDataList == null) {
            showErrorView(true, errorCode, errorMsg);
        }
    }


    /**
     * Must be called before the first onResume, which triggers onRefreshData with these values.
     */
    public void setCategory(String name, int categoryId) {
        this.categoryId = categoryId;
        categoryName = name;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Loads when the list is null or empty, so an empty result is fetched again on every
        // resume.
        if (viewDataList == null || viewDataList.size() <= 0) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            }
            onRefreshData();
        }
    }


    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);


        recyclerView.addItemDecoration(new MainCategoryDecorator());
    }


    @Override
    public String getPageName() {
        return "$Home$";
    }
}
