/*
 * Implements the chat row binding by observing a SelectionChatViewModel. setViewModel registers
 * the model in slot 0, so its property notifications arrive through onFieldChange, where
 * onChatFieldChanged turns each known property id into the dirty bit of the row property it feeds.
 * executeBindings takes and clears those bits under the lock, reads from the model only the values
 * whose masks match and calls only the matching SCRowIcon setters. Bit 0 (the model itself) and
 * bit 14 (invalidate all) appear in every mask, so replacing the model or invalidating refreshes
 * every row property.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.picker.model.SelectionChatViewModel;
import de.weldetia.zennolin_api.interfaces.ChatImageModel;
import de.zennolin.messenger.core.ui.row.SCRow;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowTwoLinesChatBindingImpl extends RowTwoLinesChatBinding {

    /**
     * With no includes and no id-mapped views, mapBindings yields only the root SCRowIcon at index
     * 0.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray sparseIntArray = null;

    // bit 0: the view model, bits 1-13: its properties, bit 14: invalidate all, higher bits: evaluated branches
    private long mDirtyFlags = -1L;

    /**
     * Entry point after inflation; it passes the single mapped view on to the private constructor.
     */
    public RowTwoLinesChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    private RowTwoLinesChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves registration slot 0, which setViewModel fills.
        super(bindingComponent, root, 1, (SCRowIcon) bindings[0]);
        rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4000 is the invalidate bit; because every mask includes it, one pass then binds
            // every property.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable id is accepted; any other id returns false, and a value of the wrong
        // type fails at the cast.
        if (539 == variableId) {
            setViewModel((SelectionChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelectionChatViewModel Model) {
        // Registering before storing unhooks any previous model and subscribes to the new one;
        // passing null only unhooks.
        updateRegistration(0, Model);
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0 is part of every mask, so a new model rebinds all properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChatFieldChanged((SelectionChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChatFieldChanged(SelectionChatViewModel object, int fieldId) {
        // Returning true tells the library that the change matters and a rebind is needed; an
        // unknown id returns false and schedules nothing.
        switch (fieldId) {
            // Id 0 marks the whole model dirty, the same as replacing it.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 850: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Sets two bits: 0x44 matches masks 0x4005 and 0x4041, so one notification refreshes
            // both the description and the line mode.
            case 214: {
                synchronized(this) {
                        mDirtyFlags |= 0x44L;
                }
                return true;
            }
            case 387: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // This id and 880 both feed the favorite icon bit.
            case 315: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 880: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // This id and 321 both feed the federated badge bit.
            case 323: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 321: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 458: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 593: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 749: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // Three ids (553, 649 and 550) all refresh the title.
            case 553: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 649: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 550: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        // Snapshot and clear under the lock so that notifications arriving during the pass set new
        // bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SelectionChatViewModel viewModel = this.viewModel;
        ChatImageModel viewModelImageModel = null;
        boolean viewModelContentEnabled = false;
        SCRow.LineMode viewModelInfoLineMode = null;
        boolean viewModelOnline = false;
        boolean viewModelFederatedEncryptionEnabled = false;
        String viewModelDisplayTitle = null;
        String viewModelDescription = null;
        int viewModelFavoriteIcon = 0;
        boolean viewModelNotNull = false;

        // 0x7fff covers bits 0 through 14, so this block runs whenever anything is dirty; each
        // read inside it is then gated on its own mask and on a non-null model, falling back to
        // false, null or 0.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // these properties are read but not bound to the row
            if ((dirtyFlags & 0x6001L) != 0 && viewModel != null) {
                viewModel.getPrefix();
            }
            // Example: a notification with id 850 leaves only 0x2 set, so contentEnabled is read
            // while the description stays null and is not applied, because 0x4005 does not match.
            viewModelContentEnabled = (dirtyFlags & 0x4003L) != 0 && viewModel != null ? viewModel.isSupported() : false;
            viewModelInfoLineMode = (dirtyFlags & 0x4041L) != 0 && viewModel != null ? viewModel.getLineMode() : null;
            if ((dirtyFlags & 0x4401L) != 0 && viewModel != null) {
                viewModel.isFavorite();
            }
            viewModelOnline = (dirtyFlags & 0x4081L) != 0 && viewModel != null ? viewModel.isOnline() : false;
            viewModelFederatedEncryptionEnabled = (dirtyFlags & 0x4021L) != 0 && viewModel != null
                    ? viewModel.isFederatedEncryptionEnabled() : false;
            if ((dirtyFlags & 0x4801L) != 0 && viewModel != null) {
                viewModel.getLineMode();
            }
            viewModelDisplayTitle = (dirtyFlags & 0x4201L) != 0 && viewModel != null ? viewModel.getDisplayTitle() : null;
            viewModelDescription = (dirtyFlags & 0x4005L) != 0 && viewModel != null ? viewModel.getDescription() : null;
            if ((dirtyFlags & 0x5001L) != 0 && viewModel != null) {
                viewModel.getName();
            }
            if ((dirtyFlags & 0x4009L) != 0 && viewModel != null) {
                viewModelImageModel = viewModel.getImageModel();
            }
            viewModelFavoriteIcon = (dirtyFlags & 0x4011L) != 0 && viewModel != null ? viewModel.getFavoriteIcon() : 0;
            // Selection is checked in two steps: whether the model is non-null picks branch bit
            // 0x10000 or 0x8000, and only 0x10000 lets isSelected be read below.
            if ((dirtyFlags & 0x4101L) != 0) {
                viewModelNotNull = viewModel != null;
                if ((dirtyFlags & 0x4101L) != 0) {
                    if (viewModelNotNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
        }
        boolean viewModelSelected = (dirtyFlags & 0x10000L) != 0 && viewModel != null ? viewModel.isSelected() : false;
        // A null model therefore binds selected as false.
        boolean selected = (dirtyFlags & 0x4101L) != 0 && viewModelNotNull ? viewModelSelected : false;

        // Each setter runs only when its own bit, bit 0 or the invalidate bit is set, so unrelated
        // property changes leave the row untouched.
        if ((dirtyFlags & 0x4003L) != 0) {
            this.rowIcon.setContentEnabled(viewModelContentEnabled);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            this.rowIcon.setDescription(viewModelDescription);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            this.rowIcon.setLeadingImage(viewModelImageModel);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            this.rowIcon.setTrailingIcon(viewModelFavoriteIcon);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            this.rowIcon.setFederatedBadge(viewModelFederatedEncryptionEnabled);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            this.rowIcon.setLineMode(viewModelInfoLineMode);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.rowIcon.setOnlineBadge(viewModelOnline);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            this.rowIcon.setSelected(selected);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            this.rowIcon.setTitle(viewModelDisplayTitle);
        }
    }
}
