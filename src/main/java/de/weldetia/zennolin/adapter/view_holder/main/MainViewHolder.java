/*
 * Base holder for main-list rows. It caches the common child views, and any of them may be absent
 * from a given layout and stay null. It also turns touches into the adapter's click callbacks. A
 * tap on the touch area reports an item click, a tap anywhere else on the row reports a long-click
 * callback, and a long press reports a double-click callback, each with position -1 and the
 * current adapter position. While the overlay is present and not GONE, touches are dropped. unbind
 * resets the item id and hides the progress bar.
 */
package de.weldetia.zennolin.adapter.view_holder.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.MainListAdapter;

public abstract class MainViewHolder<Model> extends BaseViewHolder<Model> implements
        View.OnClickListener, View.OnLongClickListener {

    public MainListAdapter.ViewHolderClicks clickListener;
    /**
     * -1 means no item is bound; unbind restores this value.
     */
    public long itemId = -1L;
    public ViewGroup itemLayout;
    public View touchArea, overlay;

    @Nullable
    public BaseProgressIndicator<?> progressBar;
    public ImageView logo, icon;
    public TextView title, description, date;

    public MainViewHolder(View itemView, MainListAdapter.ViewHolderClicks clickListener) {
        super(itemView);
        this.clickListener = clickListener;

        itemLayout = itemView.findViewById(R.id.rl_item);
        overlay = itemView.findViewById(R.id.overlay);
        progressBar = itemView.findViewById(R.id.progressBar);
        logo = itemView.findViewById(R.id.logo);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        date = itemView.findViewById(R.id.date);
        touchArea = itemView.findViewById(R.id.touchArea);
        icon = itemView.findViewById(R.id.icon);

        // Listeners are attached only when a callback exists, which is why onClick and onLongClick
        // call clickListener without a null check.
        if (clickListener != null) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            if (touchArea != null) {
                touchArea.setOnClickListener(this);
            }
        }
        if (logo != null) {
            // The logo starts empty, so any image set by the layout itself is dropped.
            logo.setImageDrawable(null);
        }
    }

    @Override
    public void unbind() {
        itemId = -1L;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A missing or GONE overlay lets the touch through; an overlay that is VISIBLE or
        // INVISIBLE blocks it.
        if (overlay == null || overlay.getVisibility() == View.GONE) {
            if (view == touchArea) {
                clickListener.onItemClickAt(view, -1, getAdapterPosition());
            } else {
                clickListener.onItemLongClickAt(view, -1, getAdapterPosition());
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (overlay == null || overlay.getVisibility() == View.GONE) {
            clickListener.onItemDoubleClickAt(view, -1, getAdapterPosition());
        }
        // Returns true even when the touch was blocked, so the long press is consumed and no click
        // follows it.
        return true;
    }
}
