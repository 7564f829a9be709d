/*
 * Binds a header row's title from a BaseChannelRowViewModel to a TextView inside a LinearLayout
 * root. Setting the view model, or a change the model reports, sets a bit in dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those flags under the lock, then
 * writes the title into the text view when any checked bit is set.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.chats.channels.join.BaseChannelRowViewModel;

public class ViewHolderTextHeaderBindingImpl extends ViewHolderTextHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    // bit 0 (0x1L): viewModel, bit 1 (0x2L): invalidate all
    private long dirtyFlags = -1L;

    public ViewHolderTextHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: index 0 is the root LinearLayout and index 1 is the
        // header TextView, as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewHolderTextHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved, and updateRegistration(0, ...) fills it.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.headerText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ensures the first binding pass writes the text even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because executeBindings masks with 0x3, so 0x2 alone
            // triggers a full write.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BaseChannelRowViewModel ViewModel) {
        // Observes the new model in slot 0, so its changes return through onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean valueSet = true;
        // Other ids return false, telling the caller this layout has no such variable.
        if (923 == variableId) {
            setViewModel((BaseChannelRowViewModel) variable);
        }
        else {
            valueSet = false;
        }
        return valueSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((BaseChannelRowViewModel) object, fieldId);
    }

    private boolean onChangeViewModel(BaseChannelRowViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes arriving mid-pass set fresh bits
        // for another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // read dependency: viewModel
        BaseChannelRowViewModel viewModel = this.mViewModel;
        // read viewModel.title
        String viewModelTitle = null;

        // For example, after the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // title is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the title null, which clears the text view.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.headerText, viewModelTitle);
        }
    }
}
