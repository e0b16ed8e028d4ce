package com.xiaomi.smarthome.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.xiaomi.smarthome.common.ui.widget.tab.OnItemClickListener;
import com.xiaomi.smarthome.common.ui.widget.tab.SimpleTabAdapter;
import com.xiaomi.smarthome.common.ui.widget.tab.TabView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared views as the plug-in's layouts hold them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {

    @Before
    public void setUp() {
        PluginUtils.pluginContext = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            SoLoader.setInTestMode();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    private static TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void layoutsHoldTheSharedViewsAndTheyWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_catalog);
        XMTitleBar titleBar = (XMTitleBar) activity.findViewById(R.id.title_bar);
        TabView tabView = (TabView) activity.findViewById(R.id.tab_main);
        CommonErrorView errorView = (CommonErrorView) activity.findViewById(R.id.error_view);

        titleBar.setupTitleText("Lighting");
        assertTrue(findText(titleBar, "Lighting") != null);

        final int[] clicked = {-1};
        SimpleTabAdapter adapter = new SimpleTabAdapter(activity);
        tabView.setAdapter(adapter);
        tabView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        adapter.setData(Arrays.asList("Lamps", "Fans", "Kettles"));
        tabView.setCurrentTab(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) tabView.getTabViewAt(0).getParent()).getChildCount());
        assertEquals(1, tabView.getCurPosition());

        tabView.getTabViewAt(2).performClick();
        assertEquals(2, clicked[0]);
        assertEquals(2, tabView.getCurPosition());
        assertEquals(activity.getResources().getColor(R.color.common_tab_selected),
                ((TextView) tabView.getTabViewAt(2)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.common_tab_normal),
                ((TextView) tabView.getTabViewAt(1)).getCurrentTextColor());

        final boolean[] retried = {false};
        errorView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retried[0] = true;
            }
        });
        errorView.setError(-1, null);
        assertTrue(findText(errorView, activity.getString(R.string.common_error_network)) != null);
        errorView.setError(500, "Server busy");
        assertTrue(findText(errorView, "Server busy") != null);
        findText(errorView, activity.getString(R.string.common_retry)).performClick();
        assertTrue(retried[0]);

        View home = LayoutInflater.from(activity).inflate(R.layout.smarthome_main_fragment, null);
        CommonLoadingView loadingView = (CommonLoadingView) home.findViewById(R.id.loading_indicator);
        loadingView.startLoading();
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        loadingView.stopLoading();
        assertEquals(View.GONE, loadingView.getVisibility());

        View banner = LayoutInflater.from(activity).inflate(R.layout.item_banner, null);
        assertTrue(banner.findViewById(R.id.viewpager) instanceof MiViewPager);
    }
}
