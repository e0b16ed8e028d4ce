/*
 * Lays out product entries as full-width single cells (item_type 5, view type 11) or as rows of up
 * to two cells (view type 7). A running index numbers each cell built, but only within one call,
 * since index is a parameter. buildGridData takes the base cell, then adds a placeholder, a link
 * fallback and image overrides.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class MoreProductBuilder extends Builder {
	@Override
	public void buildSections(List<MainPageData.DataBeanX.DataBean> dataList, List<ViewData> viewList, int pageNum, int index) {
		if (dataList == null || dataList.isEmpty()) return;
		// Example with item types [1, 1, 5, 1]: a row of items 0 and 1, a single for item 2, then
		// a row holding only item 3, because j stops at the list size.
		for(int i = 0; i < dataList.size(); i++) {
			MainPageData.DataBeanX.DataBean dataBean = dataList.get(i);
			if (dataBean == null) continue;
			if (dataBean.getItem_type() == 5) {
				ViewData viewData = new ViewData();
				viewData.mViewType = 11;
				viewData.mGridDataList = new ArrayList<>();
				GridData gridData = buildGridData(i, dataBean, pageNum, index);
				viewData.mGridDataList.add(gridData);
				viewList.add(viewData);
				++index;
			} else {
				// two column
				GridLayoutData gridLayoutData = new GridLayoutData();
				int span = 2;
				gridLayoutData.mViewType = 7;
				gridLayoutData.mGridDataList = new ArrayList<>();
				// A null entry widens span so the row can look one entry further; [1, null, 1]
				// gives a row of items 0 and 2 and then moves i past all three.
				for (int j = i; j - i < span && j < dataList.size(); j++) {
					MainPageData.DataBeanX.DataBean data = dataList.get(j);
					if (data == null) {
						span++;
						continue;
					}
					// A type 5 entry ends the row early; span becomes the count consumed, so the
					// outer loop next visits that entry and gives it its own single view.
					if (data.getItem_type() == 5) {
						span = j - i;
						break;
					}
					GridData gridData = buildGridData(j, data, pageNum, index);
					gridLayoutData.mGridDataList.add(gridData);
					++index;
				}
				viewList.add(gridLayoutData);
				// the loop header adds the remaining 1
				i += span - 1;
			}
		}
	}

	@Override
	protected String formatSubtitle(String subtitle) {
		// Drops only the first run of two spaces; null or empty input is returned as is.
		if (TextUtils.isEmpty(subtitle)) return subtitle;
		return subtitle.replaceFirst("  ", "");
	}

	@Override
	protected GridData buildGridData(int i, MainPageData.DataBeanX.DataBean dataBean, int pageNum, int index) {
		GridData gridData = super.buildGridData(i, dataBean, pageNum, index);
		gridData.mDefaultPlaceHolder = R.drawable.yp_plugin_top_rounded_placeholder;
		if (TextUtils.isEmpty(gridData.mUrl)) {
			gridData.mUrl = dataBean.getLink_url();
		}
		MainPageData.DataBeanX.DataBean.ExtBean ext = dataBean.getExt();
		// The image sources overwrite each other in order, so img800s wins over img_safe_area_url,
		// which wins over ext's h_img, which wins over the base image.
		if (ext != null && !TextUtils.isEmpty(ext.getH_img())) {
			// The size is reset so the replaced image's dimensions don't carry over to the new
			// URL.
			gridData.mImageWidth = 0;
			gridData.mImageHeight = 0;
			gridData.mImageUrl = ext.getH_img();
			parseSizeFromUrl(gridData);
		}
		if (!TextUtils.isEmpty(dataBean.getImg800s())) {
			gridData.mImageUrl = dataBean.getImg800s();
			gridData.mImageWidth = 0;
			gridData.mImageHeight = 0;
			parseSizeFromUrl(gridData);
		} else if (!TextUtils.isEmpty(dataBean.getImg_safe_area_url())) {
			gridData.mImageUrl = dataBean.getImg_safe_area_url();
			gridData.mImageWidth = 0;
			gridData.mImageHeight = 0;
			parseSizeFromUrl(gridData);
		}
		return gridData;
	}
}
