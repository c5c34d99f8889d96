package com.ellaria.wallpaper;

/**
 * Attribute IDs are read from themes and XML attributes. Each value must match the resource table
 * packaged with the app, because attributes are resolved by this number.
 */
public final class R$attr {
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
