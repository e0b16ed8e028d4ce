/*
 * Binds an info-flow card with an avatar image, an author title, a sized top image and a like
 * control whose count and state toggle on tap. bindHolderViews looks up the Holder's views and
 * registers a Lottie listener that swaps the static like icon for the animation while it plays.
 * bindItem then fills those views from an InfoFlowGridData and installs the click handler. Each
 * click flips liked, adjusts likeCount, updates the text, posts the new state for the item's mGid
 * and writes both values back into the data object. The Lottie composition is loaded in the
 * constructor and reused by every bind on that instance.
 */
package com.bridedor.main.viewholder;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridedor.main.adapter.FeedRecyclerViewAdapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.InfoFlowGridData;
import com.bridedor.main.data.ViewData;
import com.xiaomi.common.R;
import com.xiaomi.plugin.AsyncCallback;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.plug.utils.FrescoImageLoader;

import java.text.DecimalFormat;

public class InfoFlowPinWeiViewHolder extends InfoFlowBaseViewHolder {

    protected String tag = "InfoFlowPinWeiViewHolder";
    /**
     * liked and likeCount live on this instance. Each click copies them back into data.likeCount and
     * data.isLiked, so a rebind restores the same state.
     */
    private int likeCount;
    private boolean liked = false;
    /**
     * Request path given to the host's request API; sendLikeRequest builds the body.
     */
    private final String likeUrl = "/mtop/content/interactive/like";
    /**
     * Parsed like animation; bindItem applies it only when it is non-null.
     */
    private LottieComposition composition;

