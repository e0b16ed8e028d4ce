/*
 * Leaderboard cell that has a text label in place of a rank, plus a styled summary.
 */
package com.bridedor.main.data;

import android.text.SpannableStringBuilder;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class LeaderBoardGridData extends GridData {
    public String label;
    public SpannableStringBuilder summary;
}
