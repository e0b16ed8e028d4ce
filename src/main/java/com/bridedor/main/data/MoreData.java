/*
 * Extends the title view data with one hasMore flag, initially false.
 */
package com.bridedor.main.data;

public class MoreData extends TitleData {
    public boolean hasMore = false;
}
