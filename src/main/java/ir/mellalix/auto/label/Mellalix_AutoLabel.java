/*
 * Wraps a scrolling container that holds a label as a B4A view, exposing text styling and scroll
 * control and relaying scroll, click and long-click callbacks as B4A events. It can be created in
 * code through Initialize or by the visual designer. In the designer path, DesignerCreateView puts
 * the wrapped view in place of the placeholder panel and copies the designer label's text, color,
 * typeface, size, ellipsize and gravity onto it. Both paths rely on _initialize having created the
 * wrapped object, because every accessor forwards to it.
 */
package ir.mellalix.auto.label;

import android.graphics.Typeface;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.velnolia.CustomNestedScrollView;

@BA.Author("Example Author (Example Co.)")
@BA.Version(1)
@BA.ShortName("Mellalix_AutoLabel")

@BA.ActivityObject
public class Mellalix_AutoLabel extends ViewWrapper<CustomNestedScrollView> implements Common.DesignerCustomView {
    /**
     * Lowercased event prefix from which sub names such as "prefix_click" are built.
     */
    private String EventName;
    @BA.Hide
    public BA ba;

    @Override
    public void Initialize(final BA ba, String EventName) {
        _initialize(ba, null, EventName);
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        // Needs the wrapped view already created by _initialize, otherwise getObject has nothing
        // to place.
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
        setText(lw.getText());
        setTextColor(lw.getTextColor());
        setTypeface(lw.getTypeface());
        setTextSize(lw.getTextSize());
        setEllipsize(lw.getEllipsize());
        setGravity(lw.getGravity());
    }

    @Override
    @BA.Hide
    public void _initialize(final BA ba, Object obj, String EventName) {
        this.ba = ba;
        // A prefix of "MyLabel" becomes "mylabel", so the click sub looked up is "mylabel_click";
        // a null EventName throws here.
        this.EventName = EventName.toLowerCase(BA.cul);
        setObject(new CustomNestedScrollView(ba));
        // Must follow setObject, because the listeners are attached to getObject.
        Listeners();
    }

    private void Listeners() {
        // Subs are checked once, at initialization, so a handler is hooked only if its sub exists
        // then; the event passes the new offsets before the old ones.
        if (ba.subExists(EventName + "_scrollchanged")) {
            getObject().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ba.raiseEvent(getObject(), EventName + "_scrollchanged", scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
        if (ba.subExists(EventName + "_click")) {
            // Click handlers go on the inner label's view, not on the scroll container.
            getObject().getLabel().getObject().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ba.raiseEvent(getObject(), EventName + "_click");
                }
            });
        }
        if (ba.subExists(EventName + "_longclick")) {
            getObject().getLabel().getObject().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ba.raiseEvent(getObject(), EventName + "_longclick");
                    // Returning true marks the long press as consumed, so Android does not also
                    // deliver a click for it.
                    return true;
                }
            });
        }
    }
    /*######## Public Function ########*/
    ///=================Text=================///
    public void setText(CharSequence _text) {getObject().setText(_text);}
    public String getText() {return getObject().getText();}
    ///=================Ellipsize=================///
    public void setEllipsize(String _Ellipsize) {getObject().setEllipsize(_Ellipsize);}
    public String getEllipsize() {return getObject().getEllipsize();}
    ///=================TextColor=================///
    public void setTextColor(int _color) {getObject().setTextColor(_color);}
    public int getTextColor() {return getObject().getTextColor();}
    ///=================Size=================///
    public void setTextSize(float _float) {getObject().setTextSize(_float);}
    public float getTextSize() {return getObject().getTextSize();}
    ///=================Typeface=================///
    public void setTypeface(Typeface _tf) {
        // The wrapped view's setTypeface takes a TypefaceWrapper, so the raw Typeface is wrapped
        // first.
        TypefaceWrapper ty = new TypefaceWrapper();
        ty.setObject(_tf);
        getObject().setTypeface(ty);}
    public Typeface getTypeface() {
        return getObject().getTypeface();}
    ///=================Gravity=================///
    public void setGravity(int _gravity) {getObject().setGravity(_gravity);}
    public int getGravity() {return getObject().getGravity();}
    ///=================SingleLine=================///
    public void setSingleLine(boolean _singleline) {getObject().setSingleLine(_singleline);}
    ///=================Scroll=================///
    public void ScrollTo(int _x, int _y) {getObject().scrollTo(_x, _y);}
    /**
     * Animates to the position, whereas ScrollTo jumps there at once.
     */
    public void SmoothScrollTo(int _x, int _y) {getObject().smoothScrollTo(_x, _y);}
    /**
     * Gives access to label properties that this class does not forward.
     */
    public LabelWrapper getLabel() {return getObject().getLabel();}
}
