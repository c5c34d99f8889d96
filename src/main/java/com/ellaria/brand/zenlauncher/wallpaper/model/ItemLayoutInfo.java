/*
 * Holds a parcelable layout description for one item of an asymmetric grid: column span, aspect
 * ratio, position and offset. Parcel reading and writing use the same field order (int, float,
 * int, int), and the two must change together. The no-argument constructor gives span 1, ratio
 * 1.0, position 0 and offset 0.
 */
package com.ellaria.brand.zenlauncher.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellaria.wallpaper.flowlib.AsymmetricItem;

public class ItemLayoutInfo implements AsymmetricItem {
    /**
     * Lets Parcel rebuild instances through the Parcel constructor, and gives typed arrays for
     * parcelled arrays.
     */
    public static final Parcelable.Creator<ItemLayoutInfo> CREATOR = new Parcelable.Creator<ItemLayoutInfo>() {
        public ItemLayoutInfo createFromParcel(Parcel in) {
            return new ItemLayoutInfo(in);
        }

        public ItemLayoutInfo[] newArray(int size) {
            return new ItemLayoutInfo[size];
        }
    };
    public int columnSpan;
    public float aspectRatio;
    public int position;
    public int offset;

    public ItemLayoutInfo() {
        this(1, 1.0f, 0, 0);
    }

    public ItemLayoutInfo(int columnSpan, float aspectRatio, int position, int offset) {
        this.columnSpan = columnSpan;
        this.aspectRatio = aspectRatio;
        this.position = position;
        this.offset = offset;
    }

    /**
     * Fills every field from the parcel, so the parcel must have been written by writeToParcel.
     */
    public ItemLayoutInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only primitives and no file descriptors.
        return 0;
    }

    /**
     * Reads the ItemLayoutInfo from a parcel.
     */
    public final void readFromParcel(Parcel in) {
        // The read order must mirror writeToParcel exactly, or the values land in the wrong
        // fields.
        columnSpan = in.readInt();
        aspectRatio = in.readFloat();
        position = in.readInt();
        offset = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeFloat(aspectRatio);
        dest.writeInt(position);
        dest.writeInt(offset);
    }

    /**
     * @return The position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return The offset.
     */
    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        // Position 3, ratio 1.5, span 2 and offset 0 format as "3: 1.5x2;0".
        return String.format("%s: %sx%s;%s", position, aspectRatio, columnSpan, offset);
    }
}
