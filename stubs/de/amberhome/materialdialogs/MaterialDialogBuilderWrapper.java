// Stand-in for AmberHome's B4A MaterialDialogs wrapper (MaterialDialogBuilder), written from the
// generated callers (desktop, reserve): builds a real android.app.Dialog with a title (and icon), a
// divider, the content (spans kept) and up to two buttons; a button press closes the dialog and
// raises <event>_ButtonPressed(Dialog As MaterialDialog, Action As String).
package de.amberhome.materialdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Each fluent setter only records a field; reset restores the defaults at construction and on
 * Initialize, and Show reads the fields when it builds, so later changes do not affect a dialog
 * already shown. Show throws IllegalStateException before Initialize or when there is no current
 * activity. It then stacks an optional header (icon, then title), a divider only when DividerColor
 * was called and there is a title, a weighted scrollable content view and a row with the negative
 * button before the positive one. A press dismisses the dialog if it is showing and then raises
 * the lower-cased event name plus "_buttonpressed" with the returned wrapper and the button's
 * action. The window gets 90% of the screen width, capped at 560 dp; for example, a 1080 px screen
 * at density 3 gives min(972, 1680) = 972 px.
 */
public class MaterialDialogBuilderWrapper {
    /** Gravity values for TitleGravity, ContentGravity and ButtonsGravity (android.view.Gravity). */
    public static final int GRAVITY_START = Gravity.START;
    public static final int GRAVITY_CENTER = Gravity.CENTER;
    public static final int GRAVITY_END = Gravity.END;

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int DEFAULT_BUTTON_COLOR = 0xFF1E88E5;

    private BA ba;
    private String eventName = "";
    private CharSequence title, content, positiveText, negativeText;
    private int titleColor, contentColor, positiveColor, negativeColor, rippleColor,
            dividerColor, titleGravity, contentGravity, buttonsGravity;
    private boolean dividerSet, cancelable;
    private Drawable icon;

    public MaterialDialogBuilderWrapper() {
        reset();
    }

    private void reset() {
        title = content = positiveText = negativeText = null;
        titleColor = 0xDE000000;
        contentColor = 0x8A000000;
        positiveColor = negativeColor = DEFAULT_BUTTON_COLOR;
        rippleColor = 0x33000000;
        dividerColor = 0x1F000000;
        dividerSet = false;
        titleGravity = GRAVITY_START;
        contentGravity = GRAVITY_START;
        buttonsGravity = GRAVITY_END;
        cancelable = true;
        icon = null;
    }

