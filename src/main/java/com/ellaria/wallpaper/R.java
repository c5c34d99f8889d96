package com.ellaria.wallpaper;

public final class R {
    /**
     * Resource ID 0x7F010035, with package byte 0x7F, type 0x01 and entry 0x35.
     */
    public static final class anim {
        public static final int tips_circle = 2130772021;
    }

    /**
     * Attribute IDs are read from themes and XML attributes. Each value must match the resource table
     * packaged with the app, because attributes are resolved by this number.
     */
    public static final class attr {
        /**
         * 2130968615 is 0x7F040027, with package 0x7F, type 0x04 and entry 0x27. Every ID in this
         * class shares the 0x7F04 prefix.
         */
        public static final int alpha = 2130968615;
        public static final int coordinatorLayoutStyle = 2130968748;
        public static final int cropImageStyle = 2130968754;
        public static final int fastScrollEnabled = 2130968801;
        public static final int fastScrollHorizontalThumbDrawable = 2130968802;
        public static final int fastScrollHorizontalTrackDrawable = 2130968803;
        public static final int fastScrollVerticalThumbDrawable = 2130968804;
        public static final int fastScrollVerticalTrackDrawable = 2130968805;
        public static final int font = 2130968808;
        public static final int fontProviderAuthority = 2130968810;
        public static final int fontProviderCerts = 2130968811;
        public static final int fontProviderFetchStrategy = 2130968812;
        public static final int fontProviderFetchTimeout = 2130968813;
        public static final int fontProviderPackage = 2130968814;
        public static final int fontProviderQuery = 2130968815;
        public static final int fontStyle = 2130968816;
        public static final int fontVariationSettings = 2130968817;
        public static final int fontWeight = 2130968818;
        public static final int highlightColor = 2130968831;
        public static final int keylines = 2130968868;
        public static final int layoutManager = 2130968872;
        public static final int layout_anchor = 2130968873;
        public static final int layout_anchorGravity = 2130968874;
        public static final int layout_behavior = 2130968875;
        public static final int layout_dodgeInsetEdges = 2130968919;
        public static final int layout_insetEdge = 2130968928;
        public static final int layout_keyline = 2130968929;
        public static final int reverseLayout = 2130969014;
        public static final int showCircle = 2130969028;
        public static final int showHandles = 2130969030;
        public static final int showThirds = 2130969033;
        public static final int spanCount = 2130969040;
        public static final int stackFromEnd = 2130969112;
        public static final int statusBarBackground = 2130969118;
        public static final int ttcIndex = 2130969217;
    }

    /**
     * Each value is a color resource ID, not an ARGB color. Resolve it with ContextCompat.getColor or
     * Resources first, or a view paints whatever color the ID digits happen to form.
     */
    public static final class color {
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

    /**
     * These values are dimension resource IDs, not sizes. Read them with getDimensionPixelSize or a
     * similar call to get pixels for the current screen density.
     */
    public static final class dimen {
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

