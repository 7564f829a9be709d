/*
 * Supplies the per-page behaviour that RecyclerViewPagerAdapter asks for in the sticker gallery.
 * Pages use a grid whose column count comes from the fragment at creation time, and refresh
 * requests are ignored.
 */
package de.weldetia.zennolin.chat.sticker.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter;

class StickerGalleryPagerActions implements RecyclerViewPagerAdapter.ViewPagerActionInterface {

    final StickerGalleryFragment fragment;

    @Override
    public void onRefreshRequested(int position, LongIdentifierBaseAdapter<?, ?> adapter) {
        //do nothing
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Asks the fragment for the span count on each call, so layout managers recreated after
        // rotation get 4 or 7 columns to match the orientation.
        return new GridLayoutManager(context, fragment.getSpanCount());
    }

    StickerGalleryPagerActions(final StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }
}
