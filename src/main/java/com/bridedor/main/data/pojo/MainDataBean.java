/*
 * Holds the parsed form of one JSON module record: a wrapper with an order, a module key, a
 * start/end pair and a nested data payload whose many optional sections cover different layouts in
 * one type. Gson fills the fields by reflection, taking each JSON key from the field name or from
 * its @SerializedName, where alternate names let one field accept keys that differ between
 * payloads. Nested static classes mirror nested JSON objects and refer to one another, so a
 * payload can hold further DataBean objects through an activity's venue list. Nothing here
 * computes or validates anything: a key absent from the JSON leaves its field at the Java default
 * (null, 0 or false), and a getter returns that default rather than failing.
 */
package com.bridedor.main.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level record. Gson builds it through the implicit no-arg constructor, and no field has an
 * initializer, so an empty JSON object {} yields order 0, module_key null, both times 0 and data
 * null.
 */
public class MainDataBean {
    /**
     * Read as-is from the key "order"; no sorting or comparison uses it inside this class.
     */
    private int order;
    private String module_key;
    /**
     * These two times are int, while DataBean's fields read from the same key names are long. A
     * JSON number above 2147483647, or a fractional one such as 1.5, makes Gson fail on these two
     * but still parses into the long fields. Widening one pair without the other therefore changes
     * which payloads parse.
     */
    private int start_time;
    private int end_time;
    /**
     * Nested payload from the key "data". It is null when the key is absent or holds JSON null, so
     * chained calls such as getData().getTitle() need that case handled.
     */
    private DataBean data;


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Union of the sections that different modules send, so a given instance usually has only a
     * few non-null fields. It is also the element type of ActivityBean.InfoBean's venue list,
     * which lets a payload nest copies of itself. Gson throws when two fields of one class claim
     * the same JSON name, alternates included. Adding a field named, for example,
     * "single_img_items" or "double_img_items" here would therefore break parsing of this whole
     * class.
     */
    public static class DataBean {
        private String title;
        private String iid;
        private String scm;
        private String jump_url;
        private List<String> icons;
        private String pic_url;
        private ConfigBean config;
        private String pic_iid;
        private String pic_jump_url;
        /**
         * Same key names as the wrapper's time fields but typed long, so a 13-digit value such as
         * 1000000000000 fits here even though it would not fit the wrapper's int fields.
         */
        private long start_time;
        private long end_time;
        /**
         * List of the full GoodsBean type. By contrast, the "goods" key inside activity.info is
         * read into the smaller InfoBean.Goods type, so the same key name produces different
         * classes depending on where it sits.
         */
        private List<GoodsBean> goods;
        private String subtitle;
        private List<RowsBean> rows;
        /**
         * Key "activity". This is the entry into InfoBean, whose venue list leads back to
         * DataBean.
         */
        private ActivityBean activity;

        @SerializedName("slide")
        private List<SlideBean> slide;
        /**
         * Reads either "channel_list" or "double_img_items" into one ItemsBean list. Alternates
         * apply only when reading, so serializing writes "channel_list". If one object carries
         * both keys, the one Gson meets last wins: {"channel_list":[a],"double_img_items":[b,c]}
         * leaves a list of two.
         */
        @SerializedName(value = "channel_list", alternate = {"double_img_items"})
        private List<ItemsBean> channel_list;
        /**
         * Same scheme with "items" or "single_img_items". Each element is an ItemsBean, whose
         * content sits under that element's own "item" key.
         */
        @SerializedName(value = "items", alternate = {"single_img_items"})
        private List<ItemsBean> items;
        /**
         * JSON key "venues", an array of arrays. For example, [[x,y],[z]] gives an outer list of
         * size 2 whose first inner list holds two Items3Bean. The Java name differs from the key,
         * so this annotation must stay if the field is renamed.
         */
        @SerializedName("venues")
        private List<List<Items3Bean>> itemArray;


        /**
         * No annotation here, so under Gson's default naming the JSON key is "_hotspot" itself.
         * The accessors are named getImageHotSpot/setImageHotSpot, but Gson reads fields rather
         * than accessors. Renaming the accessors is harmless; renaming the field changes the key.
         */
        private ImageHotSpotBean _hotspot;

        public List<SlideBean> getSlide() {

            return slide;
        }

        public void setSlide(List<SlideBean> slide) {
            this.slide = slide;
        }


        public List<List<Items3Bean>> getItemArray() {
            return itemArray;
        }

