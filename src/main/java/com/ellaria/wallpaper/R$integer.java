package com.ellaria.wallpaper;

public final class R$integer {
    public static final int cancel_button_image_alpha = 2131361797;
    /**
     * This field holds the resource ID. The count itself is read through Resources.getInteger.
     */
    public static final int status_bar_notification_info_maxnum = 2131361810;
}
