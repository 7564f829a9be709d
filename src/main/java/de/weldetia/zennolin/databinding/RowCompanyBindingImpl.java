/*
 * Implements the company row binding by tracking changes in a bit mask and copying the view
 * model's title, company and detail text into the row's views when executeBindings runs.
 * setViewModel and invalidateAll only set bits and request a rebind. The view writes happen later
 * in one pass, after the mask is read and cleared under the instance lock. No observable fields
 * are registered, so a model's later changes reach the views only when setViewModel is called
 * again or everything is invalidated.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.zennolin.messenger.preferences.company.CompanyRowAdapter;

public class RowCompanyBindingImpl extends RowCompanyBinding {

    /**
     * Both tables are null: the layout gives mapBindings no included layouts and no views found
     * only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. Starting at -1, with all
     * bits set, keeps hasPendingBindings true until the constructor's invalidateAll narrows the
     * mask to 2.
     */
    private long dirtyFlags = -1L;

    public RowCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views into an array, with the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RowCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order is root 0, logo 1, title 2, description 3. The cast picks them out in the
        // order the base constructor expects.
        super(bindingComponent, root, 0, (MaterialTextView) bindings[3], (CompanyImageView) bindings[1], (ConstraintLayout) bindings[0], (MaterialTextView) bindings[2]);
        // Clears the tags that mapBindings used to locate each view.
        this.description.setTag(null);
        this.logo.setTag(null);
        this.rowItem.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view finds it.
        setRootTag(root);
        // Forces a first pass so the views get filled even if setViewModel is never called, in
        // which case they receive null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means executeBindings still has work to do.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered (local field count 0).
        return false;
    }

    @Override
    public void setViewModel(@Nullable de.zennolin.messenger.preferences.company.CompanyRowAdapter.CompanyRowViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            // OR keeps any bit already pending, so a full invalidation is not lost when the model
            // is set before the rebind runs.
            dirtyFlags |= 0x1L;
        }
        // Notifies under 539, the same id that setVariable routes to setViewModel.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear the mask inside the lock. A setter that runs during the writes below
        // then sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitle = null;
        de.zennolin.messenger.preferences.company.CompanyRowAdapter.CompanyRowViewModel viewModel = this.viewModel;
        FullCompany viewModelFullCompany = null;
        String viewModelDetailText = null;

        // The mask 0x3 covers both a new model (0x1) and invalidateAll (0x2). For example, after
        // setViewModel on an idle binding the mask is 0x1, and 0x1 & 0x3 = 1, so all three views
        // are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model the three locals stay null and are still written, which clears
            // both texts and passes null to the logo.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.fullCompany
                viewModelFullCompany = viewModel.getCompany();
                // read viewModel.detailText
                viewModelDetailText = viewModel.getDetail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.description, viewModelDetailText);
            this.logo.setCompany(viewModelFullCompany);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns the variable does not belong to this
        // layout. A value of the wrong type fails at the cast.
        if (539 == variableId) {
            setViewModel((CompanyRowAdapter.CompanyRowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
