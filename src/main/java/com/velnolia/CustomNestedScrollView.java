/*
 * A vertically scrolling view that holds one B4A label and forwards text, color, size, typeface,
 * gravity, ellipsize, single-line and padding settings to it. The BA constructor creates the label
 * and adds it as the scroll view's child. The Context constructor creates no label.
 */
package com.velnolia;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.widget.NestedScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

public class CustomNestedScrollView extends NestedScrollView {
    private LabelWrapper Label;

    /**
     * Leaves Label null, so the text and style methods below need the BA constructor instead.
     */
    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(BA ba) {
        super(ba.context);
        Label = new LabelWrapper();
        Label.Initialize(ba, "");
        addView(Label.getObject());
    }

    public void setText(CharSequence text) {
        Label.setText(text);
    }

    public String getText() {
        return Label.getText();
    }

    public LabelWrapper getLabel() {
        return Label;
    }

    public void setEllipsize(String where) {
        Label.setEllipsize(where);
    }

    public String getEllipsize() {
        return Label.getEllipsize();
    }

    public void setTextColor(int color) {
        Label.setTextColor(color);
    }

    public int getTextColor() {
        return Label.getTextColor();
    }

    public void setTextSize(float size) {
        Label.setTextSize(size);
    }

    public float getTextSize() {
        return Label.getTextSize();
    }

    public void setTypeface(TypefaceWrapper tf) {
        Label.setTypeface(tf.getObject());
    }

    public Typeface getTypeface() {
        return Label.getTypeface();
    }

    public void setGravity(int gravity) {
        Label.setGravity(gravity);
    }

    public int getGravity() {
        return Label.getGravity();
    }

    public void setSingleLine(boolean b) {
        Label.setSingleLine(b);
    }

    /**
     * A Java call with exactly four ints resolves to View.setPadding on the scroll view itself,
     * because fixed-arity overloads win over varargs. Calls with any other count of ints reach the
     * label.
     */
    public void setPadding(int... padding) {
        Label.setPadding(padding);
    }
}
