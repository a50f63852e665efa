package com.telvirix.materialdaterangepicker;

import anywheresoftware.b4a.BA;

public class R {
    public static final class layout {
        public static int range_date_picker_dialog = BA.applicationContext.getResources().getIdentifier("range_date_picker_dialog", "layout", BA.packageName);
        public static int range_year_label_text_view = BA.applicationContext.getResources().getIdentifier("range_year_label_text_view", "layout", BA.packageName);
        public static int range_time_picker_dialog = BA.applicationContext.getResources().getIdentifier("range_time_picker_dialog", "layout", BA.packageName);
    }

    public static final class id {
        public static int range_tabHost = BA.applicationContext.getResources().getIdentifier("range_tabHost", "id", BA.packageName);
        public static int start_date_group = BA.applicationContext.getResources().getIdentifier("start_date_group", "id", BA.packageName);
        public static int range_end_date_group = BA.applicationContext.getResources().getIdentifier("range_end_date_group", "id", BA.packageName);
        public static int range_date_picker_header = BA.applicationContext.getResources().getIdentifier("range_date_picker_header", "id", BA.packageName);
        public static int range_date_picker_month_and_day = BA.applicationContext.getResources().getIdentifier("range_date_picker_month_and_day", "id", BA.packageName);
        public static int range_date_picker_month_and_day_end = BA.applicationContext.getResources().getIdentifier("range_date_picker_month_and_day_end", "id", BA.packageName);
        public static int range_date_picker_month = BA.applicationContext.getResources().getIdentifier("range_date_picker_month", "id", BA.packageName);
        public static int range_date_picker_month_end = BA.applicationContext.getResources().getIdentifier("range_date_picker_month_end", "id", BA.packageName);
        public static int range_date_picker_day = BA.applicationContext.getResources().getIdentifier("range_date_picker_day", "id", BA.packageName);
        public static int range_date_picker_day_end = BA.applicationContext.getResources().getIdentifier("range_date_picker_day_end", "id", BA.packageName);
        public static int range_date_picker_year = BA.applicationContext.getResources().getIdentifier("range_date_picker_year", "id", BA.packageName);
        public static int range_date_picker_year_end = BA.applicationContext.getResources().getIdentifier("range_date_picker_year_end", "id", BA.packageName);
        public static int range_animator = BA.applicationContext.getResources().getIdentifier("range_animator", "id", BA.packageName);
        public static int range_animator_end = BA.applicationContext.getResources().getIdentifier("range_animator_end", "id", BA.packageName);
        public static int range_ok = BA.applicationContext.getResources().getIdentifier("range_ok", "id", BA.packageName);
        public static int range_cancel = BA.applicationContext.getResources().getIdentifier("range_cancel", "id", BA.packageName);
        public static int range_day_picker_selected_date_layout = BA.applicationContext.getResources().getIdentifier("range_day_picker_selected_date_layout", "id", BA.packageName);
        public static int range_day_picker_selected_date_layout_end = BA.applicationContext.getResources().getIdentifier("range_day_picker_selected_date_layout_end", "id", BA.packageName);
        public static int range_time_picker_dialog = BA.applicationContext.getResources().getIdentifier("range_time_picker_dialog", "id", BA.packageName);
        public static int range_hours = BA.applicationContext.getResources().getIdentifier("range_hours", "id", BA.packageName);
        public static int range_hours_end = BA.applicationContext.getResources().getIdentifier("range_hours_end", "id", BA.packageName);
        public static int range_hour_space = BA.applicationContext.getResources().getIdentifier("range_hour_space", "id", BA.packageName);
        public static int range_hour_space_end = BA.applicationContext.getResources().getIdentifier("range_hour_space_end", "id", BA.packageName);
        public static int range_minutes_space = BA.applicationContext.getResources().getIdentifier("range_minutes_space", "id", BA.packageName);
        public static int range_minutes_space_end = BA.applicationContext.getResources().getIdentifier("range_minutes_space_end", "id", BA.packageName);
        public static int range_minutes = BA.applicationContext.getResources().getIdentifier("range_minutes", "id", BA.packageName);
        public static int range_minutes_end = BA.applicationContext.getResources().getIdentifier("range_minutes_end", "id", BA.packageName);
        public static int range_ampm_label = BA.applicationContext.getResources().getIdentifier("range_ampm_label", "id", BA.packageName);
        public static int range_ampm_label_end = BA.applicationContext.getResources().getIdentifier("range_ampm_label_end", "id", BA.packageName);
        public static int range_time_picker = BA.applicationContext.getResources().getIdentifier("range_time_picker", "id", BA.packageName);
        public static int range_time_picker_end = BA.applicationContext.getResources().getIdentifier("range_time_picker_end", "id", BA.packageName);
        public static int range_ampm_hitspace = BA.applicationContext.getResources().getIdentifier("range_ampm_hitspace", "id", BA.packageName);
        public static int range_ampm_hitspace_end = BA.applicationContext.getResources().getIdentifier("range_ampm_hitspace_end", "id", BA.packageName);
        public static int range_separator = BA.applicationContext.getResources().getIdentifier("range_separator", "id", BA.packageName);
        public static int range_separator_end = BA.applicationContext.getResources().getIdentifier("range_separator_end", "id", BA.packageName);
        public static int range_time_picker_header = BA.applicationContext.getResources().getIdentifier("range_time_picker_header", "id", BA.packageName);
        public static int range_time_picker_header_end = BA.applicationContext.getResources().getIdentifier("range_time_picker_header_end", "id", BA.packageName);
        public static int range_time_display = BA.applicationContext.getResources().getIdentifier("range_time_display", "id", BA.packageName);
        public static int range_time_display_end = BA.applicationContext.getResources().getIdentifier("range_time_display_end", "id", BA.packageName);

    }

