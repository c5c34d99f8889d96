package com.ellaria.wallpaper;

/**
 * Drawable resource IDs. Public static final int fields are compile-time constants, so their
 * values are copied into every class that reads them. A changed value reaches a caller only after
 * that caller is compiled again.
 */
public final class R$drawable {
    /**
     * 2131230919 is 0x7F0800C7. All entries share the 0x7F08 prefix and ascend with the names.
     */
    public static final int crop__divider = 2131230919;
    public static final int crop__ic_cancel = 2131230920;
    public static final int crop__ic_done = 2131230921;
    public static final int crop__selectable_background = 2131230922;
    public static final int crop__texture = 2131230923;
    public static final int crop__tile = 2131230924;
    public static final int item_divider_horizontal = 2131230972;
    public static final int item_divider_vertical = 2131230973;
    public static final int kpsh_left = 2131230975;
    public static final int kpsh_more = 2131230976;
    /**
     * kpsh_notify_icon_0 to _7 hold consecutive IDs, 2131230977 to 2131230984. Code that adds an
     * index to the first ID depends on this run staying unbroken.
     */
    public static final int kpsh_notify_icon_0 = 2131230977;
    public static final int kpsh_notify_icon_1 = 2131230978;
    public static final int kpsh_notify_icon_2 = 2131230979;
    public static final int kpsh_notify_icon_3 = 2131230980;
    public static final int kpsh_notify_icon_4 = 2131230981;
    public static final int kpsh_notify_icon_5 = 2131230982;
    public static final int kpsh_notify_icon_6 = 2131230983;
    public static final int kpsh_notify_icon_7 = 2131230984;
    public static final int kpsh_right = 2131230985;
    public static final int mintegral_cm_backward = 2131231007;
    public static final int mintegral_cm_backward_disabled = 2131231008;
    public static final int mintegral_cm_backward_nor = 2131231009;
    public static final int mintegral_cm_backward_selected = 2131231010;
    public static final int mintegral_cm_end_animation = 2131231011;
    public static final int mintegral_cm_exits = 2131231012;
    public static final int mintegral_cm_exits_nor = 2131231013;
    public static final int mintegral_cm_exits_selected = 2131231014;
    public static final int mintegral_cm_forward = 2131231015;
    public static final int mintegral_cm_forward_disabled = 2131231016;
    public static final int mintegral_cm_forward_nor = 2131231017;
    public static final int mintegral_cm_forward_selected = 2131231018;
    public static final int mintegral_cm_head = 2131231019;
    public static final int mintegral_cm_highlight = 2131231020;
    public static final int mintegral_cm_progress = 2131231021;
    public static final int mintegral_cm_refresh = 2131231022;
    public static final int mintegral_cm_refresh_nor = 2131231023;
    public static final int mintegral_cm_refresh_selected = 2131231024;
    public static final int mintegral_cm_tail = 2131231025;
    public static final int mintegral_native_bg_loading_camera = 2131231026;
    public static final int mintegral_wall_back_bg = 2131231027;
    public static final int mintegral_wall_bg_pager_title = 2131231028;
    public static final int mintegral_wall_bg_pager_title_sel = 2131231029;
    public static final int mintegral_wall_bg_ratingbar = 2131231030;
    public static final int mintegral_wall_feed_bg = 2131231031;
    public static final int mintegral_wall_img_back = 2131231032;
    public static final int mintegral_wall_img_download = 2131231033;
    public static final int mintegral_wall_img_line_title = 2131231034;
    public static final int mintegral_wall_img_logo = 2131231035;
    public static final int mintegral_wall_install_download = 2131231036;
    public static final int mintegral_wall_new_tip = 2131231037;
    public static final int mintegral_wall_shape_bg = 2131231038;
    public static final int mintegral_wall_shape_btn = 2131231039;
    public static final int mintegral_wall_shuffle_center_bg = 2131231040;
    public static final int mintegral_wall_shuffle_close = 2131231041;
    public static final int mintegral_wall_shuffle_flush_btn = 2131231042;
    public static final int mintegral_wall_shuffle_refurbish = 2131231043;
    public static final int mintegral_wall_shuffle_round_shape = 2131231044;
    public static final int mintegral_wall_shuffle_shape_btn = 2131231045;
    public static final int mintegral_wall_star_nor = 2131231046;
    public static final int mintegral_wall_star_sel = 2131231047;
    public static final int mintegral_wall_tab_shape = 2131231048;
    public static final int mintegral_wall_view_download_shape_btn = 2131231049;
    public static final int mintegral_wall_view_img_back = 2131231050;
    public static final int mintegral_wall_view_shape_btn = 2131231051;
    public static final int mintegral_wall_white_shadow = 2131231052;
    /**
     * R$mipmap has a field with this same name and a different ID, 2131558406. The two refer to
     * separate resources, so the class chosen decides which one is loaded.
     */
    public static final int mobvista_bottom_mask = 2131231054;
    /**
     * R$mipmap also has this name with its own ID, 2131558407. Picking the wrong class loads the
     * other resource.
     */
    public static final int mobvista_nativead_download = 2131231074;
    public static final int notification_action_background = 2131231100;
    public static final int notification_bg = 2131231101;
    public static final int notification_bg_low = 2131231102;
    public static final int notification_bg_low_normal = 2131231103;
    public static final int notification_bg_low_pressed = 2131231104;
    public static final int notification_bg_normal = 2131231105;
    public static final int notification_bg_normal_pressed = 2131231106;
    public static final int notification_icon_background = 2131231107;
    public static final int notification_template_icon_bg = 2131231108;
    public static final int notification_template_icon_low_bg = 2131231109;
    public static final int notification_tile_bg = 2131231110;
    public static final int notify_panel_notification_icon_bg = 2131231111;
    public static final int tb_munion_icon = 2131231180;
    public static final int tb_munion_item_selector = 2131231181;
    public static final int um_icon = 2131231204;
    public static final int umeng_common_gradient_green = 2131231205;
    public static final int umeng_common_gradient_orange = 2131231206;
    public static final int umeng_common_gradient_red = 2131231207;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2131231208;
    public static final int umeng_update_btn_check_off_holo_light = 2131231209;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2131231210;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2131231211;
    public static final int umeng_update_btn_check_on_holo_light = 2131231212;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2131231213;
    public static final int umeng_update_button_cancel_bg_focused = 2131231214;
    public static final int umeng_update_button_cancel_bg_normal = 2131231215;
    public static final int umeng_update_button_cancel_bg_selector = 2131231216;
    public static final int umeng_update_button_cancel_bg_tap = 2131231217;
    public static final int umeng_update_button_check_selector = 2131231218;
    public static final int umeng_update_button_close_bg_selector = 2131231219;
    public static final int umeng_update_button_ok_bg_focused = 2131231220;
    public static final int umeng_update_button_ok_bg_normal = 2131231221;
    public static final int umeng_update_button_ok_bg_selector = 2131231222;
    public static final int umeng_update_button_ok_bg_tap = 2131231223;
    public static final int umeng_update_close_bg_normal = 2131231224;
    public static final int umeng_update_close_bg_tap = 2131231225;
    public static final int umeng_update_dialog_bg = 2131231226;
    public static final int umeng_update_title_bg = 2131231227;
    public static final int umeng_update_wifi_disable = 2131231228;
    public static final int wallpaper_01 = 2131231234;
    public static final int wallpaper_fixed_selector = 2131231241;
    public static final int wallpaper_refresh_btn = 2131231246;
    public static final int wallpaper_scrollable_selector = 2131231250;
    public static final int zs_back_arrow_selector = 2131231302;
}
