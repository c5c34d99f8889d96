/*
 * Stand-in for the vendor's launcher flags (not served in any registry here). busy is set while
 * the launcher must not auto-scroll.
 */
package vendor.app.core.base.launcher;

public class LauncherFlags {
    public static volatile boolean busy;
}
