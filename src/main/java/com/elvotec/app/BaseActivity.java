/*
 * Base activity that hides the title bar and stores the most recently created activity as a shared
 * static context. On its first creation it measures the screen once into static fields, and later
 * activities reuse those values. DensityUtil and ResourceUtil read activityContext, so an instance
 * of a subclass must have run onCreate before they are called.
 */
package com.elvotec.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Zero means not yet measured. onCreate fills screenWidth and screenHeight only while either
     * is still zero, so they keep the size seen by the first activity.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenDensity = 0;
    public static int defaultWidth = 480;
    public static boolean enabled = false;
    public boolean visible = false;
    public static Handler handler;
    public static Context activityContext;

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any content view is set, so subclasses call super.onCreate before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityContext = this;
        if (screenWidth == 0 || screenHeight == 0) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            try {
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } catch (NoSuchMethodError nsme) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenDensity = displayMetrics.density;
        }
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
