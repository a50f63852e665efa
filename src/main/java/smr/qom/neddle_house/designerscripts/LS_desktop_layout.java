/*
 * Lays out one screen: sets a 0.3 scale rate, runs the library's scaleAll pass over the view map,
 * then overwrites each named view's position and size with fractions of the given width and
 * height. Every key looked up here must be in the map, because a missing key yields null and the
 * following .vw access throws NullPointerException. Views stack down the screen: "his" on top,
 * then welcome_lbl, a two-by-two grid of buttons, address_lbl, and map_web filling the bottom,
 * with gps_icon placed over map_web's lower right.
 */
package smr.qom.neddle_house.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_desktop_layout {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

        // scaleAll runs after the rate is set and before the explicit setters, so the values set
        // below are the ones that remain.
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("his").vw.setTop((int) (0d * height));
        // Each height is the bottom fraction minus the top fraction, so the view ends exactly at
        // the bottom fraction; at height 800 this is 320 - 0 = 320, and welcome_lbl then starts at
        // 320.
        views.get("his").vw.setHeight((int) ((0.4d * height) - (0d * height)));
        views.get("welcome_lbl").vw.setTop((int) (0.4d * height));
        views.get("welcome_lbl").vw.setHeight((int) ((0.44d * height) - (0.4d * height)));
        views.get("reseve_btn").vw.setTop((int) (0.465d * height));
        views.get("reseve_btn").vw.setHeight((int) ((0.555d * height) - (0.465d * height)));
        // The left column spans 0.05 to 0.45 of the width and the right column 0.55 to 0.95,
        // leaving a 0.1 gap between them; at width 1000, reseve_btn runs from 550 to 950.
        views.get("reseve_btn").vw.setLeft((int) (0.55d * width));
        views.get("reseve_btn").vw.setWidth((int) ((0.95d * width) - (0.55d * width)));
        views.get("support_btn").vw.setTop((int) (0.465d * height));
        views.get("support_btn").vw.setHeight((int) ((0.555d * height) - (0.465d * height)));
        views.get("support_btn").vw.setLeft((int) (0.05d * width));
        views.get("support_btn").vw.setWidth((int) ((0.45d * width) - (0.05d * width)));
        views.get("report_btn").vw.setTop((int) (0.585d * height));
        views.get("report_btn").vw.setHeight((int) ((0.675d * height) - (0.585d * height)));
        views.get("report_btn").vw.setLeft((int) (0.55d * width));
        views.get("report_btn").vw.setWidth((int) ((0.95d * width) - (0.55d * width)));
        views.get("backcash_btn").vw.setTop((int) (0.585d * height));
        views.get("backcash_btn").vw.setHeight((int) ((0.675d * height) - (0.585d * height)));
        views.get("backcash_btn").vw.setLeft((int) (0.05d * width));
        views.get("backcash_btn").vw.setWidth((int) ((0.45d * width) - (0.05d * width)));
        views.get("address_lbl").vw.setTop((int) (0.7d * height));
        views.get("address_lbl").vw.setHeight((int) ((0.74d * height) - (0.7d * height)));
        views.get("map_web").vw.setTop((int) (0.74d * height));
        views.get("map_web").vw.setHeight((int) ((1d * height) - (0.74d * height)));
        // A top at 0.89 of the height lies inside map_web, which starts at 0.74, so the icon sits
        // over the map.
        views.get("gps_icon").vw.setTop((int) (0.89d * height));
        // Left is 0.99 of the width minus the icon's side, so its right edge lands about 1% from
        // the screen edge; at 1080 by 1920 this is 1069.2 - 153.6 = 915.6, cast to 915.
        views.get("gps_icon").vw.setLeft((int) ((0.99d * width) - (0.08d * height)));
        views.get("gps_icon").vw.setHeight((int) (0.08d * height));
        // Width copies the height set just above, making the icon square, so setHeight must run
        // first.
        views.get("gps_icon").vw.setWidth((int) (views.get("gps_icon").vw.getHeight()));
    }
}
