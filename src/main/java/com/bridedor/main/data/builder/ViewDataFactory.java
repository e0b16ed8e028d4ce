/*
 * Turns server responses into view models: createMainParseData builds a landing page's view list
 * and decorations, while toFlagshipInfo and toCouponList convert a flagship header and coupons.
 * The page builder is picked by label first, then page number; null items are dropped, the builder
 * adds sections, and a title item is appended. Decorations are then worked out per list position
 * and kept in a SparseArray keyed by that position. Resources come from PluginUtils.pluginContext,
 * so that must be set before decorations or coupons are built.
 */
package com.bridedor.main.data.builder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.CouponData;
import com.bridedor.main.data.FlagshipInfoData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.CouponListData;
import com.bridedor.main.data.pojo.LandingPageData;
import com.bridedor.main.data.pojo.MainPageData;
import com.bridedor.main.decorator.MainItemDecoration;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

public class ViewDataFactory {

	/**
	 * Holds the view list and its decorations, keyed by index into viewList.
	 */
	public static class MainParseData {
		public String label;
		public List<ViewData> viewList;
		public SparseArray<List<MainItemDecoration>> decorations;
	}

	/**
	 * Returns null when pageData or its data is null; otherwise at least the title item is
	 * present.
	 */
	public static MainParseData createMainParseData(LandingPageData pageData, int pageNum, String label) {
		if (pageData == null || pageData.getData() == null) return null;
		List<ViewData> viewList = new ArrayList<>();
		Builder builder;
		// The label check runs first, so a crowdfunding label picks CrowdFundingBuilder even on
		// page 79 or 82.
		if (TextUtils.equals(label, "crowdfundinglist")) {
			builder = new CrowdFundingBuilder().withTag("&crop=a_90_0_240_240").setSpmModule("$CrowdfundingList$");
		} else {
			if (pageNum == 79
					|| pageNum == 82) {
				// No spm module is set for the flagship builder.
				builder = new FlagshipBuilder();
			} else {
				builder = new MoreProductBuilder();
				if (TextUtils.equals(label, "goodsbycategory")) {
					builder.setSpmModule("$Goods$");
				} else {
					builder.setSpmModule("$More$");
				}
			}
		}
		List<MainPageData.DataBeanX.DataBean> data = new ArrayList<>();
		if (pageData.getData() != null) {
			for (MainPageData.DataBeanX.DataBean item : pageData.getData()) {
				if (item != null) {
					data.add(item);
				}
			}
		}
		if (builder != null) {
			// A builder failure is only logged; sections added before the exception stay, and the
			// title is still appended.
			try {
				builder.buildSections(data, viewList, pageNum, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The title is always last, and addDecorations stops before the last entry, so it never
		// gets a decoration.
		TitleData titleData = new TitleData();
		titleData.mViewType = 23;
		viewList.add(titleData);

		MainParseData parseData = new MainParseData();
		parseData.viewList = viewList;
		parseData.decorations = new SparseArray<>();
		addDecorations(viewList, parseData.decorations);
		return parseData;
	}

	private static void addDecorations(List<ViewData> viewList, SparseArray<List<MainItemDecoration>> decorationList) {
		int color = PluginUtils.pluginContext.getResources().getColor(R.color.goods_view_border);
		int size = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.common_sep_line);
		// The bound viewList.size()-1 skips the final entry.
		for (int i=0; i<viewList.size()-1; i++) {
			int vt = viewList.get(i).mViewType;
			ViewData prev = null;
			if (i > 0) {
				prev = viewList.get(i-1);
			}
			// Types 31 and 14 get a border of size on left, right and bottom; the top is added
			// only after a type 12 or 13 item, e.g. with size 1, Rect(1, 1, 1, 1).
			if (vt == 31
					|| vt == 14) {
				Rect outRect = new Rect(size, 0, size, size);
				if (prev != null && (prev.mViewType == 12
						|| prev.mViewType == 13)) {
					outRect.top = size;
				}
				List<MainItemDecoration> arr = new ArrayList<>();
				arr.add(new MainItemDecoration(outRect, color));
				decorationList.put(i, arr);
			} else if (vt == 7) {
				if (i == 0) {
					// 给第一个 grid 留出上间距
					addDefaultDecoration(i, decorationList);
				}
				// 给每个 grid 添加分割线
				int borderColor = PluginUtils.pluginContext.getResources().getColor(R.color.common_sep_line);
				addDividerDecoration(i, decorationList, borderColor);
			}
		}
	}

	/**
	 * Adds top spacing of border_width with no colour.
	 */
	private static void addDefaultDecoration(int pos, SparseArray<List<MainItemDecoration>> decorationList) {
		int borderWidth = PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.border_width);
		addDecorationWithWidth(pos, decorationList, borderWidth, null);
	}

	private static void addDecorationWithWidth(int pos, SparseArray<List<MainItemDecoration>> decorationList, int width, Integer color) {
		Rect rect = new Rect(0, width, 0, 0);
		addDecoration(pos, decorationList, rect, color);
	}

	/**
	 * Appends to any list already at pos, so several decorations can stack on one item.
	 */
	private static void addDecoration(int pos, SparseArray<List<MainItemDecoration>> decorationList, Rect rect, Integer color) {
		List<MainItemDecoration> decorations;
		if (decorationList.get(pos) != null) {
			decorations = decorationList.get(pos);
		} else {
			decorations = new ArrayList<>();
			decorationList.put(pos, decorations);
		}
		decorations.add(new MainItemDecoration(rect, color));
	}

	/**
	 * A zero-size rect marked inline, coloured with the given colour; it accumulates the same way
	 * as addDecoration.
	 */
	private static void addDividerDecoration(int pos, SparseArray<List<MainItemDecoration>> decorationList, Integer color) {
		MainItemDecoration divider = new MainItemDecoration(new Rect(0, 0, 0, 0), color);
		divider.inline = true;
		if (decorationList.get(pos) != null) {
			decorationList.get(pos).add(divider);
		} else {
			List<MainItemDecoration> decorations = new ArrayList<>();
			decorations.add(divider);
			decorationList.put(pos, decorations);
		}
	}

	/**
	 * Builds a type 18 header with one cell whose title joins name and summary with " | "; any
	 * exception returns null.
	 */
	public static FlagshipInfoData toFlagshipInfo(MainPageData.DataBeanX.DataBean dataBean) {
		if (dataBean == null) return null;
		try {
			FlagshipInfoData flagshipInfoData = new FlagshipInfoData();
			flagshipInfoData.mViewType = 18;
			flagshipInfoData.mGridDataList = new ArrayList<>();
			GridData gridData = new GridData();
			gridData.mImageUrl = dataBean.getPic_url();
			gridData.mTitle = dataBean.getName() + " | " + dataBean.getSummary();
			gridData.mUrl = dataBean.getLink_url();
			flagshipInfoData.mGridDataList.add(gridData);
			return flagshipInfoData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null for a missing or empty list, and also if any item throws, so no partial list is
	 * returned.
	 */
	public static List<CouponData> toCouponList(CouponListData couponListData) {
		if (couponListData == null || couponListData.getData() == null
				|| couponListData.getData().getList() == null
				|| couponListData.getData().getList().isEmpty()) return null;
		try {
			List<CouponData> data = new ArrayList<>();
			for (CouponListData.DataBean.ListBean item: couponListData.getData().getList()) {
				CouponData couponData = new CouponData();
				couponData.unused = item.getUnused();
				couponData.configId = item.getConfig_id();
				couponData.description = item.getValue_desc() + item.getName_desc();
				String valueDesc = item.getValue_desc();
				if (!TextUtils.isEmpty(valueDesc)) {
					// Splits value_desc into a leading ASCII-digit run and the rest; the scan
					// starts at 1, so the first character always goes to valueNumber. Example:
					// "30OFF" stops at i = 2, giving "30" and "OFF"; "5" gives "5" and "".
					Pattern pattern = Pattern.compile("[0-9]");
					int i = 1;
					for (; i < valueDesc.length(); ++i) {
						if (!pattern.matcher(valueDesc.charAt(i) + "").matches()) {
							break;
						}
					}
					if (i > 0) {
						couponData.valueNumber = valueDesc.substring(0, i);
						couponData.valueUnit = valueDesc.substring(i);
					} else {
						couponData.valueNumber = valueDesc;
					}
				}
				couponData.scopeDesc = String.format(PluginUtils.pluginContext.getString(R.string.format_coupon_scope), item.getScope_desc());
				couponData.startTime = item.getStart_time();
				couponData.endTime = item.getEnd_time();

				Calendar start = new GregorianCalendar();
				// Times are in seconds; 1000L makes the multiplication long, and the date uses the
				// default time zone.
				start.setTimeInMillis(couponData.startTime * 1000L);
				Calendar end = new GregorianCalendar();
				end.setTimeInMillis(couponData.endTime * 1000L);
				// Calendar.MONTH is zero-based, hence the +1 for both dates.
				couponData.validPeriod = String.format(PluginUtils.pluginContext.getString(R.string.format_valid_period),
						start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH),
						end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));

				couponData.btnStatus = item.getBtn_status();
				couponData.btnText = item.getBtn_txt();
				data.add(couponData);
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
