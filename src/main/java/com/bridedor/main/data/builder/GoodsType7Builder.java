/*
 * Builds the view rows for a section of star items whose grid cells carry sale counts, follower
 * counts and a start time. build picks a header row or a content title row depending on whether
 * the item count is odd. It then trims the list so the grid gets an even number of cells and
 * passes the rest to addGridItems. createGridData supplies StarGridData objects, and bindGridData
 * copies the star fields onto them.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.data.StarGridData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class GoodsType7Builder extends Builder {
    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected GridData createGridData() {
        return new StarGridData();
    }

    @Override
    public void build(MainPageData.DataBeanX dataBeanX, List<ViewData> list) {
        // A null or empty item list adds nothing to the output list.
        if (dataBeanX.getData() == null || dataBeanX.getData().size() <= 0) {
            return;
        }
        int size = dataBeanX.getData().size();
        int firstIndex = 0;
        if (size % 2 != 0) {
            // an odd count lets the first item be shown as a header
            if (!addHeaderItem(dataBeanX, list, 37)) {
                // When no header was added, a content title row of view type 20 takes its place
                // and every item stays for the grid.
                addContentItems(dataBeanX.getContent(), list, 20);
            } else {
                firstIndex = 1;
            }
        } else {
            addContentItems(dataBeanX.getContent(), list, 20);
        }
        if (size > 1) {
            // keep an even number of items for the two-column grid
            if ((size - firstIndex) % 2 != 0) {
                // Example: 5 items with no header leave firstIndex at 0, so the fifth is removed
                // from the list getData() returns and 4 go on to the grid. With a header, 4 items
                // remain after index 0 and nothing is removed; an even count never removes
                // anything.
                dataBeanX.getData().remove(size -1);
            }
            addGridItems(firstIndex, 2, 38, dataBeanX, list);
        }
    }

    @Override
    protected GridData bindGridData(int index, MainPageData.DataBeanX.DataBean data) {
        // The cast holds only while the base call builds its object through createGridData, which
        // returns a StarGridData here.
        StarGridData starGridData = (StarGridData)super.bindGridData(index, data);
        starGridData.mTitle = formatTitle(starGridData.mTitle);
        starGridData.mSubtitle = null;
        starGridData.saledCount = data.getSaled_count();
        starGridData.concernedNum = data.getConcerned_num();
        starGridData.startTime = data.getStart_time();
        return starGridData;
    }

    @Override
    protected void addContentItems(MainPageData.DataBeanX.ContentBean contentBean, List<ViewData> list, int viewType) {
        super.addContentItems(contentBean, list, viewType);
        // The last element is taken to be the row the super call just appended; only when that row
        // is a TitleData is its forwardUrl cleared.
        ViewData viewData = list.get(list.size() - 1);
        if (viewData instanceof TitleData) {
            TitleData titleData = (TitleData)viewData;
            titleData.forwardUrl = null;
        }
    }

    @Override
    protected void fillGridData(MainPageData.DataBeanX.DataBean dataBean, GridData gridData) {
        // Only the shared fields set by fillCommonData are filled, in place of whatever the base
        // method fills.
        fillCommonData(dataBean, gridData);
    }
}
