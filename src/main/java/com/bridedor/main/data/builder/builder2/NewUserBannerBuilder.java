/*
 * Builds one new-user banner view and inserts it into the list built so far, placing it by the
 * view types already there.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.List;

public class NewUserBannerBuilder extends Builder {

    @Override
    public void buildViews(MainDataBean.DataBean dataBean, List<ViewData> viewDataList,
                           int pageId, int floorId, int floorType) {

        // Invalid data or a null built view leaves the list unchanged.
        if (!isDataValid(dataBean, viewDataList)) {
            return;
        }

        ViewData viewData = buildView(0, dataBean.getItems().size(), dataBean,
                pageId, floorId, floorType);

        if (viewData == null) {
            return;
        }

        int adBannerIndex = -1;
        int lastFullWidthInfoIndex = -1;
        boolean findOut = false;
        int index = 0;
        // index is incremented before the check, so it is one past the match. For types [1,5,3]
        // the banner goes at 3, right after the 3. With 1s at positions 0 and 2 but no 3 or 100,
        // it also goes at 3; with neither, at 0.
        for (ViewData viewData1 : viewDataList) {
            ++index;
            if (viewData1.mViewType == 3 || viewData1.mViewType == 100) {
                adBannerIndex = index;
                findOut = true;
                break;
            } else if (viewData1.mViewType == 1) {
                lastFullWidthInfoIndex = index;
            }
        }

        if (!findOut) {
            adBannerIndex = -1;
        }

        //插入位置：类型3/100的第一项之后 > 类型1的最后一项之后 > 列表开头
        if (adBannerIndex != -1) {
            viewDataList.add(adBannerIndex, viewData);
            return;
        } else if (lastFullWidthInfoIndex != -1) {
            viewDataList.add(lastFullWidthInfoIndex, viewData);
            return;
        }

        viewDataList.add(0, viewData);
    }

    @Override
    protected int getViewType() {
        return 51;
    }
}
