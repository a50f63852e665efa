/*
 * After scaleAll, makes title_pln a band over the top tenth of the height and places count_lbl
 * inside that band, from 0.15 to 0.85 of the width.
 */
package smr.qom.neddle_house.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_report {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        // Only top and height are set for title_pln; its left and width stay as scaleAll left
        // them.
        views.get("title_pln").vw.setTop((int) (0d * height));
        views.get("title_pln").vw.setHeight((int) ((0.1d * height) - (0d * height)));
        views.get("count_lbl").vw.setLeft((int) (width * 0.15d));
        views.get("count_lbl").vw.setWidth((int) ((0.85d * width) - (width * 0.15d)));
        views.get("count_lbl").vw.setTop((int) (height * 0.01d));
        views.get("count_lbl").vw.setHeight((int) ((0.09d * height) - (height * 0.01d)));
    }
}
