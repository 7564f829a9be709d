/*
 * Binds a FileSystemPickerPathAdapter.ViewModel to a path column: the title shows the model's name
 * and is selected while the model is active, and a click on the root layout reports the model's
 * path element to the action handler. Setters and the model's change callbacks set bits in
 * mDirtyFlags; executeBindings takes and clears them and updates the parts whose masks match. The
 * action handler is bound to no view; it is read at click time, so changing it needs no view
 * update.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.zennolin.messenger.file_picker.FileSystemPickerPathAdapter;

public class FileSelectorPathColumnBindingImpl extends FileSelectorPathColumnBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

        @Nullable
        private static final IncludedLayouts sIncludes = null;
        /**
         * Null id table: both views, the root and the title, are located by mapBindings through
         * their tags.
         */
        @Nullable
        private static final SparseIntArray sViewsWithIds = null;


    /**
     * All bits set until invalidateAll in the constructor narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Attached to the root on full rebinds; its clicks come back through onSourceClick.
     */
    @Nullable
    private final android.view.View.OnClickListener onClickListener;

    public FileSelectorPathColumnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FileSelectorPathColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // One local field, slot 0, holds the observed view model.
        super(bindingComponent, root, 1
            ,(SingleLineEmojiCompatTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first executeBindings has a listener to attach.
        this.onClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask and is the only bit that attaches the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than these two return false.
        if (15 == variableId) {
            setActionHandler((FileSystemPickerPathAdapter.FileSystemPathElementViewHolder.ActionHandler) variable);
        }
        else if (923 == variableId) {
            setViewModel((FileSystemPickerPathAdapter.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable FileSystemPickerPathAdapter.FileSystemPathElementViewHolder.ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
        synchronized(this) {
            // Bit 0x2 is in no mask in executeBindings, so a new handler changes no view;
            // onSourceClick picks it up at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable FileSystemPickerPathAdapter.ViewModel viewModel) {
        // Moves observation slot 0 to the new model so its changes arrive in onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is in both the 0x9 name mask and the 0xd selection mask, so a new model
            // refreshes text and selection.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FileSystemPickerPathAdapter.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FileSystemPickerPathAdapter.ViewModel viewModel, int fieldId) {
        // Id 0 counts as a full model change; id 23 sets 0x4, which only the 0xd mask contains, so
        // it re-reads and applies the active state but leaves the title text alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids are ignored and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock lets changes arriving during this pass set bits for a
        // later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.zennolin.messenger.file_picker.FileSystemPickerPathAdapter.ViewModel viewModel = this.viewModel;
        String viewModelGetName = null;
        boolean viewModelActive = false;

        if ((dirtyFlags & 0xdL) != 0) {


            // The name is read with the root view's context.
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getName(getRoot().getContext())
                    viewModelGetName = viewModel.getName(getRoot().getContext());
                }
            }


                // Sits in the 0xd block with no narrower mask, so active is re-read on a new
                // model, a full invalidate or property 23; with a null model it stays false and
                // the title is deselected.
                if (viewModel != null) {
                    // read viewModel.active
                    viewModelActive = viewModel.isActive();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full invalidate attaches the listener; setting a new model or handler does
            // not re-attach it.
            this.rootLayout.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelGetName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.title.setSelected(viewModelActive);
        }
    }

    // Forwards clicks on the root layout to the action handler
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // Both fields are read at click time, so the latest handler and model are used, and a
        // click with either one null does nothing.
        de.zennolin.messenger.file_picker.FileSystemPickerPathAdapter.ViewModel viewModel = this.viewModel;
        de.zennolin.messenger.file_picker.FileSystemPickerPathAdapter.FileSystemPathElementViewHolder.ActionHandler actionHandler = this.actionHandler;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (actionHandler != null && viewModelJavaLangObjectNull) {




            actionHandler.onClick(viewModel.getPathElement());
        }
    }
}
