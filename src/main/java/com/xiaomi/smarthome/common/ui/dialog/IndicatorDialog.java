/*
 * Shows a centered busy or status indicator built from one inflated layout. setMode and setMessage
 * configure it, and show() then displays it either as a dim frameless Dialog or as a Toast,
 * depending on the mode value. Each show() first calls dismiss(), so at most one dialog or toast
 * from this instance is active at a time. The same rootLayout is reused on every show.
 */
package com.xiaomi.smarthome.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.common.R;
import com.xiaomi.pluginbase.LayoutInflaterManager;
import com.xiaomi.smarthome.common.ui.widget.CommonImageProgress;

public class IndicatorDialog {
	private Context context;
	/**
	 * Picks the presentation in show(). The default 1 gives a dialog with a progress bar. A value
	 * outside 1 to 6 makes show() only dismiss and display nothing.
	 */
	private int mode = 1;
	private boolean cancelable = true;

    /**
     * Read only by the toast modes 3 to 5.
     */
    private int duration = Toast.LENGTH_SHORT;

	private LinearLayout rootLayout;
	private TextView messageView;
	private ImageView iconView;
	private View iconTextSpace;
	private ProgressBar progressBar;

	private CommonImageProgress imageProgress;

	private Dialog dialog;
	private Toast toast;

	private int extraOffset = 0;

	public IndicatorDialog(Context context) {
		this.context = context;
		
		// Inflated once with no parent. Later shows reattach this same view tree, so visibility
		// changes carry over between shows.
		rootLayout = (LinearLayout) LayoutInflaterManager.getInstance().getLayoutInflater(context).inflate(R.layout.common_loading,null);



		messageView = (TextView) rootLayout.findViewById(R.id.title);

		iconTextSpace = rootLayout.findViewById(R.id.icon_text_space);

		iconView = (ImageView) rootLayout.findViewById(R.id.icon);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_bar);

		imageProgress = (CommonImageProgress)rootLayout.findViewById(R.id.image_progress);
	}

	public IndicatorDialog setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public IndicatorDialog setMessageRes(int res) {
		// Resolves the string through the context and reuses setMessage.
		return setMessage(context.getString(res));
	}

	public IndicatorDialog setMessage(String message) {
		// Any message forces the text visible, even in modes that would not show it by themselves,
		// such as 1 or 6.
		if (messageView.getVisibility() != View.VISIBLE) {
			messageView.setVisibility(View.VISIBLE);
		}
		messageView.setText(message);
		return this;
	}

	public void show() {
		dismiss();
		// A view can have only one parent. Detaching it from the previous dialog or toast
		// container lets setContentView or setView attach it again.
		if (rootLayout.getParent() instanceof ViewGroup) {
			((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
		}

		switch (mode) {
		case 6: {
			imageProgress.setVisibility(View.VISIBLE);
			dialog = new Dialog(context, R.style.NoFrameDimDialog);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setContentView(rootLayout);
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams params = window.getAttributes();
				params.gravity = Gravity.CENTER;
				window.setAttributes(params);
			}

			dialog.show();
			break;
		}
        // Mode 3 shows text only, 4 shows the icon only, and 5 shows both with the spacer between
        // them.
        case 3:
        case 4:
        case 5: {
            // Both are reset to visible first, because an earlier toast mode may have hidden one
            // of them.
            messageView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            if (mode == 3) {
                iconView.setVisibility(View.GONE);
            } else if (mode == 4) {
                messageView.setVisibility(View.GONE);
            } else {
                iconTextSpace.setVisibility(View.VISIBLE);
            }

            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(rootLayout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            break;
        }
		case 1:
		case 2: {
			// Mode 2 adds text and a spacer beside the spinner. Mode 1 shows text only if
			// setMessage was called.
			if (mode == 2) {
				messageView.setVisibility(View.VISIBLE);
				iconTextSpace.setVisibility(View.VISIBLE);
			}

			progressBar.setVisibility(View.VISIBLE);

			dialog = new Dialog(context, R.style.NoFrameDimDialog);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setContentView(rootLayout);
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams params = window.getAttributes();
				params.gravity = Gravity.CENTER;
				window.setAttributes(params);
			}

			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		// Cancelling hides the toast before its duration ends. Clearing the field keeps a later
		// dismiss from cancelling it again.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
