/*
 * A dialog that hands its content layout, title and key handling to an MLAlertController; Builder
 * gathers settings in AlertParams and create() applies them to a new dialog. show() stretches the
 * window to full width, wraps its height, applies yOffset, and opens the soft keyboard 200 ms
 * later when the controller's input view is an EditText. dismiss() calls onPreDismiss, hides the
 * keyboard, closes the window, then calls onPostDismiss. Key events reach the controller first and
 * fall back to Dialog's handling only when it does not consume them.
 */
package com.xiaomi.smarthome.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.xiaomi.common.R;
import com.xiaomi.pluginbase.XmPluginCommonApi;

import java.util.Timer;
import java.util.TimerTask;

public class MLAlertDialog extends Dialog implements DialogInterface {
    private MLAlertController controller;
    private Context context;
    private DismissCallBack dismissCallBack;
    /**
     * Written to the window's LayoutParams.y in show(); with the default bottom gravity, it is
     * measured from the bottom edge.
     */
    private int yOffset = 0;
    public CharSequence[] items;
    public static class Builder {
        private final MLAlertController.AlertParams params;
        private Context context;
        public Builder(Context context) {
            this.context = context;

            params = new MLAlertController.AlertParams(context);
        }

        public Builder setButton(int textId, DialogInterface.OnClickListener listener) {
            // The text is resolved at once through params.context, which is the context passed to
            // the Builder.
            params.buttonText = params.context.getText(textId);
            params.buttonListener = listener;
            return this;
        }

        public Builder setCustomView(View view) {
            params.view = view;
            params.hasViewSpacing = false;
            return this;
        }

        public MLAlertDialog create() {
            final MLAlertDialog dialog = new MLAlertDialog(params.context);
            dialog.items = params.items;
            // The controller already exists because the dialog constructor builds it, so params
            // can be applied before the dialog is shown.
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            // Cancelling on an outside touch is turned on only for cancelable dialogs.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            dialog.setDismissCallBack(params.dismissCallBack);
            // Any Throwable from setting the window animations is swallowed, so create() still
            // returns a usable dialog.
            try {
                XmPluginCommonApi.instance().setWindowAnimations(dialog);
            } catch (Throwable e) {
            }
            return dialog;
        }
    }

    protected MLAlertDialog(Context context, int themeResId, int gravity, int yOffset) {
        super(context, themeResId);
        // getWindow() is valid once the Dialog constructor has run, so the controller can be built
        // with it here.
        controller = new MLAlertController(context, this, getWindow(), gravity);
        this.context = context;
        this.yOffset = yOffset;
    }

    protected MLAlertDialog(Context context) {
        // Uses the default theme, bottom gravity and zero offset.
        this(context, R.style.V5_AlertDialog);
    }

    protected MLAlertDialog(Context context, int themeResId) {
        this(context, themeResId, Gravity.BOTTOM, 0);
    }

    private void showImeForEditText() {
        if(controller.getInputView() != null &&
                controller.getInputView() instanceof EditText) {
            // The task runs on the Timer's own background thread 200 ms after show, not on the UI
            // thread.
            Timer timer = new Timer();
            TimerTask showImeTask = new TimerTask() {
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(controller.getInputView(),
                            InputMethodManager.SHOW_FORCED);
                }
            };
            timer.schedule(showImeTask, 200);
        }
    }

    //打开软键盘后，点击确定，软键盘关闭。需主动关闭软键盘
    private void hideIme(){
            if (controller.getInputView() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(controller.getInputView().getWindowToken(), 0);
            }
    }

    @Override
    public void dismiss() {
        if(dismissCallBack != null) {
            dismissCallBack.onPreDismiss();
        }
        // The keyboard is hidden before super.dismiss(), while the input view is still attached; a
        // detached view's getWindowToken() returns null.
        hideIme();
        super.dismiss();
        // onPostDismiss runs only after the window has been dismissed.
        if(dismissCallBack != null) {
            dismissCallBack.onPostDismiss();
        }
    }

    public void setDismissCallBack(DismissCallBack callBack) {
        dismissCallBack = callBack;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        controller.setTitle(title);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The size and offset are changed after super.show(), then written back through
        // setAttributes so the window updates.
        layoutParams.y = yOffset;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        showImeForEditText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        controller.setupContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true here marks the event as consumed and skips Dialog's default handling,
        // such as back-key cancel.
        if(controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public interface DismissCallBack {
        void onPreDismiss();

        void onPostDismiss();
    }
}
