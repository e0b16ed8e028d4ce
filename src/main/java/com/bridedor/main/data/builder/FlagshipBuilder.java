/*
 * Turns flagship-store entries into grid cells: buildSections hands the list to the base class's
 * grid filling, which gets each cell from buildGridData as a FlagshipData. The image is the first
 * nested entry's picture, or else the background_img field in the content's JSON style string. The
 * cell's size is looked up from that final URL, and its link is a flagshipstore URL with id and
 * title parameters plus the spm reference.
 */
package com.bridedor.main.data.builder;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonParser;
import com.bridedor.main.data.FlagshipData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlagshipBuilder extends Builder {
	@Override
	public void buildSections(List<MainPageData.DataBeanX.DataBean> dataList, List<ViewData> viewList, int pageNum, int index) {
		// A null or empty list adds nothing to viewList.
		if (dataList == null || dataList.size() <= 0) return;
		fillGridLayouts(0, 1, 15, dataList, viewList, pageNum, index);
	}

	@Override
	protected GridData buildGridData(int i, MainPageData.DataBeanX.DataBean dataBean, int pageNum, int index) {
		FlagshipData data = new FlagshipData();
		MainPageData.DataBeanX.ContentBean content = dataBean.getContent();
		// With no content, an empty FlagshipData is returned, with no title, image or link.
		if (content != null) {
			data.mIid = content.getIid();
			data.mTitle = content.getName();
			data.mSubtitle = content.getSummary();

			List<MainPageData.DataBeanX.DataBean> imageData = dataBean.getData();
			if (imageData != null && !imageData.isEmpty()) {
				MainPageData.DataBeanX.DataBean firstData = imageData.get(0);
				if (firstData != null) {
					data.mImageUrl = firstData.getPic_url();
				}
			}
			// The style JSON is read only when the nested data gave no picture.
			if (TextUtils.isEmpty(data.mImageUrl)) {
				String style = content.getStyle();
				if (!TextUtils.isEmpty(style)) {
					String bgUrl = null;
					try {
						// Malformed JSON, a non-object style or a missing key all throw a
						// RuntimeException (a missing key makes get return null), so bgUrl stays
						// null.
						bgUrl = new JsonParser().parse(style).getAsJsonObject().get("background_img").getAsString();
					} catch (RuntimeException e) {
						// No usable background image in the style; keep the image URL empty.
					}
					if (!TextUtils.isEmpty(bgUrl)) {
						data.mImageUrl = bgUrl;
					}
				}
			}
			// Runs after the fallback so the size matches the URL actually used; a null pair
			// leaves width and height unchanged.
			Pair<Integer, Integer> pair = getImageSize(data.mImageUrl);
			if (pair != null) {
				data.mImageWidth = pair.first;
				data.mImageHeight = pair.second;
			}
			data.iconUrl = content.getPic_url();
			data.storeId = content.getUcid();
			// The spm uses the caller's index, not the position i.
			data.mSpm = buildSpm("$FlagShipStore$", String.valueOf(pageNum), "list", index);
			Map<String, String> params = new HashMap<>();
			// The store id passed in the link is the ucid value.
			params.put("id", String.valueOf(data.storeId));
			params.put("title", data.mTitle);
			data.mUrl = UrlConstants.generateUrlParams("flagshipstore", params);
			// Added after the parameters so the spm reference is part of the final link.
			data.mUrl = appendSpmRef(data.mUrl, data.mSpm);
		}
		return data;
	}
}