    /** Starts a new dialog description; the settings of the previous one are dropped. */
    public MaterialDialogBuilderWrapper Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        reset();
        return this;
    }

    public MaterialDialogBuilderWrapper Title(CharSequence title) {
        this.title = title;
        return this;
    }

    public MaterialDialogBuilderWrapper TitleColor(int color) {
        titleColor = color;
        return this;
    }

    public MaterialDialogBuilderWrapper TitleGravity(int gravity) {
        titleGravity = gravity;
        return this;
    }

    public MaterialDialogBuilderWrapper Content(CharSequence content) {
        this.content = content;
        return this;
    }

    public MaterialDialogBuilderWrapper ContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public MaterialDialogBuilderWrapper Icon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public MaterialDialogBuilderWrapper ButtonRippleColor(int color) {
        rippleColor = color;
        return this;
    }

    public MaterialDialogBuilderWrapper ButtonsGravity(int gravity) {
        buttonsGravity = gravity;
        return this;
    }

    public MaterialDialogBuilderWrapper PositiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public MaterialDialogBuilderWrapper PositiveColor(int color) {
        positiveColor = color;
        return this;
    }

    public MaterialDialogBuilderWrapper NegativeText(CharSequence text) {
        negativeText = text;
        return this;
    }

    public MaterialDialogBuilderWrapper NegativeColor(int color) {
        negativeColor = color;
        return this;
    }

    public MaterialDialogBuilderWrapper DividerColor(int color) {
        dividerColor = color;
        dividerSet = true;
        return this;
    }

    /** False: neither back nor a tap outside closes the dialog, only its buttons. */
    public MaterialDialogBuilderWrapper Cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Builds and shows the dialog on the module's activity and returns it. */
    public MaterialDialogWrapper Show() {
        if (ba == null)
            throw new IllegalStateException("MaterialDialogBuilder is not initialized.");
        Activity activity = Common.currentActivity(ba);
        if (activity == null)
            throw new IllegalStateException("MaterialDialogBuilder: no activity to show the dialog on.");
        final float density = activity.getResources().getDisplayMetrics().density;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final MaterialDialogWrapper wrapper = new MaterialDialogWrapper();
        wrapper.setObject(dialog);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(density, 24);
        root.setPadding(pad, pad, pad, dp(density, 8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(density, 4));
        root.setBackground(bg);

        if (title != null || icon != null) {
            LinearLayout header = new LinearLayout(activity);
            header.setGravity(Gravity.CENTER_VERTICAL | titleGravity);
            if (icon != null) {
                ImageView iv = new ImageView(activity);
                iv.setImageDrawable(icon);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(density, 40), dp(density, 40));
                lp.setMarginEnd(dp(density, 16));
                header.addView(iv, lp);
            }
            if (title != null) {
                TextView tv = new TextView(activity);
                tv.setText(title);
                tv.setTextColor(titleColor);
                tv.setTextSize(20);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setGravity(titleGravity);
                header.addView(tv, new LinearLayout.LayoutParams(icon == null ? MATCH : 0, WRAP, icon == null ? 0 : 1));
            }
            root.addView(header, new LinearLayout.LayoutParams(MATCH, WRAP));
        }

        if (dividerSet && title != null) {
            View divider = new View(activity);
            divider.setBackgroundColor(dividerColor);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH, Math.max(1, dp(density, 1)));
            lp.topMargin = dp(density, 12);
            root.addView(divider, lp);
        }

        if (content != null) {
            ScrollView scroll = new ScrollView(activity);
            TextView tv = new TextView(activity);
            tv.setText(content); // a Spanned keeps its spans
            tv.setTextColor(contentColor);
            tv.setTextSize(16);
            tv.setGravity(contentGravity);
            tv.setLineSpacing(0, 1.15f);
            scroll.addView(tv, new ScrollView.LayoutParams(MATCH, WRAP));
            // Weighted, so a long content shrinks to the space left and scrolls, keeping the buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH, WRAP, 1);
            lp.topMargin = dp(density, title != null ? 16 : 0);
            root.addView(scroll, lp);
        }

        if (positiveText != null || negativeText != null) {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setGravity(Gravity.CENTER_VERTICAL | buttonsGravity);
            if (negativeText != null)
                addButton(buttons, dialog, wrapper, negativeText, negativeColor, wrapper.ACTION_NEGATIVE, density);
            if (positiveText != null)
                addButton(buttons, dialog, wrapper, positiveText, positiveColor, wrapper.ACTION_POSITIVE, density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH, WRAP);
            lp.topMargin = dp(density, 16);
            root.addView(buttons, lp);
        }

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            window.setLayout(Math.min((int) (dm.widthPixels * 0.9f), dp(density, 560)), WRAP);
        }
        dialog.show();
        return wrapper;
    }

    private void addButton(LinearLayout row, final Dialog dialog, final MaterialDialogWrapper wrapper,
            CharSequence text, int color, final String action, float density) {
        Button b = new Button(row.getContext());
        b.setText(text);
        b.setAllCaps(false);
        b.setTextColor(color);
        b.setTextSize(15);
        b.setTypeface(Typeface.DEFAULT_BOLD);
        b.setMinWidth(dp(density, 64));
        b.setMinimumWidth(dp(density, 64));
        b.setPadding(dp(density, 12), 0, dp(density, 12), 0);
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        mask.setCornerRadius(dp(density, 2));
        b.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), null, mask));
        b.setTag(action);
        final BA ba = this.ba;
        final String event = eventName + "_buttonpressed";
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
                ba.raiseEvent(wrapper, event, wrapper, action);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP, dp(density, 40));
        lp.setMarginStart(dp(density, 4));
        row.addView(b, lp);
    }

    private static int dp(float density, float value) {
        return Math.round(value * density);
    }
}
