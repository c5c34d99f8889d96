package com.ellaria.wallpaper;

/**
 * These values are dimension resource IDs, not sizes. Read them with getDimensionPixelSize or a
 * similar call to get pixels for the current screen density.
 */
public final class R$dimen {
    /**
     * 2131165306 is 0x7F07007A, with package 0x7F, type 0x07 and entry 0x7A.
     */
    public static final int compat_button_inset_horizontal_material = 2131165306;
    public static final int compat_button_inset_vertical_material = 2131165307;
    public static final int compat_button_padding_horizontal_material = 2131165308;
    public static final int compat_button_padding_vertical_material = 2131165309;
    public static final int compat_control_corner_material = 2131165310;
    public static final int compat_notification_large_icon_max_height = 2131165311;
    public static final int compat_notification_large_icon_max_width = 2131165312;
    public static final int crop__bar_height = 2131165315;
    public static final int fastscroll_default_thickness = 2131165378;
    public static final int fastscroll_margin = 2131165379;
    public static final int fastscroll_minimum_range = 2131165380;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165417;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165418;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165419;
    public static final int notification_action_icon_size = 2131165486;
    public static final int notification_action_text_size = 2131165487;
    public static final int notification_big_circle_margin = 2131165488;
    public static final int notification_content_margin_start = 2131165489;
    public static final int notification_large_icon_height = 2131165491;
    public static final int notification_large_icon_width = 2131165492;
    public static final int notification_main_column_padding_top = 2131165493;
    public static final int notification_media_narrow_margin = 2131165494;
    public static final int notification_right_icon_size = 2131165495;
    public static final int notification_right_side_padding_top = 2131165496;
    public static final int notification_small_icon_background_padding = 2131165497;
    public static final int notification_small_icon_size_as_large = 2131165498;
    public static final int notification_subtext_size = 2131165499;
    public static final int notification_top_pad = 2131165500;
    public static final int notification_top_pad_large_text = 2131165501;
    public static final int subtitle_corner_radius = 2131165522;
    public static final int subtitle_outline_width = 2131165523;
    public static final int subtitle_shadow_offset = 2131165524;
    public static final int subtitle_shadow_radius = 2131165525;
}
