package com.bridedor.main.data.pojo;

/**
 * One limited-time-purchase goods: prices in cents, times in seconds.
 */
public class LTPDataBean {
    private int gid;
    private int pid;
    private String name;
    private String summary;
    private String img;
    private int flash_price;
    private int origin_price;
    private long start_time;
    private long end_time;
    private long ctime;
    private int total;
    private int to_fetch;

    public int getGid() {
        return gid;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public int getFlash_price() {
        return flash_price;
    }

    public int getOrigin_price() {
        return origin_price;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getCtime() {
        return ctime;
    }

    public int getTotal() {
        return total;
    }

    public int getTo_fetch() {
        return to_fetch;
    }
}
