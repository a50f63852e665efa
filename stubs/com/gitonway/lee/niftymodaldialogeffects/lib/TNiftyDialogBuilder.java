// Stand-in for NiftyDialogEffects' TNiftyDialogBuilder, written from its caller wrap.pack.Wrap_dial:
// wraps a real android.app.Dialog (title, divider, message, optional icon/custom view, two buttons).
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TNiftyDialogBuilder {
    private static final int DIALOG = 0xFFFFFFFF, TITLE = 0xFF212121, DIVIDER = 0xFFBDBDBD,
            MESSAGE = 0xFF424242, BUTTON_BACKGROUND = 0xFFEEEEEE, BUTTON_TEXT = 0xFF212121;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private final float density;
    private final Dialog dialog;
    private final LinearLayout root;
    private final ImageView icon;
    private final TextView title, message;
    private final View divider;
    private final FrameLayout custom;
    private final Button button1, button2;
    private Effectstype effect;
    private int duration = 700;

    /** A new builder (and a new Dialog) on every call. */
    public static TNiftyDialogBuilder getInstance(Context context) {
        return new TNiftyDialogBuilder(context);
    }

    private TNiftyDialogBuilder(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(12));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        iconParams.setMarginEnd(dp(8));
        header.addView(icon, iconParams);
        title = new TextView(context);
        title.setTextSize(18);
        header.addView(title, new LinearLayout.LayoutParams(0, WRAP, 1f));
        root.addView(header, new LinearLayout.LayoutParams(MATCH, WRAP));

        divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(MATCH, Math.max(1, dp(1)));
        dividerParams.setMargins(0, dp(8), 0, dp(8));
        root.addView(divider, dividerParams);

        message = new TextView(context);
        message.setTextSize(16);
        root.addView(message, new LinearLayout.LayoutParams(MATCH, WRAP));

        custom = new FrameLayout(context);
        custom.setVisibility(View.GONE);
        root.addView(custom, new LinearLayout.LayoutParams(MATCH, WRAP));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, dp(12), 0, 0);
        button1 = button(context, buttons);
        button2 = button(context, buttons);
        root.addView(buttons, new LinearLayout.LayoutParams(MATCH, WRAP));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(MATCH, WRAP));
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toDefault();
    }

    public TNiftyDialogBuilder withTitle(CharSequence text) { title.setText(text); return this; }

    public TNiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text); // CharSequence: spans are kept
        return this;
    }

    public TNiftyDialogBuilder withTitleColor(int color) { title.setTextColor(color); return this; }

    public TNiftyDialogBuilder withDividerColor(int color) {
        divider.setBackgroundColor(color);
        return this;
    }

    public TNiftyDialogBuilder withMessageColor(int color) { message.setTextColor(color); return this; }

    public TNiftyDialogBuilder withDialogColor(int color) {
        root.setBackground(rounded(color));
        return this;
    }

    public TNiftyDialogBuilder withIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Length in ms of the show animation. */
    public TNiftyDialogBuilder withDuration(int duration) { this.duration = duration; return this; }

    public TNiftyDialogBuilder withEffect(Effectstype effect) { this.effect = effect; return this; }

    /** A button is shown only while its text is not empty. */
    public TNiftyDialogBuilder withButton1Text(CharSequence text) {
        setButtonText(button1, text);
        return this;
    }

    public TNiftyDialogBuilder withButton2Text(CharSequence text) {
        setButtonText(button2, text);
        return this;
    }

    /** Both buttons: background colour, then text colour (spans in the text still win). */
    public TNiftyDialogBuilder withButtonsColor(int backgroundColor, int textColor) {
        for (Button b : new Button[] {button1, button2}) {
            b.setBackground(rounded(backgroundColor));
            b.setTextColor(textColor);
        }
        return this;
    }

    public TNiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
        return this;
    }

    public TNiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
        return this;
    }

    /** Shows view below the message (replacing an earlier one); the context is not needed. */
    public TNiftyDialogBuilder setCustomView(View view, Context context) {
        custom.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            custom.addView(view);
        }
        custom.setVisibility(view == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public TNiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public TNiftyDialogBuilder isCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Typeface of the title, message and both buttons. */
    public TNiftyDialogBuilder SetTypeFace(Typeface typeface) {
        for (TextView v : new TextView[] {title, message, button1, button2}) v.setTypeface(typeface);
        return this;
    }

    /** Resets colours and texts (title, message, button texts) to the defaults. */
    public TNiftyDialogBuilder toDefault() {
        withTitle("").withMessage("").withButton1Text("").withButton2Text("");
        withTitleColor(TITLE).withDividerColor(DIVIDER).withMessageColor(MESSAGE).withDialogColor(DIALOG);
        return withButtonsColor(BUTTON_BACKGROUND, BUTTON_TEXT);
    }

    public void show() {
        dialog.show();
        if (effect != null && duration > 0) root.startAnimation(animation());
    }

    public void dismiss() { dialog.dismiss(); }

    public void cancel() { dialog.cancel(); }

    public boolean isShowing() { return dialog.isShowing(); }

    private Animation animation() {
        int self = Animation.RELATIVE_TO_SELF;
        Animation a;
        switch (effect) {
            case Slideright:  a = new TranslateAnimation(self, -1f, self, 0f, self, 0f, self, 0f); break;
            case Slideleft:   a = new TranslateAnimation(self, 1f, self, 0f, self, 0f, self, 0f); break;
            case Slidetop:    a = new TranslateAnimation(self, 0f, self, 0f, self, -1f, self, 0f); break;
            case SlideBottom: a = new TranslateAnimation(self, 0f, self, 0f, self, 1f, self, 0f); break;
            case Newspager:   a = new ScaleAnimation(0f, 1f, 0f, 1f, self, 0.5f, self, 0.5f); break;
            case Shake:
                a = new TranslateAnimation(0, dp(10), 0, 0);
                a.setInterpolator(new CycleInterpolator(4));
                break;
            // Fall, Sidefill, Fliph, Flipv, RotateBottom, RotateLeft and Slit all land here and
            // get the same plain fade-in in this stub, whereas NiftyDialogEffects gives each of
            // its effect types its own animation.
            default:          a = new AlphaAnimation(0f, 1f); break;
        }
        a.setDuration(duration);
        return a;
    }

    private Button button(Context context, LinearLayout row) {
        Button b = new Button(context);
        b.setAllCaps(false); // keep the spans of styled button texts
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, WRAP, 1f);
        params.setMargins(dp(4), 0, dp(4), 0);
        row.addView(b, params);
        return b;
    }

    private static void setButtonText(Button button, CharSequence text) {
        button.setText(text);
        button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(6));
        return d;
    }

    private int dp(int value) {
        return Math.round(value * density);
    }
}
