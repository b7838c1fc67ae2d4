/*
 * Converts dp to pixels using a density that is read once from the first context given and then
 * cached. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which truncates to 5 px.
 */
package com.elvotec.util;

import android.content.Context;

import com.elvotec.app.BaseActivity;

public class DensityUtil {

    private static float density;

    public static float getDensity(Context ctx) {
        if (density <= 0) {
            density = ctx.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int dpToPx(final float dp) {
        return dpToPx(BaseActivity.activityContext, dp);
    }

    public static int dpToPx(final Context ctx, final float dp) {
        return (int) (dp * getDensity(ctx) + 0.5f);
    }

}
