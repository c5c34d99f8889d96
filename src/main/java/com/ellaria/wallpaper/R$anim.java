package com.ellaria.wallpaper;

/**
 * Resource ID 0x7F010035, with package byte 0x7F, type 0x01 and entry 0x35.
 */
public final class R$anim {
    public static final int tips_circle = 2130772021;
}
