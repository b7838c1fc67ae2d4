/*
 * Opens the database twice on one file. The first open must seed the default sets, list only the
 * visible ones in sort order, and leave the star table empty. After set B is hidden, the second
 * open must neither seed again nor list B.
 */
package com.elvotec;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvotec.data.GifItem;
import com.elvotec.db.StickerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerDatabaseTest {

    /**
     * Joins the one-letter set names so the order can be checked as a single string, such as
     * "ABD".
     */
    static String names(List<GifItem> sets) {
        StringBuilder names = new StringBuilder();
        for (GifItem set : sets) {
            names.append(set.stickersName);
        }
        return names.toString();
    }

    @Test
    public void firstOpenCreatesTheDefaultSetsAndOnlyVisibleOnesAreListedInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        StickerDatabase database = new StickerDatabase(context);
        List<GifItem> sets = database.getVisibleStickers();
        assertEquals("ABDEFGHIJKLMN", names(sets));
        GifItem a = sets.get(0);
        // The prefix is taken from the remark column, and here the tab icon name equals the
        // prefix.
        assertEquals("a_", a.prefix);
        assertEquals(1, a.startIndex);
        assertEquals(57, a.endIndex);
        assertEquals("a_", a.stickerTabIconName);
        assertEquals(13, sets.get(12).sortInList);

        SQLiteDatabase db = database.getWritableDatabase();
        // rawQuery throws if the table is missing, so this query checks both that the star table
        // exists and that it starts empty.
        Cursor star = db.rawQuery("SELECT * FROM T_ANIMATEDEMOTICONS_STAR", new String[]{});
        assertEquals(0, star.getCount());
        star.close();
        // is_visable is the column name exactly as the table defines it.
        db.execSQL("UPDATE T_GIFS_SHOW_LIST SET is_visable = 0 WHERE stickers_name = ?", new Object[]{"B"});
        // Closed so that the next StickerDatabase opens the file afresh.
        db.close();
        // A second open of the same file neither adds the defaults again nor lists the hidden set.
        assertEquals("ADEFGHIJKLMN", names(new StickerDatabase(context).getVisibleStickers()));
    }
}
