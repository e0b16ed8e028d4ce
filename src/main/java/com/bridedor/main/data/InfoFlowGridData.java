package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class InfoFlowGridData extends GridData {

    /**
     * Type codes are strings, so compare them with equals, not ==.
     */
    public static String TYPE_10 = "10";
    public static String TYPE_11 = "11";
    public static String TYPE_12 = "12";
    public static String TYPE_20 = "20";
    public static String TYPE_21 = "21";
    public static String TYPE_22 = "22";
    public static String TYPE_30 = "30";
    public static String TYPE_31 = "31";
    public static String TYPE_40 = "40";
    public static String TYPE_50 = "50";
    public static String TYPE_60 = "60";


    public int sortIndex;
    public String message;
    public int order;
    public String badgeText;

    public boolean isNew;
    public String coverUrl;
    public String actionUrl;
    /**
     * count, rank, score and level are boxed and may be null; unboxing a null value throws.
     */
    public Integer count;
    public String backgroundUrl;
    public String summary;
    public List<String> tags;
    public String linkUrl;
    /**
     * The card's show type (TYPE_10 … TYPE_60), chosen by InfoFlowBuilder.
     */
    public String iconUrl;

    public String label;
    public Integer rank;
    public Integer score;
    public Integer level;
    public boolean hasBadge;
}
