/*
 * Feeds a ViewPager with one sticker grid page per header entry, so the header array length sets
 * the page count. getItem builds a StickerGridFragment for each index and hands it whichever
 * listener is stored at that moment. setListener must therefore run before the pager asks for
 * pages, or those pages get a null listener. destroyItem also removes pages whose index falls
 * outside a shortened header array.
 */
package com.elvotec.layout.header;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.elvotec.layout.sticker.StickerGridFragment;
import com.bringsgame.stickers.animatedemoticons.StickerClickListener;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private StickerClickListener listener;
    private HeaderInfo[] headers;

    public TabPagerAdapter(FragmentManager fm, HeaderInfo[] headers) {
        super(fm);
        this.headers=headers;
    }

    @Override
    public Fragment getItem(int i) {
        // Creates a new fragment on each call; the page index doubles as the sticker set index.
        return StickerGridFragment.newInstance(i, listener);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments for positions at or past the current count are removed from their manager,
        // because the base class only detaches them.
        if (position >= getCount()) {
            FragmentTransaction transaction = ((Fragment) object).getFragmentManager().beginTransaction();
            transaction.remove((Fragment) object);
            transaction.commit();
        }
        super.destroyItem(container, position, object);
    }

    public void setListener(StickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return headers.length;
    }
    public HeaderInfo getHeader(int index)
    {
        return headers[index];
    }
}
