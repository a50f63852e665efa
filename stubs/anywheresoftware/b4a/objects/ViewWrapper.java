// Stand-in for the B4A runtime's view wrapper: position, size, colours and the click events of one view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;

    public void Initialize(BA ba, String eventName) {
        _initialize(ba, null, eventName);
    }

    @BA.Hide
    public void _initialize(BA ba, Object activityClass, String eventName) {
        setObject(createView(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Makes the native view of a wrapper that Initialize creates. */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be initialized in code");
    }

    /** Raises eventName_click and eventName_longclick with the view as sender, when those subs exist. */
    @BA.Hide
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        final View v = getObject();
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, eventName + "_click");
                }
            });
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, eventName + "_longclick");
                    return true;
                }
            });
    }

    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) lp;
        BALayout.LayoutParams p = lp == null ? new BALayout.LayoutParams(0, 0, 0, 0) : new BALayout.LayoutParams(0, 0, lp.width, lp.height);
        getObject().setLayoutParams(p);
        return p;
    }

    public void setLeft(int left) {
        params().left = left;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        params().top = top;
        getObject().requestLayout();
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public int getWidth() {
        return params().width;
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public int getHeight() {
        return params().height;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
        getObject().setAlpha(visible ? 0f : 1f);
        getObject().animate().alpha(visible ? 1f : 0f).setDuration(duration);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setPadding(int[] padding) {
        getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
