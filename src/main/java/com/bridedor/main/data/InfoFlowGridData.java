/*
 * Info-flow card data. It carries a page id, a message, a like count and liked flag, author and
 * avatar, pictures and a background, and a button whose text, image and colours are set card by
 * card. The string constants are the values that showType is matched against.
 */
package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class InfoFlowGridData extends GridData {

    /**
     * These constants are Strings, so compare showType with equals rather than ==; their values
     * are given as they stand.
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


    public int pageId;
    public String message;
    public int likeCount;
    public String logoUrl;

    public boolean isLiked;
    public String avatarUrl;
    public String author;
    /**
     * The colours are boxed and may be null; unboxing a null value throws.
     */
    public Integer buttonTextColor;
    public String promotionPriceLabel;
    public String bgImageUrl;
    public List<String> picUrls;
    public String buttonImageUrl;
    /**
     * The card's show type (TYPE_10 … TYPE_60), chosen by InfoFlowBuilder.
     */
    public String showType;

    public String buttonText;
    public Integer shadowColor;
    public Integer buttonEndColor;
    public Integer buttonStartColor;
    /**
     * hasBadge is false like the other booleans until a builder sets it.
     */
    public boolean hasBadge;
}
