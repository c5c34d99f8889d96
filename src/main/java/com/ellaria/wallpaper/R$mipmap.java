package com.ellaria.wallpaper;

/**
 * icon is 2131558402, which is 0x7F0D0002. Mipmap IDs differ from drawable IDs even where names
 * repeat, as with mobvista_bottom_mask.
 */
public final class R$mipmap {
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
