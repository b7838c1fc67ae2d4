package com.elvotec.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class RatePrefs {
    /*
   * Let's store if is rated into SharedPrefs
   */
    public static void setRated(Context context, boolean isRated) {
        // commit writes synchronously. The "IS_RATE" key must match isRated.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_RATE", isRated).commit();
    }

    /*
  * Check if current user has rated for our app
  */
    public static boolean isRated(Context context) {
        // Reports false until setRated has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_RATE", false);
    }
}
