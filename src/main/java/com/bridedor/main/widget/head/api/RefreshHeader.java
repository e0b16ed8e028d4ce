/*
 * A pull-to-refresh UI handler that also exposes the view it draws into.
 */
package com.bridedor.main.widget.head.api;

import android.view.View;

import in.srain.cube.views.ptr.PtrUIHandler;

public interface RefreshHeader extends PtrUIHandler {

    View getView();


}
