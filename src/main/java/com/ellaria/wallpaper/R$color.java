package com.ellaria.wallpaper;

/**
 * Each value is a color resource ID, not an ARGB color. Resolve it with ContextCompat.getColor or
 * Resources first, or a view paints whatever color the ID digits happen to form.
 */
public final class R$color {
    /**
     * 2131099713 is 0x7F060041. All IDs here start with 0x7F06 and rise in name order.
     */
    public static final int crop__button_bar = 2131099713;
    public static final int crop__button_text = 2131099714;
    public static final int crop__selector_focused = 2131099715;
    public static final int crop__selector_pressed = 2131099716;
    public static final int mintegral_bg_main = 2131099780;
    public static final int mintegral_bg_main_view = 2131099781;
    public static final int mintegral_black = 2131099782;
    public static final int mintegral_black_grid = 2131099783;
    public static final int mintegral_black_light = 2131099784;
    public static final int mintegral_gray = 2131099785;
    public static final int mintegral_green = 2131099786;
    public static final int mintegral_green_2 = 2131099787;
    public static final int mintegral_indicator_underline = 2131099788;
    public static final int mintegral_layer_text = 2131099789;
    public static final int mintegral_layer_text_view = 2131099790;
    public static final int mintegral_selected = 2131099791;
    public static final int mintegral_tab_text = 2131099792;
    public static final int mintegral_tab_text_normal = 2131099793;
    public static final int mintegral_transparent = 2131099794;
    public static final int mintegral_wall_card_large_text_color = 2131099795;
    public static final int mintegral_wall_card_small_text_color = 2131099796;
    public static final int mintegral_wall_item_background = 2131099797;
    public static final int mintegral_wall_layout_name_color = 2131099798;
    public static final int mintegral_wall_tab_line = 2131099799;
    public static final int mintegral_wall_tab_shape_divider_grey = 2131099800;
    public static final int mintegral_white = 2131099801;
    public static final int notification_action_color_filter = 2131099841;
    public static final int notification_icon_bg_color = 2131099842;
    public static final int notification_material_background_media_default_color = 2131099843;
    public static final int primary_text_default_material_dark = 2131099857;
    public static final int ripple_material_light = 2131099862;
    public static final int secondary_text_default_material_dark = 2131099863;
    public static final int secondary_text_default_material_light = 2131099864;
    public static final int tb_munion_item_force = 2131099879;
    public static final int zs_back_arrow_pressed = 2131099889;
}
