/*
 * Robolectric test that inflates a real card layout, binds three goods in turn to the same
 * GoodsView, and checks the price and title text after each bind. The same view and price TextView
 * are reused, so each later check also proves that rebinding overwrites what the previous bind
 * left.
 */
package com.xiaomi.smarthome.common.goods.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridedor.main.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Goods cells show the server's prices, which come in cents, as yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsViewTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // setUp runs before every test, but Fresco is set up once per process, so this guard stops
        // it from being initialized again.
        if (!Fresco.hasBeenInitialized()) {
            // Robolectric has no native libraries to load, so SoLoader is put in test mode before
            // Fresco starts.
            SoLoader.setInTestMode();
            Fresco.initialize(context);
        }
    }

    /**
     * Only the title and the price (in cents) are set.
     */
    private static GridData goods(String title, int price) {
        GridData gridData = new GridData();
        gridData.mTitle = title;
        gridData.mPrice = price;
        return gridData;
    }

    @Test
    public void bindDataShowsCentsAsYuanAndNoPriceWithoutTitle() {
        View card = LayoutInflater.from(context).inflate(R.layout.item_crowdfunding_more, null);
        GoodsView goodsView = (GoodsView) card.findViewById(R.id.goods_view_1);
        TextView priceView = (TextView) goodsView.findViewById(R.id.price);

        // 39900 cents gives "399" with no decimal part.
        goodsView.bindData(goods("Rice Cooker", 39900));
        assertEquals("399", priceView.getText().toString());
        assertEquals("Rice Cooker", ((TextView) goodsView.findViewById(R.id.title)).getText().toString());

        // 1990 cents gives "19.9", with the trailing zero dropped.
        goodsView.bindData(goods("Socks", 1990));
        assertEquals("19.9", priceView.getText().toString());

        // An empty title clears the price, even though 1990 is given and "19.9" was shown before.
        goodsView.bindData(goods("", 1990));
        assertEquals("", priceView.getText().toString());
    }
}
