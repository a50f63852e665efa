/*
 * Sets a 0.3 scale rate and runs scaleAll, then overrides a square logo, two text fields, a label,
 * a button and a second label, stacked top to bottom as fractions of height. The two text fields
 * are each 0.08 of the height tall with a 0.05 gap between them. The fields, the logo and
 * register_lbl share a centre at half the width.
 */
package smr.qom.neddle_house.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_login {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("logo_img").vw.setLeft((int) (0.35d * width));
        views.get("logo_img").vw.setWidth((int) (0.3d * width));
        views.get("logo_img").vw.setTop((int) (0.05d * height));
        // Height copies the width of 0.3 of the screen width, so the logo is square; at width 1000
        // it is 300 by 300 from left 350.
        views.get("logo_img").vw.setHeight((int) (views.get("logo_img").vw.getWidth()));
        views.get("user_txt").vw.setLeft((int) (0.2d * width));
        views.get("user_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("user_txt").vw.setTop((int) (0.3d * height));
        views.get("user_txt").vw.setHeight((int) ((0.38d * height) - (0.3d * height)));
        views.get("pass_txt").vw.setLeft((int) (0.2d * width));
        views.get("pass_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("pass_txt").vw.setTop((int) (0.43d * height));
        // pass_txt starts at 0.43, 0.05 below user_txt's bottom at 0.38; at height 1000 that is
        // 380 to 430.
        views.get("pass_txt").vw.setHeight((int) ((0.51d * height) - (0.43d * height)));
        views.get("forget_lbl").vw.setLeft((int) (0.32d * width));
        // forget_lbl spans 0.32 to 0.77, so its centre is at 0.545 of the width rather than half.
        views.get("forget_lbl").vw.setWidth((int) ((0.77d * width) - (0.32d * width)));
        views.get("forget_lbl").vw.setTop((int) (0.53d * height));
        views.get("forget_lbl").vw.setHeight((int) ((0.58d * height) - (0.53d * height)));
        views.get("login_btn").vw.setLeft((int) (0.25d * width));
        views.get("login_btn").vw.setWidth((int) ((0.75d * width) - (0.25d * width)));
        views.get("login_btn").vw.setTop((int) (0.64d * height));
        // The button occupies 0.64 to 0.73 of the height, leaving a 0.03 gap before register_lbl
        // at 0.76.
        views.get("login_btn").vw.setHeight((int) ((0.73d * height) - (0.64d * height)));
        views.get("register_lbl").vw.setLeft((int) (0.2d * width));
        views.get("register_lbl").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("register_lbl").vw.setTop((int) (0.76d * height));
        views.get("register_lbl").vw.setHeight((int) ((0.83d * height) - (0.76d * height)));
    }
}
