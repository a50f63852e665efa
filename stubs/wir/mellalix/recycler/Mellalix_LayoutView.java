// Stand-in for the Mellalix LayoutView B4A library (a RecyclerView wrapper, written from the generated
// callers): a designer custom view that asks its module for the item count, has it fill and bind one
// holder panel per item, and lays the items out as a flow grid in a vertical ScrollView.
//
// Events, raised on the module with the view as sender:
//   <name>_getitemcount() as int
//   <name>_oncreateviewholder(itemView as Panel, viewType as int)   once per new holder (viewType 0)
//   <name>_onbindviewholder(itemView as Panel, position as int)     for every position, on each refresh
package wir.mellalix.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class Mellalix_LayoutView extends ViewWrapper<ScrollView> implements Common.DesignerCustomView {
    private String eventName = "";
    private Scroller scroller;
    private Flow container;
    private final ArrayList<PanelWrapper> holders = new ArrayList<>();
    private final int[] padding = new int[4];
    private int spacing;
    private boolean includeEdge;

    @Override
    public void _initialize(BA ba, Object activityClass, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        scroller = new Scroller(ba.context);
        container = new Flow(ba.context);
        scroller.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setObject(scroller);
    }

    /** Takes the place of the designer's base panel (and its position and size). */
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        CustomViewWrapper.replaceBaseWithView2(base, scroller);
    }

    /** Shows the list: creates and binds the items (as notifyDataSetChanged). */
    public void Show() {
        notifyDataSetChanged();
    }

    /**
     * Asks the item count, creates holders for new items (oncreateviewholder), removes extra ones,
     * binds every position (onbindviewholder) and lays the items out again.
     */
    public void notifyDataSetChanged() {
        checkInitialized();
        Object n = ba.raiseEvent2(this, true, eventName + "_getitemcount", false);
        int count = n instanceof Number ? Math.max(0, ((Number) n).intValue()) : 0;
        while (holders.size() > count) {
            PanelWrapper p = holders.remove(holders.size() - 1);
            container.removeView(p.getObject());
        }
        // Every position gets its own holder, which is created and bound here at once and never
        // reused for another position as the list scrolls, unlike a RecyclerView, which creates
        // holders only for the rows in view and rebinds them to new positions as they scroll in.
        while (holders.size() < count) {
            PanelWrapper p = new PanelWrapper();
            p.setObject(new BALayout(container.getContext()));
            container.addView(p.getObject(), new BALayout.LayoutParams(0, 0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holders.add(p);
            ba.raiseEvent2(this, true, eventName + "_oncreateviewholder", false, p, 0);
        }
        for (int i = 0; i < count; i++)
            ba.raiseEvent2(this, true, eventName + "_onbindviewholder", false, holders.get(i), i);
        container.requestLayout();
        container.invalidate();
    }

    /** Padding of the list {left, top, right, bottom}: the items are placed inside it. */
    @Override
    public void setPadding(int[] padding) {
        System.arraycopy(padding, 0, this.padding, 0, 4);
        if (container != null)
            container.requestLayout();
    }

    /** Space between items, and also around them when includeEdge. */
    public void SpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = Math.max(0, spacing);
        this.includeEdge = includeEdge;
        if (container != null)
            container.requestLayout();
    }

    /** Jumps to the row of the item (a position past the end goes to the end of the list). */
    public void ScrollToPosition(int position) {
        checkInitialized();
        scroller.request(position, false);
    }

    /** Scrolls smoothly (at most 1 second) to the row of the item, or the end for a position past it. */
    public void SmoothScrollToPosition(int position) {
        checkInitialized();
        scroller.request(position, true);
    }

    /** Stops a smooth scroll or a fling where it is. */
    public void StopScroll() {
        if (scroller != null)
            scroller.stop();
    }

    private void checkInitialized() {
        if (scroller == null)
            throw new IllegalStateException("Mellalix_LayoutView is not initialized: load the layout that holds it first.");
    }

    /** The scroll offset where the item's row starts at the top (the end for a position past the end). */
    int targetScrollY(int position) {
        int max = Math.max(0, container.getHeight() - (scroller.getHeight() - scroller.getPaddingTop()
                - scroller.getPaddingBottom()));
        if (position >= holders.size())
            return max;
        if (position <= 0 || container.rowTop == null || position >= container.rowTop.length)
            return 0;
        int y = container.rowTop[position];
        if (container.rowTop[position] == container.rowTop[0])
            y = 0;
        else
            y -= spacing;
        return Math.max(0, Math.min(y, max));
    }

    /** The ScrollView: runs scroll requests once the items have been laid out. */
    class Scroller extends ScrollView {
        private int pendingPosition = -1;
        private boolean pendingSmooth;
        private ObjectAnimator animator;

        Scroller(Context context) {
            super(context);
        }

        void request(int position, boolean smooth) {
            cancelAnimator();
            pendingPosition = Math.max(0, position);
            pendingSmooth = smooth;
            if (isLaidOut() && !isLayoutRequested() && !container.isLayoutRequested())
                runPending();
            else
                requestLayout();
        }

        private void runPending() {
            if (pendingPosition < 0)
                return;
            int y = targetScrollY(pendingPosition);
            boolean smooth = pendingSmooth;
            pendingPosition = -1;
            if (!smooth || y == getScrollY()) {
                scrollTo(0, y);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            long duration = 250 + Math.min(750, (long) (Math.abs(y - getScrollY()) / Math.max(1f, density)));
            animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y);
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    if (animator == a)
                        animator = null;
                }
            });
            animator.start();
        }

        private void cancelAnimator() {
            if (animator != null) {
                ObjectAnimator a = animator;
                animator = null;
                a.cancel();
            }
        }

        void stop() {
            pendingPosition = -1;
            cancelAnimator();
            smoothScrollBy(0, 0); // replaces a running fling with an empty scroll
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            runPending();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
                cancelAnimator();
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
                cancelAnimator();
            return super.onTouchEvent(ev);
        }
    }

    /** The item container: places the holders left to right, wrapping into rows. */
    class Flow extends BALayout {
        int[] rowTop;

        Flow(Context context) {
            super(context);
        }

        private int extent(View item, boolean width) {
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            int own = width ? lp.width : lp.height;
            if (own >= 0)
                return own;
            int max = 0;
            if (item instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) item;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View c = g.getChildAt(i);
                    ViewGroup.LayoutParams clp = c.getLayoutParams();
                    int start = 0, size = width ? clp.width : clp.height;
                    if (clp instanceof BALayout.LayoutParams)
                        start = width ? ((BALayout.LayoutParams) clp).left : ((BALayout.LayoutParams) clp).top;
                    max = Math.max(max, start + Math.max(0, size));
                }
            }
            return max;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int avail = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && avail == 0)
                avail = Integer.MAX_VALUE / 2;
            int edge = includeEdge ? spacing : 0;
            int startX = padding[0] + edge, right = avail - padding[2] - edge;
            int x = startX, y = padding[1] + edge, rowHeight = 0, n = getChildCount();
            rowTop = new int[n];
            for (int i = 0; i < n; i++) {
                View item = getChildAt(i);
                int w = extent(item, true), h = extent(item, false);
                if (x > startX && x + w > right) {
                    x = startX;
                    y += rowHeight + spacing;
                    rowHeight = 0;
                }
                ViewGroup.LayoutParams lp = item.getLayoutParams();
                if (lp instanceof BALayout.LayoutParams) {
                    ((BALayout.LayoutParams) lp).left = x;
                    ((BALayout.LayoutParams) lp).top = y;
                }
                item.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                rowTop[i] = y;
                rowHeight = Math.max(rowHeight, h);
                x += w + spacing;
            }
            int height = n == 0 ? padding[1] + padding[3] : y + rowHeight + edge + padding[3];
            setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Math.min(avail, x) : avail, height);
        }
        // onLayout (BALayout's) places each item at the left and top set above, at its measured size.
    }
}
