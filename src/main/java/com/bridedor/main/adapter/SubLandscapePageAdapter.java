/*
 * Pages through sub-tabs with one SubFeedFragment per TabTitleData entry, and the page count
 * follows the tab list, which is zero when the list is null. getItem builds a fresh fragment that
 * carries only its position in the arguments. instantiateItem then pushes the tab's query id and
 * title into whatever fragment the superclass returns.
 */
package com.bridedor.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.bridedor.main.data.pojo.TabTitleData;
import com.bridedor.main.subfeed.SubFeedFragment;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginFragmentPagerAdapter;
import com.xiaomi.youpin.log.LogUtils;

import java.util.List;

/**
 *   子tab切换的adapter
 */

public class SubLandscapePageAdapter extends XmPluginFragmentPagerAdapter {


    private List<TabTitleData> tabTitles;
    private XmPluginBaseFragment fragment;


    public SubLandscapePageAdapter(XmPluginBaseFragment fragment, List<TabTitleData> tabTitleDataList) {
        // Uses the hosting activity's support FragmentManager, so the fragment must already be
        // attached when this adapter is built.
        super(fragment.getActivity().getSupportFragmentManager());
        this.fragment = fragment;
        this.tabTitles = tabTitleDataList;
    }

    @Override
    public Fragment getItem(int position) {
        SubFeedFragment subFeedFragment = new SubFeedFragment(fragment,null);
        Bundle args = new Bundle();
        args.putInt("position", position);
        subFeedFragment.setArguments(args);
        return subFeedFragment;
    }

    @Override
    public int getCount() {
        return tabTitles == null ? 0 : tabTitles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast relies on getItem producing only SubFeedFragment pages.
        SubFeedFragment fragment = (SubFeedFragment) super.instantiateItem(container, position);
        TabTitleData tabTitleData = tabTitles.get(position);
        // A null tab entry leaves the fragment without a query id or title.
        if (tabTitleData != null) {

            fragment.setQueryId(tabTitleData.getQuery_id());
            fragment.setTabTitle(tabTitleData);
            LogUtils.d("SubFeed","instantiateItem ****    " + tabTitleData.getQuery_id() + " *** position    " + position);
        }
        return fragment;
    }
}
