package com.bridedor.main.widget;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base for billboard items that add their views to a RelativeLayout and can expose up to 28 slot
 * views.
 */
public abstract class DynamicBillboardItem {
    public DynamicBillboardItem() {
    }

    /**
     * The only method a subclass has to implement.
     */
    public abstract void attachTo(RelativeLayout layout);

    /**
     * Every slot getter returns null by default. A subclass overrides only the slots it fills, so
     * callers must handle null for the others.
     */
    public View getSlotView1() {
        return null;
    }

    public View getSlotView2() {
        return null;
    }

    public View getSlotView3() {
        return null;
    }

    public View getSlotView4() {
        return null;
    }

    public View getSlotView5() {
        return null;
    }

    public View getSlotView6() {
        return null;
    }

    public View getSlotView7() {
        return null;
    }

    public View getSlotView8() {
        return null;
    }

    public View getSlotView9() {
        return null;
    }

    public View getSlotView10() {
        return null;
    }

    public View getSlotView11() {
        return null;
    }

    public View getSlotView12() {
        return null;
    }

    public View getSlotView13() {
        return null;
    }

    public View getSlotView14() {
        return null;
    }

    public View getSlotView15() {
        return null;
    }

    public View getSlotView16() {
        return null;
    }

    public View getSlotView17() {
        return null;
    }

    public View getSlotView18() {
        return null;
    }

    public View getSlotView19() {
        return null;
    }

    public View getSlotView20() {
        return null;
    }

    public View getSlotView21() {
        return null;
    }

    public View getSlotView22() {
        return null;
    }

    public View getSlotView23() {
        return null;
    }

    public View getSlotView24() {
        return null;
    }

    public View getSlotView25() {
        return null;
    }

    public View getSlotView26() {
        return null;
    }

    public View getSlotView27() {
        return null;
    }

    public View getSlotView28() {
        return null;
    }
}
