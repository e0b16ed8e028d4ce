/*
 * Leaderboard cell with a rank, a background image, a font colour kept as a string, and a styled
 * summary.
 */
package com.bridedor.main.data;

import android.text.SpannableStringBuilder;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class LeaderBoard3GridData extends GridData {
    public int rank;
    public String bgImageUrl;
    public String fontColor;
    public SpannableStringBuilder summary;
}
