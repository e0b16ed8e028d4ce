/*
 * Draws a centered row of rounded bars over the bottom of a RecyclerView as a page indicator, with
 * one bar per adapter item. The bar for the first visible item is wider and uses the current
 * color. getItemOffsets reserves indicatorHeight pixels under every item so the bars have room.
 * onDrawOver works out where the row starts and finds the first visible position from a linear or
 * grid layout manager, then hands off to drawIndicators.
 */
package com.bridedor.main.decorator;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LineIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final float dotWidth;
    private final float selectedDotWidth;
    private final float dotSpacing;
    private final float indicatorHeight;
    private final float dotRadius;

    private final Paint otherBarPaint = new Paint();
    private final Paint currentBarPaint = new Paint();

    public LineIndicatorDecoration(
            float dotWidth,
            float selectedDotWidth,
            float dotSpacing,
            float indicatorHeight,
            float dotRadius,
            @ColorInt int otherBarColor,
            @ColorInt int currentBarColor
    ) {
        // The stroke width is 1dp in pixels, taken from the system display density; with
        // FILL_AND_STROKE, this stroke slightly enlarges each filled bar.
        float dividerWidth = 1 * Resources.getSystem().getDisplayMetrics().density;

        this.dotWidth = dotWidth;
        this.selectedDotWidth = selectedDotWidth;

        otherBarPaint.setStrokeCap(Paint.Cap.ROUND);
        otherBarPaint.setStrokeWidth(dividerWidth);
        otherBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        otherBarPaint.setAntiAlias(true);
        otherBarPaint.setColor(otherBarColor);

        currentBarPaint.setStrokeCap(Paint.Cap.ROUND);
        currentBarPaint.setStrokeWidth(dividerWidth);
        currentBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentBarPaint.setAntiAlias(true);
        currentBarPaint.setColor(currentBarColor);

        this.dotSpacing = dotSpacing;
        this.indicatorHeight = indicatorHeight;
        this.dotRadius = dotRadius;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int count = adapter.getItemCount();

        // Total row width is count-1 normal bars, one selected bar and count-1 gaps. Example:
        // count 3, dotWidth 10, selectedDotWidth 20 and dotSpacing 5 give 20 + 20 + 10 = 50, so in
        // a 100-pixel-wide parent startX is 25.
        float itemsWidth = dotWidth * (count - 1) + selectedDotWidth + Math.max(0, (count - 1)) * dotSpacing;
        float startX = (parent.getWidth() - itemsWidth) / 2f;
        // Bars fill the bottom band of height indicatorHeight, with their lower edge 2 pixels
        // above the parent's bottom.
        float startY = parent.getHeight() - indicatorHeight - 2f;

        int position;
        // GridLayoutManager extends LinearLayoutManager, so both branches get the position the
        // same way; any other layout manager draws nothing.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            position = manager.findFirstVisibleItemPosition();
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            position = manager.findFirstVisibleItemPosition();
        } else {
            return;
        }
        // A value of -1 means no item is visible.
        if (position == -1) {
            return;
        }

        // Drawing is skipped until the first visible position has an attached view.
        if (parent.getLayoutManager().findViewByPosition(position) == null) {
            return;
        }

        // The float-coordinate drawRoundRect used below needs API 21, so older devices show no
        // indicator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawIndicators(c, startX, startY, position, count);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawIndicators(Canvas c, float startX, float startY, int position, int count) {
        // x walks from left to right: first the normal-width bars before position, then the
        // current bar, then the rest. Continuing the example with position 1: a bar at 25..35, the
        // current bar at 40..60, then a bar at 65..75.
        float x = startX;

        //绘制已滑过部分点
        for (int i = 0; i < position; i++) {
            c.drawRoundRect(x, startY, x + dotWidth, startY + indicatorHeight, dotRadius, dotRadius, otherBarPaint);
            x = x + dotWidth + dotSpacing;
        }

        //绘制当前页面
        float currentX = startX + position * (dotWidth + dotSpacing);
        c.drawRoundRect(currentX, startY, currentX + selectedDotWidth, startY + indicatorHeight, dotRadius, dotRadius, currentBarPaint);
        // After the first loop x already equals currentX, so advancing from x keeps both ways of
        // computing the position in step.
        x = x + selectedDotWidth + dotSpacing;

        //绘制剩余部分点
        for (int i = position + 1; i < count; i++) {
            c.drawRoundRect(x, startY, x + dotWidth, startY + indicatorHeight, dotRadius, dotRadius, otherBarPaint);
            x = x + dotWidth + dotSpacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, which leaves the band the bars are drawn in.
        outRect.bottom = (int) indicatorHeight;
    }
}