    public InfoFlowPinWeiViewHolder(){
        likeCount = 0;
        // fromFileSync parses the asset on the calling thread, so every instance made by
        // createHolder pays that cost during construction.
        composition =  LottieComposition.Factory.fromFileSync(XmPluginHostApi.instance().context(), "feed_pinwei_like.json");
    }

    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.cell_5_4_3_ones};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new InfoFlowPinWeiViewHolder();
    }

    @Override
    protected GridViewHolder.Holder createHolder2() {
        return new Holder();
    }

    @Override
    protected void bindHolderViews(GridViewHolder.Holder holder, View view) {
        super.bindHolderViews(holder,view);
        if(holder instanceof Holder){
            Holder holder1 = (Holder)holder;
            holder1.topImage = (SimpleDraweeView)view.findViewById(R.id.cell_1_3_icon);
            holder1.bgImage = (SimpleDraweeView)view.findViewById(R.id.cell_1_3_question);
            holder1.titleText = (TextView)view.findViewById(R.id.cell_1_3_second_text);
            holder1.likeAnimation = (LottieAnimationView) view.findViewById(R.id.cell_1_3_middle_voice_lottie);
            holder1.likeCountText = (TextView)view.findViewById(R.id.cell_1_3_secondray);
            holder1.likeIcon  = (SimpleDraweeView)view.findViewById(R.id.cell_1_3_right_redpacket);
            holder1.likeContainer = (RelativeLayout)view.findViewById(R.id.cell_1_3_second);
            // The listener reads the liked field when the animation ends, so the icon shown
            // afterwards matches whatever state the last click left.
            holder1.likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    holder1.likeIcon.setVisibility(View.INVISIBLE);
                    holder1.likeAnimation.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    holder1.likeIcon.setVisibility(View.VISIBLE);
                    holder1.likeAnimation.setVisibility(View.INVISIBLE);
                    // Picks one of two icon resources by liked; the second is the one the unlike
                    // branch of the click handler sets directly.
                    holder1.likeIcon.setImageResource(liked ? 2131034312 : 2131034313);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    protected void bindItem(MainRecyclerViewAdapter adapter,ViewData vd,int index,int row,
                            final GridViewHolder.Holder holder, GridData gridData) {
        // All three casts must hold; otherwise nothing in this cell is bound, not even the base
        // class fields.
        if( gridData instanceof  InfoFlowGridData && holder instanceof  Holder &&
                adapter instanceof FeedRecyclerViewAdapter){
            final InfoFlowGridData data = (InfoFlowGridData)gridData;
            final Holder holder1 = (Holder)holder;
            final FeedRecyclerViewAdapter parentAdapter = (FeedRecyclerViewAdapter)adapter;
            // An empty avatarUrl skips the load and leaves whatever image the recycled view
            // already had.
            if(!TextUtils.isEmpty(data.avatarUrl)){
                new FrescoImageLoader.Builder()
                        .setView(holder1.bgImage)
                        .setPlaceholderImageResId(0)
                        .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setImageUrl(data.avatarUrl)
                        .setProgressiveRendering(true)
                        .build()
                        .load();
            }
            holder1.titleText.setText(data.author);
            // Sizes the top image only when both dimensions are known; the target width is
            // getScreenSize()/2 minus 16dp, e.g. if getScreenSize() returns 1080 at density 3,
            // that is 540 - 48 = 492 px.
            if(gridData.mImageWidth > 0 && gridData .mImageHeight > 0){
                applyAspectRatio(holder1.topImage, getScreenSize()/2 - DisplayUtils.dip2px(XmPluginHostApi.instance().context(),16F),gridData.mImageWidth,gridData.mImageHeight);
            }
            super.bindItem(parentAdapter,vd,index,row,holder,gridData);
            // Zero repeats make each like play the animation exactly once.
            holder1.likeAnimation.setRepeatCount(0);
            if(composition != null){
                holder1.likeAnimation.setComposition(composition);
            }
            liked = data.isLiked;
            // Jumps to the last or first frame without playing, so a rebound liked cell shows the
            // finished state straight away.
            holder1.likeAnimation.setProgress(liked? 1.0f : 0f);
            holder1.likeCountText.setText(data.likeCount + "");
            liked = data.isLiked;
            likeCount = data.likeCount;
            holder1.likeIcon.setImageResource(liked ? 2131034312 : 2131034313);
            holder1.likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like path leaves the icon change to onAnimationEnd; the unlike path has
                    // no animation to wait for, so it rewinds the progress and sets the icon here.
                    liked = !liked;
                    if(liked){
                        holder1.likeAnimation.setVisibility(View.VISIBLE);
                        ++ likeCount;
                        holder1.likeAnimation.playAnimation();
                    }else{
                        -- likeCount;
                        holder1.likeAnimation.setProgress(0);
                        holder1.likeIcon.setImageResource(2131034313);
                    }
                    // The count text is updated locally before the request is sent, whatever the
                    // request's outcome.
                    holder1.likeCountText.setText(formatLikeCount(likeCount));
                    sendLikeRequest(liked,data.mGid + "");
                    data.likeCount=likeCount;
                    data.isLiked=liked;
                }
            });
        }
    }

    /**
     * Posts a JSON array whose first element is an empty object and whose second carries contentId
     * and the boolean action.
     */
    private void sendLikeRequest(boolean like,String id){
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contentId",id);
        jsonObject.addProperty("action",like);
        jsonArray.add(new JsonObject());
        jsonArray.add(jsonObject);
        XmPluginHostApi.instance().sendPrilaTiaNewRequest("POST", likeUrl,
                jsonArray.toString(), false, false, new AsyncCallback<String, com.xiaomi.plugin.Error>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailure(com.xiaomi.plugin.Error error) {
                    }
                });
    }

    /**
     * Values below 10000, negatives included, are shown as they are; larger ones are divided by
     * 10000 and shown with one decimal and a w suffix, e.g. 12345 gives 1.2w.
     */
    private String formatLikeCount(int number){
        if(number < 10000){
            return number + "";
        }else{
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(number / 10000.0f) + "w";
        }
    }

    /**
     * Clears the adapter's selection after the base class finishes; a null adapter skips that
     * step.
     */
    @Override
    protected void onBindFinished(MainRecyclerViewAdapter adapter) {
        super.onBindFinished(adapter);
        if(adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * View references filled by bindHolderViews and read by bindItem and the animation listener.
     */
    public static class Holder extends GridViewHolder.Holder{
        SimpleDraweeView topImage;
        SimpleDraweeView bgImage;
        TextView titleText;
        LottieAnimationView likeAnimation;
        TextView likeCountText;
        SimpleDraweeView likeIcon;
        RelativeLayout likeContainer;
    }
}