    /**
     * Drawable resource IDs. Public static final int fields are compile-time constants, so their
     * values are copied into every class that reads them. A changed value reaches a caller only after
     * that caller is compiled again.
     */
    public static final class drawable {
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
         * R.mipmap has a field with this same name and a different ID, 2131558406. The two refer to
         * separate resources, so the class chosen decides which one is loaded.
         */
        public static final int mobvista_bottom_mask = 2131231054;
        /**
         * R.mipmap also has this name with its own ID, 2131558407. Picking the wrong class loads the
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

    /**
     * View IDs correspond to android:id values in layouts. findViewById with an ID that is absent from
     * the inflated layout returns null.
     */
    public static final class id {
        /**
         * 2131296323 is 0x7F090043, with package 0x7F, type 0x09 and entry 0x43.
         */
        public static final int action0 = 2131296323;
        public static final int action_container = 2131296331;
        public static final int action_divider = 2131296333;
        public static final int action_image = 2131296334;
        public static final int action_text = 2131296340;
        public static final int actions = 2131296341;
        public static final int ad_image = 2131296343;
        /**
         * R.layout.ad_unit shares this name but has the value 2131492896. This one names a view, so
         * passing it where a layout is expected names the wrong resource.
         */
        public static final int ad_unit = 2131296344;
        public static final int always = 2131296365;
        public static final int async = 2131296372;
        public static final int blocking = 2131296377;
        public static final int bottom = 2131296380;
        public static final int bottom_mask = 2131296381;
        public static final int button_setWallPaper = 2131296394;
        public static final int cancel_action = 2131296395;
        public static final int changing = 2131296405;
        public static final int chronometer = 2131296410;
        public static final int crop_image = 2131296424;
        public static final int dialog_view = 2131296445;
        public static final int downloadWallpaper = 2131296450;
        public static final int download_icon = 2131296451;
        public static final int download_progressBar = 2131296452;
        public static final int download_title = 2131296453;
        public static final int end = 2131296460;
        public static final int end_padder = 2131296464;
        public static final int forever = 2131296489;
        /**
         * R.mipmap.icon is a different resource with the ID 2131558402. This field identifies a view
         * only.
         */
        public static final int icon = 2131296538;
        public static final int icon_group = 2131296539;
        public static final int image_view = 2131296568;
        public static final int imageview = 2131296569;
        public static final int img_dialog = 2131296572;
        public static final int info = 2131296588;
        public static final int italic = 2131296590;
        public static final int item_touch_helper_previous_elevation = 2131296593;
        public static final int iv_campaign_big = 2131296600;
        public static final int iv_campaign_icon = 2131296601;
        public static final int iv_close = 2131296609;
        public static final int iv_loading_gone = 2131296625;
        public static final int left = 2131296653;
        public static final int left_button = 2131296654;
        public static final int line1 = 2131296657;
        public static final int line3 = 2131296658;
        public static final int linearNetError = 2131296659;
        public static final int listView = 2131296662;
        public static final int ll_Bottom = 2131296666;
        public static final int ll_content = 2131296669;
        public static final int ll_level = 2131296676;
        public static final int ll_loading = 2131296677;
        public static final int ll_loading_gone = 2131296678;
        public static final int ll_wallpaper_gallery = 2131296683;
        public static final int ll_wallpaper_livewallpaper = 2131296684;
        public static final int media_actions = 2131296694;
        public static final int mintegral_appwall_mediaview = 2131296710;
        public static final int mintegral_appwall_tab_shape = 2131296711;
        public static final int mintegral_btn_wall_retry = 2131296712;
        public static final int mintegral_handle_imageview = 2131296713;
        public static final int mintegral_handle_layout = 2131296714;
        public static final int mintegral_handle_newtip_area = 2131296715;
        public static final int mintegral_handle_newtip_iv = 2131296716;
        public static final int mintegral_indicator = 2131296717;
        public static final int mintegral_retry_desc = 2131296718;
        public static final int mintegral_rl_indicater = 2131296719;
        public static final int mintegral_rlayout_title = 2131296720;
        public static final int mintegral_tv_loading = 2131296721;
        public static final int mintegral_underline_indicator = 2131296722;
        public static final int mintegral_wall_pager = 2131296723;
        public static final int mintegral_wall_ratingbar = 2131296724;
        public static final int more_button = 2131296736;
        public static final int myViewFixed = 2131296742;
        public static final int myViewScrollable = 2131296743;
        public static final int native_ad_body = 2131296745;
        public static final int native_ad_call_to_action = 2131296746;
        public static final int native_ad_cover = 2131296747;
        public static final int native_ad_icon = 2131296748;
        public static final int native_ad_title = 2131296749;
        public static final int never = 2131296751;
        public static final int none = 2131296753;
        public static final int normal = 2131296754;
        public static final int notification_background = 2131296755;
        public static final int notification_main_column = 2131296756;
        public static final int notification_main_column_container = 2131296757;
        public static final int notify_icon = 2131296758;
        /**
         * R.layout.notify_layout, 2131492998, is the layout file. This ID is a view within a layout.
         */
        public static final int notify_layout = 2131296759;
        public static final int notify_text = 2131296760;
        public static final int notify_title = 2131296761;
        public static final int right = 2131296796;
        public static final int right_button = 2131296797;
        public static final int right_icon = 2131296798;
        public static final int right_side = 2131296799;
        public static final int rl_MainRlayout = 2131296801;
        public static final int rl_mark = 2131296841;
        public static final int rl_paperTitle = 2131296843;
        public static final int rl_refurbish = 2131296848;
        public static final int rl_top_big = 2131296853;
        public static final int shareWallpaper = 2131296896;
        public static final int start = 2131296927;
        public static final int status_bar_latest_event_content = 2131296928;
        public static final int tag_transition_group = 2131296940;
        public static final int tag_unhandled_key_event_manager = 2131296941;
        public static final int tag_unhandled_key_listeners = 2131296942;
        public static final int text = 2131296948;
        public static final int text2 = 2131296950;
        public static final int time = 2131296971;
        public static final int tipTextView = 2131296972;
        public static final int title = 2131296983;
        public static final int top = 2131296988;
        public static final int tv_app_name = 2131297011;
        public static final int tv_dest = 2131297022;
        public static final int tv_install = 2131297024;
        public static final int tv_set_wallpaper = 2131297032;
        public static final int tv_wall_paper_local = 2131297041;
        public static final int tv_wallpaper_gallery = 2131297042;
        public static final int tv_wallpaper_livewallpaper = 2131297043;
        public static final int tv_wallpaper_net_error = 2131297044;
        public static final int tv_wallpaper_zen_wallpaper = 2131297045;
        /**
         * R.mipmap.wallpaper_back shares this name with the value 2131558408. It is an image, not this
         * view.
         */
        public static final int wallpaper_back = 2131297059;
        public static final int wallpaper_gridview = 2131297060;
        /**
         * The same name appears in R.layout and R.string, each with its own value.
         */
        public static final int wallpaper_local = 2131297061;
        public static final int wallpaper_pic_item = 2131297062;
        public static final int wallpaper_selector = 2131297063;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        /**
         * This field holds the resource ID. The count itself is read through Resources.getInteger.
         */
        public static final int status_bar_notification_info_maxnum = 2131361810;
    }

