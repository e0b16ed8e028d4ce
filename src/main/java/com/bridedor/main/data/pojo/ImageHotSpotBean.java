/*
 * Nests image, then items, then a crop (the area's place) and edit.data (iid and jump_url) in
 * read-only beans. Each getter returns the stored object, so any level may be null when absent.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * The image_link_map floor's "_hotspot": one image and its linked areas. A crop gives an area's
 * edges as fractions of the image: top and bottom from the top and bottom edge, left and right
 * from the left and right edge.
 */
public class ImageHotSpotBean {
    private String image;
    private List<ImageLinkItemBean> items;

    public String getImage() {
        return image;
    }

    public List<ImageLinkItemBean> getItems() {
        return items;
    }

    public static class ImageLinkItemBean {
        private CropBean crop;
        private EditBean edit;

        public CropBean getCrop() {
            return crop;
        }

        public EditBean getEdit() {
            return edit;
        }

        /**
         * By the class rule, on an image 1000 px tall and 500 px wide, top 0.1 and bottom 0.2 give
         * rows 100 to 800, and left 0.2 and right 0.2 give columns 100 to 400.
         */
        public static class CropBean {
            private double top;
            private double bottom;
            private double left;
            private double right;

            public double getTop() {
                return top;
            }

            public double getBottom() {
                return bottom;
            }

            public double getLeft() {
                return left;
            }

            public double getRight() {
                return right;
            }
        }

        public static class EditBean {
            private DataBean data;

            public DataBean getData() {
                return data;
            }

            /**
             * Holds the area's iid and jump_url, both null when absent.
             */
            public static class DataBean {
                private String iid;
                private String jump_url;

                public String getIid() {
                    return iid;
                }

                public String getJump_url() {
                    return jump_url;
                }
            }
        }
    }
}
