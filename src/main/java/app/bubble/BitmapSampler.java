/*
 * Loads a raw resource as a square bitmap of a given pixel size: one pass reads only the bounds, a
 * second decodes with a subsampling factor from computeSampleSize, and scaleBitmap then resizes
 * the result to exactly size by size.
 */
package app.bubble;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapSampler {
    /**
     * size must be positive, as it divides both sides. Using the smaller ratio keeps each decoded
     * side at least size: 600x500 at size 96 gives 6 and 5, so highestOneBit(5) returns 4.
     */
    public static int computeSampleSize(int width, int height, int size) {
        int minSampleSize = Math.min(width/size, height/size);

        if (minSampleSize <= 1) {
            return 1;
        } else if (minSampleSize <= 8) {
            return Integer.highestOneBit(minSampleSize);
        } else {
            // above 8 the sample size is rounded down to a multiple of 8
            return (minSampleSize / 8) * 8;
        }
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        // The target size is a dimension resource read in pixels.
        return decodeSampled(resources, id, resources.getDimensionPixelSize(2131165416));
    }

    public static Bitmap decodeSampled(Resources resources, int id, int size) {
        InputStream stream;

        try {
            stream = resources.openRawResource(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }

        // first pass only reads the bounds to pick the sample size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);

        closeQuietly(stream);

        // The bounds pass consumed the first stream, so the resource is reopened for the real
        // decode.
        try {
            stream = resources.openRawResource(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }

        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, size);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        closeQuietly(stream);

        if (bitmap == null) {
            return null;
        }

        // Subsampling leaves the image near size, not at it, so it is stretched to a square and
        // the intermediate bitmap is recycled.
        if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
            bitmap = scaleBitmap(bitmap, size, true);
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size, boolean recycle) {
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
        // With recycle set, the caller must no longer use the source bitmap.
        if (recycle) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
        }
    }
}
