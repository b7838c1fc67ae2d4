/*
 * Tests the helpers: copyStream on a length that is not a multiple of a common buffer size, hiding
 * the soft keyboard, dp rounding, and caching a raw resource once. The activity comes from
 * MainActivityTest.start so that real views and a cache directory exist.
 */
package com.elvotec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bringsgame.stickers.animatedemoticons.MainActivity;
import com.bringsgame.stickers.animatedemoticons.MainActivityTest;
import com.elvotec.util.DensityUtil;
import com.elvotec.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void copyStreamCopiesEveryByteIncludingAPartialLastChunk() throws Exception {
        // 2500 is not a multiple of any power-of-two buffer size of 8 or more, so the last read
        // comes up short.
        byte[] data = new byte[2500];
        // The fixed seed gives the same bytes on every run.
        new Random(1).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ResourceUtil.copyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void activityHelpersHideTheKeyboardRoundDpAndCacheARawResourceOnce() throws Exception {
        MainActivity activity = MainActivityTest.start();
        View tabs = activity.findViewById(com.bringsgame.stickers.animatedemoticons.R.id.tabs);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(tabs, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.hideSoftKeyboard(tabs);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        float density = activity.getResources().getDisplayMetrics().density;
        // dpToPx rounds to the nearest pixel instead of truncating; at density 1, 2.6 gives 3.
        assertEquals(Math.round(2.6f * density), DensityUtil.dpToPx(2.6f));

        int id = ResourceUtil.getDrawableId(activity, "b_2");
        File cached = ResourceUtil.cacheRawResource(id, "b_2.gif");
        // The file sits in the cache directory and is named by the label.
        assertEquals(new File(activity.getCacheDir(), "b_2.gif"), cached);
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/drawable/b_2.gif").toPath()),
                Files.readAllBytes(cached.toPath()));
        // Overwrites the cached file with a single byte. The next call leaves that byte in place,
        // which shows an existing file is never recopied.
        Files.write(cached.toPath(), new byte[]{1});
        ResourceUtil.cacheRawResource(id, "b_2.gif");
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(cached.toPath()));
        // An empty label yields null instead of a file.
        assertNull(ResourceUtil.cacheRawResource(id, ""));
    }
}
