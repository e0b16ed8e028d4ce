/*
 * Extends GridData with public crowdfunding fields for amounts, times, counts and tags; it has no
 * logic of its own.
 */
package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class CrowdFundingData extends GridData {
    public int progressPercent;
    public long targetAmount;
    public long raisedAmount;
    public long startTime;
    public long endTime;
    public int supporterCount;

    public long saledCount;
    public int targetCount;
    public int progress;
    public long elapsedTime;
    public long remainingDays;
    /**
     * Nothing here initializes this list, so it is null until assigned.
     */
    public List<GridData.TagData> tagDataList;
}
