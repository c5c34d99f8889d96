package com.ellaria.wallpaper.flowlib;

import android.os.Parcelable;

/**
 * One cell of an uneven grid: how many columns it spans and its aspect ratio.
 */
public interface AsymmetricItem extends Parcelable {

    /** Column span. */
    int getColumnSpan();

    /** Aspect ratio. */
    float getAspectRatio();
}
