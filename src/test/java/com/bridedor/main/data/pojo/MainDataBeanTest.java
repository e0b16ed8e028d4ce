package com.bridedor.main.data.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * A home floor's "data" parsed with gson as MainRecommendDataResolver parses it.
 */
public class MainDataBeanTest {

    @Test
    public void parsesTheKeysOfAHomeFloor() {
        String json = "{\"title\":\"Hot now\",\"jump_url\":\"morelist?id=5\",\"iid\":\"f1\","
                + "\"config\":{\"margin_hidden\":true,\"card_bg_image\":\"card.png\",\"floor_bg_image\":\"floor.png\"},"
                + "\"single_img_items\":[{\"iid\":\"i1\",\"scm\":\"s1\",\"item\":{\"pic_url\":\"a.png?w=750&h=300\","
                + "\"name\":\"Lamp\",\"price_min\":9900,\"market_price\":12900,\"slot_id\":3,"
                + "\"attr_ext\":{\"custom_name\":\"Desk lamp\",\"price_tag\":1},"
                + "\"tags\":[{\"text\":\"New\",\"attr\":{\"bg_color\":\"#ff0000\",\"width\":40,\"height\":20}}]}}],"
                + "\"double_img_items\":[{\"iid\":\"c1\",\"item\":{\"name\":\"Kettle\"}}],"
                + "\"venues\":[[{}],[{},{}]],"
                + "\"_hotspot\":{\"image\":\"map.png?w=750&h=400\",\"items\":[{\"crop\":{\"top\":0.1,\"left\":0.2},"
                + "\"edit\":{\"data\":{\"iid\":\"h1\",\"jump_url\":\"detail?gid=1\"}}}]}}";

        MainDataBean.DataBean data = new Gson().fromJson(json, MainDataBean.DataBean.class);

        assertEquals("Hot now", data.getTitle());
        assertTrue(data.getConfig().isMargin_hidden());
        assertEquals("floor.png", data.getConfig().getFloor_bg_image());
        // "single_img_items" lands in items and "double_img_items" in channel_list.
        MainDataBean.DataBean.ItemsBean item = data.getItems().get(0);
        assertEquals("i1", item.getIid());
        assertEquals("Lamp", item.getDataBeanX().getName());
        assertEquals(9900, item.getDataBeanX().getPrice_min());
        assertEquals(3, item.getDataBeanX().getSlot_id());
        assertEquals("Desk lamp", item.getDataBeanX().getAttr_ext().getCustom_name());
        assertEquals("#ff0000", item.getDataBeanX().getTags().get(0).getAttr().getBg_color());
        assertEquals("Kettle", data.getChannel_list().get(0).getDataBeanX().getName());
        // "venues" is a list of lists.
        assertEquals(2, data.getItemArray().get(1).size());
        // "_hotspot" fills the image hot spots.
        ImageHotSpotBean hotSpot = data.getImageHotSpot();
        assertEquals("map.png?w=750&h=400", hotSpot.getImage());
        assertEquals(0.2, hotSpot.getItems().get(0).getCrop().getLeft(), 0);
        assertEquals("detail?gid=1", hotSpot.getItems().get(0).getEdit().getData().getJump_url());
        assertNull(data.getRows());
    }
}
