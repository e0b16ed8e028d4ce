/*
 * Base class for billboard layouts. Subclasses must add their views to a given RelativeLayout
 * through attachTo, and may override any of the slot getters. Every getter returns null here, so a
 * caller must expect null from any slot a subclass does not provide.
 */
package com.bridedor.main.widget;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base for billboard items that add their views to a RelativeLayout and can expose up to 28 slot
 * views, named by their place in the billboard.
 */
public abstract class DynamicBillboardItem {
    public DynamicBillboardItem() {
    }

    /**
     * The only abstract member; each subclass decides how its views are created and added to the
     * layout.
     */
    public abstract void attachTo(RelativeLayout layout);

    /**
     * Like every getter below, this returns null unless a subclass overrides it, and a null result
     * means the item has no such slot.
     */
    public View getFourthCenterImage() {
        return null;
    }

    public View getFourthSideImage() {
        return null;
    }

    public View getHeaderImage() {
        return null;
    }

    public View getSubHeaderImage() {
        return null;
    }

    public View getTopRightImage() {
        return null;
    }

    public View getBottomRightImage() {
        return null;
    }

    public View getFirstOuter() {
        return null;
    }

    public View getFirstCenter() {
        return null;
    }

    public View getFirstSide() {
        return null;
    }

    public View getFirstOuterImage() {
        return null;
    }

    public View getFirstCenterImage() {
        return null;
    }

    public View getFirstSideImage() {
        return null;
    }

    public View getSecondOuter() {
        return null;
    }

    public View getSecondCenter() {
        return null;
    }

    public View getSecondSide() {
        return null;
    }

    public View getSecondOuterImage() {
        return null;
    }

    public View getSecondCenterImage() {
        return null;
    }

    public View getSecondSideImage() {
        return null;
    }

    public View getThirdOuter() {
        return null;
    }

    public View getThirdCenter() {
        return null;
    }

    public View getThirdSide() {
        return null;
    }

    public View getThirdOuterImage() {
        return null;
    }

    public View getThirdCenterImage() {
        return null;
    }

    public View getThirdSideImage() {
        return null;
    }

    public View getFourthOuter() {
        return null;
    }

    public View getFourthCenter() {
        return null;
    }

    public View getFourthSide() {
        return null;
    }

    public View getFourthOuterImage() {
        return null;
    }
}
