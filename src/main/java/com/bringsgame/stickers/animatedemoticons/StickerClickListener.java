package com.bringsgame.stickers.animatedemoticons;

import com.elvotec.data.StickerInfo;

/**
 * Told when a sticker of a set's grid is clicked or long-clicked.
 */
public interface StickerClickListener {
    void onStickerClick(StickerInfo sticker);

    void onStickerLongClick(StickerInfo sticker);
}
