package com.ellaria.wallpaper;

/**
 * View IDs correspond to android:id values in layouts. findViewById with an ID that is absent from
 * the inflated layout returns null.
 */
public final class R$id {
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
     * R$layout.ad_unit shares this name but has the value 2131492896. This one names a view, so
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
     * R$mipmap.icon is a different resource with the ID 2131558402. This field identifies a view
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
     * R$layout.notify_layout, 2131492998, is the layout file. This ID is a view within a layout.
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
     * R$mipmap.wallpaper_back shares this name with the value 2131558408. It is an image, not this
     * view.
     */
    public static final int wallpaper_back = 2131297059;
    public static final int wallpaper_gridview = 2131297060;
    /**
     * The same name appears in R$layout and R$string, each with its own value.
     */
    public static final int wallpaper_local = 2131297061;
    public static final int wallpaper_pic_item = 2131297062;
    public static final int wallpaper_selector = 2131297063;
}
