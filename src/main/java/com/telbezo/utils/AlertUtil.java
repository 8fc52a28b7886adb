/*
 * Shows modal alert dialogs on an Activity through a lazily created singleton that tracks one
 * current Dialog behind a weak reference. Each show method reuses the Dialog from getDialog when
 * it is still reachable, and otherwise builds one with the dialog_guess style. It then points the
 * reference at that Dialog, sets the content, shows it and widens its window to a fraction of the
 * display width. A dismiss listener drops the reference, so the next call builds a fresh Dialog.
 * Any exception makes a show method return null.
 */
package com.telbezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Utility class for showing the alerts
 */
public class AlertUtil {

    /**
     * Shared by every caller once getInstance creates it, so the dialog reference below is shared
     * too.
     */
    private static AlertUtil instance;

    //Alert dialog
    private WeakReference<Dialog> dialogWeakReference;


    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AlertUtil() {
    }

    /**
     * Get a singleton instance of alert manager
     */
    public static AlertUtil getInstance() {
        if (instance == null)
            instance = new AlertUtil();
        return instance;
    }


    /**
     * Show the alert; when cancelclick is true it can't be cancelled by touch outside or back
     */
   public Dialog showAlert(Activity context, String message, int negativeButtonTextId,
            final View.OnClickListener noListener, int positiveButtonTextId, final View.OnClickListener yesListener, boolean cancelclick) {
        try {
            // After a dismiss the listener has nulled the reference, so this branch builds a new
            // Dialog rather than reusing the closed one.
            final Dialog dialog = getDialog() == null ? new Dialog(context, R.style.dialog_guess) :
                    getDialog();
            dialogWeakReference = new WeakReference<Dialog>(dialog);
            final View view = View.inflate(context, R.layout.dialog, null);

            TextView btnOptional1 = view.findViewById(R.id.btn_left);
            TextView btnOptional2 = view.findViewById(R.id.btn_right);
            TextView tvMessages = view.findViewById(R.id.tv_dialog_message);
            tvMessages.setText(message);
            // The int is looked up as a string resource; an id that does not resolve throws, and
            // the catch below turns that into a null return.
            btnOptional1.setText(negativeButtonTextId);
            btnOptional1.setOnClickListener(noListener);
            // A zero id means a one-button alert: the right button is hidden and yesListener is
            // never attached.
            if (positiveButtonTextId == 0) {
                btnOptional2.setVisibility(View.GONE);

            } else {
                btnOptional2.setOnClickListener(yesListener);
                btnOptional2.setText(positiveButtonTextId);
            }
            Display display = context.getWindowManager().getDefaultDisplay();
            dialog.setContentView(view);

            // True locks the dialog so that neither an outside touch nor the back key cancels it.
            if (cancelclick){

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

            }else {
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

            }
            // Shown unconditionally here, unlike the other overload, which first checks the
            // Activity's state.
            dialog.show();
            // Clears the shared reference when the dialog closes, which is what lets getDialog
            // report null afterwards.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogWeakReference != null) {
                        dialogWeakReference.clear();
                        dialogWeakReference = null;
                    }
                }
            });

            android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // For a display 1080 px wide, 1080 * 0.70 = 756 px; the cast truncates any fraction.
            params.width = (int) (display.getWidth() * 0.70);
            dialog.getWindow().setAttributes(params);

            return dialog;
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * Show the alert with confirm and cancel buttons
     */
    public Dialog showAlert(Activity context, String message, int negativeButtonTextId,
                            final View.OnClickListener noListener, int positiveButtonTextId, final View.OnClickListener yesListener) {
        try {
            final Dialog dialog = getDialog() == null ? new Dialog(context, R.style.dialog_guess) :
                    getDialog();
            dialogWeakReference = new WeakReference<Dialog>(dialog);
            final View view = View.inflate(context, R.layout.dialog, null);

            TextView btnOptional1 = view.findViewById(R.id.btn_left);
            TextView btnOptional2 = view.findViewById(R.id.btn_right);
            TextView tvMessages = view.findViewById(R.id.tv_dialog_message);
            tvMessages.setText(message);
            btnOptional1.setText(negativeButtonTextId);
            btnOptional1.setOnClickListener(noListener);
            if (positiveButtonTextId == 0){
                btnOptional2.setVisibility(View.GONE);

            }else {
                btnOptional2.setOnClickListener(yesListener);
               btnOptional2.setText(positiveButtonTextId);
            }
            Display display = context.getWindowManager().getDefaultDisplay();
            dialog.setContentView(view);
            // setCancelable is not called, so the back key keeps whatever cancelable setting the
            // Dialog already had.
            dialog.setCanceledOnTouchOutside(false);
            // Showing is skipped for a dialog already on screen or a finishing or destroyed
            // Activity, yet the configured Dialog is still returned.
            if (!dialog.isShowing()&&!context.isFinishing()&& !context.isDestroyed()) {
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogWeakReference != null) {
                        dialogWeakReference.clear();
                        dialogWeakReference = null;
                    }
                }
            });

            android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (display.getWidth() * 0.70);
            dialog.getWindow().setAttributes(params);

            return dialog;
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * Show a dialog with the given custom content view
     */
    public Dialog showCustomDialog(Activity context, View view) {
        try {
            final Dialog dialog = getDialog() == null ? new Dialog(context, R.style.dialog_guess) :
                    getDialog();
            dialogWeakReference = new WeakReference<Dialog>(dialog);
            Display display = context.getWindowManager().getDefaultDisplay();
            // The caller's view becomes the whole content, so this method sets no text, buttons or
            // listeners on it.
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            if (!dialog.isShowing()&&!context.isFinishing()&& !context.isDestroyed()) {
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogWeakReference != null) {
                        dialogWeakReference.clear();
                        dialogWeakReference = null;
                    }
                }
            });

            android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // This dialog is wider than the alerts: 1080 * 0.80 = 864 px.
            params.width = (int) (display.getWidth() * 0.80);
            dialog.getWindow().setAttributes(params);

            return dialog;
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * Null either when nothing is tracked or when the Dialog has already been garbage collected.
     */
    public Dialog getDialog() {
        if (dialogWeakReference == null) return null;
        return dialogWeakReference.get();
    }

    /**
     * Clear the reference to the current dialog
     */
    public void onDestroy() {
        // Only forgets the Dialog and does not dismiss it, so a dialog still on screen stays open.
        if (dialogWeakReference != null) {
            dialogWeakReference.clear();
            dialogWeakReference = null;
        }

    }

    /**
     * Dismissing fires the listener set by the show methods, which in turn clears the reference.
     */
    public void dismiss() {
        if (getDialog() != null)
            getDialog().dismiss();
    }
}
