/*
 * SQLite helper for the sticker list. On first creation it makes two tables and fills the list
 * table with thirteen default rows. getVisibleStickers later reads back the rows flagged visible,
 * sorted by their order column, as GifItem objects. The schema version is fixed at 1, and
 * onUpgrade does nothing.
 */
package com.elvotec.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.data.GifItem;

import java.util.ArrayList;

public class StickerDatabase extends SQLiteOpenHelper {
    private Context context;
    public static String databaseName = "animationemoticonsstickers.db";

    public StickerDatabase(Context context) {
        // Version 1 with no cursor factory. The database file is opened lazily by the first
        // getReadableDatabase or getWritableDatabase call, and that call is what triggers
        // onCreate.
        super(context, databaseName, null, 1);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //VERSION 1
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_ANIMATEDEMOTICONS_STAR " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "context TEXT NOT NULL," +
                "length INTEGER," +
                "other TEXT )");
        // Columns are declared in the order 0 id through 10 other. getVisibleStickers reads them
        // by these positions, so adding or moving a column here shifts every index there.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_GIFS_SHOW_LIST " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "stickers_name TEXT NOT NULL," +
                "parent_dir_name TEXT NOT NULL," +
                "start_index INTEGER," +
                "end_index INTEGER," +
                "accets_name TEXT," +
                "remark TEXT NOT NULL," +
                //控制哪些 item 显示   1 显示  0 不显示
                "is_visable INTEGER," +
                //排列顺序
                "sort_in_list INTEGER," +
                "sticker_tab_icon_name TEXT NOT NULL," +
                //其他备用字段
                "other TEXT )");

        // Runs on the same database handle inside the creation pass, so the defaults are written
        // only once, when the file is first made.
        populateDefaults(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public void populateDefaults(SQLiteDatabase sqLiteDatabase) {
        ArrayList<GifItem> gifItems = new ArrayList<GifItem>();
        gifItems.add(new GifItem("A", "1", 1, 57, "1.zip", "a_", 1, 0, "a_", ""));
        gifItems.add(new GifItem("B", "2", 1, 18, "2.zip", "b_", 1, 1, "b_", ""));
        gifItems.add(new GifItem("N", "3", 1, 30, "3.zip", "n_", 1, 13, "n_", ""));
        gifItems.add(new GifItem("D", "4", 1, 15, "4.zip", "d_", 1, 3, "d_", ""));
        gifItems.add(new GifItem("E", "5", 1, 15, "5.zip", "e_", 1, 4, "e_", ""));
        gifItems.add(new GifItem("F", "6", 1, 15, "6.zip", "f_", 1, 5, "f_", ""));
        gifItems.add(new GifItem("G", "7", 1, 15, "7.zip", "g_", 1, 6, "g_", ""));
        gifItems.add(new GifItem("H", "8", 1, 15, "8.zip", "h_", 1, 7, "h_", ""));
        gifItems.add(new GifItem("I", "9", 1, 22, "9.zip", "i_", 1, 8, "i_", ""));
        gifItems.add(new GifItem("J", "10", 1, 38, "10.zip", "j_", 1, 9, "j_", ""));
        gifItems.add(new GifItem("K", "11", 1, 23, "11.zip", "k_", 1, 10, "k_", ""));
        gifItems.add(new GifItem("L", "12", 1, 39, "12.zip", "l_", 1, 11, "l_", ""));
        gifItems.add(new GifItem("M", "13", 1, 24, "13.zip", "m_", 1, 12, "m_", ""));
        final String INSERT = "insert into T_GIFS_SHOW_LIST(stickers_name,parent_dir_name,start_index,end_index," +
                "accets_name,remark,is_visable,sort_in_list,sticker_tab_icon_name,other) values" +
                " (?, ?, ?, ?, ?, ?, ?, ?, ? ,?)";
        // All thirteen inserts share one transaction and one compiled statement. If any insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back every row.
        sqLiteDatabase.beginTransaction();
        SQLiteStatement stmt = sqLiteDatabase.compileStatement(INSERT);
        try {
            for (int i = 0; i < gifItems.size(); i++) {
                GifItem gifItem = gifItems.get(i);
                // All ten parameters are rebound on each pass. bindString throws on a null value,
                // so every string field of a default item must be non-null.
                stmt.bindString(1, gifItem.stickersName);
                stmt.bindString(2, gifItem.parentDirName);
                stmt.bindLong(3, gifItem.startIndex);
                stmt.bindLong(4, gifItem.endIndex);
                stmt.bindString(5, gifItem.assetsName);
                stmt.bindString(6, gifItem.remark);
                stmt.bindLong(7, gifItem.isVisible);
                stmt.bindLong(8, gifItem.sortInList);
                stmt.bindString(9, gifItem.stickerTabIconName);
                stmt.bindString(10, gifItem.other);
                stmt.executeInsert();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            stmt.close();
            sqLiteDatabase.endTransaction();
        }
    }

    public ArrayList<GifItem> getVisibleStickers() {
        ArrayList<GifItem> gifItems = new ArrayList<GifItem>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Returns only rows whose is_visable equals 1, lowest sort_in_list first. Rows with
            // any other value, including NULL, are left out.
            Cursor cr = db.rawQuery("SELECT * FROM T_GIFS_SHOW_LIST WHERE is_visable = 1 ORDER BY sort_in_list ASC", new String[]{});
            while (cr.moveToNext()) {
                // Columns 1 to 10 are passed in table order, and the id from column 0 goes last.
                GifItem gifItem = new GifItem(cr.getString(1), cr.getString(2), cr.getInt(3), cr.getInt(4),
                        cr.getString(5), cr.getString(6), cr.getInt(7), cr.getInt(8), cr.getString(9), cr.getString(10), cr.getInt(0));

                gifItems.add(gifItem);
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db) {
                try {
                    // Closes the helper's shared database handle after each read, so the next call
                    // reopens it.
                    db.close();
                } catch (Exception e) {
                }
            }
        }
        return gifItems;
    }

}
