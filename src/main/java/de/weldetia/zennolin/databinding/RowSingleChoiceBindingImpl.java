/*
 * Binds one ChoiceItem to an SCRowIcon row: the title, checked state and line mode come from the
 * item, and a description is shown only when the item is a ThreeLineChoiceItem. Changes set bits
 * in mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, then
 * derives extra bits (0x8 to 0x40) that record which branch the item took. Data also flows back:
 * the row reports check changes through checkedChangeListener, which writes them into the current
 * item. Only a three-line item is registered for observation, in slot 0.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ThreeLineChoiceItem;
import de.zennolin.messenger.core.ui.row.SCRow;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowSingleChoiceBindingImpl extends RowSingleChoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Installed on the row only during a full rebind, and it reads choiceItem at call time, so it
     * targets whichever item is bound at that moment.
     */
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the row's checked state back into the item
            boolean selected = rowIcon.isChecked();
            ChoiceItem item = choiceItem;
            // With no item bound, the row's checked state is not stored anywhere.
            if (item != null) {
                item.setSelected(selected);
            }
        }
    };
    // 0x1: three-line item fields, 0x2: choice item, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public RowSingleChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root itself is the SCRowIcon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RowSingleChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, used for the three-line item registered in executeBindings.
        super(bindingComponent, root, 1
                , (SCRowIcon) bindings[0]
        );
        this.rowIcon.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is only ever given a ThreeLineChoiceItem, so the cast matches what
                // executeBindings registered.
                return onModelFieldChanged((ThreeLineChoiceItem) object, fieldId);
        }
        return false;
    }

    private boolean onModelFieldChanged(ThreeLineChoiceItem ThreeLineChoiceItemModel, int fieldId) {
        // Only a whole-object change (id 0) marks the description dirty; single property ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            setChoiceItem((ChoiceItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChoiceItem(@Nullable ChoiceItem Model) {
        // The item is not registered here; registration happens in executeBindings once the item
        // is known to be three-line.
        this.choiceItem = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence title = null;
        ChoiceItem choiceItem = this.choiceItem;
        CharSequence description = null;
        boolean checked = false;
        ThreeLineChoiceItem threeLineItem = null;
        SCRow.LineMode lineMode = null;
        boolean isThreeLine = false;

        if ((dirtyFlags & 0x7L) != 0) {


            // A null item is not an instance, so it is shown as a single-line row with no title,
            // unchecked and with no description.
            isThreeLine = choiceItem instanceof ThreeLineChoiceItem;
            if ((dirtyFlags & 0x6L) != 0) {
                if (isThreeLine) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Sets 0x40 for three-line items, which gates registering the item and reading its
            // description below.
            if ((dirtyFlags & 0x7L) != 0) {
                if (isThreeLine) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isThreeLine) {
                    lineMode = SCRow.LineMode.THREE_LINES;
                } else {
                    lineMode = SCRow.LineMode.SINGLE_LINE;
                }
            }
        }

        // The title and checked state are re-read only when the item itself changed or on a full
        // rebind, not on bit 0x1 alone.
        if ((dirtyFlags & 0x6L) != 0) {


            if (choiceItem != null) {
                title = choiceItem.getHeader();
                checked = choiceItem.isSelected();
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            threeLineItem = (ThreeLineChoiceItem) choiceItem;
            // Registers the current three-line item in slot 0 so its change notifications set bit
            // 0x1.
            updateRegistration(0, threeLineItem);


            if (threeLineItem != null) {
                description = threeLineItem.getDescription();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A plain ChoiceItem clears any description left over from an earlier three-line item.
            description = isThreeLine ? description : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rowIcon.setChecked(checked);
            this.rowIcon.setLineMode(lineMode);
            this.rowIcon.setTitle(title);
        }
        // Only the full rebind after invalidateAll attaches the listener; it is not attached again
        // when the item changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rowIcon.setCheckInverseBindingListener(checkedChangeListener);
        }
        // Example: a three-line item reports a whole-object change and the flags become 0x1;
        // lineMode and title are skipped, 0x40 is set, and the description is re-read and pushed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.rowIcon.setDescription(description);
        }
    }
}