    public static final class string {
        public static int range_from = BA.applicationContext.getResources().getIdentifier("range_from", "string", BA.packageName);
        public static int range_to = BA.applicationContext.getResources().getIdentifier("range_to", "string", BA.packageName);
        public static int range_day_picker_description = BA.applicationContext.getResources().getIdentifier("range_day_picker_description", "string", BA.packageName);
        public static int range_select_day = BA.applicationContext.getResources().getIdentifier("range_select_day", "string", BA.packageName);
        public static int range_year_picker_description = BA.applicationContext.getResources().getIdentifier("range_year_picker_description", "string", BA.packageName);
        public static int range_select_year = BA.applicationContext.getResources().getIdentifier("range_select_year", "string", BA.packageName);
        public static int range_day_of_week_label_typeface = BA.applicationContext.getResources().getIdentifier("range_day_of_week_label_typeface", "string", BA.packageName);
        public static int range_item_is_selected = BA.applicationContext.getResources().getIdentifier("range_item_is_selected", "string", BA.packageName);
        public static int range_circle_radius_multiplier = BA.applicationContext.getResources().getIdentifier("range_circle_radius_multiplier", "string", BA.packageName);
        public static int range_ampm_circle_radius_multiplier = BA.applicationContext.getResources().getIdentifier("range_ampm_circle_radius_multiplier", "string", BA.packageName);
        public static int range_circle_radius_multiplier_24HourMode = BA.applicationContext.getResources().getIdentifier("range_circle_radius_multiplier_24HourMode", "string", BA.packageName);
        public static int range_numbers_radius_multiplier_inner = BA.applicationContext.getResources().getIdentifier("range_numbers_radius_multiplier_inner", "string", BA.packageName);
        public static int range_numbers_radius_multiplier_outer = BA.applicationContext.getResources().getIdentifier("range_numbers_radius_multiplier_outer", "string", BA.packageName);
        public static int range_numbers_radius_multiplier_normal = BA.applicationContext.getResources().getIdentifier("range_numbers_radius_multiplier_normal", "string", BA.packageName);
        public static int range_selection_radius_multiplier = BA.applicationContext.getResources().getIdentifier("range_selection_radius_multiplier", "string", BA.packageName);
        public static int range_text_size_multiplier_outer = BA.applicationContext.getResources().getIdentifier("range_text_size_multiplier_outer", "string", BA.packageName);
        public static int range_text_size_multiplier_inner = BA.applicationContext.getResources().getIdentifier("range_text_size_multiplier_inner", "string", BA.packageName);
        public static int range_text_size_multiplier_normal = BA.applicationContext.getResources().getIdentifier("range_text_size_multiplier_normal", "string", BA.packageName);
        public static int range_hour_picker_description = BA.applicationContext.getResources().getIdentifier("range_hour_picker_description", "string", BA.packageName);
        public static int range_select_hours = BA.applicationContext.getResources().getIdentifier("range_select_hours", "string", BA.packageName);
        public static int range_minute_picker_description = BA.applicationContext.getResources().getIdentifier("range_minute_picker_description", "string", BA.packageName);
        public static int range_select_minutes = BA.applicationContext.getResources().getIdentifier("range_select_minutes", "string", BA.packageName);
        public static int range_time_placeholder = BA.applicationContext.getResources().getIdentifier("range_time_placeholder", "string", BA.packageName);
        public static int range_deleted_key = BA.applicationContext.getResources().getIdentifier("range_deleted_key", "string", BA.packageName);
    }

