package com.ellaria.wallpaper;

/**
 * Layout IDs are passed to setContentView or LayoutInflater.inflate. They refer to whole XML
 * layouts, not to views inside them.
 */
public final class R$layout {
    /**
     * 2131492896 is 0x7F0C0020. The same name in R$id, 2131296344, is a view ID.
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
     * wallpaper_local also exists in R$id and R$string, and each has a different value.
     */
    public static final int wallpaper_local = 2131493028;
}
