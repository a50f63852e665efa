// Stand-in for the Mellalix NiceSpinner B4A library (written from the generated callers): a designer
// custom view, a TextView showing the selected item's text; a click opens a list dialog of the items
// (AlertDialog.Builder.setItems) and choosing one selects it and raises <name>_itemclick.
//
// Event, raised on the module with the spinner as sender:
//   <name>_itemclick(position as int, value as Object)   value = the chosen item's text; only when the
//                                                        user picks an item (not for setSelectedIndex)
package mellalix.nice.spinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class Mellalix_NiceSpinner extends TextViewWrapper<TextView> implements Common.DesignerCustomView {
    private String eventName = "";
    private final ArrayList<Item> items = new ArrayList<>();
    private int selectedIndex = -1;
    private boolean shown;
    private AlertDialog dialog;

    /** One entry of the list. */
    public static class Item {
        private final String text;
        private Object tag;

        Item(String text) {
            this.text = text;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    @Override
    public void _initialize(BA ba, Object activityClass, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        TextView tv = new TextView(ba.context);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowList();
            }
        });
        setObject(tv);
    }

    /** Takes the place of the designer's base panel (and its position and size); uses the label's text style. */
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        TextView tv = getObject();
        if (lw != null && lw.IsInitialized()) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, lw.getObject().getTextSize());
            tv.setTextColor(lw.getObject().getTextColors());
            tv.setTypeface(lw.getObject().getTypeface());
        }
        CustomViewWrapper.replaceBaseWithView2(base, tv);
    }

    /** Adds an item with this text; returns it (for its Tag). */
    public Item Add(String text) {
        Item it = new Item(text == null ? "" : text);
        items.add(it);
        if (shown && selectedIndex < 0)
            select(0);
        return it;
    }

    /** Applies the text colour and size (sp) and shows the selected item (the first, if none yet). */
    public void Show(int textColor, float textSize) {
        setTextColor(textColor);
        setTextSize(textSize);
        shown = true;
        if (selectedIndex < 0 && !items.isEmpty())
            select(0);
        else if (selectedIndex >= 0)
            select(selectedIndex);
    }

    /** Selects and shows the item at index, without raising ItemClick. */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size())
            throw new IllegalArgumentException("Index " + index + " is out of range (" + items.size() + " items).");
        select(index);
    }

    private void select(int index) {
        selectedIndex = index;
        getObject().setText(items.get(index).text);
    }

    /** Opens the list of items (as a click does). */
    public void ShowList() {
        if (items.isEmpty())
            return;
        if (dialog != null && dialog.isShowing())
            return;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = items.get(i).text;
        Context c = ba == null ? null : Common.currentActivity(ba);
        if (c == null || (c instanceof Activity && ((Activity) c).isFinishing()))
            c = getObject().getContext();
        dialog = new AlertDialog.Builder(c).setItems(texts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                if (which < 0 || which >= items.size())
                    return;
                select(which);
                ba.raiseEvent(Mellalix_NiceSpinner.this, eventName + "_itemclick", which, items.get(which).text);
            }
        }).create();
        dialog.show();
    }

    public void setText(Object text) {
        getObject().setText(BA.ObjectToCharSequence(text == null ? "" : text));
    }
}
