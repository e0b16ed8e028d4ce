package com.bridedor.main.fragment;

import android.content.Intent;
import android.view.View;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.decorator.MainCategoryDecorator;
import com.bridedor.main.helper.CatalogItemHelper;
import com.xiaomi.plugin.XmPluginBaseFragment;

import java.util.List;

public class CatalogItemFragment extends MainBaseFragment {
    private String categoryCode;//名字
    private int categoryType; //分类
    private List<ViewData> viewDataList;
    private CatalogItemHelper catalogHelper = new CatalogItemHelper(this);


    public CatalogItemFragment(XmPluginBaseFragment xmPluginBaseFragment, Intent intent) {
        super(xmPluginBaseFragment, intent);

    }


    /**
     * The cache is requested only while no list has been received yet. Later reloads pass false.
     */
    @Override
    protected void loadData() {
        catalogHelper.loadCatalog(categoryCode, categoryType, viewDataList == null);
    }

    public void onDataLoaded(List<ViewData> list) {
        viewDataList = list;
        adapter.setData(list);
        setErrorVisible(false);

        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    /**
     * The error page appears only on a first load. If a list is already shown it stays, and only
     * the refresh and loading indicators stop.
     */
    public void onLoadFailed(int errorCode, String errorMsg) {
        refreshLayout.finishRefresh();
        hideView(loadingView);
        loadingView.stopLoading();
        if (viewDataList == null) {
            showError(true, errorCode, errorMsg);
        }
    }


    /**
     * Must be called before the first onResume, which triggers loadData with these values.
     */
    public void setCategory(String name, int type) {
        categoryType = type;
        categoryCode = name;
    }



    /**
     * Reloads whenever no data is shown, including after an empty result, so resuming retries a
     * failed first load.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (viewDataList == null || viewDataList.size() <= 0) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
            }
            loadData();
        }
    }


    @Override
    protected void initView(View view) {
        super.initView(view);


        recyclerView.addItemDecoration(new MainCategoryDecorator());
    }


    @Override
    public String getPageName() {
        return "$Home$";
    }
}
