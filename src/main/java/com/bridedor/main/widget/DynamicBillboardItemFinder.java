/*
 * Builds, on first request, the views of one billboard item inside a RelativeLayout given to
 * attachTo: a wide banner, a smaller banner, two corner icons, and four rows of three containers,
 * each row holding one image per container. Each getter creates its view once, caches it in a
 * field, and adds it to the root hidden, so the caller decides what to show. In each row the outer
 * and side containers are placed left and right of the centre container by its id, so their
 * getters build the centre first. Each image getter builds its container on demand and centres the
 * image inside it. Centre ids come from one counter shared by every instance in the process.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.atomic.AtomicInteger;

public class DynamicBillboardItemFinder extends DynamicBillboardItem {
    /**
     * Static, so every instance draws from the same sequence; starting at 1 makes the first id
     * handed out 1, and generateId keeps the counter within 1..16777215.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * A centre id of 0 means none has been generated yet; the centre getters fill it once, so a
     * centre keeps the same id for the life of this object.
     */
    private int firstCenterId;
    private int fourthCenterId;
    private int secondCenterId;
    private int thirdCenterId;
    /**
     * Set only by attachTo; dpToPx, getContext and addHidden all read it, so every getter depends
     * on it.
     */
    private RelativeLayout rootLayout;

    //自增 id，超过 0xFFFFFF 后从 1 重新开始
    private static int generateId() {
        int result;
        int next;
        // Reads the counter, computes the successor, and stores it only if no other thread changed
        // the counter in between; on a lost race the loop retries with the fresh value, so no two
        // callers get the same value from one counter state. Example: counter at 16777215 returns
        // 16777215 and stores 1. Because the counter never holds 0, a returned id is never 0,
        // which the centre getters rely on as their unset marker.
        do {
            result = idCounter.get();
            next = result + 1;
            if (next > 16777215) {
                next = 1;
            }
        }while (!idCounter.compareAndSet(result, next));
        // Returns the value read before the increment, not the stored successor.
        return result;
    }

    /**
     * This must be called before any view getter. Every view is created from this layout's
     * context and added to it, and rootLayout stays null until this runs.
     */
    @Override
    public void attachTo(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates toward zero.
     * Example: 48 dp at density 1.33 gives 63.84, returned as 63; dpToPx(0) is always 0.
     */
    private int dpToPx(int dp) {
        Resources resources = rootLayout.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }

    private Context getContext(){
        return rootLayout.getContext();
    }

    /**
     * Visibility is set to GONE before the view joins the root, so it takes no space and is not
     * drawn until a caller makes it visible.
     */
    private void addHidden(View view, ViewGroup.LayoutParams lps) {
        view.setVisibility(View.GONE);
        rootLayout.addView(view, lps);
    }

    //头大banner
    private SimpleDraweeView headerImage;
    @Override
    public View getHeaderImage() {
        // Later calls return the cached instance, so the view is created and added to the root
        // only once per object.
        if(headerImage != null)
            return headerImage;

        headerImage = new SimpleDraweeView(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is MATCH_PARENT minus the side margins, 160 dp in total. Example: a 360 dp wide
        // root leaves a 200 dp banner, centred by the equal margins, at the top of the root.
        lps.topMargin = dpToPx(0);
        lps.rightMargin = dpToPx(80);
        lps.leftMargin = dpToPx(80);
        addHidden(headerImage, lps);
        return headerImage;
    }
    //小banner
    private SimpleDraweeView subHeaderImage;
    @Override
    public View getSubHeaderImage() {
        if(subHeaderImage != null)
            return subHeaderImage;

        subHeaderImage = new SimpleDraweeView(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only top and left offsets are set, so the MATCH_PARENT width runs from 48 dp in to the
        // root's right edge.
        lps.topMargin = dpToPx(32);
        lps.leftMargin = dpToPx(48);
        addHidden(subHeaderImage, lps);
        return subHeaderImage;
    }
    //icon
    private SimpleDraweeView topRightImage;
    @Override
    public View getTopRightImage() {
        if(topRightImage != null)
            return topRightImage;

        topRightImage = new SimpleDraweeView(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No position rules or margins are set, so its placement comes from RelativeLayout
        // defaults unless a caller changes its params later.
        addHidden(topRightImage, lps);
        return topRightImage;
    }

    //靠右icon
    private SimpleDraweeView bottomRightImage;
    @Override
    public View getBottomRightImage() {
        if(bottomRightImage != null)
            return bottomRightImage;

        bottomRightImage = new SimpleDraweeView(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the horizontal position is pinned to the right edge; with no vertical rule it stays
        // at the top of the root.
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addHidden(bottomRightImage, lps);
        return bottomRightImage;
    }

    private RelativeLayout firstOuter;
    @Override
    public View getFirstOuter() {
        if(firstOuter != null)
            return firstOuter;

        firstOuter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Calling getFirstCenter first guarantees the centre exists and already carries its
        // generated id before that id is used in the rules; the assignment stores the same
        // instance the getter cached.
        firstCenter = (RelativeLayout) getFirstCenter();
        // ALIGN_TOP levels the two tops, and LEFT_OF puts this container's right edge against the
        // centre's left edge.
        lps.addRule(RelativeLayout.ALIGN_TOP, firstCenter.getId());
        lps.addRule(RelativeLayout.LEFT_OF, firstCenter.getId());
        addHidden(firstOuter, lps);
        return firstOuter;
    }

    private RelativeLayout firstCenter;
    @Override
    public View getFirstCenter() {
        if(firstCenter != null)
            return firstCenter;

        firstCenter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(firstCenter, lps);
        // The id is generated only once per object, so a second call never moves the centre to a
        // new id that the outer and side rules would not match.
        if(firstCenterId == 0)
            firstCenterId = generateId();
        // Setting the id after addView still works, because RelativeLayout looks up sibling ids
        // when it measures, not when views are added.
        firstCenter.setId(firstCenterId);
        return firstCenter;
    }

    private RelativeLayout firstSide;
    @Override
    public View getFirstSide() {
        if(firstSide != null)
            return firstSide;

        firstSide = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This has the same ordering need as getFirstOuter: the center is created first so its id
        // is valid in the rules below.
        firstCenter = (RelativeLayout) getFirstCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, firstCenter.getId());
        lps.addRule(RelativeLayout.RIGHT_OF, firstCenter.getId());
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(firstSide, lps);
        return firstSide;
    }

    private SimpleDraweeView firstOuterImage;
    @Override
    public View getFirstOuterImage() {
        // The image is created once. The first call also builds the outer container through
        // getFirstOuter and adds the image to it. createImageView's CENTER_IN_PARENT params then
        // centre it inside that container.
        if(firstOuterImage == null) {
            firstOuterImage = createImageView();
            ((RelativeLayout) getFirstOuter()).addView(firstOuterImage);
        }
        return firstOuterImage;
    }

    private SimpleDraweeView firstCenterImage;
    @Override
    public View getFirstCenterImage() {
        if(firstCenterImage == null) {
            // The centre container is built on demand here too, so this image can be requested
            // before any other view in its row.
            firstCenterImage = createImageView();
            ((RelativeLayout) getFirstCenter()).addView(firstCenterImage);
        }
        return firstCenterImage;
    }

    private SimpleDraweeView firstSideImage;
    @Override
    public View getFirstSideImage() {
        if(firstSideImage == null) {
            // Requesting the side image builds the side container, which in turn builds the centre
            // container, so one call can add two containers to the root.
            firstSideImage = createImageView();
            ((RelativeLayout) getFirstSide()).addView(firstSideImage);
        }
        return firstSideImage;
    }

    private RelativeLayout secondOuter;
    @Override
    public View getSecondOuter() {
        if(secondOuter != null)
            return secondOuter;

        secondOuter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same ordering as the first row: the second centre is built first so its id is valid in
        // the rules below.
        secondCenter = (RelativeLayout) getSecondCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, secondCenter.getId());
        lps.addRule(RelativeLayout.LEFT_OF, secondCenter.getId());
        addHidden(secondOuter, lps);
        return secondOuter;
    }

    private RelativeLayout secondCenter;
    @Override
    public View getSecondCenter() {
        if(secondCenter != null)
            return secondCenter;

        secondCenter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(secondCenter, lps);
        // A separate id field per row keeps each row's rules pointing at its own centre.
        if(secondCenterId == 0)
            secondCenterId = generateId();
        secondCenter.setId(secondCenterId);
        return secondCenter;
    }

    private RelativeLayout secondSide;
    @Override
    public View getSecondSide() {
        if(secondSide != null)
            return secondSide;

        secondSide = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondCenter = (RelativeLayout) getSecondCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, secondCenter.getId());
        lps.addRule(RelativeLayout.RIGHT_OF, secondCenter.getId());
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(secondSide, lps);
        return secondSide;
    }


    private SimpleDraweeView secondOuterImage;
    @Override
    public View getSecondOuterImage() {
        if(secondOuterImage == null) {
            // Building the image also builds the second outer container, and through it the second
            // centre.
            secondOuterImage = createImageView();
            ((RelativeLayout) getSecondOuter()).addView(secondOuterImage);
        }
        return secondOuterImage;
    }

    private SimpleDraweeView secondCenterImage;
    @Override
    public View getSecondCenterImage() {
        if(secondCenterImage == null) {
            secondCenterImage = createImageView();
            ((RelativeLayout) getSecondCenter()).addView(secondCenterImage);
        }
        return secondCenterImage;
    }

    private SimpleDraweeView secondSideImage;
    @Override
    public View getSecondSideImage() {
        if(secondSideImage == null) {
            secondSideImage = createImageView();
            ((RelativeLayout) getSecondSide()).addView(secondSideImage);
        }
        return secondSideImage;
    }

    private RelativeLayout thirdOuter;
    @Override
    public View getThirdOuter() {
        if(thirdOuter != null)
            return thirdOuter;

        thirdOuter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The third centre is created before its id is read for ALIGN_TOP and LEFT_OF.
        thirdCenter = (RelativeLayout) getThirdCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, thirdCenter.getId());
        lps.addRule(RelativeLayout.LEFT_OF, thirdCenter.getId());
        addHidden(thirdOuter, lps);
        return thirdOuter;
    }

    private RelativeLayout thirdCenter;
    @Override
    public View getThirdCenter() {
        if(thirdCenter != null)
            return thirdCenter;

        thirdCenter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(thirdCenter, lps);
        // Drawn from the shared counter, so the third row's id differs from the ids of the other
        // rows in this object.
        if(thirdCenterId == 0)
            thirdCenterId = generateId();
        thirdCenter.setId(thirdCenterId);
        return thirdCenter;
    }

    private RelativeLayout thirdSide;
    @Override
    public View getThirdSide() {
        if(thirdSide != null)
            return thirdSide;

        thirdSide = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdCenter = (RelativeLayout) getThirdCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, thirdCenter.getId());
        lps.addRule(RelativeLayout.RIGHT_OF, thirdCenter.getId());
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(thirdSide, lps);
        return thirdSide;
    }


    private SimpleDraweeView thirdOuterImage;
    @Override
    public View getThirdOuterImage() {
        if(thirdOuterImage == null) {
            // Creates the third outer container, and through it the third centre, on first use,
            // then adds the image to it.
            thirdOuterImage = createImageView();
            ((RelativeLayout) getThirdOuter()).addView(thirdOuterImage);
        }
        return thirdOuterImage;
    }

    private SimpleDraweeView thirdCenterImage;
    @Override
    public View getThirdCenterImage() {
        if(thirdCenterImage == null) {
            thirdCenterImage = createImageView();
            ((RelativeLayout) getThirdCenter()).addView(thirdCenterImage);
        }
        return thirdCenterImage;
    }

    private SimpleDraweeView thirdSideImage;
    @Override
    public View getThirdSideImage() {
        if(thirdSideImage == null) {
            thirdSideImage = createImageView();
            ((RelativeLayout) getThirdSide()).addView(thirdSideImage);
        }
        return thirdSideImage;
    }

    private RelativeLayout fourthOuter;
    @Override
    public View getFourthOuter() {
        if(fourthOuter != null)
            return fourthOuter;

        fourthOuter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fourth centre is built first, as in the other rows, so its id is set before the
        // rules below use it.
        fourthCenter = (RelativeLayout) getFourthCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, fourthCenter.getId());
        lps.addRule(RelativeLayout.LEFT_OF, fourthCenter.getId());
        addHidden(fourthOuter, lps);
        return fourthOuter;
    }

    private RelativeLayout fourthCenter;
    @Override
    public View getFourthCenter() {
        if(fourthCenter != null)
            return fourthCenter;

        fourthCenter = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(fourthCenter, lps);
        // Generated once and kept, like the other rows' centre ids.
        if(fourthCenterId == 0)
            fourthCenterId = generateId();
        fourthCenter.setId(fourthCenterId);
        return fourthCenter;
    }

    private RelativeLayout fourthSide;
    @Override
    public View getFourthSide() {
        if(fourthSide != null)
            return fourthSide;

        fourthSide = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fourthCenter = (RelativeLayout) getFourthCenter();
        lps.addRule(RelativeLayout.ALIGN_TOP, fourthCenter.getId());
        lps.addRule(RelativeLayout.RIGHT_OF, fourthCenter.getId());
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addHidden(fourthSide, lps);
        return fourthSide;
    }


    private SimpleDraweeView fourthOuterImage;
    @Override
    public View getFourthOuterImage() {
        if(fourthOuterImage == null) {
            fourthOuterImage = createImageView();
            ((RelativeLayout) getFourthOuter()).addView(fourthOuterImage);
        }
        return fourthOuterImage;
    }

    private SimpleDraweeView fourthCenterImage;
    @Override
    public View getFourthCenterImage() {
        if(fourthCenterImage == null) {
            fourthCenterImage = createImageView();
            ((RelativeLayout) getFourthCenter()).addView(fourthCenterImage);
        }
        return fourthCenterImage;
    }

    private SimpleDraweeView fourthSideImage;
    @Override
    public View getFourthSideImage() {
        if(fourthSideImage == null) {
            // Building the side image pulls in the fourth side container and the fourth centre on
            // first use.
            fourthSideImage = createImageView();
            ((RelativeLayout) getFourthSide()).addView(fourthSideImage);
        }
        return fourthSideImage;
    }

    /**
     * The params are set on the view itself, so a later addView(view) with no params keeps
     * CENTER_IN_PARENT and the image sits in the middle of whichever container receives it. The
     * view is not added to any parent here; each image getter adds it to its own container.
     */
    private SimpleDraweeView createImageView(){
        SimpleDraweeView sv = new SimpleDraweeView(getContext());
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);
        sv.setLayoutParams(lps);
        return sv;
    }

}