    /**
     * Layout IDs are passed to setContentView or LayoutInflater.inflate. They refer to whole XML
     * layouts, not to views inside them.
     */
    public static final class layout {
        /**
         * 2131492896 is 0x7F0C0020. The same name in R.id, 2131296344, is a view ID.
         */
        public static final int ad_unit = 2131492896;
        public static final int adapter_item = 2131492897;
        public static final int download_layout = 2131492936;
        public static final int loading_dialog = 2131492959;
        public static final int mintegral_wall = 2131492961;
        public static final int mintegral_wall_click_loading = 2131492962;
        public static final int mintegral_wall_fb_mediaview = 2131492963;
        public static final int mintegral_wall_fragment_tablist = 2131492964;
        public static final int mintegral_wall_layout_handler_entry = 2131492965;
        public static final int mintegral_wall_loading = 2131492966;
        public static final int mintegral_wall_ratingbar_wall = 2131492967;
        public static final int mintegral_wall_retry = 2131492968;
        public static final int mintegral_wall_shuffle_fm_main = 2131492969;
        public static final int mnm_layout = 2131492970;
        public static final int notification_action = 2131492981;
        public static final int notification_action_tombstone = 2131492982;
        public static final int notification_media_action = 2131492984;
        public static final int notification_media_cancel_action = 2131492985;
        public static final int notification_template_big_media = 2131492986;
        public static final int notification_template_big_media_custom = 2131492987;
        public static final int notification_template_big_media_narrow = 2131492988;
        public static final int notification_template_big_media_narrow_custom = 2131492989;
        public static final int notification_template_custom_big = 2131492990;
        public static final int notification_template_icon_group = 2131492991;
        public static final int notification_template_lines_media = 2131492992;
        public static final int notification_template_media = 2131492993;
        public static final int notification_template_media_custom = 2131492994;
        public static final int notification_template_part_chronometer = 2131492995;
        public static final int notification_template_part_time = 2131492996;
        public static final int notify_layout = 2131492998;
        public static final int tb_munion_aditem = 2131493013;
        public static final int wallpaper_artbook_activity = 2131493025;
        public static final int wallpaper_detail_activity = 2131493026;
        public static final int wallpaper_item = 2131493027;
        /**
         * wallpaper_local also exists in R.id and R.string, and each has a different value.
         */
        public static final int wallpaper_local = 2131493028;
    }

