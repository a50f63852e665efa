// Stand-in for the B4A runtime's layout loader. A layout is a plain text file in assets, <name>.layout,
// one view a line: "Type name left top width height [text]" (sizes in dip, or in percent of the screen
// as 50%x / 10%y; an ImageView's text is its
// asset image; Type is Label, Button, EditText, RadioButton, ImageView, Panel, WebView or a custom view
// class). Each view gets its name as event prefix and is bound to the activity's field _<name>; then
// the designer script designerscripts.LS_<name> places them, and the custom views are created.
package anywheresoftware.b4a.keywords;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RadioButtonWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * Empty in this stub, as is scaleAll below, so neither the scale rate nor AutoScaleAll changes
     * any view, unlike B4A, where they scale the views' positions and sizes.
     */
    public static void setScaleRate(double rate) {
    }

    /** Sizes in the layout files are already in dip and converted when loaded. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }

    private static ViewWrapper<?> builtIn(String type) {
        switch (type) {
            case "Label": return new LabelWrapper();
            case "Button": return new ButtonWrapper();
            case "EditText": return new EditTextWrapper();
            case "RadioButton": return new RadioButtonWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "Panel": return new PanelWrapper();
            case "WebView": return new WebViewWrapper();
            default: return null;
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        ArrayList<Object[]> custom = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(
                BA.applicationContext.getAssets().open(name.toLowerCase(BA.cul) + ".layout"), StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\s+", 7);
            String type = f[0], viewName = f[1].toLowerCase(BA.cul), text = f.length > 6 ? f[6] : "";
            ViewWrapper<?> vw = builtIn(type);
            boolean isCustom = vw == null;
            if (isCustom)
                vw = new PanelWrapper();
            vw._initialize(ba, null, isCustom ? "" : viewName);
            if (vw instanceof ImageViewWrapper && !text.isEmpty())
                ((ImageViewWrapper) vw).setBitmap(Common.LoadBitmap(Common.File.getDirAssets(), text).getObject());
            else if (vw instanceof TextViewWrapper)
                ((TextViewWrapper<?>) vw).setText(text);
            parent.addView(vw.getObject(), new anywheresoftware.b4a.BALayout.LayoutParams(size(f[2], parent), size(f[3], parent), size(f[4], parent), size(f[5], parent)));
            views.put(viewName, new ViewWrapperAndAnchor(vw));
            if (isCustom)
                custom.add(new Object[] {type, viewName, vw, text});
            else
                bind(ba, viewName, vw);
        }
        r.close();
        try {
            Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
                    .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, parent.getWidth(), parent.getHeight(), Common.Density);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        for (Object[] c : custom) {
            Common.DesignerCustomView cv = (Common.DesignerCustomView) Class.forName((String) c[0]).getDeclaredConstructor().newInstance();
            cv._initialize(ba, null, (String) c[1]);
            LabelWrapper lw = new LabelWrapper();
            lw._initialize(ba, null, "");
            lw.setText((String) c[3]);
            // Left empty in this stub, whereas B4A fills the Props map with the custom view's
            // designer properties.
            Map props = new Map();
            props.Initialize();
            cv.DesignerCreateView((PanelWrapper) c[2], lw, props);
            bind(ba, (String) c[1], cv);
        }
    }

    private static int size(String value, ViewGroup parent) {
        if (value.endsWith("%x") || value.endsWith("%y")) {
            float percent = Float.parseFloat(value.substring(0, value.length() - 2)) / 100;
            return (int) (percent * (value.endsWith("x") ? parent.getWidth() : parent.getHeight()));
        }
        return Common.DipToCurrent(Integer.parseInt(value));
    }

    /** Puts the view in the activity's field _name: the custom view itself, or the wrapper's view. */
    @SuppressWarnings("unchecked")
    private static void bind(BA ba, String name, Object view) throws IllegalAccessException {
        Field f;
        try {
            f = ba.activity.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        Object current = f.get(ba.activity);
        if (view instanceof ViewWrapper && current instanceof AbsObjectWrapper && !f.getType().isInstance(view)) {
            ((AbsObjectWrapper<View>) current).setObject(((ViewWrapper<View>) view).getObject());
        } else {
            f.set(ba.activity, view);
        }
    }
}
