/*
 * A FrameLayout that holds a GridView created in code, whose column width equals
 * StickerGridAdapter's cell size. setAdapter must be called before setList, because setList only
 * forwards the list to the stored adapter.
 */
package com.elvotec.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.elvotec.adapter.StickerGridAdapter;
import com.elvotec.data.StickerInfo;

import java.util.ArrayList;

/**
 * Holds the GridView of one sticker set.
 */
public class StickerGridView extends FrameLayout {
    private GridView gridView;
    private StickerGridAdapter adapter;

    public StickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        // With AUTO_FIT, the column count comes from the available width; for example, a 480 px
        // width with 160 px columns gives 3 columns, ignoring spacing.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(StickerGridAdapter.cellSize(context));
        addView(gridView);
    }

    public void setAdapter(StickerGridAdapter adapter) {
        this.adapter = adapter;
        // Kept so that getAdapter and setList reach the same adapter the grid shows.
        gridView.setAdapter(adapter);
    }

    public StickerGridAdapter getAdapter() {
        return adapter;
    }

    /**
     * Throws NullPointerException if no adapter has been set yet.
     */
    public void setList(ArrayList<StickerInfo> list) {
        adapter.setStickers(list);
    }

    public GridView getGridView() {
        return gridView;
    }
}
