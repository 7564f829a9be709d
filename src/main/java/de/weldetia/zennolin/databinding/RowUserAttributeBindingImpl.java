/*
 * Shows one user attribute in the status row, with the title taken from the attribute's name and
 * the description from its display value. Setting the attribute, or a whole-object change notice
 * from it, ORs bit 0x1 into dirtyFlags, while invalidateAll assigns 0x2. executeBindings clears
 * the flags and writes both texts whenever either bit is set.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel;

public class RowUserAttributeBindingImpl extends RowUserAttributeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIndexMap = null;
    // Instantiate and set the dirty flag, indicating there are changes on the UI
    private long dirtyFlags = -1L;

    public RowUserAttributeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the root container at 0 and the status row at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sparseIndexMap));
    }
    private RowUserAttributeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            );
        this.contentContainer.setTag(null);
        this.rowStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 falls inside mask 0x3, so the first pass writes both texts even when no
                // attribute is set.
                dirtyFlags = 0x2L;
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
        // Only this one variable id is accepted; any other id returns false, and a wrong value
        // type fails the cast.
        if (539 == variableId) {
            setUserAttribute((ContactDetailsUIModel.UserAttribute) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserAttribute(@Nullable ContactDetailsUIModel.UserAttribute UserAttribute) {
        // Registering slot 0 before storing routes the new attribute's change notices to
        // OnChangeUserAttribute.
        updateRegistration(0, UserAttribute);
        this.userAttribute = UserAttribute;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return OnChangeUserAttribute((ContactDetailsUIModel.UserAttribute) object, fieldId);
        }
        return false;
    }
    private boolean OnChangeUserAttribute(ContactDetailsUIModel.UserAttribute UserAttribute, int fieldId) {
        // Only the whole-object notice, field id 0, triggers a rebind. Notices for single
        // properties return false and leave the row unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
    return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a notice that arrives during this pass set a
        // fresh bit for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String uiModelDisplayValue = null;
        de.weldetia.zennolin.users.db.UserAttribute_Room uiModelUserAttributeValue = null;
        java.lang.String uiModelUserAttributeValueName = null;
        de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel.UserAttribute uiModel = this.userAttribute;
        if ((dirtyFlags & 0x3L) != 0) {


                // A null attribute leaves both strings null, which clears the title and
                // description. An attribute whose inner UserAttribute_Room is null still shows its
                // display value, but with a null title.
                if (uiModel != null) {
                    uiModelDisplayValue = uiModel.getDisplayValue();
                    uiModelUserAttributeValue = uiModel.getUserAttribute();
                }

                if (uiModelUserAttributeValue != null) {
                    uiModelUserAttributeValueName = uiModelUserAttributeValue.getName();
                }
        }
        // Both texts share one mask, so they are always written together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rowStatus.setDescription(uiModelDisplayValue);
            this.rowStatus.setTitle(uiModelUserAttributeValueName);
        }
    }
}
