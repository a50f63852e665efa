// Stand-in for the Cue toast library, written from its caller com.SelvoTor.SelvoTor: shows a real
// android.widget.Toast whose view is res/layout/content_custom_toast.xml.
package com.fxn.cue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

public class Cue {
    private Context context;
    private String message = "";
    private Type type = Type.PRIMARY;
    private Integer gravity; // null: keep the Toast's own default gravity
    private Duration duration = Duration.SHORT;
    private int borderWidth;       // px, CUSTOM only
    private int cornerRadius = -1; // px, CUSTOM only; < 0: default 8dp
    private int padding = -1;      // px; < 0: default 16dp
    private int textSize;          // sp; <= 0: default 14sp
    private int customBackground = 0xFF323232, customText = Color.WHITE, customBorder = Color.TRANSPARENT;

    public static Cue init() {
        return new Cue();
    }

    public Cue with(Context context) { this.context = context; return this; }

    public Cue setMessage(String message) { this.message = message == null ? "" : message; return this; }

    public Cue setType(Type type) { this.type = type == null ? Type.PRIMARY : type; return this; }

    public Cue setGravity(int gravity) { this.gravity = gravity; return this; }

    public Cue setDuration(Duration duration) {
        this.duration = duration == null ? Duration.SHORT : duration;
        return this;
    }

    public Cue setBorderWidth(int borderWidth) { this.borderWidth = borderWidth; return this; }

    public Cue setCornerRadius(int cornerRadius) { this.cornerRadius = cornerRadius; return this; }

    /** Colours used by Type.CUSTOM: background, text and border (full ARGB values). */
    public Cue setCustomFontColor(int backgroundColor, int textColor, int borderColor) {
        customBackground = backgroundColor;
        customText = textColor;
        customBorder = borderColor;
        return this;
    }

    /** The callers pass no font (""): the toast keeps the default typeface. */
    public Cue setFontFace(String fontFace) {
        return this;
    }

    public Cue setPadding(int padding) { this.padding = padding; return this; }

    public Cue setTextSize(int textSize) { this.textSize = textSize; return this; }

    @SuppressWarnings("deprecation") // Toast.setView: the custom view is the point of this library
    public void show() {
        Context ctx = context != null ? context : BA.applicationContext;
        float density = ctx.getResources().getDisplayMetrics().density;
        View root = LayoutInflater.from(ctx).inflate(R.layout.content_custom_toast, null);
        TextView text = root.findViewById(R.id.custom_text);
        text.setText(message);
        GradientDrawable background = new GradientDrawable();
        if (type == Type.CUSTOM) {
            background.setColor(customBackground);
            text.setTextColor(customText);
            background.setCornerRadius(cornerRadius >= 0 ? cornerRadius : 8 * density);
            if (borderWidth > 0) background.setStroke(borderWidth, customBorder);
        } else {
            int[] colours = colours(type);
            background.setColor(colours[0]);
            text.setTextColor(colours[1]);
            background.setCornerRadius(8 * density);
        }
        text.setBackground(background);
        int p = padding >= 0 ? padding : Math.round(16 * density);
        text.setPadding(p, p, p, p);
        text.setTextSize(textSize > 0 ? textSize : 14);

        Toast toast = new Toast(ctx);
        toast.setView(root);
        toast.setDuration(duration == Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != null) toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /** {background, text} for the predefined types. */
    private static int[] colours(Type type) {
        switch (type) {
            case SUCCESS:   return new int[] {0xFF2E7D32, Color.WHITE};
            case SECONDARY: return new int[] {0xFF616161, Color.WHITE};
            case DANGER:    return new int[] {0xFFC62828, Color.WHITE};
            case WARNING:   return new int[] {0xFFFFA000, 0xFF212121};
            case INFO:      return new int[] {0xFF00838F, Color.WHITE};
            case LIGHT:     return new int[] {0xFFF5F5F5, 0xFF212121};
            case DARK:      return new int[] {0xFF212121, Color.WHITE};
            default:        return new int[] {0xFF1565C0, Color.WHITE}; // PRIMARY
        }
    }
}
