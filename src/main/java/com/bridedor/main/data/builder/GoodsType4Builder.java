/*
 * Builds a section as a header of view type 26, or else a title of view type 20, followed by a
 * horizontal strip of view type 29 with colspan 2. Each item takes its iid from the entry and its
 * link from the entry's ext, and basic data is filled in. getLinkUrl ignores index and template
 * and returns the section content's link_url.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class GoodsType4Builder extends Builder {

    @Override
    public void build(MainPageData.DataBeanX section, List<ViewData> viewDataList) {
        if (section.getData() == null || section.getData().size() <= 0)
            return;
        int offset = 0;
        int headerViewType = 26;
        boolean hasHead = addHeader(section, viewDataList, headerViewType);
        if (hasHead) {
            offset = 1;
        } else {
            addTitle(section.getContent(), viewDataList, 20);
        }
        // Keeps an even count after the offset. With a header and 4 entries, 3 remain after offset
        // 1, so the last is removed.
        if ((section.getData().size() - offset) % 2 != 0) {
            section.getData().remove(section.getData().size() - 1);
        }
        addHorizontal(offset, 2, 29, section, viewDataList);
    }

    @Override
    protected GridData createGridData(int index, MainPageData.DataBeanX.DataBean data) {
        GridData gridData = new GridData();
        gridData.mIid = data.getIid();
        // Every entry reaching here needs a non-null ext.
        gridData.mUrl = data.getExt().getLink_url();
        fillGridData(data, gridData);
        return gridData;
    }

    @Override
    protected void fillGridData(MainPageData.DataBeanX.DataBean data, GridData gridData) {
        fillBasicData(data, gridData);
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected String getLinkUrl(int index, String template, MainPageData.DataBeanX section) {
        // Stays null when the section or its content is null.
        String linkUrl = null;
        if (section != null && section.getContent() != null) {
            linkUrl = section.getContent().getLink_url();
        }
        return linkUrl;
    }

}
