/*
 * Drives MainActivity end to end under Robolectric. start builds the activity through setup() and
 * then waits until pages 0 and 1 have loaded. loadedGrid polls the main looper, because page
 * stickers arrive from a worker thread. The other helpers collect the tab fragments, read a tab's
 * color and focus from its background drawable, and send touches through the window. Together the
 * tests cover listing, focus changes after swipes and touches, sharing, the enlarged preview and
 * the rating dialog on back.
 */
package com.bringsgame.stickers.animatedemoticons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elvotec.layout.header.HeaderTabFragment;
import com.elvotec.layout.sticker.StickerGridFragment;
import com.elvotec.util.RatePrefs;
import com.elvotec.weiget.StickerGridView;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as its launcher does and waits until the first two pages have loaded. */
    public static MainActivity start() throws InterruptedException {
        // setup() runs create, start, postCreate, resume and visible. Pages 0 and 1 are the ones
        // waited for, because a ViewPager builds the page next to the current one by default.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedGrid(activity, 0);
        loadedGrid(activity, 1);
        return activity;
    }

    /** The grid of a page once its worker thread has handed the stickers over. */
    public static StickerGridView loadedGrid(MainActivity activity, int page) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, so about 10 seconds plus looper time,
        // before the helper fails.
        for (int i = 0; i < 1000; i++) {
            // Runs the main-thread tasks that are due, including the result a page's worker posted
            // back.
            shadowOf(Looper.getMainLooper()).idle();
            // Looks the page up by the tag that a FragmentPagerAdapter gives its fragment:
            // "android:switcher:" + pager id + ":" + position.
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
            if (fragment != null && fragment.getView() != null) {
                View view = fragment.getView();
                StickerGridView grid = (StickerGridView) view.findViewById(R.id.sticker_grid_view);
                // A visible grid marks the end of loading, and by then the progress bar must
                // already be gone.
                if (grid.getVisibility() == View.VISIBLE) {
                    assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
                    return grid;
                }
            }
            // Gives the worker thread time before the next poll.
            Thread.sleep(10);
        }
        throw new AssertionError("page " + page + " did not load");
    }

    static List<HeaderTabFragment> tabs(MainActivity activity) {
        List<HeaderTabFragment> tabs = new ArrayList<HeaderTabFragment>();
        // getFragments also returns the page fragments, so only header tabs are kept, in the order
        // they were added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HeaderTabFragment) {
                tabs.add((HeaderTabFragment) fragment);
            }
        }
        return tabs;
    }

    static int tabColor(HeaderTabFragment tab) {
        // The tab's color is read as the color last set on layer 1 of its background
        // LayerDrawable.
        LayerDrawable background = (LayerDrawable) tab.getView().getBackground();
        return shadowOf((GradientDrawable) background.getDrawable(1)).getLastSetColor();
    }

    static boolean focused(HeaderTabFragment tab) {
        // A tab counts as focused when its background was inflated from the focused shape
        // resource.
        return shadowOf(tab.getView().getBackground()).getCreatedFromResId() == R.drawable.background_tab_shape_focused;
    }

    /** A touch on the screen at the view, delivered through the window as a finger's is. */
    static void touch(MainActivity activity, View view, int action) {
        // Location in window coordinates. The touch lands 5 px inside the view's top-left corner,
        // and dispatching through the activity routes it the way a real touch is routed.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0));
    }

    @Test
    public void startShowsOneTabPerSetAndSetAStickers() throws Exception {
        MainActivity activity = start();
        StringBuilder titles = new StringBuilder();
        for (HeaderTabFragment tab : tabs(activity)) {
            titles.append(tab.getInfo().getTitle());
        }
        // Thirteen sets in sort order, with no C among them.
        assertEquals("ABDEFGHIJKLMN", titles.toString());
        assertEquals(13, ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(13, pager.getAdapter().getCount());

        StickerGridView grid = loadedGrid(activity, 0);
        // Set A holds a_1 to a_57. Item 56 is a_57.gif, and its resId is the drawable named
        // without the extension.
        assertEquals(57, grid.getGridView().getAdapter().getCount());
        assertEquals("a_1.gif", grid.getAdapter().getItem(0).label);
        assertEquals("a_57.gif", grid.getAdapter().getItem(56).label);
        assertEquals(activity.getResources().getIdentifier("a_57", "drawable", activity.getPackageName()),
                grid.getAdapter().getItem(56).resId);

        // Page 8 is J, which is not next to page 0 or 1, so moving there makes its page build and
        // load.
        pager.setCurrentItem(8);
        assertEquals(38, loadedGrid(activity, 8).getAdapter().getCount());
    }

    /**
     * Passes as long as calling loadStickers after destroy throws nothing.
     */
    @Test
    public void aPageStillLoadingWhenTheScreenCloses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        loadedGrid(controller.get(), 0);
        StickerGridFragment page = (StickerGridFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        controller.pause().stop().destroy();
        page.loadStickers(0);
    }

    @Test
    public void swipingOrTouchingATabSelectsASetAndMovesTheFocus() throws Exception {
        MainActivity activity = start();
        List<HeaderTabFragment> tabs = tabs(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertTrue(focused(tabs.get(0)));
        pager.beginFakeDrag();
        // A drag of 60% of the width passes the halfway point, so the pager settles on page 1
        // instead of snapping back to 0.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(focused(tabs.get(1)));
        assertFalse(focused(tabs.get(0)));
        // An unfocused tab shows its own color again.
        assertEquals(tabs.get(0).getInfo().getColor(), tabColor(tabs.get(0)));

        HeaderTabFragment sixth = tabs.get(5);
        int color = sixth.getInfo().getColor();
        touch(activity, sixth.getView(), MotionEvent.ACTION_DOWN);
        // While pressed, each channel sits halfway between the tab's color and white; for a red of
        // 64, that is (64 + 255) / 2 = 159. The page changes only on ACTION_UP.
        assertEquals((Color.red(color) + 0xFF) / 2, Color.red(tabColor(sixth)));
        assertEquals(1, pager.getCurrentItem());
        touch(activity, sixth.getView(), MotionEvent.ACTION_UP);
        assertEquals(5, pager.getCurrentItem());
        assertTrue(focused(sixth));
        assertFalse(focused(tabs.get(1)));
    }

    @Test
    public void clickSharesTheStickerGifAndRecordsIt() throws Exception {
        MainActivity activity = start();
        StickerGridView grid = loadedGrid(activity, 0);
        // Position 2 is the third sticker; labels count from 1, so it is a_3.gif.
        grid.getGridView().performItemClick(null, 2, 2);

        // The cached copy must be byte-identical to the drawable source file.
        File cached = new File(activity.getCacheDir(), "a_3.gif");
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/drawable/a_3.gif").toPath()),
                Files.readAllBytes(cached.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/gif", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/a_3.gif"));
        // Exactly one analytics hit is logged, and it names the shared file.
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Tracker.TAG);
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).msg.contains("a_3.gif"));

        // A second click on another sticker caches a new file and starts a second chooser.
        grid.getGridView().performItemClick(null, 4, 4);
        assertTrue(new File(activity.getCacheDir(), "a_5.gif").exists());
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/a_5.gif"));
    }

    @Test
    public void longClickShowsTheStickerEnlarged() throws Exception {
        MainActivity activity = start();
        StickerGridView grid = loadedGrid(activity, 0);
        // Calls the grid's long-click listener directly for position 0.
        grid.getGridView().getOnItemLongClickListener().onItemLongClick(grid.getGridView(), null, 0, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView preview = (ImageView) shadowOf((AlertDialog) dialog).getView();
        // The preview's drawable must come from the same resource as the grid's first cell.
        assertEquals(grid.getAdapter().getItem(0).resId, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksToRateUntilRated() throws Exception {
        // The rated flag outlives each activity, so the three screens show the states before and
        // after rating.
        MainActivity first = start();
        first.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // "Later" finishes the screen without storing the rated flag.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertFalse(RatePrefs.isRated(first));

        MainActivity second = start();
        second.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new screen must build its own dialog.
        assertNotSame(ask, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent points at this app's own listing.
        assertEquals("market://details?id=" + second.getPackageName(), store.getDataString());
        assertTrue(second.isFinishing());

        MainActivity third = start();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        // Once rated, back finishes at once, and the latest dialog is still the second screen's.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }
}
