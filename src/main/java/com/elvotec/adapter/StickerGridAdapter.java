/*
 * Backs one sticker grid. setStickers replaces the shown list and clear empties it, and each then
 * notifies the grid to redraw. getView makes square cells of cellSize, reuses recycled cells and
 * only swaps their drawable. StickerGridView uses the same cellSize as its column width, so cells
 * and columns line up.
 */
package com.elvotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvotec.data.StickerInfo;
import com.elvotec.util.DensityUtil;

import java.util.ArrayList;

/**
 * One cell per sticker, showing the drawable whose id StickerInfo.resId holds. The list is
 * copied, so the loading thread may go on changing the one it was given.
 */
public class StickerGridAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setStickers is first called.
     */
    private ArrayList<StickerInfo> stickers = new ArrayList<StickerInfo>();

    /**
     * 80dp in pixels, for example 160 px at density 2.0. Cell size and column width both come from
     * here.
     */
    public static int cellSize(Context context) {
        return DensityUtil.dpToPx(context, 80);
    }

    public void clear() {
        // Empties the adapter's own copy and never touches the list the caller passed in.
        stickers.clear();
        notifyDataSetChanged();
    }

    public void setStickers(ArrayList<StickerInfo> list) {
        stickers = new ArrayList<StickerInfo>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public StickerInfo getItem(int i) {
        return stickers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setStickers calls.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // The cast holds because this grid only recycles cells that this adapter made, and all of
        // those are ImageViews.
        ImageView imageView = (ImageView) convertView;
        // Only a new cell gets its size and scale type; a recycled cell keeps them.
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            int size = cellSize(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // FIT_CENTER scales the GIF to fit inside the square without distorting it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, because a recycled cell may still show another sticker.
        imageView.setImageResource(getItem(i).resId);
        return imageView;
    }
}
