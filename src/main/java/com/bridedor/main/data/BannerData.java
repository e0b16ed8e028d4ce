/*
 * Banner row: whether it auto-plays, an interval of 3000 unless set, and position -1 unless set.
 */
package com.bridedor.main.data;

public class BannerData extends ViewData {
    public boolean autoPlay;
    public int intervalMillis = 3000;
    public int position = -1;
}
