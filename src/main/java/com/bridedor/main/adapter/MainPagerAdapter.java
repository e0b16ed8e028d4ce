/*
 * Feeds a ViewPager one fragment page per category, building either a native catalog fragment or a
 * host-provided fragment loaded from the category's URL. getPageType maps each category to a
 * numeric type, and getItemId combines that type with the hash of the category's URL so that a
 * page keeps its id when the list changes. getItemPosition always answers POSITION_NONE, so every
 * page is re-evaluated after notifyDataSetChanged. With a null or empty list there is exactly one
 * page, a recommend fragment with the id Integer.MAX_VALUE.
 */
package com.bridedor.main.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bridedor.main.data.pojo.HomePageBuildClass;
import com.bridedor.main.fragment.CatalogItemFragment;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.xiaomi.plugin.XmPluginBaseFragment;
import com.xiaomi.plugin.XmPluginFragmentPagerAdapter;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.youpin.log.LogUtils;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.List;

/**
 * 主页的适配器，实现一个分类一个tab，一个tab绑定一个view
 */
public class MainPagerAdapter extends XmPluginFragmentPagerAdapter {
    XmPluginBaseFragment fragment;
    /**
     * The list stays null until setClassData is called, and isEmpty treats null the same as an
     * empty list.
     */
    List<HomePageBuildClass.ClassDataBean> classDataList = null;

    public MainPagerAdapter(FragmentManager fm, XmPluginBaseFragment fragment) {
        super(fm);
        this.fragment = fragment;
    }

    public void setClassData(List<HomePageBuildClass.ClassDataBean> classData) {
        // Only references are compared, so passing the same list instance again after changing its
        // contents does not refresh the pager.
        if(classData != classDataList){
            classDataList = classData;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        long id;
        int type = getPageType(position);
        // The empty placeholder page and any recommend tab share the id Integer.MAX_VALUE.
        if(isEmpty() || type == 1){
            id = Integer.MAX_VALUE;
        }else{
            HomePageBuildClass.ClassDataBean data = classDataList.get(position);
            // The weex URL is preferred, then the link URL, then an empty string. For example, an
            // entry with neither URL and ucid 5 gets the id 0 + 5 = 5, because the hash of "" is
            // 0.
            String url = data.getWeex_url();
            if (TextUtils.isEmpty(url)) {
                url = data.getLink_url();
            }

            if (TextUtils.isEmpty(url)) {
                url = "";
            }

            id = url.hashCode() + type;
        }

        return id;
    }

    /**
     * 将分类转为id号，相同分类的对一个id,所以这些分组的要做一下映射
     * 推荐：1  品牌：79  其他：后台下发的分类id
     */
    public int getPageType(int position){
        if(isEmpty()){
            return 1;
        }

        HomePageBuildClass.ClassDataBean data = classDataList.get(position);
        // Only entries without a weex URL are checked for the two tab short paths, so an entry
        // that has a weex URL always maps to its ucid.
        if(TextUtils.isEmpty(data.getWeex_url())){
            String typeUrl = UrlConstants.parseShortPath(data.getLink_url());
            if("tab_recommend".equals(typeUrl)){
                return 1;
            }else if("tab_brand".equals(typeUrl)){
                return 79;
            }
        }

        return classDataList.get(position).getUcid();
    }

    @Override
    public Fragment getItem(int position) {
        Intent intent = new Intent();
        if(isEmpty()){
            // An empty list produces a single recommend page whose URL is the fragment's URL with
            // "&id=77" appended.
            intent.putExtra("url", fragment.getUrl() + "&id=77");
            return new MainRecommendFragment(fragment.getContext(), fragment.getXmPluginPackage(), intent);
        }

        HomePageBuildClass.ClassDataBean data = classDataList.get(position);
        // A native entry gets a catalog fragment whose URL carries the entry's ucid and which is
        // given the entry's name and ucid.
        if (data.isNative()) {
            intent.putExtra("url", fragment.getUrl() + "&id=" + data.getUcid());
            CatalogItemFragment catalogFragment = new CatalogItemFragment(fragment, intent);
            catalogFragment.setCategory(data.getName(), data.getUcid());
            return catalogFragment;
        } else {
            // A non-native entry's fragment is built by the host from the weex URL, or from the
            // link URL when the weex URL is empty.
            String url = data.getWeex_url();
            if (TextUtils.isEmpty(url)) {
                url = data.getLink_url();
            }

            return XmPluginHostApi.instance().getRNFragmentByUrl(fragment.getActivity(), url);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Only a NullPointerException from the base class is swallowed and logged; any other
            // exception still propagates.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
        LogUtils.e("MAIN", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        } // 捕获 FragmentPagerAdapter 内抛出的NullPointerException,保证使用时不会闪退。
    }


    @Override
    public int getCount() {
        return isEmpty() ? 1 : classDataList.size();
    }

    public boolean isEmpty(){
        return classDataList == null || classDataList.size() == 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone on each notifyDataSetChanged, so the
        // pager rebuilds them rather than keeping pages that now sit at different positions.
        return PagerAdapter.POSITION_NONE;
    }
}
