/*
 * Checks that LeaderBoard3Adapter treats its rows as an endless repeating list. An adapter
 * position past the end maps back onto a row by wrapping, both for the view type and for the data
 * handed to the holder. A stub BaseViewHolder returns itself as the holder and records the data
 * and position it is bound with.
 */
package com.bridedor.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bridedor.main.data.ViewData;
import com.bridedor.main.viewholder.BaseViewHolder;
import com.bridedor.main.viewholder.RecyclerViewHolder;
import com.xiaomi.plugin.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The endless leaderboard list (view type 118) wraps adapter positions onto its rows. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoard3AdapterTest {

    @Test
    public void positionsPastTheEndWrapOntoTheRowsForTypeAndBind() {
        List<ViewData> rows = new ArrayList<>();
        for (int type : new int[]{119, 120, 121}) {
            ViewData row = new ViewData();
            row.mViewType = type;
            rows.add(row);
        }
        Host.start();
        LeaderBoard3Adapter adapter = new LeaderBoard3Adapter(null);
        adapter.setData(rows);
        final Object[] bound = new Object[2];
        BaseViewHolder delegate = new BaseViewHolder() {
            @Override
            protected BaseViewHolder createHolder() {
                return this;
            }

            @Override
            public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
                bound[0] = data;
                bound[1] = position;
            }
        };

        // Three rows and position 7: 7 mod 3 is 1, so the type is the second row's 120.
        assertEquals(120, adapter.getItemViewType(7));
        adapter.onBindViewHolder(new RecyclerViewHolder(new View(RuntimeEnvironment.getApplication()), delegate), 7);
        // The holder receives the row object itself and the wrapped position 1, not 7.
        assertSame(rows.get(1), bound[0]);
        assertEquals(1, bound[1]);

        // an empty column still counts endless rows and binds none
        adapter.setData(new ArrayList<ViewData>());
        // Resetting the record first means a null afterwards proves this bind never reached the
        // holder.
        bound[0] = null;
        adapter.onBindViewHolder(new RecyclerViewHolder(new View(RuntimeEnvironment.getApplication()), delegate), 7);
        assertNull(bound[0]);
    }
}
