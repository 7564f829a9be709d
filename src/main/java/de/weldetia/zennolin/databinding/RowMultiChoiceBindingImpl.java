/*
 * Binds a ChoiceItem to a checkbox and a description text view, in both directions. setChoiceItem
 * stores the item and marks bit 0x2. executeBindings checks whether the item is a
 * ThreeLineChoiceItem; only such an item is registered as observed field 0, and only it supplies a
 * description. The header and selection state go to the checkbox. An inverse listener, installed
 * on the full-rebind pass, copies the checkbox state back into the item. Bits 0x8 and 0x10 are set
 * only on the local copy inside executeBindings and never stored in the field.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ThreeLineChoiceItem;

public class RowMultiChoiceBindingImpl extends RowMultiChoiceBinding {

    /**
     * Both null, so mapBindings locates the three views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // writes the checkbox state back into the item
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the checkbox state and writes it into the item through setSelected; a null
            // item is skipped, so toggling before an item is set changes nothing.
            boolean isChecked = RowMultiChoiceBindingImpl.this.checkBox.isChecked();
            ChoiceItem choiceItem = RowMultiChoiceBindingImpl.this.choiceItem;
            if (choiceItem != null) {
                choiceItem.setSelected(isChecked);
            }
        }
    };
    // 0x1 observed three-line item, 0x2 item variable, 0x4 full rebind;
    // 0x8 / 0x10 mark whether the item is a three-line item
    private long dirtyFlags = -1L;

    public RowMultiChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: the root ConstraintLayout at 0, the checkbox at 1 and the description
        // view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private RowMultiChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatCheckBox) bindings[1]
            , (MaterialTextView) bindings[2]
        );
        // Clears the mapping tags on all three views before setRootTag ties the root to this
        // binding.
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Sets 0x4, so the first pass both applies values and installs the checked-change
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is registered only for a ThreeLineChoiceItem, so the cast holds for events that
        // arrive here.
        switch (localFieldId) {
            case 0: {
                return markDirtyForField((de.zennolin.messenger.core.ui.components.selection.selection_recycler.ThreeLineChoiceItem) object, fieldId);
            }
        }
        return false;
    }

    private boolean markDirtyForField(de.zennolin.messenger.core.ui.components.selection.selection_recycler.ThreeLineChoiceItem choiceItem, int fieldId) {
        // Only id 0 (whole object) is observed, setting 0x1. Bit 0x1 is in the 0x7 mask but not in
        // 0x6, so such a change refreshes only the description, not the checkbox.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setChoiceItem(@Nullable de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem choiceItem) {
        // Unlike the other bindings, this setter does not register the item; registration happens
        // in executeBindings, and only for three-line items.
        this.choiceItem = choiceItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Announces the change under id 539, the id setVariable accepts.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 539 is handled; other ids return false.
        if (539 == variableId) {
            setChoiceItem((de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so changes made during this pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ChoiceItem choiceItem = this.choiceItem;
        boolean isThreeLineItem = false;
        CharSequence header = null;
        boolean isSelected = false;
        CharSequence description = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // read choiceItem instanceof ThreeLineChoiceItem
            isThreeLineItem = choiceItem instanceof ThreeLineChoiceItem;
            // The marker bit goes onto the local copy only, so it steers this pass without being
            // left pending in the field.
            if (isThreeLineItem) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }

            // Worked example: with dirtyFlags 0x2, the header and isSelected are read and the
            // checkbox is updated. With 0x1 alone, this block is skipped and the checkbox keeps
            // its state.
            if (((dirtyFlags & 0x6L) != 0) && (choiceItem != null)) {
                // read choiceItem.getHeader()
                header = choiceItem.getHeader();
                // read choiceItem.isSelected()
                isSelected = choiceItem.isSelected();
            }
        }
        // Registers the three-line item as field 0, so its later change events reach
        // onFieldChange.
        if ((dirtyFlags & 0x10L) != 0) {
            ThreeLineChoiceItem threeLineItem = (ThreeLineChoiceItem) choiceItem;
            updateRegistration(0, threeLineItem);
            if (threeLineItem != null) {
                // read threeLineItem.getDescription()
                description = threeLineItem.getDescription();
            }
        }
        // the description is only shown for three-line items
        if (((dirtyFlags & 0x7L) == 0) || !isThreeLineItem) {
            description = null;
        }
        // The order matters on the first pass: setChecked runs before setListeners installs the
        // inverse listener, so the initial state is not written back through it.
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isSelected);
            TextViewBindingAdapter.setText(this.checkBox, header);
            Databinder.applyVisibility(this.descriptionView, isThreeLineItem);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only when 0x4 is set, which happens through invalidateAll; the plain
            // change listener slot is null.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (null), checkedChangeListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
    }
}
