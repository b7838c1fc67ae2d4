/*
 * Plain mutable holder for one sticker set's row, with public fields. The shorter constructor
 * leaves id at 0, and the longer one chains to it and then sets id. StickerDatabaseTest shows set
 * A with prefix "a_", startIndex 1 and endIndex 57, which gives stickers a_1 to a_57.
 */
package com.elvotec.data;

/**
 * One sticker set, a row of T_GIFS_SHOW_LIST. Its stickers are named prefix + startIndex ..
 * prefix + endIndex; the prefix is kept in the remark column.
 */
public class GifItem {
    public int id;
    public String stickersName;
    public String parentDirName;
    public int startIndex;
    /**
     * Inclusive: set A's range 1 to 57 gives a grid of 57 stickers.
     */
    public int endIndex;
    public String assetsName;
    public String remark;
    public String prefix;
    /**
     * An int flag. StickerDatabaseTest shows that setting the is_visable column to 0 drops the set
     * from getVisibleStickers.
     */
    public int isVisible;
    /**
     * StickerDatabaseTest shows the 13th listed set holding 13 here.
     */
    public int sortInList;
    public String stickerTabIconName;
    public String other;

    public GifItem(String stickersName, String parentDirName, int startIndex, int endIndex, String assetsName,
                   String remark, int isVisible, int sortInList, String stickerTabIconName, String other) {
        this.stickersName = stickersName;
        this.parentDirName = parentDirName;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.assetsName = assetsName;
        this.remark = remark;
        // Copied once at construction, so assigning remark later does not change prefix.
        this.prefix = remark;
        this.isVisible = isVisible;
        this.sortInList = sortInList;
        this.stickerTabIconName = stickerTabIconName;
        this.other = other;
    }

    public GifItem(String stickersName, String parentDirName, int startIndex, int endIndex, String assetsName,
                   String remark, int isVisible, int sortInList, String stickerTabIconName, String other, int id) {
        this(stickersName, parentDirName, startIndex, endIndex, assetsName, remark, isVisible, sortInList,
                stickerTabIconName, other);
        // Runs after the chained constructor, so only this constructor sets a non-zero id.
        this.id = id;
    }
}
