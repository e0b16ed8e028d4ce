/*
 * Builds the hot-cakes row (view type 57) from three parts: a picture head grid stored on the row,
 * one cell (58) per item, and a closing arrow cell (59). The item cells and the end cell share the
 * hotcakes_icon_bg background. The head, the items and the end take successive ranks for their
 * spm. Floors with fewer than four items produce nothing.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class HotCakesBuilder extends Product800Builder {

    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList, int pageId, int floorId, int rank) {
        if (!isDataValid(data, viewDataList)) {
            return;
        }
        // Fewer than four items means nothing is added.
        if (data.getItems().size() < 4) {
            return;
        }
        HorizontalData horizontalData = new HorizontalData();
        horizontalData.mViewType = 57;
        horizontalData.mGridDataList = new ArrayList<>();
        // The head grid takes the incoming rank itself.
        GridData head = buildPicGridData(data, pageId, floorId, rank);
        horizontalData.mGridDataList.add(head);

        horizontalData.items = new ArrayList<>();
        if (data.getConfig() != null) {
            horizontalData.mMarginHidden = data.getConfig().isMargin_hidden();
        }

        for (int i = 0; i < data.getItems().size(); i++) {
            // The head uses rank and item i uses rank + 1 + i.
            ViewData gridHotcakesViewData = buildSubView(i, 1, 58, data, pageId, floorId, rank + 1 + i);
            // A sub view that comes back null is skipped, but its index still uses up rank + 1 +
            // i.
            if (gridHotcakesViewData != null) {
                gridHotcakesViewData.mGridDataList.get(0).mBgColor = PluginUtils.pluginContext.getResources().getColor(R.color.hotcakes_icon_bg);
                horizontalData.items.add(gridHotcakesViewData);
            }
        }
        //end
        GridLayoutData hotcakesEndViewData = new GridLayoutData();
        hotcakesEndViewData.mViewType = 59;
        hotcakesEndViewData.mGridDataList = new ArrayList<>();
        // The end tile's rank follows the built cells. With rank 1 and five cells all built, the
        // items take 2 to 6 and the end takes 7.
        GridData hotcakesEndGridData = buildPicGridData(data, pageId, floorId, rank + 1 + horizontalData.items.size());

        // The end tile reuses the picture grid but clears its URL so that the arrow drawable shows
        // instead.
        hotcakesEndGridData.mImageUrl = "";
        hotcakesEndGridData.mImageResId = R.drawable.ic_arrow;
        hotcakesEndGridData.mBgColor = PluginUtils.pluginContext.getResources().getColor(R.color.hotcakes_icon_bg);

        hotcakesEndViewData.mGridDataList.add(hotcakesEndGridData);
        horizontalData.items.add(hotcakesEndViewData);

        viewDataList.add(horizontalData);
    }

}
