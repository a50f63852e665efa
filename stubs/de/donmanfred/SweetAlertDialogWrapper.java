// Stand-in for DonManfred's B4A SweetAlertDialog wrapper, written from the generated callers
// (reserve, desktop): a real android.app.Dialog whose look follows its alert type. The progress type
// shows a spinner and the texts, with no button, and cannot be cancelled; the other types show a
// coloured mark, the title, the content and a confirm button. The type and texts can be changed while
// the dialog is showing (the dialog is redrawn), and a dismissed dialog can be shown again.
//
// Events: <event>_OnConfirm when the confirm button is pressed (the dialog stays open: the app's sub
// closes it with dismissWithAnimation; only when no such sub exists does the dialog close itself), and
// <event>_OnDismiss whenever the dialog closes.
package de.donmanfred;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class SweetAlertDialogWrapper {
    // The values of cn.pedant.SweetAlert.SweetAlertDialog's type constants.
    public static final int NORMAL_TYPE = 0, ERROR_TYPE = 1, SUCCESS_TYPE = 2, WARNING_TYPE = 3,
            PROGRESS_TYPE = 5;
    /** The confirm button's text when withConfirmText was not called. */
    public static final String DEFAULT_CONFIRM_TEXT = "OK";

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int PROGRESS_COLOR = 0xFFA5DC86, BUTTON_COLOR = 0xFF8CD4F5,
            TITLE_COLOR = 0xFF575757, CONTENT_COLOR = 0xFF797979;

    private BA ba;
    private String eventName = "";
    private Dialog dialog;
    private int alertType = NORMAL_TYPE;
    private String title, content, confirmText;

    /** Starts a new dialog (normal type, no texts). A previous dialog that is showing stays open. */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        dialog = null;
        alertType = NORMAL_TYPE;
        title = content = confirmText = null;
    }

    public int getTypeError() {
        return ERROR_TYPE;
    }

    public int getTypeSuccess() {
        return SUCCESS_TYPE;
    }

    public int getTypeProgress() {
        return PROGRESS_TYPE;
    }

    /** Changes the type; a showing dialog is redrawn at once. */
    public void setAlertType(int type) {
        alertType = type;
        refresh();
    }

    /** The current type, also after the dialog was dismissed. */
    public int getAlertType() {
        return alertType;
    }

    public SweetAlertDialogWrapper withTitleText(String text) {
        title = text;
        refresh();
        return this;
    }

    public SweetAlertDialogWrapper withContentText(String text) {
        content = text;
        refresh();
        return this;
    }

    public SweetAlertDialogWrapper withConfirmText(String text) {
        confirmText = text;
        refresh();
        return this;
    }

    public String getConfirmText() {
        return confirmText == null ? DEFAULT_CONFIRM_TEXT : confirmText;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the dialog with the current type and texts (redraws it when it is already showing). */
    public void show() {
        if (ba == null)
            throw new IllegalStateException("SweetAlertDialog is not initialized.");
        if (dialog == null) {
            Activity activity = Common.currentActivity(ba);
            if (activity == null)
                throw new IllegalStateException("SweetAlertDialog: no activity to show the dialog on.");
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final BA eventBA = ba;
            final String dismissEvent = eventName + "_ondismiss";
            final SweetAlertDialogWrapper self = this;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) {
                    eventBA.raiseEvent(self, dismissEvent);
                }
            });
        }
        build();
        if (!dialog.isShowing())
            dialog.show();
    }

    /** Closes the dialog; does nothing when it is not showing. */
    public void dismissWithAnimation() {
        // The dialog closes at once, unlike SweetAlertDialog, whose dismissWithAnimation plays a
        // shrinking animation before the dialog is dismissed.
        if (isShowing())
            dialog.dismiss();
    }

    private void refresh() {
        if (isShowing())
            build();
    }

    private void build() {
        final android.content.Context context = dialog.getContext();
        final float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(density, 24);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(density, 6));
        root.setBackground(bg);

        if (alertType == PROGRESS_TYPE) {
            ProgressBar progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            progress.setIndeterminateTintList(ColorStateList.valueOf(PROGRESS_COLOR));
            root.addView(progress, new LinearLayout.LayoutParams(dp(density, 64), dp(density, 64)));
        } else {
            TextView mark = markFor(context, alertType, density);
            if (mark != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(density, 64), dp(density, 64));
                root.addView(mark, lp);
            }
        }

        if (title != null) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextColor(TITLE_COLOR);
            tv.setTextSize(20);
            tv.setGravity(Gravity.CENTER);
            tv.setTag("title");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH, WRAP);
            lp.topMargin = dp(density, 16);
            root.addView(tv, lp);
        }
        if (content != null) {
            TextView tv = new TextView(context);
            tv.setText(content);
            tv.setTextColor(CONTENT_COLOR);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            tv.setTag("content");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH, WRAP);
            lp.topMargin = dp(density, 10);
            root.addView(tv, lp);
        }

        if (alertType != PROGRESS_TYPE) {
            Button confirm = new Button(context);
            confirm.setText(getConfirmText());
            confirm.setAllCaps(false);
            confirm.setTextColor(Color.WHITE);
            confirm.setTextSize(16);
            confirm.setTypeface(Typeface.DEFAULT_BOLD);
            confirm.setTag("confirm");
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(BUTTON_COLOR);
            shape.setCornerRadius(dp(density, 6));
            confirm.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33000000), shape, null));
            confirm.setPadding(dp(density, 24), 0, dp(density, 24), 0);
            final BA eventBA = ba;
            final String confirmEvent = eventName + "_onconfirm";
            final Dialog owner = dialog;
            final SweetAlertDialogWrapper self = this;
            confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (eventBA.subExists(confirmEvent))
                        eventBA.raiseEvent(self, confirmEvent);
                    else if (owner.isShowing())
                        owner.dismiss(); // nobody would close it otherwise
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP, dp(density, 44));
            lp.topMargin = dp(density, 24);
            root.addView(confirm, lp);
        }

        dialog.setContentView(root);
        boolean cancelable = alertType != PROGRESS_TYPE;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            window.setLayout(Math.min((int) (dm.widthPixels * 0.85f), dp(density, 400)), WRAP);
        }
    }

    /** A round mark for the type (null for the normal type and any other). */
    private static TextView markFor(android.content.Context context, int type, float density) {
        String glyph;
        int color;
        switch (type) {
            case ERROR_TYPE:
                glyph = "\u2715";
                color = 0xFFF27474;
                break;
            case SUCCESS_TYPE:
                glyph = "\u2713";
                color = 0xFFA5DC86;
                break;
            case WARNING_TYPE:
                glyph = "!";
                color = 0xFFF8BB86;
                break;
            // Type 4, the library's custom-image type, also lands here, so it shows no image in
            // this stub, while SweetAlertDialog shows the image the app set.
            default:
                return null;
        }
        TextView mark = new TextView(context);
        mark.setText(glyph);
        mark.setTextColor(color);
        mark.setTextSize(32);
        mark.setTypeface(Typeface.DEFAULT_BOLD);
        mark.setGravity(Gravity.CENTER);
        mark.setTag("mark");
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(dp(density, 4), color);
        mark.setBackground(ring);
        return mark;
    }

    private static int dp(float density, float value) {
        return Math.round(value * density);
    }
}
