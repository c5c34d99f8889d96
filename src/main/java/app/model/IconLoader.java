package app.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns a stored app icon into a drawable for an ImageView. A missing icon gives null.
 */
public class IconLoader {

    public static Drawable loadIcon(Bitmap icon) {
        return icon == null ? null : new BitmapDrawable(Resources.getSystem(), icon);
    }
}
