/*
 * Home page fragment that embeds a host-provided fragment for a fixed store URL. onCreateView
 * inflates its layout without a parent. setupView asks the host for a fragment by that URL and,
 * when one comes back, puts it into a container of the layout through the child fragment manager.
 */
package com.bridedor.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.plugin.XmPluginBaseFragmentCacheView;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.plugin.XmPluginPackage;

@SuppressLint("ValidFragment")
public class WebHomePager extends XmPluginBaseFragmentCacheView {

    public WebHomePager(Context paramContext, XmPluginPackage paramXmPluginPackage, Intent paramIntent) {
        super(paramContext, paramXmPluginPackage, paramIntent);
    }

    protected void setupView(View container) {
        Fragment rnFragment = XmPluginHostApi.instance().getRNFragmentByUrl(getActivity(), Uri.parse("https://store.example/main123").toString());
        // A null result leaves the container empty.
        if(rnFragment!=null){
            FragmentTransaction ft=getChildFragmentManager().beginTransaction();
            // replace removes whatever fragment the container already holds, so a repeated
            // setupView does not stack copies.
            ft.replace(2131099743,rnFragment);
            ft.commit();
        }
    }

    public View onCreateView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        View localView = inflater.inflate(2131230811, null);
        // A view still attached to a parent cannot be added elsewhere, so it is detached before
        // being returned.
        if(localView !=null && localView.getParent()!=null){
            ((ViewGroup)localView.getParent()).removeView(localView);
        }
        return localView;
    }
}
