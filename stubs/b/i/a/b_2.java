/*
 * Stand-in for the overlay-permission request library that the app was built with (not served in
 * any registry here): the entry point, b(context).a() gives the request.
 */
package b.i.a;

import android.content.Context;

import b.i.a.j.f;

public class b_2 {
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public static b_2 b(Context context) {
        return new b_2(context);
    }

    public f a() {
        return new f(context);
    }
}
