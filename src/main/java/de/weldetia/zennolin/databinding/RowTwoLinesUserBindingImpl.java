/*
 * Binds a user row, a single SCRowIcon, to four inputs: a UserAdapterModel, a UserActionHandler, a
 * trailing icon resource and a click listener for that icon. Each setter ORs its own bit into
 * dirtyFlags and requests a rebind. Property changes of the observed model arrive through
 * onFieldChange and set one or two bits per field id. executeBindings takes and clears the bits,
 * reads only the model properties that changed, derives the row click listener and the trailing
 * icon value, then pushes each changed value into the row.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowTwoLinesUserBindingImpl extends RowTwoLinesUserBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIndexMap = null;
    // Instantiate and set the dirty flag, indicating there are changes on the UI
    private long dirtyFlags = -1L;

    public RowTwoLinesUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: the root itself, which is the SCRowIcon at index 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIndexMap));
    }
    private RowTwoLinesUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row icon is both the root and the only bound view. The single local field slot
        // covers the observed user model.
        super(bindingComponent, root, 1
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0]
            );
        this.rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1000 is in every mask of executeBindings, so this forces all twelve row
                // setters to run on the next pass.
                dirtyFlags = 0x1000L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each matched id routes to its typed setter. An unknown id returns false, and a value of
        // the wrong type fails the cast.
        if (882 == variableId) {
            setTrailingIconButtonClickListener((android.view.View.OnClickListener) variable);
        }
        else if (539 == variableId) {
            setUserModel((de.weldetia.zennolin.users.adapter.UserAdapterModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.users.adapter.UserActionHandler) variable);
        }
        else if (881 == variableId) {
            setTrailingIconButton((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.users.adapter.UserActionHandler ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized(this) {
            // Bit 0x4 feeds both the row click listener (mask 0x1005) and the trailing icon
            // visibility (mask 0x1004).
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setUserModel(@Nullable de.weldetia.zennolin.users.adapter.UserAdapterModel UserModel) {
        // Registering slot 0 before storing makes later property changes of the new model reach
        // OnChangeUserModel.
        updateRegistration(0, UserModel);
        this.userModel = UserModel;
        synchronized(this) {
            // Bit 0x1 is in every model-based mask and in 0x1005, so a new model refreshes all
            // model values and also asks the handler for a new row click listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setTrailingIconButton(@Nullable java.lang.Integer TrailingIconButton) {
        this.trailingIconButton = TrailingIconButton;
        synchronized(this) {
            // Bit 0x8 alone drives the trailing icon resource through mask 0x1008.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(881);
        super.requestRebind();
    }
    @Override
    public void setTrailingIconButtonClickListener(@Nullable android.view.View.OnClickListener TrailingIconButtonClickListener) {
        this.trailingIconButtonClickListener = TrailingIconButtonClickListener;
        synchronized(this) {
            // Bit 0x2 only rewires the trailing button listener, mask 0x1002; no model value is
            // read for it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(882);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return OnChangeUserModel((de.weldetia.zennolin.users.adapter.UserAdapterModel) object, fieldId);
        }
        return false;
    }
    private boolean OnChangeUserModel(de.weldetia.zennolin.users.adapter.UserAdapterModel UserModel, int fieldId) {
        // Field id 0 counts as a whole-model change. Id 214 sets two bits, 0x20 and 0x80, so it
        // refreshes both the description and its line mode, while 458 refreshes only the line
        // mode. Every other matched id sets one bit for one row property; unknown ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 758) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    dirtyFlags |= 0xa0L;
            }
            return true;
        }
        else if (fieldId == 905) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 458) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 593) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 749) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 550) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 909) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
    return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a change reported during this pass gets
            // its own pass. The branch bits 0x2000 to 0x10000 are ORed only into this local copy,
            // never into the field.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.zennolin.messenger.core.ui.row.SCRow.LineMode descriptionLineMode = null;
        boolean uiModelIsOnline = false;
        de.weldetia.zennolin_api.model.user.IUser uiModelUser = null;
        de.weldetia.zennolin.users.verification.UserVerificationStatus uiModelUserVerificationStatus = null;
        android.view.View.OnClickListener trailingIconButtonClickListener = this.trailingIconButtonClickListener;
        int uiModelTrailingIconButtonOrDefault = 0;
        int trailingIconButtonResource = 0;
        boolean actionHandlerNotNull = false;
        de.weldetia.zennolin.users.adapter.UserActionHandler actionHandler = this.actionHandler;
        boolean uiModelTrailingIconButtonSet = false;
        java.lang.String uiModelName = null;
        java.lang.Integer uiModelTrailingIconButton = this.trailingIconButton;
        android.view.View.OnClickListener actionHandlerCreateClickListenerUiModel = null;
        boolean uiModelSelectionSupported = false;
        boolean uiModelIsSelected = false;
        java.lang.String uiModelDescription = null;
        de.weldetia.zennolin.users.adapter.UserAdapterModel uiModel = this.userModel;
        // 0x1ff1 is the union of the eight model-property masks. Bits 0x2, 0x4 and 0x8 are left
        // out because those values come from fields rather than from the model.
        if ((dirtyFlags & 0x1ff1L) != 0) {


                if ((dirtyFlags & 0x1081L) != 0) {
                        if (uiModel != null) {
                            descriptionLineMode = uiModel.getDescriptionLineMode();
                        }
                }
                if ((dirtyFlags & 0x1021L) != 0) {
                        if (uiModel != null) {
                            uiModelDescription = uiModel.getDescription();
                        }
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                        if (uiModel != null) {
                            uiModelName = uiModel.getName();
                        }
                }
                if ((dirtyFlags & 0x1801L) != 0) {
                        if (uiModel != null) {
                            uiModelUserVerificationStatus = uiModel.getUserVerificationStatus();
                        }
                }
                if ((dirtyFlags & 0x1101L) != 0) {
                        if (uiModel != null) {
                            uiModelIsOnline = uiModel.isOnline();
                        }
                }
                if ((dirtyFlags & 0x1011L) != 0) {
                        if (uiModel != null) {
                            uiModelSelectionSupported = uiModel.isSelectionSupported();
                        }
                }
                if ((dirtyFlags & 0x1041L) != 0) {
                        if (uiModel != null) {
                            uiModelUser = uiModel.getUser();
                        }
                }
                if ((dirtyFlags & 0x1201L) != 0) {
                        if (uiModel != null) {
                            uiModelIsSelected = uiModel.isSelected();
                        }
                }
        }
        // With a handler set, bit 0x4000 is added, the listener is created below and the row
        // receives it. With a null handler, 0x2000 is added instead, the row's click listener is
        // cleared and the trailing icon is hidden. Because 0x1004 lies within 0x1005,
        // actionHandlerNotNull is always computed whenever the visibility write uses it.
        if ((dirtyFlags & 0x1005L) != 0) {
            // read actionHandler != null
            actionHandlerNotNull = (actionHandler) != (null);
            if(actionHandlerNotNull) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        if ((dirtyFlags & 0x1008L) != 0) {

                // a missing or zero icon counts as unset
                uiModelTrailingIconButtonSet = safeUnbox(uiModelTrailingIconButton) != 0;
            if((dirtyFlags & 0x1008L) != 0) {
                if(uiModelTrailingIconButtonSet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // With an icon of 5, the test passes and 5 is unboxed and passed on. With null or
                // 0, the fallback -1 reaches setTrailingIconButton. The first branch never unboxes
                // null, because safeUnbox turns null into 0, which fails the test.
                uiModelTrailingIconButtonOrDefault = uiModelTrailingIconButtonSet ? uiModelTrailingIconButton : -1;

                trailingIconButtonResource = safeUnbox(uiModelTrailingIconButtonOrDefault);
        }

        if ((dirtyFlags & 0x4000L) != 0) {
                if (actionHandler != null) {
                    // Only reached when 0x4000 was set above, meaning the handler is non-null and
                    // the model or the handler changed. createClickListener receives the current
                    // model, which may be null.
                    actionHandlerCreateClickListenerUiModel = actionHandler.createClickListener(uiModel);
                }
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // Depends only on bit 0x2 and the full refresh, not on the model.
            this.rowIcon.setOnTrailingButtonClickListener(trailingIconButtonClickListener);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            // A null handler passes null, which removes any row listener set by an earlier pass.
            this.rowIcon.setOnClickListener(((actionHandlerNotNull) ? (actionHandlerCreateClickListenerUiModel) : (null)));
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // Visibility follows handler presence alone, since mask 0x1004 lacks the model bit.
            this.rowIcon.setTrailingIconVisible(actionHandlerNotNull);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.rowIcon.setOnlineBadge(uiModelIsOnline);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.rowIcon.setLeadingImage(uiModelUser);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.rowIcon.setVerificationBadge(uiModelUserVerificationStatus);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.rowIcon.setTitle(uiModelName);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.rowIcon.setSelected(uiModelIsSelected);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.rowIcon.setDescription(uiModelDescription);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.rowIcon.setLineMode(descriptionLineMode);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            // Selection support becomes the row's enabled state, so a model without selection
            // support, or a null model, leaves the row disabled.
            this.rowIcon.setEnabled(uiModelSelectionSupported);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            this.rowIcon.setTrailingIconButton(trailingIconButtonResource);
        }
    }
}
