/*
 * Describes a main-page response as a tree of plain beans: a MainPageData envelope with code,
 * message and description, and a list of DataBeanX entries. Each DataBeanX pairs a
 * TemplateExtBean, an item_type, a ContentBean and a list of DataBean items. DataBean repeats that
 * shape for itself, with its own ContentBean, item_type and child List<DataBean>, so items can
 * nest to any depth. It also carries many item fields and two helper beans, AttrExtBean and
 * ExtBean. No class validates, copies or derives anything: every setter stores the given value,
 * every getter returns it, and unset references stay null.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * Nothing in this class ties code to data, so a non-null data list does not imply any particular
 * code value, nor the reverse.
 */
public class MainPageData {

    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String message;
    private String description;
    /**
     * Null until setData is called. The setter keeps the caller's List object and getData hands
     * out that same live list, so later changes to it are seen through either side.
     */
    private List<DataBeanX> data;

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

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * Static nested class for one top-level entry; being static, it can be built without a
     * MainPageData instance. Like the other beans in this file it has no equals or hashCode, so
     * two entries with identical fields are still unequal.
     */
    public static class DataBeanX {

        /**
         * Typed as TemplateExtBean with speed and type. DataBean.template_ext uses ExtBean
         * instead, so a value at one level cannot be assigned to the field at the other.
         */
        private TemplateExtBean template_ext;
        /**
         * Nothing in this class branches on item_type; the same-named field on DataBean lets a
         * nested item carry its own value.
         */
        private int item_type;
        private ContentBean content;
        /**
         * Child items of this entry; null until set, so a loop over it needs a null check first.
         */
        private List<DataBean> data;


        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }


        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public TemplateExtBean getTemplate_ext() {
            return template_ext;
        }

