/*
 * Parses small landing pages with Gson and feeds them to ViewDataFactory.createMainParseData with
 * different page ids and paths. It checks the sequence of view types that comes out and the spm
 * tag on the first grid item. Before each test the host is started and the plug-in is initialised
 * from the host's plug-in package. The types helper flattens a parse result to its view types so
 * whole sequences can be compared at once.
 */
package com.bridedor.main.data.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.LandingPageData;
import com.google.gson.Gson;
import com.xiaomi.plugin.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A landing page's items (Homepage.BuildHome) as LandingFragment hands them to ViewDataFactory:
 * the path and the page id choose the builder.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewDataFactoryTest {
    private LandingPageData page;

    @Before
    public void setUp() {
        Host.start();
        PluginUtils.initPlugin(Host.api().getPluginPackage());
        // Lamp has no item_type and Kettle has item_type 5; both link to detail pages.
        page = new Gson().fromJson("{\"data\":[{\"name\":\"Lamp\",\"url\":\"detail?gid=1\"},"
                + "{\"name\":\"Kettle\",\"url\":\"detail?gid=2\",\"item_type\":5}]}", LandingPageData.class);
    }

    private static List<Integer> types(ViewDataFactory.MainParseData data) {
        List<Integer> types = new ArrayList<>();
        for (ViewData viewData : data.viewList) {
            types.add(viewData.mViewType);
        }
        return types;
    }

    @Test
    public void otherPagesPairGoodsAndTagTheSpmWithTheirModule() {
        // For page 5 with path morelist, the two goods yield rows of types 7 and 11, and the list
        // ends with a type-23 row.
        ViewDataFactory.MainParseData data = ViewDataFactory.createMainParseData(page, 5, "morelist");
        assertEquals(Arrays.asList(7, 11, 23), types(data));
        // The path chooses the module word in the spm: morelist gives More, goodsbycategory gives
        // Goods, each followed by the page id 5 and list position 1.
        assertTrue(data.viewList.get(0).mGridDataList.get(0).mSpm.contains("_A.$More$_5.list.1."));
        data = ViewDataFactory.createMainParseData(page, 5, "goodsbycategory");
        assertTrue(data.viewList.get(0).mGridDataList.get(0).mSpm.contains("_A.$Goods$_5.list.1."));
    }

    @Test
    public void brandStoresWithoutABackgroundImageInTheirStyleAreStillBuilt() {
        // The first store has an empty style object and the second has no style at all; both must
        // still produce a row.
        LandingPageData stores = new Gson().fromJson("{\"data\":["
                + "{\"content\":{\"name\":\"Home Lab\",\"ucid\":201,\"style\":\"{}\"}},"
                + "{\"content\":{\"name\":\"Kitchen Co\",\"ucid\":202}}]}", LandingPageData.class);
        ViewDataFactory.MainParseData data = ViewDataFactory.createMainParseData(stores, 79, "morelist");
        // For page 79 each store becomes a type-15 row, and the list still ends with 23.
        assertEquals(Arrays.asList(15, 15, 23), types(data));
    }
}
