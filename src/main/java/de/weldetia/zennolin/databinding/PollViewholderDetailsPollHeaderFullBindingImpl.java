/*
 * Fills the full poll-detail header from a PollDetailHeaderModel: four SCRowIcon rows, a
 * description text view and their visibilities. The constructor maps eight view slots, hands seven
 * of them to the superclass fields and keeps the ConstraintLayout root itself. setModel and
 * invalidateAll set dirty bits and request a rebind, and executeBindings reads every model value
 * with the root view's Context where needed, then writes all of them together. The model is not
 * observed, so only setting it again or invalidating refreshes the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailHeaderModel;

public class PollViewholderDetailsPollHeaderFullBindingImpl extends PollViewholderDetailsPollHeaderFullBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no bound values are listed here with their slots,
        // container_header at 6 and space_description at 7, so that mapBindings can find them by
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_header, 6);
        sViewsWithIds.put(R.id.space_description, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PollViewholderDetailsPollHeaderFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 5 are the bound views and 6 and 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PollViewholderDetailsPollHeaderFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: rowTitle is 1, rowRestriction 2, rowStart 3, rowEnd 4,
        // tvDescription 5, containerHeader 6 and spaceDescription 7.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[4]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (android.widget.Space) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        // The root is not exposed by the superclass, so it is kept here as a private field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowEnd.setTag(null);
        this.rowRestriction.setTag(null);
        this.rowStart.setTag(null);
        this.rowTitle.setTag(null);
        // Tags are cleared only on the views located through slots 0 to 5; containerHeader and
        // spaceDescription, found by id, are left untouched.
        this.tvDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidate; with 0x1 from setModel it forms the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 539 is accepted; other ids return false and leave mModel unchanged.
        if (539 == variableId) {
            setModel((PollDetailHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PollDetailHeaderModel ViewModel) {
        // No updateRegistration call is made, so changes inside the model are not observed, only
        // replacing it.
        this.mModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are zero observable slots, so every field change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setModel call during the writes
        // below schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDescription = null;
        java.lang.String modelEndText = null;
        java.lang.String modelTitle = null;
        java.lang.String modelTitleDescription = null;
        java.lang.String modelStartText = null;
        int modelVisibility = 0;
        int modelRestrictionDescription = 0;
        int modelRestrictionTitle = 0;
        int modelStartVisibility = 0;
        int modelEndVisibility = 0;
        de.weldetia.zennolin.fragments.polls.details.model.PollDetailHeaderModel model = mModel;

        // When the model is null, every string stays null and every int stays 0. Because 0 equals
        // View.VISIBLE, rowEnd, rowStart and tvDescription become visible with empty text, and
        // both rowRestriction setters receive 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.getDescription()
                    modelDescription = model.getDescription();
                    // read model.getEndText(getRoot().getContext())
                    modelEndText = model.getEndText(getRoot().getContext());
                    // read model.getTitle()
                    modelTitle = model.getTitle();
                    // read model.getTitleDescription(getRoot().getContext())
                    modelTitleDescription = model.getTitleDescription(getRoot().getContext());
                    // read model.getStartText(getRoot().getContext())
                    modelStartText = model.getStartText(getRoot().getContext());
                    // read model.getVisibility()
                    modelVisibility = model.getVisibility();
                    // read model.getRestrictionDescription()
                    modelRestrictionDescription = model.getRestrictionDescription();
                    // read model.getRestrictionTitle()
                    modelRestrictionTitle = model.getRestrictionTitle();
                    // read model.getStartVisibility()
                    modelStartVisibility = model.getStartVisibility();
                    // read model.getEndVisibility()
                    modelEndVisibility = model.getEndVisibility();
                }
        }
        // Every value is written whenever either bit is set, with no per-property masks, so any
        // model change rewrites all ten properties.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rowEnd.setVisibility(modelEndVisibility);
            this.rowEnd.setDescription(modelEndText);
            this.rowRestriction.setDescription(modelRestrictionDescription);
            this.rowRestriction.setTitle(modelRestrictionTitle);
            this.rowStart.setVisibility(modelStartVisibility);
            this.rowStart.setDescription(modelStartText);
            this.rowTitle.setDescription(modelTitleDescription);
            this.rowTitle.setTitle(modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, modelDescription);
            // The visibility comes from getVisibility on the model and is applied after the text.
            this.tvDescription.setVisibility(modelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
