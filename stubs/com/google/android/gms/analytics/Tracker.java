// Stand-in for the Play Services analytics tracker: it logs each hit it is sent and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public static final String TAG = "Tracker";

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit " + params);
    }
}
