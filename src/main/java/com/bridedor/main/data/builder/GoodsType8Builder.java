/*
 * Turns a list of group-buy entries into one grid row of view type 39 and appends it to the output
 * list. Each entry becomes a GroupBuyGridData through createGroupBuyData. Each cell then gets the
 * caller's url, the record area "group_buy" and the iid from the main item's content, so all cells
 * in the row share those three values.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.GroupBuyGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.GroupBuyDataBean;
import com.bridedor.main.data.pojo.MainPageData;

import java.util.ArrayList;
import java.util.List;

public class GoodsType8Builder extends Builder {

    public void addGroupBuyItems(List<ViewData> outList, MainPageData.DataBeanX mainItem, List<GroupBuyDataBean> groupList, String url) {
        String iid = null;
        // A null main item, a null or empty group list, or a null content bean just below adds
        // nothing.
        if (mainItem == null || groupList == null || groupList.isEmpty()) {
            return;
        }

        MainPageData.DataBeanX.ContentBean contentBean = mainItem.getContent();
        if (contentBean == null) {
            return;
        }
        iid = contentBean.getIid();

        GridLayoutData gridLayoutData = new GridLayoutData();
        gridLayoutData.mViewType = 39;
        gridLayoutData.mGridDataList = new ArrayList<>();
        for (GroupBuyDataBean groupData : groupList) {
            GroupBuyGridData gridData = createGroupBuyData(groupData);
            gridData.mUrl = url;
            gridData.mRecordArea = "group_buy";
            gridData.mIid = iid;
            gridLayoutData.mGridDataList.add(gridData);
        }
        outList.add(gridLayoutData);
    }

    private GroupBuyGridData createGroupBuyData(GroupBuyDataBean data) {
        GroupBuyGridData groupBuyGridData = new GroupBuyGridData();
        groupBuyGridData.mGid = data.getGid();
        groupBuyGridData.configId = data.getConfig_id();
        groupBuyGridData.mImageUrl = data.getImage_url();
        groupBuyGridData.groupCount = data.getGroup_count();
        // mPrice holds the group-buy price while mMarketPrice holds the regular price.
        groupBuyGridData.mPrice = data.getGroupbuy_price();
        groupBuyGridData.mMarketPrice = data.getPrice();
        // groupCount is copied just above, so the title string resource is formatted with the
        // count already in place.
        groupBuyGridData.mTitle = String.format(PluginUtils.pluginContext.getString(R.string.group_buy_count_title), groupBuyGridData.groupCount);
        return groupBuyGridData;
    }
}
