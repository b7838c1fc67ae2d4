/*
 * Supplies a ViewPager page transformer that leaves every page exactly as the pager lays it out.
 */
package com.elvotec.layout.header;

import android.support.v4.view.ViewPager;
import android.view.View;

public class EmptyPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // pages are left untransformed
    }
}
