/*
 * Read-only beans for one floor with two sections, each with its own title, iid, list URL and
 * goods list. The two goods types differ: flash-sale goods carry img, flash and market prices and
 * a time window, while group-buy goods carry image_url, a group-buy price and a price. Every
 * getter returns the stored value, and absent lists are null.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * The welfare floor: a title, the flash-sale goods and the group-buy goods.
 */
public class WelfareDataBean {
    private String title;
    /**
     * Either section may be null when the reply lacks it, so check both before use.
     */
    private FlashSaleBean flash_sale;
    private GroupbuyBean groupbuy;

    public String getTitle() {
        return title;
    }

    public FlashSaleBean getFlash_sale() {
        return flash_sale;
    }

    public GroupbuyBean getGroupbuy() {
        return groupbuy;
    }

    public static class FlashSaleBean {
        private String title;
        private String iid;
        private String activity_list_url;
        private List<GoodsBean> goods;

        public String getTitle() {
            return title;
        }

        public String getIid() {
            return iid;
        }

        public String getActivity_list_url() {
            return activity_list_url;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Times are in seconds.
         */
        public static class GoodsBean {
            private String img;
            private int flash_price;
            private int market_price;
            /**
             * To compare with System.currentTimeMillis(), multiply by 1000: a start_time of 3600
             * is 3600000 ms. Both fields are long, so that product stays in range.
             */
            private long start_time;
            private long end_time;

            public String getImg() {
                return img;
            }

            public int getFlash_price() {
                return flash_price;
            }

            public int getMarket_price() {
                return market_price;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }
        }
    }

    public static class GroupbuyBean {
        private String title;
        /**
         * Only the group-buy section has a sub-title.
         */
        private String sub_title;
        private String iid;
        private String activity_list_url;
        private List<GoodsBeanX> goods;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getIid() {
            return iid;
        }

        public String getActivity_list_url() {
            return activity_list_url;
        }

        public List<GoodsBeanX> getGoods() {
            return goods;
        }

        public static class GoodsBeanX {
            private String image_url;
            private int groupbuy_price;
            /**
             * price and groupbuy_price are separate ints, and neither is derived from the other
             * here.
             */
            private int price;

            public String getImage_url() {
                return image_url;
            }

            public int getGroupbuy_price() {
                return groupbuy_price;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
