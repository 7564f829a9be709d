/*
 * Concrete binding for the search filter layout that observes a SearchFilterUIModel and writes its
 * formatted date into the period value view. setModel registers the model as observed object 0,
 * stores it and marks bit 0. Later property changes on that model arrive through onFieldChange and
 * mark bit 0 or bit 1. executeBindings takes and clears the mask under the lock, reads the model
 * only when it is non-null, and sets the text whenever bit 0, 1 or 4 is set, so a null model
 * writes null text.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.search.filter.SearchFilterUIModel;

public class FragmentSearchFilterBindingImpl extends FragmentSearchFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 5 are found by id; slots 0 and 1 are the root layout and tvRowPeriodValue,
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_headline_period, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_period, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_row_period_label, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.button_apply, 5);
    }

    /**
     * The parent type has no public field for the root layout, so this class keeps its own
     * reference.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bit 0: model, bit 1: observed model fields, bit 4: all bindings
    private long mDirtyFlags = -1L;

    public FragmentSearchFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, covering slots 0 to 5 as read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-object slot, the slot 0 that setModel registers into.
        super(bindingComponent, root, 1
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvRowPeriodValue.setTag(null);
        setRootTag(root);
        // invalidate target status
        invalidateAll();
    }

    /**
     * Marks all bindings as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is bit 4, which every mask in executeBindings includes (0x1f, 0x19, 0x15, 0x13),
            // so all blocks run.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Returns whether any binding is still dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Called when a field of an observed object changes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId 0 is the registration made by updateRegistration in setModel.
                return onChangeModel((SearchFilterUIModel) object, fieldId);
        }
        return false;
    }


    private boolean onChangeModel(SearchFilterUIModel modelObj__from, int fieldId) {
        // fieldId 0 marks bit 0 like setModel does, the three ids below all mark bit 1, and any
        // other id returns false so that no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 877) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 202) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 355) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 539 is the same id that setModel passes to notifyPropertyChanged; a value that is not a
        // SearchFilterUIModel fails at the cast.
        if (539 == variableId) {
            setModel((SearchFilterUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SearchFilterUIModel model) {
        // Moves observation in slot 0 to the new model, so changes on a previously set model no
        // longer reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        // Stays null when the model is null, so the period value text is cleared.
        java.lang.String modelFormatDate = null;
        de.zennolin.messenger.search.filter.SearchFilterUIModel model = this.model;

        // 0x1f covers bits 0 to 4, so any dirty bit enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19) != 0) {

                    if (model != null) {
                        // read model.toBindable
                        model.getTo();
                    }
            }
            if ((dirtyFlags & 0x15) != 0) {

                    if (model != null) {
                        // read model.fromBindable
                        model.getFrom();
                    }
            }
            // 0x13 is bits 0, 1 and 4; a change to one of the three watched model fields gives
            // mask 0x2, which matches, so the date is read again.
            if ((dirtyFlags & 0x13) != 0) {

                    if (model != null) {
                        modelFormatDate = model.getFormatDate();
                    }
            }
        }
        // Uses the same mask as the read above, so the text is only written in a pass where
        // modelFormatDate was computed.
        if ((dirtyFlags & 0x13) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowPeriodValue, modelFormatDate);
        }
    }
}
