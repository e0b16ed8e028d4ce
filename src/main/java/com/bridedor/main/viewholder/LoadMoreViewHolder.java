/*
 * Drives the footer row of a feed list, which shows a spinning loading icon, a tappable retry
 * prompt or an end-of-list hint, depending on the TitleInfoData it is bound to. Each bind
 * refreshes that state. The first time the row is bound while its fragment is visible to the user,
 * it also registers one network listener with NetworkManager. When connectivity returns, or the
 * retry text is tapped, tryLoadMore asks the owning fragment to fetch the next page. The row
 * switches to loading only if the fragment reports that a load started.
 */
package com.bridedor.main.viewholder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.TitleInfoData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.fragment.MainRecommendFragment;
import com.bridedor.main.subfeed.SubFeedFragment;
import com.xiaomi.smarthome.common.plug.utils.NetworkManager;

public class LoadMoreViewHolder extends BaseViewHolder{
    
    private TextView statusText;
    private ImageView loadingIcon;

    private String logTag ="LoadMoreViewHolder";

    /**
     * Created at most once per holder; it stays null until a bind happens while the fragment's
     * user-visible hint is true, so binds in a hidden fragment register nothing.
     */
    private NetworkManager.NetworkListener networkListener;
    /**
     * Latest adapter passed to bind; the network listener reads this field instead of capturing
     * the bind argument, so a callback uses whichever adapter bound the row last.
     */
    private MainRecyclerViewAdapter boundAdapter;

    @Override
    protected BaseViewHolder createHolder() {
        return new LoadMoreViewHolder();
    }

    @Override
    public void initViews() {
        loadingIcon = (ImageView)rootView.findViewById(R.id.loading_icon);
        statusText = (TextView)rootView.findViewById(R.id.status_text);
    }

    @Override
    public void bind(final MainRecyclerViewAdapter adapter, ViewData data, int position) {
        // Rows bound with any other data type are left untouched.
        if(data instanceof TitleInfoData){
            TitleInfoData titleInfoData = (TitleInfoData)data;
            updateLoadState(titleInfoData,adapter);
            boundAdapter = adapter;
            if(networkListener == null && adapter.getFragment()!=null && adapter.getFragment().getUserVisibleHint()){
                networkListener = new NetworkManager.NetworkListener() {
                    @Override
                    public void onNetworkChanged(int netState, boolean connected) {
                        // Any state other than NETWORK_NONE triggers a load attempt, even while
                        // the row shows the end-of-list hint.
                        if(netState != NetworkManager.NETWORK_NONE){
                            tryLoadMore(boundAdapter);
                        }
                    }
                };
                NetworkManager.getInstance().registerListener(networkListener);
            }
        }
        
    }

    /**
     * A set noMore means the end is reached. Otherwise loading shows only when connected and
     * showLoading is set; offline, or without showLoading, the row offers retry.
     */
    private void updateLoadState(TitleInfoData data,MainRecyclerViewAdapter adapter){
        if(!data.noMore){
            if(NetworkManager.isNetworkConnected()&&data.showLoading) {
                showLoading(adapter);
            }
            else { 
                showRetry(adapter);
            }
        }
        else {
            showNoMore();

        }
    }
    private void showLoading(MainRecyclerViewAdapter adapter){
        if(loadingIcon!=null && adapter != null && adapter.getFragment()!=null && adapter.getFragment().getContext() !=null){
            loadingIcon.setVisibility(View.VISIBLE);
            Animation rotateAnimation = AnimationUtils.loadAnimation(adapter.getFragment().getContext(),
                    R.anim.rotate_icon);
            // Clearing first makes every call restart the rotation from its beginning.
            loadingIcon.clearAnimation();
            loadingIcon.startAnimation(rotateAnimation);
        }
        // The text is updated even when the icon branch was skipped for lack of a fragment
        // context.
        if(statusText!=null){
            statusText.setText(PluginUtils.pluginContext.getResources()
                    .getString(R.string.success_load_recommend_progress_loading));
        }

    }

    private void showRetry(final MainRecyclerViewAdapter adapter){
        if(loadingIcon!=null){
            loadingIcon.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
        if(statusText!=null){
            statusText.setText(PluginUtils.pluginContext.getResources().getString(R.string.success_load_recommend_progress_retry));
            // Each call installs a new listener that replaces the previous one, so a tap retries
            // against the adapter passed in most recently.
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryLoadMore(adapter);
                }
            });
        }
    }

    private void showNoMore(){
        if(loadingIcon!=null){
            loadingIcon.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
        if(statusText!=null){
            statusText.setText(PluginUtils.pluginContext.getResources().getString(R.string.success_load_recommend_progress_hint));
            // Removes any retry listener left from an earlier state, so tapping the end-of-list
            // hint does nothing.
            statusText.setOnClickListener(null);
        }
    }

    private void tryLoadMore(MainRecyclerViewAdapter adapter){
        // Stays false when the fragment is neither of the two handled types, which leaves the
        // row's display as it is.
        boolean start = false;
        if(adapter!=null && adapter.getFragment()!=null){
            if(adapter.getFragment() instanceof MainRecommendFragment){
                start =  ((MainRecommendFragment)adapter.getFragment()).loadMore();
            }
            else if(adapter.getFragment() instanceof SubFeedFragment){
                start = ((SubFeedFragment)adapter.getFragment()).loadFeed(true);
            }
        }
        // A false result leaves the row showing whatever it showed before.
        if(start){
            showLoading(adapter);
        }
    }
}
