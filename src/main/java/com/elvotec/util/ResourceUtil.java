/*
 * Helpers for resource lookup, for copying a raw resource into the app cache directory, for
 * sending analytics events through a lazily created shared tracker, and for stream copying. The
 * cache helpers read BaseActivity.activityContext, so an activity must already have been created.
 */
package com.elvotec.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvotec.app.BaseActivity;
import com.bringsgame.stickers.animatedemoticons.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtil {
    public static Tracker tracker;
    public static float density = 0f;

    public static int getDrawableId(Context context, String resName) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * Returns null for an empty or null path or for a failed copy. If the file already exists, it
     * is returned unchanged and no copy is made.
     */
    public static File cacheRawResource(int rawId, String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            String actualPath = getCacheDirPath();
            File folder = new File(actualPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The path is appended to the cache directory path, which ends with a slash, so a
            // relative name such as a.gif lands inside the cache directory.
            actualPath += path;
            file = new File(actualPath);
            if (!file.exists()) {
                InputStream is = null;
                OutputStream fos = null;
                try {
                    is = BaseActivity.activityContext.getResources().openRawResource(rawId);
                    file.createNewFile();
                    fos = new FileOutputStream(actualPath);
                    copyStream(is, fos);
                    // Setting each stream to null after closing it keeps the finally block from
                    // closing it a second time.
                    is.close();
                    is = null;
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    // copy failed: the partial file is deleted and none is returned, the streams are
                    // closed below
                    file.delete();
                    file = null;
                } finally {
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
        return file;
    }

    public static String getCacheDirPath() {
        String storePath = "";
        File f = BaseActivity.activityContext.getCacheDir();
        // If the cache directory is missing the result is empty, so callers build paths relative
        // to the process working directory.
        if (f != null && f.exists()) {
            storePath = f.getAbsolutePath() + '/';
        }
        return storePath;
    }

    public static void initTracker(Context context) {
        try {
            // Built once from the analytics configuration resource. A failure is swallowed and
            // leaves tracker null, so a later call tries again.
            if (tracker == null) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
        } catch (Exception e) {

        }
    }

    public static Tracker getTracker(Context context) {
        initTracker(context);
        return tracker;
    }

    public static void sendEvent(Context context, String categoryId, String actionId, String labelId) {
        // Each call goes through getTracker, so the first event also creates the tracker.
        getTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(categoryId)
                .setAction(actionId)
                .setLabel(labelId)
                .build());
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        while (true) {
            // Reads up to 1024 bytes at a time and writes exactly the count read, until the end of
            // the stream. Neither stream is closed here; the caller must close them.
            int count = is.read(bytes);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

}
