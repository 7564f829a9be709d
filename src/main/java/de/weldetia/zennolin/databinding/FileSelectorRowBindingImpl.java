/*
 * Binds one file-picker row: the ui model's type label, name and icon resource fill the details
 * text, title and image, and a click on the root layout is passed to the action handler along with
 * the current ui model. Each setter records a dirty bit and requests a rebind. executeBindings
 * later swaps those bits out under the lock and updates only the views whose bits are set. Bit 0x1
 * marks the ui model, 0x2 the handler and 0x4 a full refresh.
 */
package de.weldetia.zennolin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FileSelectorRowBindingImpl extends FileSelectorRowBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    /**
     * Pending-work bits, read and cleared only while synchronized on this. The constructor's
     * invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;


    public FileSelectorRowBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // mapBindings fills four slots: 0 the root layout, 1 the image, 2 the title and 3 the
        // details text. The private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
            sIncludes, sViewsWithIds));
    }

    private FileSelectorRowBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root, final java.lang.Object[] bindings) {
        // Zero local fields are passed because nothing here is observed for changes, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (de.weldetia.zennolin.customs.views.UIModelImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
        );
        this.details.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4, so the first pass both fills the texts and icon and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setActionHandler(@Nullable de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemElementViewHolder.ActionHandler ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized (this) {
            // Bit 0x2 matches neither the 0x5 nor the 0x4 mask in executeBindings, so a handler
            // change alone redraws nothing. The new handler still takes effect because
            // onSourceClick reads the field at click time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemPickerBaseUiModel Model) {
        this.uiModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass marks fresh work instead of having it lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String uiModelGetSubtitleRootGetContext = null;
        java.lang.String uiModelGetName = null;
        int uiModelGetIconResource = 0;

        de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemPickerBaseUiModel uiModel = this.uiModel;

        // Mask 0x5 is the ui model bit plus the full-refresh bit. With a null ui model both texts
        // are set to null, and the icon resource stays 0 when it is handed to
        // bindImageResourceIfValid.
        if ((dirtyFlags & 0x5L) != 0) {
            if (uiModel != null) {
                uiModelGetSubtitleRootGetContext = uiModel.getTypeLabel(getRoot().getContext());
                uiModelGetName = uiModel.getName(getRoot().getContext());
                uiModelGetIconResource = uiModel.getIconRes();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.details, uiModelGetSubtitleRootGetContext);
            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.imageView, uiModelGetIconResource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, uiModelGetName);
        }
        // The listener object never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // 539 and 15 are the same ids these setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller the variable is not handled here.
        switch (variableId) {
            case 539: {
                setUiModel((de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemPickerBaseUiModel) variable);
                return true;
            }
            case 15: {
                setActionHandler((de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemElementViewHolder.ActionHandler) variable);
                return true;
            }
            default:
        }
        return false;
    }

    /**
     * The callback id is ignored because only one listener exists. Without a handler nothing
     * happens; with one, it receives the ui model even if that is null.
     */
    @Override
    public final void onSourceClick(final int callbackId, final android.view.View callbackArg_0) {
        // localize variables for thread safety
        final de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemPickerBaseUiModel uiModel = this.uiModel;
        final de.zennolin.messenger.file_picker.FileSystemPickerAdapter.FileSystemElementViewHolder.ActionHandler actionHandler = this.actionHandler;

        if (actionHandler != null) {
            actionHandler.onItemClick(uiModel);
        }
    }
}
