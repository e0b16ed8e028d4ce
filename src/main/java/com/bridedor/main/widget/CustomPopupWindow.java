package com.bridedor.main.widget;

import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    public interface DismissInterceptor {
        boolean interceptDismiss();
    }
    private DismissInterceptor dismissInterceptor;
    public CustomPopupWindow(View contentView, int width, int height,
            boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setDismissInterceptor(DismissInterceptor interceptor) {
        dismissInterceptor = interceptor;
    }

    /**
     * The window closes only when no interceptor is set or interceptDismiss() returns false.
     */
    @Override
    public void dismiss() {
        if(dismissInterceptor != null) {
            // an interceptor returning true keeps the window open
            if(!dismissInterceptor.interceptDismiss()) {
                dismissDirectly();
            }
        } else {
            dismissDirectly();
        }
    }

    /**
     * Closes the window without asking the interceptor.
     */
    public void dismissDirectly() {
        super.dismiss();
    }
}
