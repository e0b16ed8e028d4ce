/*
 * Holds a coupon list response: a numeric code with message and description text at the top level,
 * and a data payload with a total count and a list of coupon entries. Each entry has activity and
 * config ids, a cost, a start and end time, several counters, button text, status and tag,
 * description strings for name, scope, value and condition, a target string and a picture URL. All
 * classes are plain getter and setter holders with no checks or conversions.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

public class CouponListData {

    /**
     * Stays 0 until setCode is called; this class gives no meaning to any value.
     */
    private int code;

    private String message;

    private String description;

    /**
     * Stays null until setData is called, so readers must check getData before calling getTotal or
     * getList on it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload wrapper. total is stored separately from list and is never compared with the list
     * size here.
     */
    public static class DataBean {

        private int total;

        /**
         * setList stores the reference it is given and getList returns that same reference, so
         * changes made through either side show up in the same list.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon entry. Unset int and long fields read as 0, and unset strings read as null.
         */
        public static class ListBean {
            private int act_id;
            private int cost;
            /**
             * Both times are kept as longs; this class applies and checks no unit.
             */
            private long start_time;
            private long end_time;
            /**
             * next, fetched, tofetch and distributed_rate are independent ints with no range
             * checks, so negative or out-of-range values pass through unchanged.
             */
            private int next;
            private int fetched;
            private int tofetch;
            private int distributed_rate;
            private String btn_txt;
            /**
             * Stored as a plain int beside btn_txt and btn_tag; this class does not link any
             * status value to a particular text or tag.
             */
            private int btn_status;
            private String btn_tag;
            private String condition_desc;

            /**
             * balance and unused are standalone ints; nothing here relates them to fetched or
             * tofetch.
             */
            private int balance;

            private int unused;

            private int config_id;

            private String name_desc;

            private String scope_desc;

            private String value_desc;

            /**
             * target and pic_url are kept as raw strings, with no URL parsing or validation.
             */
            private String target;

            private String pic_url;

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public int getUnused() {
                return unused;
            }

            public void setUnused(int unused) {
                this.unused = unused;
            }

            public int getConfig_id() {
                return config_id;
            }

            public void setConfig_id(int config_id) {
                this.config_id = config_id;
            }

            public String getName_desc() {
                return name_desc;
            }

            public void setName_desc(String name_desc) {
                this.name_desc = name_desc;
            }

            public String getScope_desc() {
                return scope_desc;
            }

            public void setScope_desc(String scope_desc) {
                this.scope_desc = scope_desc;
            }

            public String getValue_desc() {
                return value_desc;
            }

            public void setValue_desc(String value_desc) {
                this.value_desc = value_desc;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public int getAct_id() {
                return act_id;
            }

            public void setAct_id(int act_id) {
                this.act_id = act_id;
            }

            public int getCost() {
                return cost;
            }

            public void setCost(int cost) {
                this.cost = cost;
            }

            public long getStart_time() {
                return start_time;
            }

            public void setStart_time(long start_time) {
                this.start_time = start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public void setEnd_time(long end_time) {
                this.end_time = end_time;
            }

            public int getNext() {
                return next;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public int getFetched() {
                return fetched;
            }

            public void setFetched(int fetched) {
                this.fetched = fetched;
            }

            public int getTofetch() {
                return tofetch;
            }

            public void setTofetch(int tofetch) {
                this.tofetch = tofetch;
            }

            public int getDistributed_rate() {
                return distributed_rate;
            }

            public void setDistributed_rate(int distributed_rate) {
                this.distributed_rate = distributed_rate;
            }

            public String getBtn_txt() {
                return btn_txt;
            }

            public void setBtn_txt(String btn_txt) {
                this.btn_txt = btn_txt;
            }

            public int getBtn_status() {
                return btn_status;
            }

            public void setBtn_status(int btn_status) {
                this.btn_status = btn_status;
            }

            public String getBtn_tag() {
                return btn_tag;
            }

            public void setBtn_tag(String btn_tag) {
                this.btn_tag = btn_tag;
            }

            public String getCondition_desc() {
                return condition_desc;
            }

            public void setCondition_desc(String condition_desc) {
                this.condition_desc = condition_desc;
            }
        }
    }
}
