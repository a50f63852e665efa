/*
 * Sets a 0.3 scale rate and runs scaleAll, then overrides positions as fractions of width and
 * height. panel1 forms a band over the top tenth, with datetitle_lbl inside it. A row below holds
 * subject_spinner and subject_lbl side by side, then help_lbl, rv filling most of the middle, and
 * reserve_btn near the bottom.
 */
package smr.qom.neddle_house.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reserve {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("panel1").vw.setTop((int) (0d * height));
        views.get("panel1").vw.setHeight((int) ((0.1d * height) - (0d * height)));
        views.get("datetitle_lbl").vw.setLeft((int) (0.2d * width));
        views.get("datetitle_lbl").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        // Spanning 0.02 to 0.08 of the height keeps datetitle_lbl inside panel1's band from 0 to
        // 0.1.
        views.get("datetitle_lbl").vw.setTop((int) (0.02d * height));
        views.get("datetitle_lbl").vw.setHeight((int) ((0.08d * height) - (0.02d * height)));
        views.get("subject_lbl").vw.setTop((int) (0.1d * height));
        views.get("subject_lbl").vw.setHeight((int) ((0.18d * height) - (0.1d * height)));
        views.get("subject_lbl").vw.setLeft((int) (0.75d * width));
        // subject_lbl and subject_spinner share the row from 0.1 to 0.18 and meet at 0.75 of the
        // width, with the spinner on the left and the label on the right.
        views.get("subject_lbl").vw.setWidth((int) ((0.99d * width) - (0.75d * width)));
        views.get("subject_spinner").vw.setTop((int) (0.1d * height));
        views.get("subject_spinner").vw.setHeight((int) ((0.18d * height) - (0.1d * height)));
        views.get("subject_spinner").vw.setLeft((int) (0.01d * width));
        views.get("subject_spinner").vw.setWidth((int) ((0.75d * width) - (0.01d * width)));
        views.get("help_lbl").vw.setTop((int) (0.19d * height));
        views.get("help_lbl").vw.setHeight((int) ((0.3d * height) - (0.19d * height)));
        // rv starts at 0.3, where help_lbl ends, and runs to 0.85; at height 1000 it is 550 tall.
        views.get("rv").vw.setTop((int) (0.3d * height));
        views.get("rv").vw.setHeight((int) ((0.85d * height) - (0.3d * height)));
        views.get("reserve_btn").vw.setLeft((int) (0.25d * width));
        views.get("reserve_btn").vw.setWidth((int) ((0.75d * width) - (0.25d * width)));
        views.get("reserve_btn").vw.setTop((int) (0.88d * height));
        views.get("reserve_btn").vw.setHeight((int) ((0.97d * height) - (0.88d * height)));
    }
}
