/*
 * Sets a 0.3 scale rate and runs scaleAll, then overrides a logo, a label, a text field and a
 * button with fractions of width and height. They stack top to bottom, and each is centred
 * horizontally because its left and right fractions are symmetric (0.15 to 0.85, 0.2 to 0.8, 0.25
 * to 0.75).
 */
package smr.qom.neddle_house.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_forgot {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("logo_img").vw.setLeft((int) (0.35d * width));
        views.get("logo_img").vw.setWidth((int) (0.3d * width));
        views.get("logo_img").vw.setTop((int) (0.05d * height));
        // Height copies the width set two lines up, so logo_img is a square 0.3 of the width
        // across; at width 1000 it is 300 by 300 from left 350, which centres it.
        views.get("logo_img").vw.setHeight((int) (views.get("logo_img").vw.getWidth()));
        views.get("forget_detail_lbl").vw.setLeft((int) (0.15d * width));
        // The (int) cast truncates each value separately; at width 1079, left is 161.85, cast to
        // 161, and width is 755.3, cast to 755.
        views.get("forget_detail_lbl").vw.setWidth((int) ((0.85d * width) - (0.15d * width)));
        views.get("forget_detail_lbl").vw.setTop((int) (0.32d * height));
        views.get("forget_detail_lbl").vw.setHeight((int) ((0.4d * height) - (0.32d * height)));
        views.get("user_txt").vw.setLeft((int) (0.2d * width));
        views.get("user_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("user_txt").vw.setTop((int) (0.45d * height));
        views.get("user_txt").vw.setHeight((int) ((0.53d * height) - (0.45d * height)));
        views.get("login_btn").vw.setLeft((int) (0.25d * width));
        views.get("login_btn").vw.setWidth((int) ((0.75d * width) - (0.25d * width)));
        views.get("login_btn").vw.setTop((int) (0.57d * height));
        views.get("login_btn").vw.setHeight((int) ((0.66d * height) - (0.57d * height)));
    }
}
