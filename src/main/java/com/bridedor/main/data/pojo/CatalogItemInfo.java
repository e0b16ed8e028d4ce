/*
 * Holds a nested JSON response that Gson fills through the keys named in @SerializedName, and lets
 * it be passed between Android components as a Parcelable. The root object carries a status code,
 * a message, a description and a list of DataBeanX entries. Each entry holds link and picture
 * fields, an optional ContentBean, an optional TemplateExtBean and its own list of DataBean items,
 * and each item may hold an ExtBean. Fields whose keys are absent from the JSON stay at 0 or null.
 * Each class with fields writes them to a parcel in one fixed order, and its Parcel constructor
 * reads them back in exactly that order, so the two must always be changed together.
 */
package com.bridedor.main.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the structure. Gson creates it with the public no-argument constructor and assigns the
 * annotated fields by reflection, so parsing needs none of the setters below.
 */
public class CatalogItemInfo implements Parcelable {

    /**
     * When the key is absent this stays 0, so a missing code cannot be told apart from an explicit
     * 0.
     */
    @SerializedName("code")
    private int code;
    /**
     * Message and description stay null when their keys are absent; writeString and readString
     * carry a null through a parcel as null.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * Null when the JSON has no data key. After a parcel round trip it is always an ArrayList:
     * writeList records a null list as a negative count, and readList then adds nothing to the
     * fresh list.
     */
    @SerializedName("data")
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

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object
     * and what writeToParcel will later write.
     */
    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here.
     */
    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag this
     * method reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, message, description and data in that order. writeList writes a count and then
     * each DataBeanX tagged with its class name, which is why the constructor needs a class loader
     * to read them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeString(this.description);
        dest.writeList(this.data);
    }

    /**
     * Used by Gson and by code that builds an instance by hand; every field starts at 0 or null.
     */
    public CatalogItemInfo() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. For example, an object with
     * code 0, message null and two entries reads back 0, then null, then the description, then two
     * entries appended to a fresh list.
     */
    protected CatalogItemInfo(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.description = in.readString();
        // readList appends into an existing list rather than returning one, so a list must exist
        // first; readList would throw on a null list when it tried to add.
        this.data = new ArrayList<>();
        // Uses DataBeanX's class loader so the parcel can resolve each element's recorded class
        // name while recreating the entries.
        in.readList(this.data, DataBeanX.class.getClassLoader());
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild instances, for
     * example when the object is read back from a Bundle or an Intent extra.
     */
    public static final Parcelable.Creator<CatalogItemInfo> CREATOR = new Parcelable.Creator<CatalogItemInfo>() {
        @Override
        public CatalogItemInfo createFromParcel(Parcel source) {
            // Delegates to the protected constructor, so all reading logic stays in one place.
            return new CatalogItemInfo(source);
        }

        @Override
        public CatalogItemInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; newArray(3) gives three
            // nulls for the caller to fill.
            return new CatalogItemInfo[size];
        }
    };

    /**
     * One element of the root data list. Besides its own scalar fields it nests a TemplateExtBean,
     * a ContentBean and a list of DataBean, and each of these is parcelled by its own
     * writeToParcel.
     */
    public static class DataBeanX implements Parcelable {
        /**
         * Stored as a String although most other ids here are ints. Gson also accepts a JSON
         * number for a String field and keeps the number's text.
         */
        @SerializedName("iid")
        private String iid;
        @SerializedName("item_type")
        private int itemType;
        @SerializedName("link_type")
        private int linkType;
        @SerializedName("link_url")
        private String linkUrl;
        @SerializedName("name")
        private String name;
        /**
         * Gson matches this field only through the exact key oder. Renaming the Java field keeps
         * parsing working, but changing the annotation string breaks the match.
         */
        @SerializedName("oder")
        private int oder;
        @SerializedName("pic_url")
        private String picUrl;
        @SerializedName("summary")
        private String summary;
        /**
         * Its class declares no fields, so any JSON object under template_ext parses to an empty
         * instance and none of its keys are kept.
         */
        @SerializedName("template_ext")
        private TemplateExtBean templateExt;
        /**
         * Null when the JSON lacks content. writeParcelable writes a null marker for it, and
         * readParcelable turns that marker back into null.
         */
        @SerializedName("content")
        private ContentBean content;
        /**
         * Items nested under this entry. The same rules apply as for the root list: null when
         * absent, and an ArrayList, possibly empty, after a parcel round trip.
         */
        @SerializedName("data")
        private List<DataBean> data;

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOder() {
            return oder;
        }

        public void setOder(int oder) {
            this.oder = oder;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public TemplateExtBean getTemplateExt() {
            return templateExt;
        }

        public void setTemplateExt(TemplateExtBean templateExt) {
            this.templateExt = templateExt;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given list reference without copying it, like the root setData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A Parcelable with no state: nothing is written and nothing is read. A round trip through
         * writeParcelable therefore yields a fresh empty instance, identified in the stream only
         * by its class name.
         */
        public static class TemplateExtBean implements Parcelable {


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes nothing, which matches the Parcel constructor reading nothing. Any field
             * added later must be written here and read in the constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            public TemplateExtBean() {
            }

            protected TemplateExtBean(Parcel in) {
            }

            /**
             * Required even for an empty class, because readParcelable in DataBeanX finds this
             * CREATOR to rebuild the instance.
             */
            public static final Parcelable.Creator<TemplateExtBean> CREATOR = new Parcelable.Creator<TemplateExtBean>() {
                @Override
                public TemplateExtBean createFromParcel(Parcel source) {
                    return new TemplateExtBean(source);
                }

                @Override
                public TemplateExtBean[] newArray(int size) {
                    return new TemplateExtBean[size];
                }
            };
        }

        /**
         * The object nested under an entry's content key. Its sixteen fields are parcelled in
         * their declaration order, with ints and strings interleaved.
         */
        public static class ContentBean implements Parcelable {
            @SerializedName("content_id")
            private int contentId;//模块id
            /**
             * Held as an int. Gson rejects a JSON value here that is fractional or outside the int
             * range rather than truncating it.
             */
            @SerializedName("ctime")
            private int ctime;//创建时间
            @SerializedName("ext_id")
            private int extId;
            @SerializedName("floor_type")
            private int floorType;
            @SerializedName("iid")
            private String iid;
            @SerializedName("level")
            private int level;
            @SerializedName("name")
            private String name;//模块名称
            @SerializedName("pic_id")
            private int picId;
            @SerializedName("pic_url")
            private String picUrl;
            @SerializedName("short_name")
            private String shortName;//短名
            @SerializedName("shownum")
            private int shownum;
            @SerializedName("style")
            private String style;
            @SerializedName("summary")
            private String summary;//描述
            /**
             * Declared between summary and ucid, and it is written and read at that position, not
             * where its accessors appear further down.
             */
            @SerializedName("link_url")
            private String linkUrl;//连接地址
            @SerializedName("ucid")
            private int ucid;
            @SerializedName("visiable")
            private int visiable;

            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public int getExtId() {
                return extId;
            }

            public void setExtId(int extId) {
                this.extId = extId;
            }

            public int getFloorType() {
                return floorType;
            }

            public void setFloorType(int floorType) {
                this.floorType = floorType;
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

            public int getPicId() {
                return picId;
            }

            public void setPicId(int picId) {
                this.picId = picId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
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

            /**
             * These accessors sit after the others, but the parcel order follows the field list,
             * not the order of the methods.
             */
            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all sixteen fields in declaration order, ints with writeInt and strings with
             * writeString. For example, contentId goes first and visiable last; the constructor
             * must mirror this exactly.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.contentId);
                dest.writeInt(this.ctime);
                dest.writeInt(this.extId);
                dest.writeInt(this.floorType);
                dest.writeString(this.iid);
                dest.writeInt(this.level);
                dest.writeString(this.name);
                dest.writeInt(this.picId);
                dest.writeString(this.picUrl);
                dest.writeString(this.shortName);
                dest.writeInt(this.shownum);
                dest.writeString(this.style);
                dest.writeString(this.summary);
                // linkUrl sits between summary and ucid in the stream. Moving this write without
                // moving the matching read shifts every later value into the wrong field.
                dest.writeString(this.linkUrl);
                dest.writeInt(this.ucid);
                dest.writeInt(this.visiable);
            }

            public ContentBean() {
            }

            /**
             * Reads the same sixteen values in the same order. A parcel carries no field names, so
             * each value is found only by its position in the stream.
             */
            protected ContentBean(Parcel in) {
                this.contentId = in.readInt();
                this.ctime = in.readInt();
                this.extId = in.readInt();
                this.floorType = in.readInt();
                this.iid = in.readString();
                this.level = in.readInt();
                this.name = in.readString();
                this.picId = in.readInt();
                this.picUrl = in.readString();
                this.shortName = in.readString();
                this.shownum = in.readInt();
                this.style = in.readString();
                this.summary = in.readString();
                this.linkUrl = in.readString();
                this.ucid = in.readInt();
                this.visiable = in.readInt();
            }

            /**
             * Used by readParcelable in DataBeanX to recreate the content object from the parcel.
             */
            public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel source) {
                    return new ContentBean(source);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };
        }

        /**
         * One item in an entry's data list. It holds 33 values: ext is itself a Parcelable, and
         * the rest are ints, doubles and strings.
         */
        public static class DataBean implements Parcelable {

            @SerializedName("album")
            private int album;
            @SerializedName("cid")
            private int cid;
            @SerializedName("comment_count")
            private int commentCount;
            @SerializedName("ctime")
            private int ctime;
            /**
             * Held as an int, like marketPrice and priceMin, so a fractional JSON value for any of
             * these makes Gson reject the input.
             */
            @SerializedName("evaluate_avg")
            private int evaluateAvg;
            /**
             * Its class declares no fields, so any JSON object under ext parses to an empty
             * instance and its keys are dropped.
             */
            @SerializedName("ext")
            private ExtBean ext;
            @SerializedName("ext_tag")
            private String extTag;
            @SerializedName("gid")
            private int gid;
            @SerializedName("gtype")
            private int gtype;
            @SerializedName("iid")
            private String iid;
            @SerializedName("intro")
            private int intro;
            @SerializedName("intro_ext")
            private String introExt;
            @SerializedName("inventory")
            private int inventory;
            @SerializedName("item_type")
            private int itemType;
            @SerializedName("market_price")
            private int marketPrice;
            @SerializedName("name")
            private String name;
            @SerializedName("oder")
            private int oder;
            @SerializedName("order_overdue")
            private int orderOverdue;
            @SerializedName("packlist")
            private int packlist;
            @SerializedName("pic_id")
            private int picId;
            @SerializedName("pic_url")
            private String picUrl;
            @SerializedName("post_desc")
            private String postDesc;
            @SerializedName("price_min")
            private int priceMin;
            @SerializedName("saled")
            private int saled;
            /**
             * One of only two doubles in this class, so it must be written with writeDouble and
             * read with readDouble. Mixing these with the int calls misaligns the stream.
             */
            @SerializedName("saled_fee")
            private double saledFee;
            @SerializedName("share_descr")
            private String shareDescr;
            @SerializedName("summary")
            private String summary;
            @SerializedName("tag_filter")
            private int tagFilter;
            @SerializedName("techspec")
            private int techspec;
            @SerializedName("type")
            private int type;
            @SerializedName("ucid")
            private int ucid;
            @SerializedName("url")
            private String url;
            /**
             * A double while ctime above is an int. Changing either type means changing both the
             * matching write call and the matching read call.
             */
            @SerializedName("utime")
            private double utime;

            public int getAlbum() {
                return album;
            }

            public void setAlbum(int album) {
                this.album = album;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public int getEvaluateAvg() {
                return evaluateAvg;
            }

            public void setEvaluateAvg(int evaluateAvg) {
                this.evaluateAvg = evaluateAvg;
            }

            public ExtBean getExt() {
                return ext;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public String getExtTag() {
                return extTag;
            }

            public void setExtTag(String extTag) {
                this.extTag = extTag;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getGtype() {
                return gtype;
            }

            public void setGtype(int gtype) {
                this.gtype = gtype;
            }

            public String getIid() {
                return iid;
            }

            public void setIid(String iid) {
                this.iid = iid;
            }

            public int getIntro() {
                return intro;
            }

            public void setIntro(int intro) {
                this.intro = intro;
            }

            public String getIntroExt() {
                return introExt;
            }

            public void setIntroExt(String introExt) {
                this.introExt = introExt;
            }

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOder() {
                return oder;
            }

            public void setOder(int oder) {
                this.oder = oder;
            }

            public int getOrderOverdue() {
                return orderOverdue;
            }

            public void setOrderOverdue(int orderOverdue) {
                this.orderOverdue = orderOverdue;
            }

            public int getPacklist() {
                return packlist;
            }

            public void setPacklist(int packlist) {
                this.packlist = packlist;
            }

            public int getPicId() {
                return picId;
            }

            public void setPicId(int picId) {
                this.picId = picId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPostDesc() {
                return postDesc;
            }

            public void setPostDesc(String postDesc) {
                this.postDesc = postDesc;
            }

            public int getPriceMin() {
                return priceMin;
            }

            public void setPriceMin(int priceMin) {
                this.priceMin = priceMin;
            }

            public int getSaled() {
                return saled;
            }

            public void setSaled(int saled) {
                this.saled = saled;
            }

            public double getSaledFee() {
                return saledFee;
            }

            public void setSaledFee(double saledFee) {
                this.saledFee = saledFee;
            }

            public String getShareDescr() {
                return shareDescr;
            }

            public void setShareDescr(String shareDescr) {
                this.shareDescr = shareDescr;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getTagFilter() {
                return tagFilter;
            }

            public void setTagFilter(int tagFilter) {
                this.tagFilter = tagFilter;
            }

            public int getTechspec() {
                return techspec;
            }

            public void setTechspec(int techspec) {
                this.techspec = techspec;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUcid() {
                return ucid;
            }

            public void setUcid(int ucid) {
                this.ucid = ucid;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public double getUtime() {
                return utime;
            }

            public void setUtime(double utime) {
                this.utime = utime;
            }

            /**
             * Like TemplateExtBean, it carries no data. It still takes space in the parcel because
             * writeParcelable records its class name, or a null marker when ext is null.
             */
            public static class ExtBean implements Parcelable {


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }

                public ExtBean() {
                }

                protected ExtBean(Parcel in) {
                }

                /**
                 * Found by readParcelable in the DataBean constructor through the ExtBean class
                 * loader.
                 */
                public static final Parcelable.Creator<ExtBean> CREATOR = new Parcelable.Creator<ExtBean>() {
                    @Override
                    public ExtBean createFromParcel(Parcel source) {
                        return new ExtBean(source);
                    }

                    @Override
                    public ExtBean[] newArray(int size) {
                        return new ExtBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 33 values in declaration order. ext goes through writeParcelable, so a
             * null ext is preserved as null and a present one is recreated as an empty instance.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.album);
                dest.writeInt(this.cid);
                dest.writeInt(this.commentCount);
                dest.writeInt(this.ctime);
                dest.writeInt(this.evaluateAvg);
                // The flags are passed through so the nested object sees the same write context as
                // this one.
                dest.writeParcelable(this.ext, flags);
                dest.writeString(this.extTag);
                dest.writeInt(this.gid);
                dest.writeInt(this.gtype);
                dest.writeString(this.iid);
                dest.writeInt(this.intro);
                dest.writeString(this.introExt);
                dest.writeInt(this.inventory);
                dest.writeInt(this.itemType);
                dest.writeInt(this.marketPrice);
                dest.writeString(this.name);
                dest.writeInt(this.oder);
                dest.writeInt(this.orderOverdue);
                dest.writeInt(this.packlist);
                dest.writeInt(this.picId);
                dest.writeString(this.picUrl);
                dest.writeString(this.postDesc);
                dest.writeInt(this.priceMin);
                dest.writeInt(this.saled);
                // saledFee is written as a double here, and utime is written the same way near the
                // end; the constructor reads both with readDouble at the same positions.
                dest.writeDouble(this.saledFee);
                dest.writeString(this.shareDescr);
                dest.writeString(this.summary);
                dest.writeInt(this.tagFilter);
                dest.writeInt(this.techspec);
                dest.writeInt(this.type);
                dest.writeInt(this.ucid);
                dest.writeString(this.url);
                dest.writeDouble(this.utime);
            }

            public DataBean() {
            }

            /**
             * Reads the 33 values in the same order they were written. ext needs ExtBean's class
             * loader to resolve the class name stored in the stream.
             */
            protected DataBean(Parcel in) {
                this.album = in.readInt();
                this.cid = in.readInt();
                this.commentCount = in.readInt();
                this.ctime = in.readInt();
                this.evaluateAvg = in.readInt();
                // Returns null when null was written, so code using getExt must handle a missing
                // ext.
                this.ext = in.readParcelable(ExtBean.class.getClassLoader());
                this.extTag = in.readString();
                this.gid = in.readInt();
                this.gtype = in.readInt();
                this.iid = in.readString();
                this.intro = in.readInt();
                this.introExt = in.readString();
                this.inventory = in.readInt();
                this.itemType = in.readInt();
                this.marketPrice = in.readInt();
                this.name = in.readString();
                this.oder = in.readInt();
                this.orderOverdue = in.readInt();
                this.packlist = in.readInt();
                this.picId = in.readInt();
                this.picUrl = in.readString();
                this.postDesc = in.readString();
                this.priceMin = in.readInt();
                this.saled = in.readInt();
                this.saledFee = in.readDouble();
                this.shareDescr = in.readString();
                this.summary = in.readString();
                this.tagFilter = in.readInt();
                this.techspec = in.readInt();
                this.type = in.readInt();
                this.ucid = in.readInt();
                this.url = in.readString();
                this.utime = in.readDouble();
            }

            /**
             * The root's readList in DataBeanX reaches this CREATOR through the class name stored
             * with each item.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }

        /**
         * Returns 0 for the same reason as the root: no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eight scalar fields, then templateExt and content as nullable Parcelables, then
         * the DataBean list. A DataBeanX written by the root's writeList therefore carries its
         * whole subtree.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iid);
            dest.writeInt(this.itemType);
            dest.writeInt(this.linkType);
            dest.writeString(this.linkUrl);
            dest.writeString(this.name);
            dest.writeInt(this.oder);
            dest.writeString(this.picUrl);
            dest.writeString(this.summary);
            // templateExt and content are written in this order; the constructor reads them in the
            // same order, each with its own class loader.
            dest.writeParcelable(this.templateExt, flags);
            dest.writeParcelable(this.content, flags);
            // Each DataBean is written with its class name, so a null list comes back as an empty
            // list, as at the root.
            dest.writeList(this.data);
        }

        public DataBeanX() {
        }

        /**
         * Mirrors writeToParcel field by field. For example, iid is the first string read and the
         * DataBean list is the last value read.
         */
        protected DataBeanX(Parcel in) {
            this.iid = in.readString();
            this.itemType = in.readInt();
            this.linkType = in.readInt();
            this.linkUrl = in.readString();
            this.name = in.readString();
            this.oder = in.readInt();
            this.picUrl = in.readString();
            this.summary = in.readString();
            // Reads back null if templateExt was null when written; otherwise yields a new empty
            // TemplateExtBean.
            this.templateExt = in.readParcelable(TemplateExtBean.class.getClassLoader());
            this.content = in.readParcelable(ContentBean.class.getClassLoader());
            // A fresh list is required because readList fills an existing list; it stays empty
            // when the written list was null or had no items.
            this.data = new ArrayList<>();
            in.readList(this.data, DataBean.class.getClassLoader());
        }

        /**
         * Used by the root's readList, through the class name stored with each entry, to recreate
         * every DataBeanX.
         */
        public static final Parcelable.Creator<DataBeanX> CREATOR = new Parcelable.Creator<DataBeanX>() {
            @Override
            public DataBeanX createFromParcel(Parcel source) {
                return new DataBeanX(source);
            }

            @Override
            public DataBeanX[] newArray(int size) {
                return new DataBeanX[size];
            }
        };
    }
}
