/*
 * Checks StickerInfo's parcel form. Three longs and four ints read from a parcel are written back
 * in the same bytes, while resId and label are not carried and come back as 0 and null.
 */
package com.elvotec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.elvotec.data.StickerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerInfoTest {

    @Test
    public void parcelCarriesIdsIndexesVisibleFlagAndSortOrderOnly() {
        Parcel in = Parcel.obtain();
        // The types and their order must match what createFromParcel reads.
        in.writeLong(5);
        in.writeLong(2);
        in.writeLong(9);
        in.writeInt(1);
        in.writeInt(57);
        in.writeInt(1);
        in.writeInt(3);
        // Rewinds the parcel so reading starts at the first value.
        in.setDataPosition(0);
        StickerInfo info = StickerInfo.CREATOR.createFromParcel(in);
        Parcel out = Parcel.obtain();
        info.writeToParcel(out, 0);
        // Equal marshalled bytes show that writeToParcel writes the same fields, in the same
        // order, as createFromParcel reads them.
        assertArrayEquals(in.marshall(), out.marshall());

        Parcel labelled = Parcel.obtain();
        new StickerInfo(7, "a_7.gif").writeToParcel(labelled, 0);
        labelled.setDataPosition(0);
        StickerInfo back = StickerInfo.CREATOR.createFromParcel(labelled);
        // resId 7 and the label are lost across the parcel.
        assertEquals(0, back.resId);
        assertNull(back.label);
    }
}
