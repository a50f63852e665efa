/*
 * Sets a 0.3 scale rate and runs scaleAll, then overrides a logo, four text fields, a row holding
 * a label and two radio buttons, another label and a button. The logo's size follows the screen
 * height and is centred horizontally once its width is known. The four fields are each 0.07 of the
 * height tall with 0.02 gaps, starting at 0.3. All fields, privacy_lbl and register_btn are
 * symmetric about half the width.
 */
package smr.qom.neddle_house.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_register {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("logo_img").vw.setTop((int) (0.05d * height));
        views.get("logo_img").vw.setLeft((int) (0.35d * width));
        // Logo width is taken from the height, not the width, so its size tracks screen height; at
        // 1080 by 1920 it is 384.
        views.get("logo_img").vw.setWidth((int) (0.2d * height));
        // Height copies that width, making the logo square.
        views.get("logo_img").vw.setHeight((int) (views.get("logo_img").vw.getWidth()));
        // Replaces the left set three lines up now that the width is known: half the screen width
        // minus half the logo width centres it; at width 1080 with a 384 logo, 540 - 192 = 348.
        views.get("logo_img").vw.setLeft((int) (0.5d * width - views.get("logo_img").vw.getWidth() / 2));
        views.get("user_txt").vw.setLeft((int) (0.2d * width));
        views.get("user_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("user_txt").vw.setTop((int) (0.3d * height));
        // Field rows run 0.30 to 0.37, 0.39 to 0.46, 0.48 to 0.55 and 0.57 to 0.64 of the height.
        views.get("user_txt").vw.setHeight((int) ((0.37d * height) - (0.3d * height)));
        views.get("pass_txt").vw.setLeft((int) (0.2d * width));
        views.get("pass_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("pass_txt").vw.setTop((int) (0.39d * height));
        views.get("pass_txt").vw.setHeight((int) ((0.46d * height) - (0.39d * height)));
        views.get("fname_txt").vw.setLeft((int) (0.2d * width));
        views.get("fname_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("fname_txt").vw.setTop((int) (0.48d * height));
        views.get("fname_txt").vw.setHeight((int) ((0.55d * height) - (0.48d * height)));
        views.get("lname_txt").vw.setLeft((int) (0.2d * width));
        views.get("lname_txt").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("lname_txt").vw.setTop((int) (0.57d * height));
        views.get("lname_txt").vw.setHeight((int) ((0.64d * height) - (0.57d * height)));
        // sex_lbl, man_rb and woman_rb share the row from 0.66 to 0.73 of the height, ordered
        // right to left: sex_lbl at 0.6 to 0.8, man_rb at 0.38 to 0.55, woman_rb at 0.2 to 0.35 of
        // the width.
        views.get("sex_lbl").vw.setLeft((int) (0.6d * width));
        views.get("sex_lbl").vw.setWidth((int) ((0.8d * width) - (0.6d * width)));
        views.get("sex_lbl").vw.setTop((int) (0.66d * height));
        views.get("sex_lbl").vw.setHeight((int) ((0.73d * height) - (0.66d * height)));
        views.get("man_rb").vw.setLeft((int) (0.38d * width));
        views.get("man_rb").vw.setWidth((int) ((0.55d * width) - (0.38d * width)));
        views.get("man_rb").vw.setTop((int) (0.66d * height));
        views.get("man_rb").vw.setHeight((int) ((0.73d * height) - (0.66d * height)));
        views.get("woman_rb").vw.setLeft((int) (0.2d * width));
        views.get("woman_rb").vw.setWidth((int) ((0.35d * width) - (0.2d * width)));
        views.get("woman_rb").vw.setTop((int) (0.66d * height));
        views.get("woman_rb").vw.setHeight((int) ((0.73d * height) - (0.66d * height)));
        views.get("privacy_lbl").vw.setLeft((int) (0.2d * width));
        views.get("privacy_lbl").vw.setWidth((int) ((0.8d * width) - (0.2d * width)));
        views.get("privacy_lbl").vw.setTop((int) (0.75d * height));
        views.get("privacy_lbl").vw.setHeight((int) ((0.81d * height) - (0.75d * height)));
        // register_btn is narrower than the fields, 0.25 to 0.75 of the width, and ends at 0.94 of
        // the height.
        views.get("register_btn").vw.setLeft((int) (0.25d * width));
        views.get("register_btn").vw.setWidth((int) ((0.75d * width) - (0.25d * width)));
        views.get("register_btn").vw.setTop((int) (0.85d * height));
        views.get("register_btn").vw.setHeight((int) ((0.94d * height) - (0.85d * height)));
    }
}
