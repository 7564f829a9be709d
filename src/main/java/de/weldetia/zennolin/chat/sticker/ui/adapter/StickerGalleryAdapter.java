/*
 * Grid adapter for one sticker gallery page. It keeps StickerUIModel items in a sorted list and
 * allows at most one selected item. Each cell's binding gets the adapter as its listener, so a tap
 * comes back through onModelSelected and is turned into a selection by id. Item-selected listeners
 * added by the owner then see that selection. Sorting, change detection and the id all come from
 * StickerUIModel.
 */
package de.weldetia.zennolin.chat.sticker.ui.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.sticker.model.OnStickerModelSelectedListener;
import de.weldetia.zennolin.chat.sticker.ui.model.StickerUIModel;
import de.weldetia.zennolin.databinding.ViewHolderStickerGalleryBinding;
import de.weldetia.zennolin.utils.ui.ThemeUtils;

public class StickerGalleryAdapter extends LongIdentifierBaseAdapter<StickerUIModel, StickerGalleryAdapter.StickerViewHolder> implements OnStickerModelSelectedListener {

    public StickerGalleryAdapter() {
        // Only one sticker can be selected at a time; the gallery picks exactly one sticker per
        // tap.
        setMaxSelection(1);
        // BatchedCallback merges consecutive add, remove and move events into fewer RecyclerView
        // notifications while setData replaces the list.
        initSortedList(StickerUIModel.class, new SortedList.BatchedCallback<>(new SortedListAdapterCallback<StickerUIModel>(this) {

            @Override
            public int compare(StickerUIModel o1, StickerUIModel o2) {
                // Order follows the wrapped Sticker_Room's own compareTo, so the sticker entity
                // decides the grid order.
                return o1.compareTo(o2);
            }

            @Override
            public boolean areContentsTheSame(StickerUIModel oldItem, StickerUIModel newItem) {
                // hasContentChanged returns true when the stickers differ, so the result is
                // negated.
                return !oldItem.hasContentChanged(newItem);
            }

            @Override
            public boolean areItemsTheSame(StickerUIModel item1, StickerUIModel item2) {
                // StickerUIModel does not override equals, so this is reference identity. A
                // freshly built model for the same sticker counts as a different item and is
                // removed and re-added instead of being rebound.
                return item1.equals(item2);
            }
        }));
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with a themed wrapper of the parent's context, so the cell layout resolves
        // theme attributes from that wrapper.
        Context context = ThemeUtils.createThemeWrapper(parent.getContext());
        return new StickerViewHolder(parent, context);
    }

    @Override
    protected String toSearchableString(StickerUIModel item) {
        // The sticker name is the text the base adapter matches search queries against.
        return item.getName();
    }

    @Override
    public void onModelSelected(@NonNull StickerUIModel uiModel) {
        // Selection is keyed by getId, the hash of the sticker name, so stickers with the same
        // name select together.
        selectId(uiModel.getId());
    }

    public abstract static class BaseStickerViewHolder extends BaseViewHolder<StickerUIModel> {
        protected ViewHolderStickerGalleryBinding binding;

        /**
         * Keeps the generated binding so that subclasses can set its variables in bind.
         */
        public BaseStickerViewHolder(ViewHolderStickerGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void unbind() {

        }
    }

    //region ViewHolder
    public class StickerViewHolder extends BaseStickerViewHolder {

        public StickerViewHolder(ViewGroup parent, Context context) {
            super(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_holder_sticker_gallery, parent, false));
        }

        @Override
        public void bind(StickerUIModel uiModel, boolean selectedItem) {
            binding.setUiModel(uiModel);
            // Passes the enclosing adapter as the layout's click listener, which closes the loop
            // back to onModelSelected.
            binding.setListener(StickerGalleryAdapter.this);
        }
    }
}
