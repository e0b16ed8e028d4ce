/*
 * Builds the limited-time purchase section from LTP beans. addLimitedTimeViews sorts them by start
 * time, removes expired ones from the front, and then adds a title and a horizontal list. The
 * title is a TitleLTPData supplied by createTitleData; it gets the earliest round's start and end,
 * the next later round's start, and day-relative texts. The list keeps only the earliest round's
 * beans, merges beans that share a gid, shows at most eight cells, and writes started rounds to
 * the host's shared values. Bean times are seconds, while server time is milliseconds.
 */
package com.bridedor.main.data.builder;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.HorizontalData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.TitleLTPData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.LTPDataBean;
import com.bridedor.main.data.pojo.MainPageData;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.goods.data.pojo.LTPGridData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsType6Builder extends Builder {

    /**
     * Entry point. A null section still builds the list and writes its shared values, but nothing
     * is added to viewDataList.
     */
    public void addLimitedTimeViews(MainPageData.DataBeanX section, List<LTPDataBean> jsonLimitedTimePurchase, List<ViewData> viewDataList) {
        if (jsonLimitedTimePurchase == null || jsonLimitedTimePurchase.isEmpty()) {
            return;
        }

        // Server time in milliseconds; below it is compared with end times in seconds scaled by
        // 1000.
        long currentTimeMs = XmPluginHostApi.instance().getServerTime();
        // Sorts the caller's list in place by ascending start_time. Collections.sort is stable, so
        // beans with equal start times keep their order.
        Collections.sort(jsonLimitedTimePurchase, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareStartTime((LTPDataBean) o1, (LTPDataBean) o2);
            }
            public int compareStartTime(LTPDataBean object1, LTPDataBean object2) {
                return (object1.getStart_time() < object2.getStart_time()) ? -1 : ((object1.getStart_time() == object2.getStart_time()) ? 0 : 1);
            }
        });
        //把过期的数据清空
        while (!jsonLimitedTimePurchase.isEmpty()) {
            // Only leading beans are checked, and the loop stops at the first bean that has not
            // ended. For example, with now = 1,000,000 ms and end_time 999 s, 999,000 ≤ 1,000,000,
            // so that bean is removed.
            if (jsonLimitedTimePurchase.get(0).getEnd_time() * 1000L <= currentTimeMs) {
                jsonLimitedTimePurchase.remove(0);
            } else {
                break;
            }
        }
        // If every bean has expired, nothing is added.
        if (jsonLimitedTimePurchase.isEmpty()) {
            return;
        }
        if (section != null) {
            // The title is added first so that it sits above the list, and it must run while the
            // list is still sorted by start time.
            addLimitedTimeTitle(section.getContent(), viewDataList, 33, jsonLimitedTimePurchase);
            addLimitedTimeList(35, jsonLimitedTimePurchase, viewDataList, section.getContent());
        } else {
            addLimitedTimeList(35, jsonLimitedTimePurchase, null, null);
        }
    }

    /**
     * Builds the strip for the round that starts at the first bean's start_time. When viewDataList
     * is null the strip is built and shared values are stored, but the strip is not added
     * anywhere.
     */
    protected void addLimitedTimeList(int viewType, List<LTPDataBean> jsonArray, List<ViewData> viewDataList, MainPageData.DataBeanX.ContentBean section) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return;
        }
        HorizontalData horizontalData = new HorizontalData();
        horizontalData.viewType = viewType;
        horizontalData.items = new ArrayList<>();
        int count = jsonArray.size();
        // The round is fixed before the ctime sort, so it is the earliest start from the caller's
        // start-time order.
        long startTime = jsonArray.get(0).getStart_time();
        long currentTimeMs = XmPluginHostApi.instance().getServerTime();
        // Reorders the list in place by ascending ctime. Cells therefore follow creation order,
        // and the first bean seen for each gid becomes that gid's cell.
        Collections.sort(jsonArray, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareCtime((LTPDataBean) o1, (LTPDataBean) o2);
            }
            public int compareCtime(LTPDataBean object1, LTPDataBean object2) {
                return (object1.getCtime() < object2.getCtime()) ? -1 : ((object1.getCtime() == object2.getCtime()) ? 0 : 1);
            }
        });
        // One LTPGridData per gid; later beans with the same gid are merged into it instead of
        // getting their own cell.
        Map<Long, LTPGridData> gridDataMap = new HashMap<Long, LTPGridData>();
        int displayCount = 0;
        for (int i = 0; i < count; i++) {
            LTPDataBean ltpDataBean = jsonArray.get(i);
            if (ltpDataBean == null) {
                continue;
            }
            // Beans from any other round are skipped.
            if (ltpDataBean.getStart_time() != startTime) {
                continue;
            }
            LTPGridData gridDataBean = gridDataMap.get(ltpDataBean.getGid());
            if (gridDataBean != null) {
                //相同商品，保留最低价格
                int ltpPrice = ltpDataBean.getFlash_price();
                if (gridDataBean.mPrice - ltpPrice > 0) {
                    gridDataBean.mPrice = ltpPrice;
                    gridDataBean.mMarketPrice = ltpDataBean.getOrigin_price();
                }
                //累加总数
                gridDataBean.mTotal += ltpDataBean.getTotal();
                //累加 to_fetch 数量
                int toFetch = gridDataBean.mToFetch;
                gridDataBean.mToFetch = toFetch + ltpDataBean.getTo_fetch();
            } else {
                // createLtpGridData is declared to return GridData; the cast holds because this
                // class's version builds an LTPGridData.
                LTPGridData ltpGridData = (LTPGridData) createLtpGridData(ltpDataBean, section);
                gridDataMap.put(ltpGridData.mGid, ltpGridData);
                //该限时抢购已开始，保存商品数据
                if (startTime * 1000 < currentTimeMs) {
                    // startTime is in seconds, so it is scaled to milliseconds before the
                    // comparison. Only a started round is saved, keyed by the gid as a string.
                    XmPluginHostApi.instance().setSharedValue("data_type_limited_time_purchase", "" + ltpGridData.mGid, ltpGridData.toJson());
                }
                //最多显示8条限时抢购
                if (displayCount < 8) {
                    // Gids past the eighth are still merged and saved, but they get no cell.
                    GridLayoutData gridLayoutData = new GridLayoutData();
                    gridLayoutData.viewType = 34;
                    gridLayoutData.items = new ArrayList();
                    gridLayoutData.items.add(ltpGridData);
                    horizontalData.items.add(gridLayoutData);
                    ++displayCount;
                }
            }
        }

        //最终价格比较
        Collections.sort(jsonArray, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFlashPrice((LTPDataBean) o1, (LTPDataBean) o2);
            }
            public int compareFlashPrice(LTPDataBean object1, LTPDataBean object2) {
                // Orders by ascending flash_price, so the scan below meets cheaper beans first.
                return (object1.getFlash_price() < object2.getFlash_price()) ? -1 : ((object1.getFlash_price() == object2.getFlash_price()) ? 0 : 1);
            }
        });
        //同场次中取最低价且 to_fetch 大于0的一条，没有则取最后一条同场次记录
        int jsonArrayCount = jsonArray.size();
        for (Map.Entry<Long, LTPGridData> entry : gridDataMap.entrySet()) {
            LTPGridData gridData = entry.getValue();
            // Only gids whose summed total differs from their summed to_fetch are repriced; when
            // the two are equal, the merged lowest price stays.
            if (gridData.mTotal != gridData.mToFetch) {
                LTPDataBean newLtpDataBean = null;
                // Example in price order: 79 with to_fetch 0, then 89 with to_fetch 3, then 99.
                // The scan stops at 89. If no match had to_fetch above zero, the last match, 99,
                // the highest price, would be kept.
                for (int i = 0; i < jsonArrayCount; i++) {
                    LTPDataBean candidate = jsonArray.get(i);
                    if (candidate.getGid() != gridData.mGid) {
                        continue;
                    }
                    if (candidate.getStart_time() != gridData.mStartTime) {
                        continue;
                    }
                    newLtpDataBean = candidate;
                    if (candidate.getTo_fetch() > 0) {
                        break;
                    }
                }
                if (newLtpDataBean != null) {
                    gridData.mPrice = newLtpDataBean.getFlash_price();
                    gridData.mMarketPrice = newLtpDataBean.getOrigin_price();
                }
            }
        }
        // With a null list the strip is dropped, but shared values have already been written.
        if (viewDataList != null) {
            viewDataList.add(horizontalData);
        }
    }

    @Override
    protected TitleData createTitleData() {
        // Makes super.addTitle create a TitleLTPData, which addLimitedTimeTitle then expects to
        // find as the last view entry.
        return new TitleLTPData();
    }

    /**
     * Needs jsonArray sorted by start_time with expired beans removed. addLimitedTimeViews calls
     * this before addLimitedTimeList, whose ctime and price sorts would break the order the
     * next-round search relies on.
     */
    protected void addLimitedTimeTitle(MainPageData.DataBeanX.ContentBean section, List<ViewData> viewDataList, int viewType, List<LTPDataBean> jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return;
        }
        super.addTitle(section, viewDataList, viewType);
        if (viewDataList != null && viewDataList.size() > 0) {
            ViewData viewData = viewDataList.get(viewDataList.size() - 1);
            // The last entry is taken as the new title; if it is not a TitleLTPData, nothing more
            // is set.
            if (viewData instanceof TitleLTPData) {
                TitleLTPData ltpTitleData = (TitleLTPData) viewData;
                ltpTitleData.linkUrl = section.getLink_url();
                // titleColor and titleBackground are inherited fields and are copied as they
                // stand.
                ltpTitleData.titleColor = titleColor;
                // Index 0 is the earliest remaining round, and its times become the title's start
                // and end.
                LTPDataBean ltpDataBean = jsonArray.get(0);
                ltpTitleData.startTime = ltpDataBean.getStart_time();
                ltpTitleData.endTime = ltpDataBean.getEnd_time();
                ltpTitleData.titleBackground = titleBackground;
                Calendar calendar = Calendar.getInstance();
                long currentMs = XmPluginHostApi.instance().getServerTime();
                calendar.setTimeInMillis(currentMs);
                // Converted to seconds to match start_time.
                long currentSec = currentMs / 1000;
                // Day of year in the calendar's default time zone, used below to tell today from
                // tomorrow.
                int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int count = jsonArray.size();
                //找到最近的下一轮开始时间
                for (int i = 1; i < count; i++) {
                    ltpDataBean = jsonArray.get(i);
                    if (ltpDataBean == null) {
                        continue;
                    }
                    // nextStartTime starts at 0, so the first bean that starts after both now and
                    // the current round is taken. For example, with the current round at 36000 s,
                    // now at 37000 s and beans at 36000 and 43200, 43200 is chosen.
                    if (ltpTitleData.nextStartTime == 0
                            && ltpDataBean.getStart_time() > currentSec
                            && ltpDataBean.getStart_time() > ltpTitleData.startTime) { //找到下一阶段的，必须在当前阶段之后
                        ltpTitleData.nextStartTime = ltpDataBean.getStart_time();
                        break;
                    }
                }
                // Start times are seconds and are scaled to milliseconds before reading day, hour
                // and minute.
                calendar.setTimeInMillis(ltpTitleData.startTime * 1000);
                int tempDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int tempHour = calendar.get(Calendar.HOUR_OF_DAY);
                int tempMinute = calendar.get(Calendar.MINUTE);

                // Only today and tomorrow produce a startText; any other day leaves it null.
                // Across a year end, where day 365 is followed by day 1, the tomorrow branch does
                // not match.
                if (tempDayOfYear == currentDayOfYear) { //当天
                    // A start exactly on the hour is formatted with the hour alone; any other
                    // start is formatted with hour and minute.
                    if (tempMinute == 0) {
                        ltpTitleData.startText = String.format(PluginUtils.b.getString(2131427383), tempHour);
                    } else {
                        ltpTitleData.startText = String.format(PluginUtils.b.getString(2131427384), tempHour, tempMinute);
                    }
                } else if(tempDayOfYear == currentDayOfYear + 1) { //明天
                    if (tempMinute == 0) {
                        ltpTitleData.startText = String.format(PluginUtils.b.getString(2131427385), tempHour);
                    } else {
                        ltpTitleData.startText = String.format(PluginUtils.b.getString(2131427386), tempHour, tempMinute);
                    }
                }
                //有下一轮，则显示下一轮的时间
                if (ltpTitleData.nextStartTime > 0) {
                    // Uses the same today-or-tomorrow choice with different format ids. Unlike
                    // startText, any other day falls back to a fixed text.
                    calendar.setTimeInMillis(ltpTitleData.nextStartTime * 1000);
                    tempDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                    tempHour = calendar.get(Calendar.HOUR_OF_DAY);
                    tempMinute = calendar.get(Calendar.MINUTE);
                    if (tempDayOfYear == currentDayOfYear) { //当天
                        if (tempMinute == 0) {
                            ltpTitleData.nextText = String.format(PluginUtils.b.getString(2131427388), tempHour);
                        } else {
                            ltpTitleData.nextText = String.format(PluginUtils.b.getString(2131427389), tempHour, tempMinute);
                        }
                    } else if(tempDayOfYear == currentDayOfYear + 1) { //明天
                        if (tempMinute == 0) {
                            ltpTitleData.nextText = String.format(PluginUtils.b.getString(2131427390), tempHour);
                        } else {
                            ltpTitleData.nextText = String.format(PluginUtils.b.getString(2131427391), tempHour, tempMinute);
                        }
                    } else {
                        ltpTitleData.nextText = PluginUtils.b.getString(2131427395);
                    }
                } else {
                    // With no later round found, the same fallback text is used.
                    ltpTitleData.nextText = PluginUtils.b.getString(2131427395);
                }
            }
        }
    }

    /**
     * Copies name, summary, image, gid, pid, both prices, the times in seconds, total and to_fetch
     * into an LTPGridData. The iid and link come from the section content, so a null section
     * leaves them unset.
     */
    protected GridData createLtpGridData(LTPDataBean ltpDataBean, MainPageData.DataBeanX.ContentBean section) {
        LTPGridData gridData = new LTPGridData();
        gridData.mTitle = ltpDataBean.getName();
        gridData.mSubtitle = ltpDataBean.getSummary();
        gridData.mImageUrl = ltpDataBean.getImg();
        gridData.mGid = ltpDataBean.getGid();
        gridData.mPid = ltpDataBean.getPid();
        gridData.mMarketPrice = ltpDataBean.getOrigin_price();
        gridData.mPrice = ltpDataBean.getFlash_price();
        gridData.mStartTime = ltpDataBean.getStart_time();
        gridData.mEndTime = ltpDataBean.getEnd_time();
        gridData.mTotal = ltpDataBean.getTotal();
        gridData.mToFetch = ltpDataBean.getTo_fetch();

        if (section != null) {
            gridData.mIid = section.getIid();
            gridData.mUrl = section.getLink_url();
        }
        return gridData;
    }

}
