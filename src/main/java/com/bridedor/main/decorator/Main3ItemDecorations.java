/*
 * Builds the per-position offset lists that MainDecorator later reads, in one pass over the view
 * data, and sets corner styles on items along the way. Each item is handled by its mViewType with
 * its neighbours in view. Most types get a bottom margin only when another item follows and
 * mMarginHidden is false. Some types also get side margins, and runs of certain types get their
 * own spacing. Types not listed get nothing.
 */
package com.bridedor.main.decorator;

import android.util.SparseArray;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.builder.builder2.MainRecommendDataResolver;

import java.util.List;

/**
 * 主页间隔相关的类
 */

public class Main3ItemDecorations {

    /**
     * Appends to itemDecorations without clearing it, so entries already stored for a position are
     * kept and summed with the new ones. Null or empty input does nothing.
     */
    public static void applyDecorations(List<ViewData> list, SparseArray<List<MainItemDecoration>> itemDecorations) {
        if (list == null || list.isEmpty() || itemDecorations == null) {
            return;
        }
        int position = 0;
        ViewData previousItem = null;
        int itemCount = list.size();
        for (ViewData item : list) {
            // nextItem is null only for the last item, which is how most branches avoid a bottom
            // margin after the final item.
            ViewData nextItem = position + 1 < itemCount ? list.get(position + 1) : null;
            if (item.mViewType == 72) {
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 75) {
                MainDecorationHelper.addDecoration(MainDecorationHelper.createSideMarginRect(), position, itemDecorations);
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 73) {
                MainDecorationHelper.addDecoration(MainDecorationHelper.createSideMarginRect(), position, itemDecorations);
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 103) {
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 105) {
                // consecutive items of this type get a smaller gap between them
                if (nextItem != null && nextItem.mViewType == 105) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomOffsetRect(PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968800)),
                            position, itemDecorations);
                } else if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
                // When this item hides its margin and is followed by one of types 113 to 116, it
                // gets corner style 2.
                if (nextItem != null && (nextItem.mViewType == 113
                        || nextItem.mViewType == 114
                        || nextItem.mViewType == 115
                        || nextItem.mViewType == 116) && item.mMarginHidden) {
                    item.mCornerStyle = 2;
                }

            } else if (item.mViewType == 118) {
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 108) {
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
                // Type 108 gets corner style 1 when it follows a type 113 to 116 item whose margin
                // is hidden.
                if (previousItem != null && (previousItem.mViewType == 113
                        || previousItem.mViewType == 114
                        || previousItem.mViewType == 115
                        || previousItem.mViewType == 116) && previousItem.mMarginHidden) {
                    item.mCornerStyle = 1;
                }

            } else if (item.mViewType == 113
                    || item.mViewType == 114
                    || item.mViewType == 115
                    || item.mViewType == 116) {
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
                // Corner styles across a run work like this: for three items with mMarginHidden
                // true, true, false, the first gets 2 (own margin hidden, previous not), the
                // second gets 3 (both hidden) and the third gets 1 (only the previous hidden). The
                // previous item here may be of any type.
                if (previousItem != null && previousItem.mMarginHidden) {
                    item.mCornerStyle = 1;
                    if (item.mMarginHidden) {
                        item.mCornerStyle = 3;
                    }
                } else if (item.mMarginHidden) {
                    item.mCornerStyle = 2;
                }
            } else if (item.mViewType == 112) {
                // Types 112, 100 and 117 skip the nextItem check, so they get a bottom margin even
                // when they are last.
                if (!item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 110) {
                MainDecorationHelper.addDecoration(MainDecorationHelper.createSideMarginRect(), position, itemDecorations);
                // Inside a run of type 110 items, where the next one is not marked mIsFirstView,
                // the gap comes from a separate dimension. The run's last item instead gets the
                // normal bottom margin below, unless its margin is hidden.
                if (nextItem != null && nextItem.mViewType == 110
                        && !nextItem.mIsFirstView) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomOffsetRect(
                            PluginUtils.pluginContext.getResources().getDimensionPixelSize(2130968806)
                    ), position, itemDecorations);
                }
                // A non-null background color is passed on together with this position and the
                // same array.
                if (item.mBgColor != null) {
                    MainRecommendDataResolver.addColorDecoration(position, itemDecorations, item.mBgColor);
                }
                if (nextItem != null && (nextItem.mViewType != 110 || nextItem.mIsFirstView)
                        && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }

            } else if (item.mViewType == 100) {
                if (!item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 107) {
                MainDecorationHelper.addDecoration(MainDecorationHelper.createSideMarginRect(), position, itemDecorations);
                if (nextItem != null && !item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            } else if (item.mViewType == 117) {
                if (!item.mMarginHidden) {
                    MainDecorationHelper.addDecoration(MainDecorationHelper.createBottomMarginRect(), position, itemDecorations);
                }
            }
            // previousItem and position advance together, so position always matches the index of
            // item in list.
            previousItem = item;
            position++;
        }
    }
}
