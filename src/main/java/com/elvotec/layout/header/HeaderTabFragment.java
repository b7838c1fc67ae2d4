/*
 * Drives one header tab that is shown as a fragment. newInstance packs the tab's position, title,
 * color and image resource into the argument bundle. onCreate rebuilds a HeaderInfo from that
 * bundle, and onCreateView inflates the tab, sets its image and tints its background. Touches
 * flash a lighter tint on press, and release scrolls the activity's pager to this tab's position.
 * The style and color methods all write into the tab view's layered background, so they only work
 * once onCreateView has run.
 */
package com.elvotec.layout.header;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bringsgame.stickers.animatedemoticons.R;

public class HeaderTabFragment extends Fragment implements View.OnTouchListener {
    private RelativeLayout tabView;
    private HeaderInfo info;
    private int position;

    /**
     * Keeps the values in the arguments bundle rather than in fields, so onCreate reads them back
     * under the same keys when the framework recreates the fragment.
     */
    public static HeaderTabFragment newInstance(int position, String title, int color, int resId) {
        HeaderTabFragment fragment = new HeaderTabFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", title);
        args.putInt("color", color);
        args.putInt("resid", resId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the background to be a LayerDrawable whose layer at index 1 is a GradientDrawable,
     * and recolors only that layer; any other background makes a cast throw.
     */
    private static void setTabColor(RelativeLayout layout, int color) {
        LayerDrawable background = (LayerDrawable) layout.getBackground();
        GradientDrawable shape = (GradientDrawable) background.getDrawable(1);
        shape.setColor(color);
    }

    /**
     * Averages each channel with white (0xFF) and keeps alpha: 200 becomes 227, 0 becomes 127.
     */
    private static int lighten(int col) {
        int r = Color.red(col);
        int g = Color.green(col);
        int b = Color.blue(col);
        int a = Color.alpha(col);
        int mix = 0xFF;
        r = (r + mix) / 2;
        g = (g + mix) / 2;
        b = (b + mix) / 2;
        return Color.argb(a, r, g, b);
    }

    public HeaderInfo getInfo() {
        return info;
    }

    /**
     * Needs the fragment to be attached, because it finds the pager by id in the host activity;
     * true asks for a smooth scroll.
     */
    public void selectPage(int index) {
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        viewPager.setCurrentItem(index, true);
    }
    /**
     * Setting a new background resource brings in that drawable's own color, so the tab color is
     * applied again afterwards; the 4dp top padding becomes 8px at a density of 2.0.
     */
    public void applyNormalStyle()
    {
        tabView.setBackgroundResource(R.drawable.background_tab_shape);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, displayMetrics);
        tabView.setPadding(0,px,0,0);
        setTabColor(tabView, info.getColor());
    }
    /**
     * Changes only the background drawable; padding and tint come from that resource.
     */
    public void applyFocusedStyle()
    {
        tabView.setBackgroundResource(R.drawable.background_tab_shape_focused);
    }
    public void resetColor()
    {
        setTabColor(tabView, info.getColor());
    }
    public void applyLightColor()
    {
        setTabColor(tabView, lighten(info.getColor()));
    }
    public void restoreColor()
    {
        setTabColor(tabView, info.getColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        info = new HeaderInfo(getArguments().getString("title"), getArguments().getInt("color"), getArguments().getInt("resid"));
        // Stays null until onCreateView, so the style and color methods throw if called before the
        // view exists.
        tabView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        tabView = (RelativeLayout) inflater.inflate(R.layout.fragment_tab, container, false);
        ImageView tabImageView = (ImageView) tabView.findViewById(R.id.tab_img_view);
        // resource id
        tabImageView.setImageResource(info.getResId());
        // Tints the freshly inflated background, which otherwise shows whatever color the layout
        // resource sets.
        setTabColor(tabView, info.getColor());
        tabView.setOnTouchListener(this);
        return tabView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs on every event, so the lighter tint set on ACTION_DOWN lasts only until the next
        // move, up or cancel event.
        restoreColor();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            applyLightColor();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectPage(position);
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
