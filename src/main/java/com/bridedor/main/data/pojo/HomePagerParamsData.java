/*
 * Holds two request fields with setters only: query_id stays null and index stays 0 until set, and
 * nothing here reads them back.
 */
package com.bridedor.main.data.pojo;

/**
 * Body of the home and feeds requests: the stored location parameters plus the feed tab
 * (query_id) and the feed page (index).
 */
public class HomePagerParamsData {
    private String query_id;
    private int index;

    public void setQuery_id(String query_id) {
        this.query_id = query_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