    public static final class dimen {
        public static int range_day_number_size = BA.applicationContext.getResources().getIdentifier("range_day_number_size", "dimen", BA.packageName);
        public static int range_month_label_size = BA.applicationContext.getResources().getIdentifier("range_month_label_size", "dimen", BA.packageName);
        public static int range_month_day_label_text_size = BA.applicationContext.getResources().getIdentifier("range_month_day_label_text_size", "dimen", BA.packageName);
        public static int range_month_list_item_header_height = BA.applicationContext.getResources().getIdentifier("range_month_list_item_header_height", "dimen", BA.packageName);
        public static int range_day_number_select_circle_radius = BA.applicationContext.getResources().getIdentifier("range_day_number_select_circle_radius", "dimen", BA.packageName);
        public static int range_date_picker_view_animator_height = BA.applicationContext.getResources().getIdentifier("range_date_picker_view_animator_height", "dimen", BA.packageName);
        public static int range_month_select_circle_radius = BA.applicationContext.getResources().getIdentifier("range_month_select_circle_radius", "dimen", BA.packageName);
        public static int range_year_label_height = BA.applicationContext.getResources().getIdentifier("range_year_label_height", "dimen", BA.packageName);
    }

    public static final class color {
        public static int range_date_picker_view_animator_dark_theme = BA.applicationContext.getResources().getIdentifier("range_date_picker_view_animator_dark_theme", "color", BA.packageName);
        public static int range_date_picker_view_animator = BA.applicationContext.getResources().getIdentifier("range_date_picker_view_animator", "color", BA.packageName);
        public static int range_date_picker_text_normal_dark_theme = BA.applicationContext.getResources().getIdentifier("range_date_picker_text_normal_dark_theme", "color", BA.packageName);
        public static int range_date_picker_month_day_dark_theme = BA.applicationContext.getResources().getIdentifier("range_date_picker_month_day_dark_theme", "color", BA.packageName);
        public static int range_date_picker_text_disabled_dark_theme = BA.applicationContext.getResources().getIdentifier("range_date_picker_text_disabled_dark_theme", "color", BA.packageName);
        public static int range_date_picker_text_highlighted_dark_theme = BA.applicationContext.getResources().getIdentifier("range_date_picker_text_highlighted_dark_theme", "color", BA.packageName);
        public static int range_date_picker_text_normal = BA.applicationContext.getResources().getIdentifier("range_date_picker_text_normal", "color", BA.packageName);
        public static int range_date_picker_month_day = BA.applicationContext.getResources().getIdentifier("range_date_picker_month_day", "color", BA.packageName);
        public static int range_date_picker_text_disabled = BA.applicationContext.getResources().getIdentifier("range_date_picker_text_disabled", "color", BA.packageName);
        public static int range_date_picker_text_highlighted = BA.applicationContext.getResources().getIdentifier("range_date_picker_text_highlighted", "color", BA.packageName);

        public static int range_white = BA.applicationContext.getResources().getIdentifier("range_white", "color", BA.packageName);
        public static int range_accent_color = BA.applicationContext.getResources().getIdentifier("range_accent_color", "color", BA.packageName);
        public static int range_accent_color_dark = BA.applicationContext.getResources().getIdentifier("range_accent_color_dark", "color", BA.packageName);
        public static int range_ampm_text_color = BA.applicationContext.getResources().getIdentifier("range_ampm_text_color", "color", BA.packageName);
        public static int range_circle_background_dark_theme = BA.applicationContext.getResources().getIdentifier("range_circle_background_dark_theme", "color", BA.packageName);
        public static int range_red = BA.applicationContext.getResources().getIdentifier("range_red", "color", BA.packageName);
        public static int range_circle_color = BA.applicationContext.getResources().getIdentifier("range_circle_color", "color", BA.packageName);
        public static int range_transparent_black = BA.applicationContext.getResources().getIdentifier("range_transparent_black", "color", BA.packageName);
        public static int range_numbers_text_color = BA.applicationContext.getResources().getIdentifier("range_numbers_text_color", "color", BA.packageName);
        public static int range_accent_color_focused = BA.applicationContext.getResources().getIdentifier("range_accent_color_focused", "color", BA.packageName);
        public static int range_circle_background = BA.applicationContext.getResources().getIdentifier("range_circle_background", "color", BA.packageName);
        public static int range_background_color = BA.applicationContext.getResources().getIdentifier("range_background_color", "color", BA.packageName);
        public static int range_light_gray = BA.applicationContext.getResources().getIdentifier("range_light_gray", "color", BA.packageName);

    }
}
