// Stand-in for the B4A "Yekta" colour prompt dialog (a wrapper of ColorDialog's PromptDialog), written
// from the generated callers (desktop, reserve _promptdialog_maker / _backcash_btn_click): a real
// android.app.Dialog with a band in the type's colour and the type's mark, the title and content (spans
// kept) below it, and one button. The button raises <event>_OnPositiveClick; the app's sub closes the
// dialog with dismiss (only when no such sub exists does the dialog close itself).
//
// Types (SetDialogType), as the callers use them: 0 info (blue, e.g. a treatment's requirements),
// 1 help (purple, unused), 2 wrong/error (red), 3 success (green, payment done), 4 warning (orange:
// network trouble, refund notice, server messages). Other values fall back to 0.
package ir.colordialog.telvirix;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class Yekta {
    public static final int DIALOG_TYPE_INFO = 0;
    /** The header colour of each type, by type number. */
    public static final int[] TYPE_COLORS = {0xFF3F9FE0, 0xFF9575CD, 0xFFE53935, 0xFF43A047, 0xFFFB8C00};
    private static final String[] TYPE_MARKS = {"i", "?", "\u2715", "\u2713", "!"};
    public static final String DEFAULT_BUTTON_TEXT = "OK";

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private BA ba;
    private String eventName = "";
    private Dialog dialog;
    private CharSequence title, content, buttonText;
    private int type;
    private boolean animation;

    /** Starts a new dialog (type 0, no texts). A previous dialog that is showing stays open. */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        dialog = null;
        title = content = buttonText = null;
        type = DIALOG_TYPE_INFO;
        animation = false;
    }

    public void setTitleText(CharSequence text) {
        title = text;
    }

    public void setContentText(CharSequence text) {
        content = text;
    }

    public void setAnimationEnable(boolean enable) {
        animation = enable;
    }

    /** 0 info, 1 help, 2 wrong, 3 success, 4 warning; anything else counts as 0. */
    public void SetDialogType(int dialogType) {
        type = dialogType >= 0 && dialogType < TYPE_COLORS.length ? dialogType : DIALOG_TYPE_INFO;
    }

    public void setButtonText(CharSequence text) {
        buttonText = text;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (ba == null)
            throw new IllegalStateException("Yekta is not initialized.");
        if (isShowing())
            return;
        Activity activity = Common.currentActivity(ba);
        if (activity == null)
            throw new IllegalStateException("Yekta: no activity to show the dialog on.");
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final float density = activity.getResources().getDisplayMetrics().density;
        final int color = TYPE_COLORS[type];
        float radius = dp(density, 8);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(radius);
        root.setBackground(bg);

        // The coloured header band with the type's mark in a white ring.
        FrameLayout header = new FrameLayout(activity);
        header.setTag("header");
        GradientDrawable headerBg = new GradientDrawable();
        headerBg.setColor(color);
        headerBg.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
        header.setBackground(headerBg);
        TextView mark = new TextView(activity);
        mark.setText(TYPE_MARKS[type]);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(30);
        mark.setTypeface(Typeface.DEFAULT_BOLD);
        mark.setGravity(Gravity.CENTER);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(dp(density, 3), Color.WHITE);
        mark.setBackground(ring);
        header.addView(mark, new FrameLayout.LayoutParams(dp(density, 56), dp(density, 56), Gravity.CENTER));
        root.addView(header, new LinearLayout.LayoutParams(MATCH, dp(density, 88)));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(density, 20);
        body.setPadding(pad, dp(density, 16), pad, pad);

        // The title sits under the band, not on it: the callers colour it (red) with spans, which
        // would vanish on the red band of type 2.
        if (title != null) {
            TextView tv = new TextView(activity);
            tv.setText(title); // spans kept
            tv.setTextColor(0xFF212121);
            tv.setTextSize(18);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setGravity(Gravity.CENTER);
            tv.setTag("title");
            body.addView(tv, new LinearLayout.LayoutParams(MATCH, WRAP));
        }
        if (content != null) {
            ScrollView scroll = new ScrollView(activity);
            TextView tv = new TextView(activity);
            tv.setText(content); // spans kept
            tv.setTextColor(0xFF616161);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            tv.setTag("content");
            scroll.addView(tv, new ScrollView.LayoutParams(MATCH, WRAP));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH, WRAP, 1);
            lp.topMargin = dp(density, 8);
            body.addView(scroll, lp);
        }

        Button button = new Button(activity);
        button.setText(buttonText == null ? DEFAULT_BUTTON_TEXT : buttonText);
        button.setAllCaps(false);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setTag("button");
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setStroke(dp(density, 2), color);
        shape.setCornerRadius(dp(density, 22));
        button.setBackground(new RippleDrawable(ColorStateList.valueOf((color & 0x00FFFFFF) | 0x40000000), shape, null));
        button.setPadding(dp(density, 28), 0, dp(density, 28), 0);
        final BA eventBA = ba;
        final String clickEvent = eventName + "_onpositiveclick";
        final Dialog owner = dialog;
        final Yekta self = this;
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (eventBA.subExists(clickEvent))
                    eventBA.raiseEvent(self, clickEvent);
                else if (owner.isShowing())
                    owner.dismiss(); // nobody would close it otherwise
            }
        });
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(WRAP, dp(density, 44));
        blp.topMargin = dp(density, 16);
        body.addView(button, blp);
        root.addView(body, new LinearLayout.LayoutParams(MATCH, WRAP, 1));

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            window.setLayout(Math.min((int) (dm.widthPixels * 0.85f), dp(density, 420)), WRAP);
        }
        dialog.show();
        if (animation) {
            ScaleAnimation in = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            in.setDuration(200);
            root.startAnimation(in);
        }
    }

    /** Closes the dialog; does nothing when it is not showing. */
    public void dismiss() {
        if (isShowing())
            dialog.dismiss();
    }

    private static int dp(float density, float value) {
        return Math.round(value * density);
    }
}
