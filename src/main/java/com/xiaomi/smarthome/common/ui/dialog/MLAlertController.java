/*
 * Holds the title, custom view and single button given to an MLAlertDialog, and builds the window
 * content from them in setupContent. Values are set first, directly or through AlertParams.apply,
 * and setupContent is called once the window exists; setTitle also works afterwards, because it
 * updates the built title view directly. The button reports itself as the negative button, and key
 * events are left to the dialog.
 */
package com.xiaomi.smarthome.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.common.R;

/**
 * Builds an MLAlertDialog's window: an optional title, the custom view and one button, in a
 * column at the dialog's gravity.
 */
public class MLAlertController {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;
    private final int gravity;

    /**
     * Kept so setupContent can apply a title set before the views exist.
     */
    private CharSequence title;
    /**
     * Null until setupContent runs.
     */
    private TextView titleView;
    private View view;
    /**
     * When true, the custom view gets the dialog padding on all sides, replacing any padding it
     * had.
     */
    private boolean viewSpacingSpecified;
    private CharSequence buttonText;
    private DialogInterface.OnClickListener buttonListener;

    public MLAlertController(Context context, DialogInterface dialog, Window window, int gravity) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.gravity = gravity;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Before setupContent there is no view yet; the stored title is applied when the view is
        // built.
        if (titleView != null) {
            titleView.setText(title);
            // A null or empty title hides the row, so no blank padded strip is shown.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setView(View view, boolean viewSpacingSpecified) {
        this.view = view;
        this.viewSpacingSpecified = viewSpacingSpecified;
    }

    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
    }

    /**
     * The view that takes typed input: the custom view.
     */
    public View getInputView() {
        // Null when no custom view was set.
        return view;
    }

    public void setupContent() {
        // Runs after the setters: except for the title, values set later do not reach the window.
        window.setGravity(gravity);
        // One padding value is shared by the title, the custom view and the button.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_padding);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.common_dialog_bg);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(context.getResources().getColor(R.color.common_title_text));
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies a title given before this call, and hides the row when there is none.
        setTitle(title);

        if (view != null) {
            // A view that already has a parent is detached first, since a view can have only one
            // parent and addView would throw otherwise.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (viewSpacingSpecified) {
                view.setPadding(padding, padding, padding, padding);
            }
            content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The button tells its listener first, then closes the dialog.
        if (!TextUtils.isEmpty(buttonText)) {
            TextView button = new TextView(context);
            // The platform's button2 id lets the button be found by the standard negative-button
            // id.
            button.setId(android.R.id.button2);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setText(buttonText);
            button.setTextColor(context.getResources().getColor(R.color.common_retry_text));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        // Reported as BUTTON_NEGATIVE, matching the button2 id.
                        buttonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    // The dialog closes even when no listener is set.
                    dialog.dismiss();
                }
            });
            content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Replaces any earlier content, so a second setupContent call builds a fresh column.
        window.setContentView(content);
    }

    /**
     * Keys go on to the dialog's own handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Key releases are not consumed either.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Collects values before a controller exists; apply passes only the view and the button, and
     * the other fields are not used in this class.
     */
    public static class AlertParams {
        public final Context context;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public MLAlertDialog.DismissCallBack dismissCallBack;
        public CharSequence buttonText;
        public DialogInterface.OnClickListener buttonListener;
        public View view;
        /** Whether the custom view gets the dialog's padding around it. */
        public boolean hasViewSpacing;
        public CharSequence[] items;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(MLAlertController controller) {
            // An unset view or button leaves the controller's current value in place instead of
            // clearing it.
            if (view != null) {
                controller.setView(view, hasViewSpacing);
            }
            // Non-null but empty text passes this check, yet setupContent then adds no button; a
            // null listener is kept as it is.
            if (buttonText != null) {
                controller.setButton(buttonText, buttonListener);
            }
        }
    }
}
