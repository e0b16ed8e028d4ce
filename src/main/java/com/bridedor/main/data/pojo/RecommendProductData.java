/*
 * Read-only list of recommended goods, each with ids, name, summary, link, picture, price, colour
 * count, an image block, extra attributes and tags. Fields keep their underscore names and the
 * getters follow them, as in getPic_url.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * Recommended goods: name, picture, price (in cents) and tags of each.
 */
public class RecommendProductData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String iid;
        private int gid;
        private String name;
        private String summary;
        private String url;
        private String pic_url;
        /**
         * Cents as an int: for example, 12990 is 129.90. Divide by 100.0 only when formatting,
         * because integer division (12990 / 100 = 129) drops the fraction.
         */
        private int price;
        /**
         * A plain int, so 0 is returned both for no colours and for a missing value.
         */
        private int color_num;
        private ImgsBean imgs;
        private AttrExtBean attr_ext;
        private List<TagsBean> tags;

        public String getIid() {
            return iid;
        }

        public int getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getPrice() {
            return price;
        }

        public int getColor_num() {
            return color_num;
        }

        public ImgsBean getImgs() {
            return imgs;
        }

        public AttrExtBean getAttr_ext() {
            return attr_ext;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class ImgsBean {
            private String img_safe_area_url;

            public String getImg_safe_area_url() {
                return img_safe_area_url;
            }
        }

        /**
         * Holds a second name and summary (the custom_ fields) beside those on DataBean. price_tag
         * is an int here, unlike the boolean priceTag of the feed goods.
         */
        public static class AttrExtBean {
            private String custom_name;
            private String custom_summary;
            private int price_tag;

            public String getCustom_name() {
                return custom_name;
            }

            public String getCustom_summary() {
                return custom_summary;
            }

            public int getPrice_tag() {
                return price_tag;
            }
        }

        /**
         * Same shape as the feed goods' labels (type, text, and colour and image attributes),
         * under the snake_case names attr, bg_color and image_url.
         */
        public static class TagsBean {
            private String type;
            private String text;
            private AttrBean attr;

            public String getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public AttrBean getAttr() {
                return attr;
            }

            public static class AttrBean {
                private String bg_color;
                private String image_url;

                public String getBg_color() {
                    return bg_color;
                }

                public String getImage_url() {
                    return image_url;
                }
            }
        }
    }
}
