/*
 * Abstract base for a banner header laid out as a RelativeLayout, holding a search hint, a title
 * and a search background. After inflation it finds these child views by id. Its setters then fill
 * in the hint, load images and apply colors. Many setters have empty bodies here and do nothing
 * unless a subclass overrides them.
 */
package com.bridedor.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedor.main.R;
import com.bridedor.main.data.pojo.SearchHintInfo;
import com.bridedor.main.helper.MainSkin;

public abstract class BaseBanner extends RelativeLayout {

    protected TextView titleView;
    private TextView hintView;
    private View backgroundView;

    public BaseBanner(Context context) {
        super(context);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view fields stay null until this runs, so setSearchHint, setOnClickListener and
     * applyColors must only be called on an inflated layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintView = (TextView) findViewById(R.id.hint);
        titleView = (TextView) findViewById(R.id.title);
        backgroundView = findViewById(R.id.search);
    }

    /**
     * hintInfo must not be null. An empty or null text falls back to the default search hint
     * string.
     */
    public void setSearchHint(SearchHintInfo hintInfo){
        String hint = hintInfo.getText();
        if(TextUtils.isEmpty(hint)){
            hint = getResources().getString(R.string.mjstore_search_hint);
        }
        hintView.setText(hint);
    }

    /**
     * The listener goes only to the hint view; clicks elsewhere on the banner are not handled.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        hintView.setOnClickListener(listener);
    }

    public void setTitle(String title) {

    }

    /**
     * The image view is looked up on each call; if the layout has no bottom_image, the call does
     * nothing.
     */
    public void setBottomImage(String url, Drawable defaultDrawable) {
        ImageView bottomView = (ImageView) findViewById(R.id.bottom_image);
        setImage(bottomView, url, defaultDrawable);
    }

    public void setTopImage(String url, Drawable defaultDrawable) {
        ImageView topView = (ImageView) findViewById(R.id.top_image);
        setImage(topView, url, defaultDrawable);
    }

    public void setTitleImage(String url, String backgroundUrl, Drawable icon){

    }

    public void setExtraImage(String url, Drawable defaultDrawable){

    }

    /**
     * The colors are boxed so that null can mean leave as is; each part is applied only when its
     * color is given.
     */
    public void applyColors(@ColorInt Integer backgroundColor, @ColorInt Integer textColor, float radius){
        if(backgroundColor != null){
            MainSkin.setRoundedBackground(backgroundView, backgroundColor, radius);
        }
        if(textColor != null){
            hintView.setTextColor(textColor);
        }
    }

    public void setSubtitle(String subtitle) {

    }

    public void setMode(int mode) {

    }

    public void reset() {

    }

    public void setSubImage(String url, Drawable defaultDrawable) {

    }

    public void setSubTitleImage(String url, String backgroundUrl, Drawable icon) {

    }

    /**
     * A non-empty url takes precedence over the default drawable. When both are missing, the image
     * view keeps whatever it already shows.
     */
    protected void setImage(ImageView imageView, String url, Drawable defaultDrawable) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                MainSkin.loadImageInto(imageView, url);
            } else if (defaultDrawable != null) {
                imageView.setImageDrawable(defaultDrawable);
            }
        }
    }
}
