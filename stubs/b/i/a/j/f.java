/*
 * Stand-in for the overlay-permission request library that the app was built with (not served in
 * any registry here): the request. a(granted) and b(denied) take the callbacks; start() runs the
 * granted one at once when the app may draw overlays, else opens the system screen that grants it
 * and runs the denied one.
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
    public a_2<Void> onGranted;
    public a_2<Void> onDenied;

    public f(Context context) {
        this.context = context;
    }

    public boolean granted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public f a(a_2<Void> onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    public f b(a_2<Void> onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public void start() {
        if (granted()) {
            if (onGranted != null) onGranted.a(null);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (onDenied != null) onDenied.a(null);
    }
}
