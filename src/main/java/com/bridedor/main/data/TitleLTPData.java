/*
 * Title data for a limited-time section: start, end and next-start times in seconds, plus their
 * display texts.
 */
package com.bridedor.main.data;

public class TitleLTPData extends TitleData {
    public long startTime;
    public long endTime;
    public long nextStartTime;

    public String startText;
    public String nextText;
}
