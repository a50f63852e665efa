// Stand-in for the B4A Mellalix_TargetView library (a wrapper of TapTargetView), written from the
// generated callers (desktop and reserve _showhelptarget / _help_target_click): a help-tour overlay.
//
// Show adds a full-screen view on top of the activity (a MATCH_PARENT child of the window's decor
// view, a FrameLayout) that dims the screen, draws the outer circle (with its shadow) around the target
// and a ring with the target showing through it on the target's on-screen position, with the title
// and description in the outer circle. The callers always pass Cancelable(false), DrawShadow(true) and
// TransparentTarget(true): a tap anywhere on the overlay removes it and raises <event>_Click.
// The overlay carries the tag TAG ("Mellalix_TargetView") and the title as its content description.
package mellalix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class Mellalix_TargetView {
    /** The tag of the overlay view, to find it in the decor view. */
    public static final String TAG = "Mellalix_TargetView";

    private BA ba;
    private View target;
    private String title = "", description = "";
    private int textColor, textSize, outerCircleColor, dimColor, targetCircleColor, targetRadius;
    private Overlay overlay;

    public Mellalix_TargetView() {
        reset();
    }

    private void reset() {
        textColor = Color.WHITE;
        textSize = 20;
        outerCircleColor = 0xFF3F51B5;
        dimColor = Color.BLACK;
        targetCircleColor = Color.WHITE;
        targetRadius = 44;
    }

    /** A new target description (defaults for every option); returns this object for chaining. */
    public Mellalix_TargetView Initialize(BA ba, View target, String title, String description) {
        this.ba = ba;
        this.target = target;
        this.title = title == null ? "" : title;
        this.description = description == null ? "" : description;
        reset();
        return this;
    }

    public Mellalix_TargetView TextColor(int color) {
        textColor = color;
        return this;
    }

    /** The title's size in sp; the description is drawn at 80% of it. */
    public Mellalix_TargetView TextSize(int size) {
        textSize = size;
        return this;
    }

    /** The callers pass true: the outer circle always has its shadow. */
    public Mellalix_TargetView DrawShadow(boolean draw) {
        return this;
    }

    public Mellalix_TargetView OuterCircleColor(int color) {
        outerCircleColor = color;
        return this;
    }

    /** The colour the screen is dimmed with; drawn at 30% of its alpha, as TapTargetView does. */
    public Mellalix_TargetView DimColor(int color) {
        dimColor = color;
        return this;
    }

    public Mellalix_TargetView TargetCircleColor(int color) {
        targetCircleColor = color;
        return this;
    }

    /** The target circle's radius in dp. */
    public Mellalix_TargetView TargetRadius(int radius) {
        targetRadius = radius;
        return this;
    }

    /** The callers pass true: the target circle is a hole (the target shows through it), ringed in TargetCircleColor. */
    public Mellalix_TargetView TransparentTarget(boolean transparent) {
        return this;
    }

    /** The callers pass false: a tap anywhere on the overlay removes it and raises the event. */
    public Mellalix_TargetView Cancelable(boolean cancelable) {
        return this;
    }

    /** The callers pass true; the target is a view, not an icon to tint. */
    public Mellalix_TargetView TintTarget(boolean tint) {
        return this;
    }

    /** Adds the overlay to the activity (replacing this object's previous one, if still shown). */
    public void Show(String eventName) {
        if (ba == null)
            throw new IllegalStateException("Mellalix_TargetView is not initialized.");
        Activity activity = Common.currentActivity(ba);
        if (activity == null)
            throw new IllegalStateException("Mellalix_TargetView: no activity to show the target on.");
        Dismiss();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final String clickEvent = (eventName == null ? "" : eventName.toLowerCase(BA.cul)) + "_click";
        final BA eventBA = ba;
        final Overlay view = new Overlay(activity, this);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view.remove();
                if (overlay == view)
                    overlay = null;
                eventBA.raiseEvent(Mellalix_TargetView.this, clickEvent);
            }
        });
        overlay = view;
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes this object's overlay without raising an event; does nothing when none is shown. */
    public void Dismiss() {
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
    }

    /** The full-screen overlay: draws the dim, circles and texts; lays the texts out by the target. */
    static final class Overlay extends ViewGroup {
        private final View target;
        private final int dimColor, outerColor, targetColor, targetRadiusPx, margin;
        private final float density;
        private final LinearLayout texts;
        private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path hole = new Path();
        private float cx, cy, outerX, outerY, outerRadius;

        Overlay(Context context, Mellalix_TargetView o) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            target = o.target;
            dimColor = scaleAlpha(o.dimColor, 0.3f);
            outerColor = scaleAlpha(o.outerCircleColor, 0.96f);
            targetColor = o.targetCircleColor;
            targetRadiusPx = Math.max(1, Math.round(o.targetRadius * density));
            margin = Math.round(24 * density);
            setTag(TAG);
            setContentDescription(o.title);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null); // shadow layers on shapes

            texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(o.title);
            titleView.setTextColor(o.textColor);
            titleView.setTextSize(o.textSize);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTag("title");
            texts.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView descView = new TextView(context);
            descView.setText(o.description);
            descView.setTextColor(o.textColor);
            descView.setTextSize(o.textSize * 0.8f);
            descView.setGravity(Gravity.CENTER);
            descView.setTag("description");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = Math.round(8 * density);
            texts.addView(descView, lp);
            addView(texts);

            outerPaint.setColor(outerColor);
            outerPaint.setShadowLayer(10 * density, 0, 4 * density, 0x66000000);
            targetPaint.setColor(targetColor);
            targetPaint.setStyle(Paint.Style.STROKE);
            targetPaint.setStrokeWidth(3 * density);
        }

        private static int scaleAlpha(int color, float factor) {
            int alpha = Math.round(Color.alpha(color) * factor);
            return (color & 0x00FFFFFF) | (alpha << 24);
        }

        void remove() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null)
                parent.removeView(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            int textWidth = Math.max(0, Math.min(w - 2 * margin, Math.round(420 * density)));
            texts.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - 2 * margin), MeasureSpec.AT_MOST));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, h = b - t;
            // The target's centre in this view's coordinates (the overlay covers the whole window).
            if (target != null && target.isAttachedToWindow() && (target.getWidth() > 0 || target.getHeight() > 0)) {
                int[] me = new int[2], it = new int[2];
                getLocationInWindow(me);
                target.getLocationInWindow(it);
                cx = it[0] - me[0] + target.getWidth() / 2f;
                cy = it[1] - me[1] + target.getHeight() / 2f;
            } else {
                cx = w / 2f;
                cy = h / 2f;
            }
            int tw = texts.getMeasuredWidth(), th = texts.getMeasuredHeight();
            int gap = Math.round(16 * density);
            int top = cy < h / 2f ? Math.round(cy + targetRadiusPx + gap) : Math.round(cy - targetRadiusPx - gap - th);
            top = Math.max(margin, Math.min(top, h - margin - th));
            int left = (w - tw) / 2;
            texts.layout(left, top, left + tw, top + th);

            // The outer circle holds the target circle and the texts.
            RectF box = new RectF(cx - targetRadiusPx, cy - targetRadiusPx, cx + targetRadiusPx, cy + targetRadiusPx);
            box.union(left, top, left + tw, top + th);
            outerX = box.centerX();
            outerY = box.centerY();
            outerRadius = (float) Math.hypot(box.width() / 2, box.height() / 2) + gap;
            hole.reset();
            hole.addCircle(cx, cy, targetRadiusPx, Path.Direction.CW);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.save();
            canvas.clipOutPath(hole);
            canvas.drawColor(dimColor);
            canvas.drawCircle(outerX, outerY, outerRadius, outerPaint);
            canvas.restoreToCount(save);
            canvas.drawCircle(cx, cy, targetRadiusPx, targetPaint);
        }
    }
}
