/*
 * Stand-in for the overlay-permission request library that the app was built with (not served in
 * any registry here): the request. a(granted) runs its callback at once when the app may draw
 * overlays; b(denied) runs its callback otherwise, after opening the system screen that grants it.
 */
package b.i.a.j;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import b.i.a.a_2;

public class f {
    public final Context context;

    public f(Context context) {
        this.context = context;
    }

    public boolean granted() {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public f a(a_2<Void> onGranted) {
        if (granted()) {
            onGranted.a(null);
        }
        return this;
    }

    public f b(a_2<Void> onDenied) {
        if (!granted()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            onDenied.a(null);
        }
        return this;
    }
}
