/*
 * Horizontal progress bar drawn as two rounded rectangles: a gradient foreground over the filled
 * part and a background over the rest. Colors, four corner radii and a minimum segment width come
 * from styled attributes, with plugin resource defaults. setProgress clamps the value to 0..100
 * and reshapes the corners so the two parts meet with square edges. onDraw splits the width at the
 * progress percentage, lays out a segment that is too thin at minSegmentWidth, and clips it back
 * to the split point.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;

public class ProgressLine extends View {

    /**
     * A percentage kept within 0..100 by setProgress; it starts at 50.
     */
    private int progress = 50;

    private Drawable bgDrawable;

    private Drawable fgDrawable;

    /**
     * Holds eight values, an x and y radius for each corner, clockwise from top-left, in the
     * layout GradientDrawable.setCornerRadii expects.
     */
    private float[] radii;

    private int minSegmentWidth;

    public ProgressLine(Context context) {
        this(context, null);
    }

    public ProgressLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Any failure while reading attributes is only logged, which can leave the drawables null.
        // onDraw skips a null drawable.
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressLine, defStyleAttr, 0);
            int bgColor = ta.getColor(R.styleable.ProgressLine_ui_background, PluginUtils.pluginContext.getResources().getColor(R.color.progress_line_default_bg_color));
            int fgColor1 = ta.getColor(R.styleable.ProgressLine_ui_hightlight_color1, PluginUtils.pluginContext.getResources().getColor(R.color.progress_line_default_hl_color1));
            int fgColor2 = ta.getColor(R.styleable.ProgressLine_ui_hightlight_color2, PluginUtils.pluginContext.getResources().getColor(R.color.progress_line_default_hl_color2));
            int ltRadius = ta.getDimensionPixelSize(R.styleable.ProgressLine_ui_top_left_radius, 0);//默认0
            int rtRadius = ta.getDimensionPixelSize(R.styleable.ProgressLine_ui_top_right_radius, 0);//默认0
            int rbRadius = ta.getDimensionPixelSize(R.styleable.ProgressLine_ui_bottom_right_radius, 0);//默认0
            int lbRadius = ta.getDimensionPixelSize(R.styleable.ProgressLine_ui_bottom_left_radius, 0);//默认0
            this.radii = new float[]{
                    ltRadius, ltRadius,
                    rtRadius, rtRadius,
                    rbRadius, rbRadius,
                    lbRadius, lbRadius
            };

            minSegmentWidth = ta.getDimensionPixelSize(R.styleable.ProgressLine_ui_min_segment_width, 0);
            // createGradientDrawable passes this.radii to each drawable, so radii has to be
            // assigned before these calls.
            bgDrawable = createGradientDrawable(bgColor, bgColor);
            fgDrawable = createGradientDrawable(fgColor1, fgColor2);
            ta.recycle();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private Drawable createGradientDrawable(int color1, int color2) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(this.radii);
        drawable.setColors(new int[] { color1, color2 });
        // A stroke of width 0 draws no outline.
        drawable.setStroke(0, color1);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setGradientCenter(0.5f, 0.5f);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return drawable;
    }

    /**
     * The loaded drawable is used as it is. updateCornerRadii only reshapes GradientDrawable
     * instances, so other drawable types keep their own corners.
     */
    public void setFgDrawableId(int drawableId){
        this.fgDrawable = getContext().getResources().getDrawable(drawableId);
    }

    /**
     * The array must hold eight values, because updateCornerRadii reads indices up to 7.
     */
    public void setRadii(float[] radii){
        this.radii = radii;
        updateCornerRadii();
    }

    private void updateCornerRadii(){
        // Below 100 the foreground keeps only its left corners and the background only its right
        // corners, so the two meet edge to edge. At progress 0 the background also takes the left
        // corners, since it spans the whole bar. At 100 the foreground takes all four corners, and
        // the background is left untouched because onDraw does not draw it.
        if (this.progress < 100) {
            if (fgDrawable instanceof GradientDrawable) {
                ((GradientDrawable) fgDrawable).setCornerRadii(new float[]{
                        this.radii[0], this.radii[1],
                        0, 0,
                        0, 0,
                        this.radii[6], this.radii[7]
                });
            }
            if (bgDrawable instanceof GradientDrawable) {
                ((GradientDrawable) bgDrawable).setCornerRadii(new float[]{
                        progress == 0 ? this.radii[0] : 0, progress == 0 ? this.radii[1] : 0,
                        this.radii[2], this.radii[3],
                        this.radii[4], this.radii[5],
                        progress == 0 ? this.radii[6] : 0, progress == 0 ? this.radii[7] : 0
                });
            }
        } else {
            if (fgDrawable instanceof GradientDrawable) {
                ((GradientDrawable) fgDrawable).setCornerRadii(this.radii);
            }
        }
    }

    /**
     * Example: -5 becomes 0 and 130 becomes 100. The corners are updated before invalidate so that
     * the next draw uses them.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        } else if (this.progress > 100) {
            this.progress = 100;
        }
        updateCornerRadii();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        int gradientWidth;
        if (progress <= 0) {
            gradientWidth = 0;
        } else if (progress >= 100) {
            gradientWidth = w;
        } else {
            // Uses integer math: w 300 with progress 33 gives 99.
            gradientWidth = w * progress / 100;
        }

        int clipFgWidth = gradientWidth;
        int clipBgWidth = gradientWidth;

        // 最小段宽只在进度介于0和100之间时生效
        if (this.minSegmentWidth > 0 && progress > 0 && progress < 100) {
            if (gradientWidth < this.minSegmentWidth) {
                clipFgWidth = this.minSegmentWidth;
            } else if (w - gradientWidth < this.minSegmentWidth) {
                clipBgWidth = w - this.minSegmentWidth;
                clipFgWidth = w;
            }
        }

        if (progress != 0) {
            if (fgDrawable != null) {
                // save and restore keep this clip from affecting the background draw that follows.
                canvas.save();
                if (gradientWidth != clipFgWidth) {
                    canvas.clipRect(0, 0, gradientWidth, h);
                }
                fgDrawable.setBounds(0, 0, clipFgWidth, h);
                fgDrawable.draw(canvas);
                canvas.restore();
            }
        }

        // At 100 the foreground already covers the full width, so the background is skipped.
        if (progress != 100) {
            if (bgDrawable != null) {
                canvas.save();
                if (clipBgWidth != gradientWidth) {
                    canvas.clipRect(gradientWidth, 0, w, h);
                }
                bgDrawable.setBounds(clipBgWidth, 0, w, h);
                bgDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
