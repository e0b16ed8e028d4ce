/*
 * Paints its text through a horizontal LinearGradient across the view's width. setGradient stores
 * the colours and builds the shader at once if the view already has a width, and onSizeChanged
 * rebuilds it for each new width; until setGradient is called the view draws like a plain
 * TextView.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters are filled with a left-to-right colour gradient.
 */
public class GradientTextView extends TextView {
    private boolean hasGradient;
    private int startColor;
    private int endColor;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradient(int startColor, int endColor) {
        this.hasGradient = true;
        this.startColor = startColor;
        this.endColor = endColor;
        // Building the shader here covers views that are already laid out, for which onSizeChanged
        // will not fire again.
        updateShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    private void updateShader(int width) {
        // Before the first layout the width is 0; the shader comes with onSizeChanged then.
        if (hasGradient && width > 0) {
            // The gradient runs from the left edge, e.g. a 200 px wide view goes from startColor
            // at x 0 to endColor at x 200, and CLAMP holds the end colours beyond that range.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
