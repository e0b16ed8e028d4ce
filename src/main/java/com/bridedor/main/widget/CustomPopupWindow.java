package com.bridedor.main.widget;

import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    public interface CustomHandler {
        boolean canDismiss();
    }
    private CustomHandler dismissHandler;
    public CustomPopupWindow(View contentView, int width, int height,
            boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setDismissHandler(CustomHandler handler) {
        dismissHandler = handler;
    }

    /**
     * The window closes only when no handler is set or canDismiss() returns false.
     */
    @Override
    public void dismiss() {
        if(dismissHandler != null) {
            // a handler returning true keeps the window open
            if(!dismissHandler.canDismiss()) {
                dismissDirectly();
            }
        } else {
            dismissDirectly();
        }
    }

    /**
     * Closes the window without asking the handler.
     */
    public void dismissDirectly() {
        super.dismiss();
    }
}
