/*
 * Image cell with hot spots. Each hot spot has its own iid, spm and url, and is bounded by left,
 * top, right and bottom values.
 */
package com.bridedor.main.data;

import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.List;

public class ImageHotSpotGridData extends GridData {


    public List<HotData> hotSpots;

    public static class HotData {
        public String iid, spm, url;
        public double left, top, right, bottom;
    }
}