        public void setTemplate_ext(TemplateExtBean template_ext) {
            this.template_ext = template_ext;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Holds only two values: speed as an int, so an unset speed reads 0, and type as a String
         * that nothing here interprets.
         */
        public static class TemplateExtBean {

            private int speed;
            private String type;

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Shared by both levels. DataBean declares no ContentBean of its own, so its content field
         * resolves to this DataBeanX.ContentBean, and a content object is read the same way
         * whether it came from an entry or from a nested item.
         */
        public static class ContentBean {

            private int floor_type;
            private int content_id;
            /**
             * ctime is a double, which holds whole numbers exactly up to 2^53
             * (9,007,199,254,740,992); a caller needing an integer must cast, which drops any
             * fraction.
             */
            private double ctime;
            private int ext_id;
            /**
             * iid is a String while content_id, ext_id, pic_id and ucid are ints, so ids on this
             * bean come in two types: strings compare by equals, ints by ==.
             */
            private String iid;
            private int level;
            private String name;
            private int pic_id;
            private String pic_url;
            private String short_name;
            private int shownum;
            private String style;
            private String summary;
            private int ucid;
            /**
             * visiable is an int, not a boolean, and this class attaches no meaning to any of its
             * values.
             */
            private int visiable;
            /**
             * Separate from DataBean.link_url and ExtBean.link_url; the three are not linked, so
             * setting one leaves the others unchanged.
             */
            private String link_url;

            public int getFloor_type() {
                return floor_type;
            }

            public void setFloor_type(int floor_type) {
                this.floor_type = floor_type;
            }

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public double getCtime() {
                return ctime;
            }

            public void setCtime(double ctime) {
                this.ctime = ctime;
            }

            public int getExt_id() {
                return ext_id;
            }

            public void setExt_id(int ext_id) {
                this.ext_id = ext_id;
            }

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPic_id() {
                return pic_id;
            }

            public void setPic_id(int pic_id) {
                this.pic_id = pic_id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public int getShownum() {
                return shownum;
            }

            public void setShownum(int shownum) {
                this.shownum = shownum;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getUcid() {
                return ucid;
            }

            public void setUcid(int ucid) {
                this.ucid = ucid;
            }

            public int getVisiable() {
                return visiable;
            }

            public void setVisiable(int visiable) {
                this.visiable = visiable;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

        }

        /**
         * One item. Its data, content and item_type fields let a DataBean act as a container just
         * as a DataBeanX does, so a walker that handles DataBeanX can recurse into DataBean.data
         * with the same logic.
         */
        public static class DataBean {

            private int intro;
            private String level;
            private int order_overdue;
            /**
             * ext and template_ext share the ExtBean type but are separate fields, holding
             * separate objects unless a caller sets the same instance in both.
             */
            private ExtBean ext;
            private int album;
            /**
             * last, start_time, end, left, concerned_num and saled_count are long, while most
             * counts here are int. An int holds at most 2,147,483,647, so only the long fields can
             * carry values above that.
             */
            private long last;
            /**
             * iid is a String here too, while gid, cid and ucid are ints.
             */
            private String iid;
            private String url;
            private int inventory;
            private int gid;
            private String name;
            private int target_count;
            private String ext_tag;
            /**
             * ctime and utime are double while start_time is long, so comparing them needs a
             * conversion; a double ctime loses precision only beyond 2^53.
             */
            private double ctime;
            private int type;
            /**
             * market_price and price_min are int while saled_fee is double; arithmetic that mixes
             * them widens the int to double.
             */
            private int market_price;
            private long start_time;
            private int oder;
            private String post_desc;
            private int progress;
            private int ucid;
            private int price_min;
            private String summary;
            private double saled_fee;
            /**
             * saled is an int and saled_count a long; they are stored separately and nothing here
             * keeps them in step.
             */
            private int saled;
            private double utime;
            private int preset_inventory;
            private int gtype;
            private long concerned_num;
            private int status;
            private int tag_filter;
            private int color_num;
            /**
             * Capitalised Img800 differs from img800s below by case and suffix; both are plain
             * strings with their own get/set pair.
             */
            private String Img800;
            private String img_safe_area_url;
            private int link_type;
            private int packlist;
            private int cid;
            private String intro_ext;
            /**
             * Recursive child list of the same type, null by default. Each level of nesting adds a
             * level of recursion to any walker, so a very deep tree could exhaust the stack.
             */
            private List<DataBean> data;
            /**
             * Resolves to DataBeanX.ContentBean, the same class DataBeanX.content uses.
             */
            private ContentBean content;
            /**
             * Mirrors DataBeanX.item_type; an unset value reads as 0.
             */
            private int item_type;

            private long end;
            private int evaluate_avg;
            private int total_limit;
            private int pic_id;
            private long left;

            /**
             * attr_ext is null until set, so reading its four fields through getAttr_ext() needs a
             * null check first.
             */
            private AttrExtBean attr_ext;
            private int comment_count;
            private String img800s;
            private long saled_count;
            private String share_descr;
            private int start;
            private int techspec;
            /**
             * Typed ExtBean, not TemplateExtBean as in DataBeanX.template_ext. At this level it
             * therefore carries img, h_img, link_url, color and showOver instead of speed and
             * type.
             */
            private ExtBean template_ext;

            public ContentBean getContent() {
                return content;
            }

            public void setContent(ContentBean content) {
                this.content = content;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            /**
             * Declared among the methods rather than with the other fields. Field position has no
             * effect in Java, so it is an ordinary private field of DataBean like the rest.
             */
            private String link_url;

            public int getLink_type() {
                return link_type;
            }

            public void setLink_type(int link_type) {
                this.link_type = link_type;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            /**
             * Another field declared between methods; its position has no effect on access or
             * defaults, and it starts null.
             */
            private String pic_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public int getOder() {
                return oder;
            }

            public void setOder(int oder) {
                this.oder = oder;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public String getIntro_ext() {
                return intro_ext;
            }

            public void setIntro_ext(String intro_ext) {
                this.intro_ext = intro_ext;
            }

            public int getIntro() {
                return intro;
            }

            public void setIntro(int intro) {
                this.intro = intro;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getOrder_overdue() {
                return order_overdue;
            }

            public void setOrder_overdue(int order_overdue) {
                this.order_overdue = order_overdue;
            }

            public ExtBean getExt() {
                return ext;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public int getAlbum() {
                return album;
            }

            public void setAlbum(int album) {
                this.album = album;
            }

            public long getLast() {
                return last;
            }

            public void setLast(long last) {
                this.last = last;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getTarget_count() {
                return target_count;
            }

            public void setTarget_count(int target_count) {
                this.target_count = target_count;
            }

            public String getExt_tag() {
                return ext_tag;
            }

            public void setExt_tag(String ext_tag) {
                this.ext_tag = ext_tag;
            }

            public double getCtime() {
                return ctime;
            }

            public void setCtime(double ctime) {
                this.ctime = ctime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getMarket_price() {
                return market_price;
            }

            public void setMarket_price(int market_price) {
                this.market_price = market_price;
            }

            public long getStart_time() {
                return start_time;
            }

            public void setStart_time(long start_time) {
                this.start_time = start_time;
            }

            public String getPost_desc() {
                return post_desc;
            }

            public void setPost_desc(String post_desc) {
                this.post_desc = post_desc;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public int getUcid() {
                return ucid;
            }

            public void setUcid(int ucid) {
                this.ucid = ucid;
            }

            public int getPrice_min() {
                return price_min;
            }

            public void setPrice_min(int price_min) {
                this.price_min = price_min;
            }


            public double getSaled_fee() {
                return saled_fee;
            }

            public void setSaled_fee(double saled_fee) {
                this.saled_fee = saled_fee;
            }

            public int getSaled() {
                return saled;
            }

            public void setSaled(int saled) {
                this.saled = saled;
            }

            public double getUtime() {
                return utime;
            }

            public void setUtime(double utime) {
                this.utime = utime;
            }

            public int getPreset_inventory() {
                return preset_inventory;
            }

            public void setPreset_inventory(int preset_inventory) {
                this.preset_inventory = preset_inventory;
            }

            public int getGtype() {
                return gtype;
            }

            public void setGtype(int gtype) {
                this.gtype = gtype;
            }

            public long getConcerned_num() {
                return concerned_num;
            }

            public void setConcerned_num(long concerned_num) {
                this.concerned_num = concerned_num;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTag_filter() {
                return tag_filter;
            }

            public void setTag_filter(int tag_filter) {
                this.tag_filter = tag_filter;
            }

            public int getColor_num() {
                return color_num;
            }

            public void setColor_num(int color_num) {
                this.color_num = color_num;
            }

            public String getImg800() {
                return Img800;
            }

            /**
             * The parameter img800 differs from the field Img800 by case, so the bare assignment
             * reaches the field without this.
             */
            public void setImg800(String img800) {
                Img800 = img800;
            }

            public String getImg_safe_area_url() {
                return img_safe_area_url;
            }

            public void setImg_safe_area_url(String img_safe_area_url) {
                this.img_safe_area_url = img_safe_area_url;
            }


            public int getPacklist() {
                return packlist;
            }

            public void setPacklist(int packlist) {
                this.packlist = packlist;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public long getEnd() {
                return end;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public int getEvaluate_avg() {
                return evaluate_avg;
            }

            public void setEvaluate_avg(int evaluate_avg) {
                this.evaluate_avg = evaluate_avg;
            }

            public int getTotal_limit() {
                return total_limit;
            }

            public void setTotal_limit(int total_limit) {
                this.total_limit = total_limit;
            }

            public int getPic_id() {
                return pic_id;
            }

            public void setPic_id(int pic_id) {
                this.pic_id = pic_id;
            }

            public long getLeft() {
                return left;
            }

            public void setLeft(long left) {
                this.left = left;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public long getSaled_count() {
                return saled_count;
            }

            public void setSaled_count(long saled_count) {
                this.saled_count = saled_count;
            }

            public String getShare_descr() {
                return share_descr;
            }

            public void setShare_descr(String share_descr) {
                this.share_descr = share_descr;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getTechspec() {
                return techspec;
            }

            public void setTechspec(int techspec) {
                this.techspec = techspec;
            }

            public ExtBean getTemplate_ext() {
                return template_ext;
            }

            public void setTemplate_ext(ExtBean template_ext) {
                this.template_ext = template_ext;
            }

            public AttrExtBean getAttr_ext() {
                return attr_ext;
            }

            public void setAttr_ext(AttrExtBean attr_ext) {
                this.attr_ext = attr_ext;
            }

            public String getImg800s() {
                return img800s;
            }

            public void setImg800s(String img800s) {
                this.img800s = img800s;
            }

            /**
             * Holds four values: consignor and price_tag are ints that read 0 when unset, and
             * custom_name and custom_summary are strings that read null.
             */
            public static class AttrExtBean {

                private int consignor;
                private String custom_name;
                private String custom_summary;
                private int price_tag;

                public int getPrice_tag() {
                    return price_tag;
                }

                public void setPrice_tag(int price_tag) {
                    this.price_tag = price_tag;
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

                public int getConsignor() {
                    return consignor;
                }

                public void setConsignor(int consignor) {
                    this.consignor = consignor;
                }
            }

            /**
             * Used for both ext and template_ext of a DataBean. Nothing stops one instance being
             * shared between them, and then a change made through one getter shows through the
             * other.
             */
            public static class ExtBean {

                private String img;
                private String h_img;
                private String link_url;
                private String color;

                /**
                 * Primitive boolean defaulting to false; the getter uses the is prefix, as
                 * JavaBeans does for booleans.
                 */
                private boolean showOver;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getH_img() {
                    return h_img;
                }

                public void setH_img(String h_img) {
                    this.h_img = h_img;
                }

                public String getLink_url() {
                    return link_url;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public boolean isShowOver() {
                    return showOver;
                }

                public void setShowOver(boolean showOver) {
                    this.showOver = showOver;
                }
            }
        }
    }
}