    /**
     * icon is 2131558402, which is 0x7F0D0002. Mipmap IDs differ from drawable IDs even where names
     * repeat, as with mobvista_bottom_mask.
     */
    public static final class mipmap {
        public static final int icon = 2131558402;
        public static final int loading = 2131558403;
        public static final int loading_zen = 2131558404;
        public static final int mobvista_ad = 2131558405;
        public static final int mobvista_bottom_mask = 2131558406;
        public static final int mobvista_nativead_download = 2131558407;
        public static final int wallpaper_back = 2131558408;
        public static final int wallpaper_default = 2131558409;
        public static final int wallpaper_download = 2131558410;
        public static final int wallpaper_fixed_highlight = 2131558411;
        public static final int wallpaper_fixed_normal = 2131558412;
        public static final int wallpaper_gallery = 2131558413;
        public static final int wallpaper_livewallpaper = 2131558414;
        public static final int wallpaper_local_img = 2131558415;
        public static final int wallpaper_refresh = 2131558416;
        public static final int wallpaper_refresh_pressed = 2131558417;
        public static final int wallpaper_scrollable_highlight = 2131558418;
        public static final int wallpaper_scrollable_normal = 2131558419;
        public static final int wallpaper_share = 2131558420;
    }

    /**
     * String resource IDs. TextView.setText(int) resolves them to text, while String.valueOf on a
     * field yields only the digits of the ID.
     */
    public static final class string {
        /**
         * 2131689514 is 0x7F0F002A, with package 0x7F, type 0x0F and entry 0x2A.
         */
        public static final int app_name = 2131689514;
        public static final int crop__cancel = 2131689560;
        public static final int crop__done = 2131689561;
        public static final int crop__pick_error = 2131689562;
        public static final int crop__saving = 2131689563;
        public static final int crop__wait = 2131689564;
        public static final int live_wallpaper_summary = 2131689652;
        public static final int live_wallpaper_text_setting = 2131689653;
        public static final int status_bar_notification_info_overflow = 2131689761;
        public static final int tb_munion_tip_download_prefix = 2131689763;
        public static final int wallPaperSetFailed = 2131689825;
        public static final int wallPaperSetSuccess = 2131689826;
        public static final int wallPaper_detailDialogMessage = 2131689827;
        public static final int wallPaper_selector_fixed = 2131689828;
        public static final int wallPaper_selector_scrollable = 2131689829;
        public static final int wallpaper_check_net = 2131689831;
        public static final int wallpaper_gallery = 2131689832;
        public static final int wallpaper_liver_wallpaper = 2131689833;
        public static final int wallpaper_local = 2131689834;
        public static final int wallpaper_save_success = 2131689835;
        public static final int wallpaper_set_as_wallpaper = 2131689836;
        public static final int wallpaper_set_wallpaper = 2131689837;
        public static final int zen_launcher = 2131689858;
    }
}
