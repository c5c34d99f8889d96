package app.image;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads images from a URL into views: with(ctx).load(url).placeholder(id).error(id).into(view).
 */
public final class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
