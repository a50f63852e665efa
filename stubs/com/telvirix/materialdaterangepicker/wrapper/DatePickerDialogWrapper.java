// Stand-in for the B4A wrapper of a Persian MaterialDateRangePicker, written from the generated
// caller (reserve _datetitle_lbl_click and the Date_PickerDialog_* subs): a real android.app.Dialog,
// built in code (no resource ids), with one Persian (Jalali) date picked on three NumberPickers
// (year within YearRange, month 1..12, day 1..days of that month) under a header in the accent colour.
// Month lengths and leap years come from android.icu's persian calendar. Dates after the maximum
// passed to Initialize cannot be picked (the pickers are clamped); there is no minimum besides the
// first day of YearRange's first year. The library's second tab (an end date) does not exist here:
// HideTabHost does nothing.
//
// Events (each raised only when the module has the sub):
//   <event>_OnDateSet(Year, Month, Day, DayOfWeek, DayOfYear, WeekOfMonth) on OK, for the Persian
//     date picked: month 1..12; DayOfWeek is android.icu Calendar.DAY_OF_WEEK, 1 = Sunday (yekshanbe)
//     ... 7 = Saturday (shanbe); DayOfYear 1..365/366 in the Persian year; WeekOfMonth as the fa_IR
//     calendar counts it (weeks start on Saturday);
//   <event>_OnCancel on Cancel, Back or a tap outside;
//   <event>_OnDismiss whenever the dialog closes (after OnDateSet / OnCancel).
package com.telvirix.materialdaterangepicker.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.text.DateFormatSymbols;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class DatePickerDialogWrapper {
    /** The locale of the Persian calendar used for every date computation. */
    public static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");
    public static final int DEFAULT_ACCENT = 0xFF009688;

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private BA ba;
    private String eventName = "";
    private int year, month, day, maxYear, maxMonth, maxDay, minYear, rangeMaxYear;
    private int accentColor = DEFAULT_ACCENT;
    private String okText = "OK", cancelText = "Cancel";
    private Dialog dialog;
    private NumberPicker yearPicker, monthPicker, dayPicker;
    private TextView header;

    /**
     * A new picker opening on the Persian date year/month/day (month 1..12) whose latest selectable
     * date is maxYear/maxMonth/maxDay. The year range defaults to 100 years before the initial year up
     * to maxYear.
     */
    public void Initialize(BA ba, String eventName, int year, int month, int day, int maxYear, int maxMonth,
            int maxDay) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        this.year = year;
        this.month = month;
        this.day = day;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        minYear = Math.min(year, maxYear) - 100;
        rangeMaxYear = maxYear;
        accentColor = DEFAULT_ACCENT;
        okText = "OK";
        cancelText = "Cancel";
        dialog = null;
        yearPicker = monthPicker = dayPicker = null;
        header = null;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    /** Does nothing: this picker has a single date, never the library's end-date tab. */
    public void HideTabHost() {
    }

    public void setOkButtonText(String text) {
        okText = text;
    }

    public void setCancelButtonText(String text) {
        cancelText = text;
    }

    /** The years the year picker offers (the maximum date still caps the last one). */
    public void YearRange(int min, int max) {
        minYear = Math.min(min, max);
        rangeMaxYear = Math.max(min, max);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The number of days of a Persian month (month 1..12). */
    public static int DaysInMonth(int year, int month) {
        Calendar cal = persian(year, month, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar persian(int year, int month, int day) {
        Calendar cal = Calendar.getInstance(PERSIAN);
        cal.clear();
        cal.set(year, month - 1, day, 12, 0, 0);
        return cal;
    }

    public void Show(String tag) {
        if (ba == null)
            throw new IllegalStateException("DatePickerDialog is not initialized.");
        Activity activity = Common.currentActivity(ba);
        if (activity == null)
            throw new IllegalStateException("DatePickerDialog: no activity to show the dialog on.");
        if (isShowing())
            dialog.dismiss();
        final float density = activity.getResources().getDisplayMetrics().density;
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = d;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        header = new TextView(activity);
        header.setTextColor(Color.WHITE);
        header.setTextSize(20);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setGravity(Gravity.CENTER);
        header.setTag("header");
        int pad = dp(density, 16);
        header.setPadding(pad, dp(density, 20), pad, dp(density, 20));
        header.setBackgroundColor(accentColor);
        root.addView(header, new LinearLayout.LayoutParams(MATCH, WRAP));

        // Day, month, year from the start edge (right to left in a Persian layout).
        LinearLayout pickers = new LinearLayout(activity);
        pickers.setGravity(Gravity.CENTER);
        pickers.setPadding(pad, pad, pad, 0);
        dayPicker = newPicker(activity, "day");
        monthPicker = newPicker(activity, "month");
        yearPicker = newPicker(activity, "year");
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(0, WRAP, 1);
        pickers.addView(dayPicker, plp);
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(0, WRAP, 1.4f));
        pickers.addView(yearPicker, new LinearLayout.LayoutParams(0, WRAP, 1));
        root.addView(pickers, new LinearLayout.LayoutParams(MATCH, WRAP));

        int lastYear = Math.min(rangeMaxYear, maxYear);
        int firstYear = Math.min(minYear, lastYear);
        yearPicker.setMinValue(firstYear);
        yearPicker.setMaxValue(lastYear);
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                applyDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        };
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);
        applyDate(year, month, day);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(dp(density, 8), dp(density, 8), dp(density, 8), dp(density, 8));
        Button cancel = newButton(activity, cancelText, density, "cancel");
        Button ok = newButton(activity, okText, density, "ok");
        buttons.addView(cancel, new LinearLayout.LayoutParams(WRAP, dp(density, 40)));
        buttons.addView(ok, new LinearLayout.LayoutParams(WRAP, dp(density, 40)));
        root.addView(buttons, new LinearLayout.LayoutParams(MATCH, WRAP));

        final BA eventBA = ba;
        final String event = eventName;
        final DatePickerDialogWrapper self = this;
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int y = yearPicker.getValue(), m = monthPicker.getValue(), dd = dayPicker.getValue();
                year = y;
                month = m;
                day = dd;
                Calendar cal = persian(y, m, dd);
                if (d.isShowing())
                    d.dismiss();
                raise(eventBA, self, event + "_ondateset", y, m, dd, cal.get(Calendar.DAY_OF_WEEK),
                        cal.get(Calendar.DAY_OF_YEAR), cal.get(Calendar.WEEK_OF_MONTH));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                d.cancel();
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface di) {
                raise(eventBA, self, event + "_oncancel");
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                raise(eventBA, self, event + "_ondismiss");
            }
        });

        d.setContentView(root);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            window.setLayout(Math.min((int) (dm.widthPixels * 0.9f), dp(density, 400)), WRAP);
        }
        d.show();
    }

    private static void raise(BA ba, Object sender, String sub, Object... params) {
        if (ba.subExists(sub))
            ba.raiseEvent(sender, sub, params);
    }

    /** Puts the pickers on y/m/d clamped to the allowed range and updates the ranges and header. */
    private void applyDate(int y, int m, int d) {
        y = Math.max(yearPicker.getMinValue(), Math.min(y, yearPicker.getMaxValue()));
        yearPicker.setValue(y);
        int lastMonth = y >= maxYear ? Math.max(1, Math.min(12, maxMonth)) : 12;
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(lastMonth);
        String[] shown = new String[lastMonth];
        System.arraycopy(new DateFormatSymbols(PERSIAN).getMonths(DateFormatSymbols.FORMAT, DateFormatSymbols.WIDE),
                0, shown, 0, lastMonth);
        monthPicker.setDisplayedValues(shown);
        m = Math.max(1, Math.min(m, lastMonth));
        monthPicker.setValue(m);
        int lastDay = DaysInMonth(y, m);
        if (y >= maxYear && m >= lastMonth)
            lastDay = Math.max(1, Math.min(lastDay, maxDay));
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(lastDay);
        d = Math.max(1, Math.min(d, lastDay));
        dayPicker.setValue(d);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setWrapSelectorWheel(false);
        dayPicker.setWrapSelectorWheel(false);
        if (header != null)
            header.setText(y + "/" + (m < 10 ? "0" : "") + m + "/" + (d < 10 ? "0" : "") + d);
    }

    private NumberPicker newPicker(Activity activity, String tag) {
        NumberPicker p = new NumberPicker(activity);
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setTag(tag);
        if (Build.VERSION.SDK_INT >= 29)
            p.setTextColor(accentColor);
        return p;
    }

    private Button newButton(Activity activity, String text, float density, String tag) {
        Button b = new Button(activity);
        b.setText(text);
        b.setAllCaps(false);
        b.setTextColor(accentColor);
        b.setTextSize(15);
        b.setTypeface(Typeface.DEFAULT_BOLD);
        b.setTag(tag);
        b.setPadding(dp(density, 12), 0, dp(density, 12), 0);
        return b;
    }

    private static int dp(float density, float value) {
        return Math.round(value * density);
    }
}
