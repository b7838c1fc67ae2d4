/*
 * Shows the stickers of one sticker set in a grid and loads them off the UI thread. onCreate reads
 * the set index and creates the database and the application context. onCreateView inflates the
 * layout, creates the handler and adapter, and then setupGrid starts loading. A worker thread
 * refills the shared stickers list from the set's index range and posts a message. ResultHandler
 * then hands that list to the grid adapter and hides the progress view. Clicks and long clicks
 * pass the sticker at the touched index to the listener.
 */
package com.elvotec.layout.sticker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elvotec.adapter.StickerGridAdapter;
import com.elvotec.data.GifItem;
import com.elvotec.db.StickerDatabase;
import com.elvotec.util.ResourceUtil;
import com.elvotec.data.StickerInfo;
import com.elvotec.weiget.StickerGridView;
import com.bringsgame.stickers.animatedemoticons.R;
import com.bringsgame.stickers.animatedemoticons.StickerClickListener;

import java.util.ArrayList;

public class StickerGridFragment extends Fragment {
    private static StickerGridFragment instance = null;
    private int position;
    private StickerGridAdapter adapter;
    private StickerClickListener listener;
    private StickerGridView gridView;
    private RelativeLayout progressBar;
    private Handler handler;
    private StickerDatabase stickerSetProvider;
    // Held for the worker thread, which may still run after the fragment has left its activity.
    private Context context;
    private ArrayList<GifItem> stickerSets;
    private ArrayList<StickerInfo> stickers;

    /**
     * The listener is kept in a field, not in the arguments bundle, so only this instance receives
     * it.
     */
    public static StickerGridFragment newInstance(int position, StickerClickListener listener) {
        final StickerGridFragment fragment = new StickerGridFragment();
        final Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    private void setupGrid() {
        // A fresh list is made for each created view; the worker thread, the grid and both click
        // handlers all share this one instance.
        stickers = new ArrayList<StickerInfo>();
        gridView.setAdapter(adapter);
        gridView.setList(stickers);
        loadCategory(position);

        gridView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // This position parameter is the grid index and hides the field that holds the set
                // index.
                listener.onStickerClick(stickers.get(position));
            }
        });
        gridView.getGridView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                listener.onStickerLongClick(stickers.get(position));
                // Consumed, so the click (share) does not also run.
                return true;
            }
        });
    }


    private void loadCategory(final int category) {
        // Scrolls to the top, empties the adapter and shows progress before the worker starts.
        gridView.scrollTo(0, 0);
        gridView.getAdapter().clear();
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                stickers.clear();
                loadStickers(category);
                // notify the UI thread that loading has finished
                handler.sendEmptyMessage(18);
            }

        }).start();
    }
    /**
     * Reads the visible sets from the database once and reuses them afterwards. The category must
     * be a valid index into that list. The range is inclusive: a prefix of s with indices 1 to 3
     * gives s1, s2 and s3, stored as s1.gif and so on.
     */
    public void loadStickers(int category) {
        if (stickerSets==null || stickerSets.size()==0)
            stickerSets = stickerSetProvider.getVisibleStickers();
        GifItem currentSet = stickerSets.get(category);
        for (int i=currentSet.startIndex;i<=currentSet.endIndex;i++) {
            String stickerName = currentSet.prefix + String.valueOf(i);
            // Finds the drawable id from the composed name, using the application context held for
            // this thread.
            int resId = ResourceUtil.getDrawableId(context, stickerName);
            stickers.add(new StickerInfo(resId, stickerName + ".gif"));

        }
    }
    public void setListener(StickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        stickerSetProvider = new StickerDatabase(getActivity());
        context = getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The no-argument Handler binds to the thread that creates it, which here is the UI
        // thread. It is created before setupGrid because the worker posts to it.
        handler = new ResultHandler();
        final FrameLayout view = (FrameLayout) inflater.inflate(
                R.layout.fragment_cards, container, false);
        progressBar = (RelativeLayout) view.findViewById(R.id.progress_bar);
        gridView = (StickerGridView) view.findViewById(R.id.sticker_grid_view);
        adapter = new StickerGridAdapter();
        setupGrid();
        return view;
    }


    /**
     * Overrides dispatchMessage, so every message triggers the update whatever its code.
     */
    public class ResultHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // Passes the same list the worker filled, not a copy.
            gridView.getAdapter().setStickers(stickers);
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }
}
