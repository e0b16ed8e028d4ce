/*
 * A mutable bean: each of the three strings has a getter and a setter and stays null until set, so
 * readers should expect null before a hint is assigned.
 */
package com.bridedor.main.data.pojo;

/**
 * The search box's hint word, its query type and the iid it is recorded under.
 */
public class SearchHintInfo {
    private String text;
    private String queryType;
    private String iid;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }
}
