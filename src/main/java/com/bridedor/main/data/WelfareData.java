/*
 * Grid row that adds a title, a subtitle and a separate group-buy subtitle.
 */
package com.bridedor.main.data;

/**
 * 福利
 */
public class WelfareData extends GridLayoutData {

    public String title;
    public String subtitle;
    public String groupBuySubtitle;
}
