/*
 * Builds the sticker screen from the visible sticker sets that the database returns. For each set,
 * onCreate makes one header (title, a color cycled from tab_colors, tab icon drawable) and adds it
 * as a tab fragment to R.id.tabs. The same headers go to the pager adapter, so tab i and page i
 * always describe the same set. Both page selection and onStart call focusTab, which gives the
 * focused style to one tab and the normal style to all the others. A sticker click shares the
 * sticker's cached GIF through a chooser, and a long click shows it enlarged. Back asks the user
 * to rate the app until a rated flag is stored.
 */
package com.bringsgame.stickers.animatedemoticons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elvotec.app.BaseActivity;
import com.elvotec.data.GifItem;
import com.elvotec.data.StickerInfo;
import com.elvotec.db.StickerDatabase;
import com.elvotec.layout.header.EmptyPageTransformer;
import com.elvotec.layout.header.HeaderInfo;
import com.elvotec.layout.header.HeaderTabFragment;
import com.elvotec.layout.header.TabPagerAdapter;
import com.elvotec.util.DensityUtil;
import com.elvotec.util.RatePrefs;
import com.elvotec.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The main screen: one header tab per visible sticker set above a pager with a sticker grid per set.
 */
public class MainActivity extends BaseActivity implements StickerClickListener {
    /**
     * Assigned in onCreate and read in onStart, so onStart relies on onCreate having run first.
     */
    private ViewPager pager;
    /**
     * Filled by the same loop as the headers, so the index of a tab is also the index of its pager
     * page; focusTab relies on this match.
     */
    private HeaderTabFragment[] tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the tab fragments are added to R.id.tabs and before the pager is looked
        // up, because both live in this layout.
        setContentView(R.layout.activity_main);
        // Read here, on the main thread, so the database exists before any page's worker opens it.
        ArrayList<GifItem> sets = new StickerDatabase(this).getVisibleStickers();
        // Held open for the whole loop and recycled once the loop ends.
        TypedArray colors = getResources().obtainTypedArray(R.array.tab_colors);
        HeaderInfo[] headers = new HeaderInfo[sets.size()];
        tabs = new HeaderTabFragment[sets.size()];
        for (int i = 0; i < headers.length; i++) {
            GifItem set = sets.get(i);
            // The color index wraps, so tab_colors must hold at least one entry. With 5 colors,
            // set 7 gets color 7 % 5 = 2, and an entry that is not a color falls back to 0.
            headers[i] = new HeaderInfo(set.stickersName, colors.getColor(i % colors.length(), 0),
                    ResourceUtil.getDrawableId(this, set.stickerTabIconName));
            tabs[i] = HeaderTabFragment.newInstance(i, headers[i].getTitle(), headers[i].getColor(), headers[i].getResId());
            // commit() only schedules each add, so the tab views do not exist yet while onCreate
            // is running.
            getSupportFragmentManager().beginTransaction().add(R.id.tabs, tabs[i]).commit();
        }
        colors.recycle();
        // Receives the same headers array that built the tabs, which keeps the page order equal to
        // the tab order.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), headers);
        // Registers the activity as the adapter's listener, which is how sticker clicks on a page
        // reach onStickerClick and onStickerLongClick here.
        adapter.setListener(this);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // false for reverseDrawingOrder keeps the pages drawn in index order.
        pager.setPageTransformer(false, new EmptyPageTransformer());
        // Fires both on a swipe and on setCurrentItem, so the focused tab follows the page however
        // the page changes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                focusTab(position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tabs' views exist from here on.
        focusTab(pager.getCurrentItem());
    }

    /**
     * For a position from 0 to tabs.length - 1, exactly one tab ends up focused. With 13 tabs and
     * position 2, tab 2 is focused and the other 12 are normal. A position outside that range
     * leaves every tab normal. The styles are applied to the tab views, so this may only run once
     * those views exist.
     */
    private void focusTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == position) {
                tabs[i].applyFocusedStyle();
            } else {
                tabs[i].applyNormalStyle();
            }
        }
    }

    @Override
    public void onStickerClick(StickerInfo sticker) {
        // Copies the sticker's resource into the cache directory under its label and reuses a file
        // already there as it is. HelpersTest shows it returning null for an empty label.
        File file = ResourceUtil.cacheRawResource(sticker.resId, sticker.label);
        // The authority must match a FileProvider that the manifest declares, and the file must
        // lie under that provider's paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/gif");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the app picked in the chooser could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.share_sticker)));
        // Logs the share as an analytics event (category "sticker", action "share", the file
        // label) after the chooser has been started.
        ResourceUtil.sendEvent(this, "sticker", "share", sticker.label);
    }

    @Override
    public void onStickerLongClick(StickerInfo sticker) {
        // The preview is built afresh on each long click. adjustViewBounds keeps the image's
        // aspect ratio, and the 240dp minimums show small GIFs larger than their grid cell.
        ImageView preview = new ImageView(this);
        preview.setImageResource(sticker.resId);
        preview.setAdjustViewBounds(true);
        preview.setMinimumWidth(DensityUtil.dpToPx(this, 240));
        preview.setMinimumHeight(DensityUtil.dpToPx(this, 240));
        // The dialog has no buttons, so it closes only by being cancelled.
        new AlertDialog.Builder(this).setView(preview).show();
    }

    @Override
    public void onBackPressed() {
        // Once the flag is stored, back behaves as the system default and no dialog is shown
        // again.
        if (RatePrefs.isRated(this)) {
            super.onBackPressed();
            return;
        }
        // Both buttons finish the activity. Cancelling the dialog instead leaves the screen open.
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        // Stored after the store intent has started, so the next back press skips
                        // the dialog.
                        RatePrefs.setRated(MainActivity.this, true);
                        finish();
                    }
                })
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes without storing the flag, so the next screen asks again.
                        finish();
                    }
                })
                .show();
    }
}
