/*
 * Read-only nested beans for one feed page: the page holds items, each item holds a DataBean, and
 * that DataBean holds a goods, venue or operation card with its own parts (labels for goods,
 * extend for operations). No class here has setters or constructors, so every field keeps its Java
 * default (0, false or null) unless filled from outside. Getters return the stored objects and
 * lists themselves, not copies, so a caller that changes a returned list changes this page too.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * One page of the info-flow feed: its page and floor ids and its items, each a goods, venue or
 * operation card (type names the one that is set).
 */
public class InfoFlowData {
    /**
     * An absent page_id reads as 0, the same as an explicit 0, while the String floor_id reads as
     * null.
     */
    private int page_id;
    private String floor_id;
    /**
     * May be null as well as empty, so check for null before iterating.
     */
    private List<ItemsBean> items;

    public int getPage_id() {
        return page_id;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The item-level ids (iid, scm, cmId) sit beside the card body, so they are there whatever
     * kind of card data holds.
     */
    public static class ItemsBean {
        private String type;
        private String iid;
        private String scm;
        private String cmId;
        /**
         * Nothing in this class ties type to which DataBean field is non-null, so a reader should
         * still null-check the field that type names.
         */
        private DataBean data;

        public String getType() {
            return type;
        }

        public String getIid() {
            return iid;
        }

        public String getScm() {
            return scm;
        }

        public String getCmId() {
            return cmId;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private GoodsBean goods;
            private VenueBean venue;
            private OperationBean operation;

            public GoodsBean getGoods() {
                return goods;
            }

            public VenueBean getVenue() {
                return venue;
            }

            public OperationBean getOperation() {
                return operation;
            }

            /**
             * Goods card. It offers three picture strings (picUrl, img800s, imgSquare) and leaves
             * the choice among them to the caller.
             */
            public static class GoodsBean {
                private int gid;
                private String name;
                private String summary;
                private String picUrl;
                private String img800s;
                private String imgSquare;
                private String jumpUrl;
                /**
                 * These three prices are plain ints, so a missing price and a price of 0 cannot be
                 * told apart.
                 */
                private int priceMin;
                private int marketPrice;
                private int handPrice;
                /**
                 * These three are Integer, so an absent value shows as null rather than 0.
                 * Unboxing one into an int, as in int p = goods.getPrePrice(), throws
                 * NullPointerException when it is null.
                 */
                private Integer prePrice;
                private Integer preDeductPrice;
                private Integer colorNum;
                /**
                 * Defaults to false when not set. Its getter uses the get prefix, not is.
                 */
                private boolean priceTag;
                /**
                 * showType and specialPromotionPriceLabel are free strings, and this class defines
                 * no allowed values for them.
                 */
                private String showType;
                private String specialPromotionPriceLabel;
                private String guessYouLikeUrl;
                /**
                 * Each label pairs a type and a text with optional attrs holding a background
                 * colour and an image.
                 */
                private List<LabelsBean> labels;

                public int getGid() {
                    return gid;
                }

                public String getName() {
                    return name;
                }

                public String getSummary() {
                    return summary;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getImg800s() {
                    return img800s;
                }

                public String getImgSquare() {
                    return imgSquare;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public int getPriceMin() {
                    return priceMin;
                }

                public int getMarketPrice() {
                    return marketPrice;
                }

                public int getHandPrice() {
                    return handPrice;
                }

                public Integer getPrePrice() {
                    return prePrice;
                }

                public Integer getPreDeductPrice() {
                    return preDeductPrice;
                }

                public Integer getColorNum() {
                    return colorNum;
                }

                public boolean getPriceTag() {
                    return priceTag;
                }

                public String getShowType() {
                    return showType;
                }

                public String getSpecialPromotionPriceLabel() {
                    return specialPromotionPriceLabel;
                }

                public String getGuessYouLikeUrl() {
                    return guessYouLikeUrl;
                }

                public List<LabelsBean> getLabels() {
                    return labels;
                }

                public static class LabelsBean {
                    private String type;
                    private String text;
                    private AttrsBean attrs;

                    public String getType() {
                        return type;
                    }

                    public String getText() {
                        return text;
                    }

                    public AttrsBean getAttrs() {
                        return attrs;
                    }

                    /**
                     * Both values are strings, so bgColor is kept as text, not as a colour int.
                     */
                    public static class AttrsBean {
                        private String bgColor;
                        private String imageUrl;

                        public String getBgColor() {
                            return bgColor;
                        }

                        public String getImageUrl() {
                            return imageUrl;
                        }
                    }
                }
            }

            /**
             * Venue card. Unlike goods, it carries a list of pictures and a themeType string
             * beside showType.
             */
            public static class VenueBean {
                private int id;
                private String name;
                private String desc;
                private String jumpUrl;
                /**
                 * Several picture URLs in list order. The list may be null or shorter than a
                 * layout expects, so check its size before indexing.
                 */
                private List<String> picUrls;
                private String showType;
                private String themeType;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public List<String> getPicUrls() {
                    return picUrls;
                }

                public String getShowType() {
                    return showType;
                }

                public String getThemeType() {
                    return themeType;
                }
            }

            /**
             * Operation card: one entrance picture, plus an extend block for the rest of its look
             * and its author details.
             */
            public static class OperationBean {
                private int id;
                private String name;
                private String summary;
                private String desc;
                private String entrancePic;
                private String jumpUrl;
                private String showType;
                private String themeType;
                /**
                 * extend may be null, so read its fields only after checking it.
                 */
                private ExtendBean extend;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getSummary() {
                    return summary;
                }

                public String getDesc() {
                    return desc;
                }

                public String getEntrancePic() {
                    return entrancePic;
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public String getShowType() {
                    return showType;
                }

                public String getThemeType() {
                    return themeType;
                }

                public ExtendBean getExtend() {
                    return extend;
                }

                /**
                 * Holds the card's logo, background, button picture and button text colour, the
                 * author's name and avatar, and the like state.
                 */
                public static class ExtendBean {
                    private String logoUrl;
                    private String backgroundUrl;
                    private String buttonPicUrl;
                    private String buttonTextColor;
                    private String avatar;
                    private String author;
                    /**
                     * isLiked and likeAmount are independent fields, and neither is derived from
                     * the other.
                     */
                    private boolean isLiked;
                    private int likeAmount;

                    public String getLogoUrl() {
                        return logoUrl;
                    }

                    public String getBackgroundUrl() {
                        return backgroundUrl;
                    }

                    public String getButtonPicUrl() {
                        return buttonPicUrl;
                    }

                    public String getButtonTextColor() {
                        return buttonTextColor;
                    }

                    public String getAvatar() {
                        return avatar;
                    }

                    public String getAuthor() {
                        return author;
                    }

                    public boolean getIsLiked() {
                        return isLiked;
                    }

                    public int getLikeAmount() {
                        return likeAmount;
                    }
                }
            }
        }
    }
}