        public void setItemArray(List<List<Items3Bean>> itemArray) {
            this.itemArray = itemArray;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public List<ItemsBean> getChannel_list() {
            return channel_list;
        }

        public void setChannel_list(List<ItemsBean> channel_list) {
            this.channel_list = channel_list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public String getScm() {
            return scm;
        }

        public void setScm(String scm) {
            this.scm = scm;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public List<String> getIcons() {
            return icons;
        }

        public void setIcons(List<String> icons) {
            this.icons = icons;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_jump_url() {
            return pic_jump_url;
        }

        public void setPic_jump_url(String pic_jump_url) {
            this.pic_jump_url = pic_jump_url;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public String getPic_iid() {
            return pic_iid;
        }

        public void setPic_iid(String pic_iid) {
            this.pic_iid = pic_iid;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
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

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public ImageHotSpotBean getImageHotSpot() {
            return _hotspot;
        }

        public void setImageHotSpot(ImageHotSpotBean _hotspot) {
            this._hotspot = _hotspot;
        }

        /**
         * Element of the "slide" list, holding only slide_period. Because it is a primitive int,
         * an absent key reads as 0 and cannot be told apart from an explicit 0.
         */
        public static class SlideBean {

            private int slide_period;

            public int getSlide_period() {
                return slide_period;
            }

            public void setSlide_period(int slide_period) {
                this.slide_period = slide_period;
            }
        }

        /**
         * Settings object read from "config". It holds color strings, flags, a list of colors and
         * a minute count, all stored exactly as sent; no string is parsed into a color or checked
         * here.
         */
        public static class ConfigBean {
            private String color;
            /**
             * The JSON key is "pic_url"; the X only changes the Java name. The annotation, not the
             * name, decides the key, so any rename keeps the mapping as long as the annotation
             * stays. A second field mapped to "pic_url" in this class would make Gson throw.
             */
            @SerializedName("pic_url")
            private String pic_urlX;
            private String bg_color;
            /**
             * Primitive boolean, so an absent key reads as false. Its accessor uses the is- prefix
             * rather than get-.
             */
            private boolean margin_hidden;
            private String tag_color;
            /**
             * Null when the key is absent, not an empty list, so iteration needs a null check
             * first.
             */
            private List<String> bg_colors;
            /**
             * The key is the camelCase "showType", unlike its snake_case neighbours. Gson matches
             * keys case-sensitively by the field name as written, so "show_type" in the JSON would
             * be ignored.
             */
            private String showType;
            private String item_type;
            private String mannual_font_color;
            private String alg_font_color;
            private String select_img;
            /**
             * Int count that is 0 when absent. A fractional JSON value such as 2.5 makes Gson fail
             * on the whole enclosing object rather than round it.
             */
            private int remain_minutes;
            private String remain_color;
            private String card_bg_image;
            private String floor_bg_image;


            public String getMannual_font_color() {
                return mannual_font_color;
            }

            public void setMannual_font_color(String mannual_font_color) {
                this.mannual_font_color = mannual_font_color;
            }

            public String getAlg_font_color() {
                return alg_font_color;
            }

            public void setAlg_font_color(String alg_font_color) {
                this.alg_font_color = alg_font_color;
            }

            public String getSelect_img() {
                return select_img;
            }

            public void setSelect_img(String select_img) {
                this.select_img = select_img;
            }

            public int getRemain_minutes() {
                return remain_minutes;
            }

            public void setRemain_minutes(int remain_minutes) {
                this.remain_minutes = remain_minutes;
            }

            public String getRemain_color() {
                return remain_color;
            }

            public void setRemain_color(String remain_color) {
                this.remain_color = remain_color;
            }

            public String getCard_bg_image() {
                return card_bg_image;
            }

            public void setCard_bg_image(String card_bg_image) {
                this.card_bg_image = card_bg_image;
            }

            public String getFloor_bg_image() {
                return floor_bg_image;
            }

            public void setFloor_bg_image(String floor_bg_image) {
                this.floor_bg_image = floor_bg_image;
            }

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public String getShowType() {
                return showType;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getPic_urlX() {
                return pic_urlX;
            }

            public void setPic_urlX(String pic_urlX) {
                this.pic_urlX = pic_urlX;
            }

            public String getBg_color() {
                return bg_color;
            }

            public void setBg_color(String bg_color) {
                this.bg_color = bg_color;
            }

            public boolean isMargin_hidden() {
                return margin_hidden;
            }

            public void setMargin_hidden(boolean margin_hidden) {
                this.margin_hidden = margin_hidden;
            }

            public String getTag_color() {
                return tag_color;
            }

            public void setTag_color(String tag_color) {
                this.tag_color = tag_color;
            }

            public List<String> getBg_colors() {
                return bg_colors;
            }

            public void setBg_colors(List<String> bg_colors) {
                this.bg_colors = bg_colors;
            }
        }

        /**
         * Read from "activity": an id plus an "info" object carrying the activity's content.
         */
        public static class ActivityBean {

            private String iid;
            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }


            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            /**
             * Reading of "info". Here jump_url lands in jump_urlX, main_activity in
             * MainActivityBean, venue in a list of DataBean, and goods in the local Goods type.
             * Keys not declared here are dropped, since Gson skips unknown keys by default.
             */
            public static class InfoBean {
                /**
                 * JSON key "jump_url"; only the Java name carries the X.
                 */
                @SerializedName("jump_url")
                private String jump_urlX;
                private MainActivityBean main_activity;
                /**
                 * Each venue entry is a complete DataBean, so it can carry every section a
                 * top-level payload can, including another activity. The nesting depth follows the
                 * JSON and ends wherever an entry has no "venue" key.
                 */
                private List<DataBean> venue;
                /**
                 * Inside InfoBean the name Goods resolves to the nested InfoBean.Goods below. That
                 * type holds only gid, name and pic_url, not the sibling GoodsBean.
                 */
                private List<Goods> goods;

                public List<Goods> getGoods() {
                    return goods;
                }

                public void setGoods(List<Goods> goods) {
                    this.goods = goods;
                }

                public MainActivityBean getMain_activity() {
                    return main_activity;
                }

                public String getJump_urlX() {
                    return jump_urlX;
                }

                public void setJump_urlX(String jump_urlX) {
                    this.jump_urlX = jump_urlX;
                }

                public void setMain_activity(MainActivityBean main_activity) {
                    this.main_activity = main_activity;
                }

                public List<DataBean> getVenue() {
                    return venue;
                }

                public void setVenue(List<DataBean> venue) {
                    this.venue = venue;
                }

                /**
                 * Its fields are public as well as exposed through accessors, so they can be read
                 * directly. Gson fills them the same way it fills private fields.
                 */
                public static class Goods {

                    public int gid;
                    public String name;
                    public String pic_url;

                    public int getGid() {
                        return gid;
                    }

                    public void setGid(int gid) {
                        this.gid = gid;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPic_url() {
                        return pic_url;
                    }

                    public void setPic_url(String pic_url) {
                        this.pic_url = pic_url;
                    }
                }

                /**
                 * Five separate URL slots filled from motion_pic_url_0 through motion_pic_url_4.
                 * There is no array behind them, so a key with any other suffix is ignored, and an
                 * absent slot stays null on its own without shifting the others.
                 */
                public static class MainActivityBean {
                    private String motion_pic_url_0;
                    private String motion_pic_url_1;
                    private String motion_pic_url_2;
                    private String motion_pic_url_3;
                    private String motion_pic_url_4;

                    public String getMotion_pic_url_0() {
                        return motion_pic_url_0;
                    }

                    public void setMotion_pic_url_0(String motion_pic_url_0) {
                        this.motion_pic_url_0 = motion_pic_url_0;
                    }

                    public String getMotion_pic_url_1() {
                        return motion_pic_url_1;
                    }

                    public void setMotion_pic_url_1(String motion_pic_url_1) {
                        this.motion_pic_url_1 = motion_pic_url_1;
                    }

                    public String getMotion_pic_url_2() {
                        return motion_pic_url_2;
                    }

                    public void setMotion_pic_url_2(String motion_pic_url_2) {
                        this.motion_pic_url_2 = motion_pic_url_2;
                    }

                    public String getMotion_pic_url_3() {
                        return motion_pic_url_3;
                    }

                    public void setMotion_pic_url_3(String motion_pic_url_3) {
                        this.motion_pic_url_3 = motion_pic_url_3;
                    }

                    public String getMotion_pic_url_4() {
                        return motion_pic_url_4;
                    }

                    public void setMotion_pic_url_4(String motion_pic_url_4) {
                        this.motion_pic_url_4 = motion_pic_url_4;
                    }
                }

                /**
                 * Borrows types from elsewhere in this class: imgs uses GoodsBean.ImgsBean and
                 * attr_ext uses ItemsBean.DataBeanX.AttrExtBean. Changing those classes changes
                 * what this one parses. Three fields map the plain keys pic_url, jump_url and iid
                 * onto X-suffixed Java names.
                 */
                public static class CommodityBean {

                    private int gid;
                    private String name;
                    @SerializedName("pic_url")
                    private String pic_urlX;
                    @SerializedName("jump_url")
                    private String jump_urlX;
                    /**
                     * Both prices are ints, so a decimal price such as 9.9 in the JSON makes
                     * parsing fail instead of truncating.
                     */
                    private int price_min;
                    private int market_price;
                    @SerializedName("iid")
                    private String iidX;
                    private GoodsBean.ImgsBean imgs;
                    /**
                     * Typed Object, so Gson picks the runtime type from the JSON. An object
                     * becomes a LinkedTreeMap, an array an ArrayList, any number a Double, and
                     * text a String. For example, "tags":[1] yields a list holding 1.0, and
                     * callers must check the type before casting.
                     */
                    private Object tags;
                    /**
                     * Uses the four-field AttrExtBean from DataBeanX, not the five-field one under
                     * GoodsBean.ItemBean, so a "red_words" key in this object is ignored.
                     */
                    private ItemsBean.DataBeanX.AttrExtBean attr_ext;

                    public int getGid() {
                        return gid;
                    }

                    public void setGid(int gid) {
                        this.gid = gid;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPic_urlX() {
                        return pic_urlX;
                    }

                    public void setPic_urlX(String pic_urlX) {
                        this.pic_urlX = pic_urlX;
                    }

                    public String getJump_urlX() {
                        return jump_urlX;
                    }

                    public void setJump_urlX(String jump_urlX) {
                        this.jump_urlX = jump_urlX;
                    }

                    public int getPrice_min() {
                        return price_min;
                    }

                    public void setPrice_min(int price_min) {
                        this.price_min = price_min;
                    }

                    public int getMarket_price() {
                        return market_price;
                    }

                    public void setMarket_price(int market_price) {
                        this.market_price = market_price;
                    }

                    public String getIidX() {
                        return iidX;
                    }

                    public void setIidX(String iidX) {
                        this.iidX = iidX;
                    }

                    public GoodsBean.ImgsBean getImgs() {
                        return imgs;
                    }

                    public void setImgs(GoodsBean.ImgsBean imgs) {
                        this.imgs = imgs;
                    }

                    public Object getTags() {
                        return tags;
                    }

                    public void setTags(Object tags) {
                        this.tags = tags;
                    }

                    public ItemsBean.DataBeanX.AttrExtBean getAttr_ext() {
                        return attr_ext;
                    }

                    public void setAttr_ext(ItemsBean.DataBeanX.AttrExtBean attr_ext) {
                        this.attr_ext = attr_ext;
                    }

                }
            }
        }

        /**
         * One entry of "rows": a ratio kept as an unparsed string, plus its own "items" list. Each
         * element of that list is an ItemsBean, the same type DataBean.items uses.
         */
        public static class RowsBean {
            private String ratio;
            /**
             * Also the key "items", like DataBean's items field, but declared in a separate class,
             * so the two do not clash.
             */
            @SerializedName("items")
            private List<ItemsBean> itemsX;

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public List<ItemsBean> getItemsX() {
                return itemsX;
            }

            public void setItemsX(List<ItemsBean> itemsX) {
                this.itemsX = itemsX;
            }
        }

        /**
         * Element of DataBean's "goods" list. The JSON keys of the nested ItemBean equal this
         * class's field names, so a goods entry can carry the same data flat and again under
         * "item". The two are read into separate objects, and nothing here copies one into the
         * other.
         */
        public static class GoodsBean {

            private int gid;
            private String name;
            private String img;
            private long start_time;
            private long end_time;
            private int market_price;
            private int flash_price;
            /**
             * Int here, while ItemBean reads the same "ctime" key into a long. A value above
             * 2147483647 parses inside "item" but fails at this level.
             */
            private int ctime;
            private String jump_url;
            private String iid;
            private String discount_desc;
            /**
             * Within GoodsBean the name ImgsBean resolves to the nested GoodsBean.ImgsBean, which
             * has four image keys, not the three-key ImgsBean declared under DataBeanX.
             */
            private ImgsBean imgs;
            private ItemBean item;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public int getMarket_price() {
                return market_price;
            }

            public void setMarket_price(int market_price) {
                this.market_price = market_price;
            }

            public int getFlash_price() {
                return flash_price;
            }

            public void setFlash_price(int flash_price) {
                this.flash_price = flash_price;
            }

            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            public String getDiscount_desc() {
                return discount_desc;
            }

            public void setDiscount_desc(String discount_desc) {
                this.discount_desc = discount_desc;
            }

            public ImgsBean getImgs() {
                return imgs;
            }

            public void setImgs(ImgsBean imgs) {
                this.imgs = imgs;
            }

            public ItemBean getItem() {
                return item;
            }

            public void setItem(ItemBean item) {
                this.item = item;
            }

            /**
             * Four independent image URL strings, each null when its key is absent. CommodityBean
             * reuses this type for its imgs field.
             */
            public static class ImgsBean {

                private String img_horizon;
                private String img800;
                private String img800s;
                private String img_square;

                public String getImg800s() {
                    return img800s;
                }

                public void setImg800s(String img800s) {
                    this.img800s = img800s;
                }

                public String getImg800() {
                    return img800;
                }

                public void setImg800(String img800) {
                    this.img800 = img800;
                }

                public String getImg_square() {
                    return img_square;
                }

                public void setImg_square(String img_square) {
                    this.img_square = img_square;
                }

                public String getImg_horizon() {
                    return img_horizon;
                }

                public void setImg_horizon(String img_horizon) {
                    this.img_horizon = img_horizon;
                }
            }

            /**
             * Reading of a goods entry's "item" object. Each X-suffixed field is annotated with
             * the plain key, so the keys match GoodsBean's while the Java names stay distinct.
             * Adding an unannotated field named gid, name or any other claimed key here would make
             * Gson throw on this class.
             */
            public static class ItemBean {

                /**
                 * The only field without a counterpart in GoodsBean; it reads as 0 when absent.
                 */
                private int pid;
                @SerializedName("gid")
                private int gidX;
                @SerializedName("name")
                private String nameX;
                @SerializedName("img")
                private String imgX;
                @SerializedName("start_time")
                private long start_timeX;
                @SerializedName("end_time")
                private long end_timeX;
                @SerializedName("market_price")
                private int market_priceX;
                @SerializedName("flash_price")
                private int flash_priceX;
                /**
                 * Long, so it accepts values beyond the int range that GoodsBean.ctime allows for
                 * the same key.
                 */
                @SerializedName("ctime")
                private long ctimeX;
                @SerializedName("jump_url")
                private String jump_urlX;
                @SerializedName("discount_desc")
                private String discount_descX;
                /**
                 * Since ItemBean is nested in GoodsBean, ImgsBean here also means
                 * GoodsBean.ImgsBean.
                 */
                @SerializedName("imgs")
                private ImgsBean imgsX;
                /**
                 * Resolves to ItemBean.AttrExtBean below, the variant that carries red_words.
                 */
                private AttrExtBean attr_ext;
                /**
                 * The annotation repeats the field name, keeping the key "logo" fixed against
                 * renames and naming policies.
                 */
                @SerializedName("logo")
                private String logo;

                public long getCtimeX() {
                    return ctimeX;
                }

                public void setCtimeX(long ctimeX) {
                    this.ctimeX = ctimeX;
                }

                public String getDiscount_descX() {
                    return discount_descX;
                }

                public void setDiscount_descX(String discount_descX) {
                    this.discount_descX = discount_descX;
                }

                public long getEnd_timeX() {
                    return end_timeX;
                }

                public void setEnd_timeX(long end_timeX) {
                    this.end_timeX = end_timeX;
                }

                public int getFlash_priceX() {
                    return flash_priceX;
                }

                public void setFlash_priceX(int flash_priceX) {
                    this.flash_priceX = flash_priceX;
                }

                public int getGidX() {
                    return gidX;
                }

                public void setGidX(int gidX) {
                    this.gidX = gidX;
                }

                public String getImgX() {
                    return imgX;
                }

                public void setImgX(String imgX) {
                    this.imgX = imgX;
                }

                public ImgsBean getImgsX() {
                    return imgsX;
                }

                public void setImgsX(ImgsBean imgsX) {
                    this.imgsX = imgsX;
                }

                public String getJump_urlX() {
                    return jump_urlX;
                }

                public void setJump_urlX(String jump_urlX) {
                    this.jump_urlX = jump_urlX;
                }

                public int getMarket_priceX() {
                    return market_priceX;
                }

                public void setMarket_priceX(int market_priceX) {
                    this.market_priceX = market_priceX;
                }

                public String getNameX() {
                    return nameX;
                }

                public void setNameX(String nameX) {
                    this.nameX = nameX;
                }

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public long getStart_timeX() {
                    return start_timeX;
                }

                public void setStart_timeX(long start_timeX) {
                    this.start_timeX = start_timeX;
                }


                public AttrExtBean getAttr_ext() {
                    return attr_ext;
                }

                public void setAttr_ext(AttrExtBean attr_ext) {
                    this.attr_ext = attr_ext;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                /**
                 * Five-field variant read from "attr_ext" inside a goods item. It differs from
                 * DataBeanX.AttrExtBean only by red_words. The two classes share a simple name, so
                 * which one a reference means depends on where it is written.
                 */
                public static class AttrExtBean {

                    /**
                     * Both are kept as raw ints, 0 when absent; nothing in this class maps them to
                     * constants or checks their range.
                     */
                    private int price_tag;
                    private int consignor;
                    private String custom_name;
                    private String custom_summary;
                    private String red_words;

                    public int getPrice_tag() {
                        return price_tag;
                    }

                    public void setPrice_tag(int price_tag) {
                        this.price_tag = price_tag;
                    }

                    public int getConsignor() {
                        return consignor;
                    }

                    public void setConsignor(int consignor) {
                        this.consignor = consignor;
                    }

                    public String getCustom_name() {
                        return custom_name;
                    }

                    public void setCustom_name(String custom_name) {
                        this.custom_name = custom_name;
                    }

                    public String getCustom_summary() {
                        return custom_summary;
                    }

                    public void setCustom_summary(String custom_summary) {
                        this.custom_summary = custom_summary;
                    }

                    public String getRed_words() {
                        return red_words;
                    }

                    public void setRed_words(String red_words) {
                        this.red_words = red_words;
                    }
                }
            }
        }


        /**
         * Element of DataBean.items, DataBean.channel_list and RowsBean.itemsX. It holds scm and
         * iid beside an "item" object whose content is read into DataBeanX.
         */
        public static class ItemsBean {
            private String scm;
            private String iid;
            /**
             * JSON key "item". The accessor names follow the Java field, so getDataBeanX returns
             * what the JSON calls item.
             */
            @SerializedName("item")
            private DataBeanX dataBeanX;

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            public String getScm() {
                return scm;
            }

            public void setScm(String scm) {
                this.scm = scm;
            }

            public DataBeanX getDataBeanX() {
                return dataBeanX;
            }

            public void setDataBeanX(DataBeanX dataBeanX) {
                this.dataBeanX = dataBeanX;
            }

            /**
             * Broad content record for list items, with fields for many layouts at once. Any key a
             * given item lacks stays null or 0. Three fields accept alternate keys, so differently
             * shaped items land in the same fields.
             */
            public static class DataBeanX {

                private String bg_img;
                private String logo;
                /**
                 * Accepts "pic_url" or "pic_url1": {"pic_url1":"a"} gives getPic_url() = "a". The
                 * key "pic_url2" is never an alternate and always goes to its own field.
                 */
                @SerializedName(value = "pic_url", alternate = {"pic_url1"})
                private String pic_url;
                private String pic_url2;
                private String jump_url;
                private int gid;
                /**
                 * Accepts "name" or "title". With both present, the later one in the object wins:
                 * {"name":"N","title":"T"} gives getName() = "T". Because "title" is claimed here,
                 * adding a field named title to this class would make Gson throw.
                 */
                @SerializedName(value = "name", alternate = {"title"})
                private String name;
                private int market_price;
                private int price_min;
                /**
                 * Accepts "summary" or "subtitle", with the same last-key-wins rule. The separate
                 * subtitle_color key is not affected, and DataBean's own subtitle field lives in
                 * another class, so there is no clash.
                 */
                @SerializedName(value = "summary", alternate = {"subtitle"})
                private String summary;
                /**
                 * Counts and progress are read exactly as sent; progress is not derived from
                 * target_count and saled_count anywhere in this class.
                 */
                private int target_count;
                private int saled_count;
                private int concerned_num;
                /**
                 * Int, while start and end below are long. These are separate keys with different
                 * accepted ranges.
                 */
                private int start_time;
                private int saled_num;
                private long start;
                private long end;
                private int progress;
                private String label_url;
                private String big_pic_url;
                private int color_num;
                private String subtitle_color;
                private int tag_mode;
                private String title_color;
                private String tag_color;
                private String tag_text;
                private String bg_color;
                private String tag_img;
                private AttrExtBean attr_ext;
                private int ad_type;
                private int index;
                private int slot_id;
                private String ad_id;
                /**
                 * A typed list of TagsBean, unlike CommodityBean's untyped Object tags.
                 */
                private List<TagsBean> tags;
                /**
                 * Within DataBeanX the name ImgsBean resolves to the nested three-key
                 * DataBeanX.ImgsBean, not GoodsBean.ImgsBean.
                 */
                private ImgsBean imgs;

                /**
                 * The JSON key is "mType" exactly as written, and it reads as 0 when absent. The
                 * accessors getmType/setmType follow the field name.
                 */
                private int mType;
                private String full_name;


                private String recommend;

                public String getFull_name() {
                    return full_name;
                }

                public void setFull_name(String full_name) {
                    this.full_name = full_name;
                }

                public int getmType() {
                    return mType;
                }

                public void setmType(int mType) {
                    this.mType = mType;
                }

                public String getBg_img() {
                    return bg_img;
                }

                public void setBg_img(String bg_img) {
                    this.bg_img = bg_img;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public String getJump_url() {
                    return jump_url;
                }

                public void setJump_url(String jump_url) {
                    this.jump_url = jump_url;
                }

                public int getGid() {
                    return gid;
                }

                public void setGid(int gid) {
                    this.gid = gid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getMarket_price() {
                    return market_price;
                }

                public void setMarket_price(int market_price) {
                    this.market_price = market_price;
                }

                public int getPrice_min() {
                    return price_min;
                }

                public void setPrice_min(int price_min) {
                    this.price_min = price_min;
                }

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public int getTarget_count() {
                    return target_count;
                }

                public void setTarget_count(int target_count) {
                    this.target_count = target_count;
                }

                public int getSaled_count() {
                    return saled_count;
                }

                public void setSaled_count(int saled_count) {
                    this.saled_count = saled_count;
                }

                public int getConcerned_num() {
                    return concerned_num;
                }

                public void setConcerned_num(int concerned_num) {
                    this.concerned_num = concerned_num;
                }

                public int getStart_time() {
                    return start_time;
                }

                public void setStart_time(int start_time) {
                    this.start_time = start_time;
                }

                public int getSaled_num() {
                    return saled_num;
                }

                public void setSaled_num(int saled_num) {
                    this.saled_num = saled_num;
                }

                public long getStart() {
                    return start;
                }

                public void setStart(long start) {
                    this.start = start;
                }

                public long getEnd() {
                    return end;
                }

                public void setEnd(long end) {
                    this.end = end;
                }

                public int getProgress() {
                    return progress;
                }

                public void setProgress(int progress) {
                    this.progress = progress;
                }

                public String getLabel_url() {
                    return label_url;
                }

                public void setLabel_url(String label_url) {
                    this.label_url = label_url;
                }

                public List<TagsBean> getTags() {
                    return tags;
                }

                public void setTags(List<TagsBean> tags) {
                    this.tags = tags;
                }

                public String getBig_pic_url() {
                    return big_pic_url;
                }

                public void setBig_pic_url(String big_pic_url) {
                    this.big_pic_url = big_pic_url;
                }

                public int getColor_num() {
                    return color_num;
                }

                public void setColor_num(int color_num) {
                    this.color_num = color_num;
                }

                public String getSubtitle_color() {
                    return subtitle_color;
                }

                public void setSubtitle_color(String subtitle_color) {
                    this.subtitle_color = subtitle_color;
                }

                public int getTag_mode() {
                    return tag_mode;
                }

                public void setTag_mode(int tag_mode) {
                    this.tag_mode = tag_mode;
                }

                public String getTitle_color() {
                    return title_color;
                }

                public void setTitle_color(String title_color) {
                    this.title_color = title_color;
                }

                public String getTag_color() {
                    return tag_color;
                }

                public void setTag_color(String tag_color) {
                    this.tag_color = tag_color;
                }

                public String getTag_text() {
                    return tag_text;
                }

                public void setTag_text(String tag_text) {
                    this.tag_text = tag_text;
                }

                public String getBg_color() {
                    return bg_color;
                }

                public void setBg_color(String bg_color) {
                    this.bg_color = bg_color;
                }

                public String getTag_img() {
                    return tag_img;
                }

                public void setTag_img(String tag_img) {
                    this.tag_img = tag_img;
                }

                public AttrExtBean getAttr_ext() {
                    return attr_ext;
                }

                public void setAttr_ext(AttrExtBean attr_ext) {
                    this.attr_ext = attr_ext;
                }

                public int getAd_type() {
                    return ad_type;
                }

                public void setAd_type(int ad_type) {
                    this.ad_type = ad_type;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getSlot_id() {
                    return slot_id;
                }

                public void setSlot_id(int slot_id) {
                    this.slot_id = slot_id;
                }

                public String getAd_id() {
                    return ad_id;
                }

                public void setAd_id(String ad_id) {
                    this.ad_id = ad_id;
                }

                public ImgsBean getImgs() {
                    return imgs;
                }

                public void setImgs(ImgsBean imgs) {
                    this.imgs = imgs;
                }


                public String getBrand() {
                    return brand;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                /**
                 * Declared below its accessors. Field order has no effect on Java or Gson, and the
                 * key is "brand".
                 */
                private String brand;

                public String getPic_url2() {
                    return pic_url2;
                }

                public void setPic_url2(String pic_url2) {
                    this.pic_url2 = pic_url2;
                }

                public String getRecommend() {
                    return recommend;
                }

                public void setRecommend(String recommend) {
                    this.recommend = recommend;
                }

                /**
                 * Three image URL keys for DataBeanX; img_safe_area_url appears only in this
                 * variant.
                 */
                public static class ImgsBean {

                    private String img800;
                    private String img_safe_area_url;
                    private String img800s;

                    public String getImg800() {
                        return img800;
                    }

                    public void setImg800(String img800) {
                        this.img800 = img800;
                    }

                    public String getImg_safe_area_url() {
                        return img_safe_area_url;
                    }

                    public void setImg_safe_area_url(String img_safe_area_url) {
                        this.img_safe_area_url = img_safe_area_url;
                    }

                    public String getImg800s() {
                        return img800s;
                    }

                    public void setImg800s(String img800s) {
                        this.img800s = img800s;
                    }
                }

                /**
                 * Four-field variant without red_words, shared by DataBeanX and CommodityBean.
                 */
                public static class AttrExtBean {

                    private int price_tag;
                    private int consignor;
                    private String custom_name;
                    private String custom_summary;

                    public int getConsignor() {
                        return consignor;
                    }

                    public void setConsignor(int consignor) {
                        this.consignor = consignor;
                    }

                    public String getCustom_name() {
                        return custom_name;
                    }

                    public void setCustom_name(String custom_name) {
                        this.custom_name = custom_name;
                    }

                    public String getCustom_summary() {
                        return custom_summary;
                    }

                    public void setCustom_summary(String custom_summary) {
                        this.custom_summary = custom_summary;
                    }

                    public int getPrice_tag() {
                        return price_tag;
                    }

                    public void setPrice_tag(int price_tag) {
                        this.price_tag = price_tag;
                    }
                }

                /**
                 * One tag: display text plus an optional "attr" object that is null when absent.
                 */
                public static class TagsBean {

                    private String text;
                    private AttrBean attr;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public AttrBean getAttr() {
                        return attr;
                    }

                    public void setAttr(AttrBean attr) {
                        this.attr = attr;
                    }

                    /**
                     * Height and width are ints, so an absent dimension reads as 0 and cannot be
                     * told apart from an explicit 0.
                     */
                    public static class AttrBean {

                        private String bg_color;
                        private String image_url;
                        private int height;
                        private int width;

                        public String getBg_color() {
                            return bg_color;
                        }

                        public void setBg_color(String bg_color) {
                            this.bg_color = bg_color;
                        }

                        public String getImage_url() {
                            return image_url;
                        }

                        public void setImage_url(String image_url) {
                            this.image_url = image_url;
                        }

                        public int getHeight() {
                            return height;
                        }

                        public void setHeight(int height) {
                            this.height = height;
                        }

                        public int getWidth() {
                            return width;
                        }

                        public void setWidth(int width) {
                            this.width = width;
                        }
                    }
                }
            }
        }

        /**
         * Element of the inner "venues" lists. Every field is annotated with its own name, which
         * pins each key against field renames and any naming policy set on the Gson instance.
         */
        public static class Items3Bean {
            @SerializedName("iid")
            private String iid;
            @SerializedName("name")
            private String name;
            @SerializedName("jump_url")
            private String jump_url;
            @SerializedName("full_name")
            private String full_name;
            /**
             * Read from the key "type" as an int. A missing key gives 0, and a fractional value
             * fails the parse.
             */
            @SerializedName("type")
            private int type;
            @SerializedName("bg_img")
            private String bg_img;
            /**
             * Uses ImagsBean, a third image holder that carries only img800s and is distinct from
             * both ImgsBean classes.
             */
            @SerializedName("imgs")
            private ImagsBean imgs;
            @SerializedName("summary_plus")
            private String summary_plus;

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getBg_img() {
                return bg_img;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public ImagsBean getImgs() {
                return imgs;
            }

            public void setImgs(ImagsBean imgs) {
                this.imgs = imgs;
            }

            public String getSummary_plus() {
                return summary_plus;
            }

            public void setSummary_plus(String summary_plus) {
                this.summary_plus = summary_plus;
            }

            /**
             * Holds the single img800s URL of a venue item, null when the key is absent.
             */
            public static class ImagsBean {
                @SerializedName("img800s")
                private String img800s;

                public void setImg800s(String img800s) {
                    this.img800s = img800s;
                }

                public String getImg800s() {

                    return img800s;
                }
            }
        }
    }

}
