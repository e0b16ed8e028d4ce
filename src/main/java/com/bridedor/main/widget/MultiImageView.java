/*
 * Horizontal row of SimpleDraweeView children whose count and sizes come from a type string with
 * one letter per child. setType clears the row and rebuilds it, either from built-in weight
 * templates or from a map of LayoutParams supplied by the caller, depending on useDefaultWeight.
 * The chosen list is used only when it has exactly one entry per letter of the type; otherwise the
 * row stays empty. getChildren exposes the built views.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xiaomi.youpin.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiImageView extends LinearLayout {
    private final String TAG = "MultiImageView";

    /**
     * LayoutParams per type supplied by the caller. setParamsCacheMap replaces the whole map, and
     * it is read only when useDefaultWeight is false.
     */
    private HashMap<String, ArrayList<LinearLayout.LayoutParams>> paramsCacheMap;//key->type, value->layoutParams

    private HashMap<String, ArrayList<Integer>> weightTemplates;// key->type, value->weight


    /**
     * The last type applied. setType returns early when the new type matches, so passing the same
     * type twice does not rebuild the row.
     */
    private String currentType;

    /**
     * true selects weightTemplates and false selects paramsCacheMap. Changing it has no effect
     * until setType receives a different type.
     */
    private boolean useDefaultWeight = true;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        paramsCacheMap = new HashMap<>();
        weightTemplates = new HashMap<>();
        initDefaultTemplates();
        this.setOrientation(HORIZONTAL);
    }

    /**
     * L， M， S
     * ex1. L -> 只有一个view，占1的权重
     * ex2. M M -> 两个view，各占1的权重
     * ex3. M S S -> 第一个占两的权重，其他各占1
     * @param type
     */
    public void setType(String type) {
        // TextUtils.equals treats two nulls as equal, so a first call with null does nothing. An
        // unknown or mismatched type still clears the row and adds nothing; "MS", for example,
        // leaves it empty.
        if(TextUtils.equals(currentType, type)) {
            return;
        }
        currentType = type;
        clearViews();
        List<View> views = buildViews(type);
        addViews(views);
        LogUtils.d(TAG, "type is " + type + ",childCount is " + getChildCount());
    }

    public List<View> getChildren() {
        List<View> result = new ArrayList<>();
        for(int i = 0; i < getChildCount(); i++) {
            result.add(getChildAt(i));
        }
        return result;
    }

    public void setParamsCacheMap(HashMap<String, ArrayList<LinearLayout.LayoutParams>> cacheMap) {
        paramsCacheMap = cacheMap;
    }

    public void setUseDefaultWeight(boolean useDefault) {
        useDefaultWeight = useDefault;
    }

    private List<View> buildViews(String type) {
        List<View> result = new ArrayList<>();
        return useDefaultWeight ? fillFromWeightTemplates(result, type) : fillFromParamsCache(result, type);
    }

    private List<View> fillFromWeightTemplates(List<View> output, String type) {
        if (weightTemplates == null || TextUtils.isEmpty(type)) {
            return output;
        }

        ArrayList<Integer> weights = weightTemplates.get(type);
        // One weight is required per letter: "MSS" has three letters and maps to three weights,
        // giving three views.
        if (output == null || weights == null || weights.size() != type.length()) {
            return output;
        }

        for (Integer weight : weights) {
            View child = createWeightedImageView(weight);
            output.add(child);
        }

        return output;
    }

    private List<View> fillFromParamsCache(List<View> output, String type) {
        if (paramsCacheMap == null || TextUtils.isEmpty(type)) {
            LogUtils.e(TAG,  "mParamsCacheMap is null or type is null");
            return output;
        }

        ArrayList<LinearLayout.LayoutParams> params = paramsCacheMap.get(type);
        // The same length rule as the weight path. Each cached LayoutParams object is attached
        // directly to a new view rather than copied.
        if(output == null || params == null ||  params.size() != type.length()) {
            return output;
        }

        for(LinearLayout.LayoutParams param: params) {
            View child = createImageViewWithParams(param);
            output.add(child);
        }
        return output;
    }

    private void addViews(List<View> views) {
        if(views == null || views.isEmpty()) {
            return;
        }
        for(View view: views) {
            addView(view);
        }
    }

    private void clearViews() {
        removeAllViews();
    }

    private void initDefaultTemplates() {
        if(weightTemplates == null) {
            return;
        }
        // Weights split the spare width of the row in proportion. In "MSS" the values 2, 1, 1 give
        // the first view twice the share of each of the others.
        weightTemplates.put("L", new ArrayList<Integer>(){{ add(1); }});
        weightTemplates.put("MM", new ArrayList<Integer>(){{ add(1); add(1); }});
        weightTemplates.put("MSS", new ArrayList<Integer>(){{ add(2); add(1); add(1); }});
        weightTemplates.put("SMS", new ArrayList<Integer>(){{ add(1); add(2); add(1); }});
        weightTemplates.put("SSM", new ArrayList<Integer>(){{ add(1); add(1); add(2); }});
        weightTemplates.put("SSSS", new ArrayList<Integer>(){{ add(1); add(1); add(1); add(1); }});
    }

    private SimpleDraweeView createWeightedImageView(int weight) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
        // With WRAP_CONTENT width, the weight decides how the leftover width is shared, and
        // MATCH_PARENT makes each view fill the row's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        simpleDraweeView.setLayoutParams(layoutParams);
        return simpleDraweeView;
    }

    private SimpleDraweeView createImageViewWithParams(LinearLayout.LayoutParams param) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
        simpleDraweeView.setLayoutParams(param);
        return simpleDraweeView;
    }
}
