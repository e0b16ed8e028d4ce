/*
 * Leaderboard cell with a numeric rank and a styled summary text.
 */
package com.bridedor.main.data;

import android.text.SpannableStringBuilder;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class LeaderBoard2GridData extends GridData {
    public int rank;
    public SpannableStringBuilder summary;
}
