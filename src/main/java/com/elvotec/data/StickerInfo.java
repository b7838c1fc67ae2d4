/*
 * Sticker record that can be passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel use the same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.elvotec.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the ids, indexes, visible flag and sort order go into a Parcel. resId and label are not
 * written, so they come back as 0 and null.
 */
public class StickerInfo implements Parcelable {
    public int resId;
    public String label;
    private long stickerId;
    private long packageId;
    private long parentId;
    private int startIndex;
    private int endIndex;
    private int visible;
    private int sortOrder;

    public StickerInfo() {

    }

    public StickerInfo(int resId, String label) {
        this.resId = resId;
        this.label = label;
    }

    /**
     * Reads three longs and then four ints. This order must match writeToParcel exactly, or every
     * field after a mismatch is read from the wrong bytes.
     */
    public StickerInfo(Parcel in) {
        stickerId = in.readLong();
        packageId = in.readLong();
        parentId = in.readLong();
        startIndex = in.readInt();
        endIndex = in.readInt();
        visible = in.readInt();
        sortOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(stickerId);
        dest.writeLong(packageId);
        dest.writeLong(parentId);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeInt(visible);
        dest.writeInt(sortOrder);
    }

    @Override
    public String toString() {
        // Includes only stickerId and packageId; all other fields are left out of the string.
        return new StringBuilder("StickerInfo stickerId=").append(stickerId).append("packageId = ").append(packageId).toString();
    }

    /**
     * Android looks up this static field by name when unparceling. newArray only allocates the
     * array, and all of its entries are null.
     */
    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };

}
