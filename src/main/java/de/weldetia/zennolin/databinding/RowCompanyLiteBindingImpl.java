/*
 * Binds a company row: a root ConstraintLayout, a logo view and a single-line name view, filled
 * from a company variable and a click handler. Each setter stores its value, sets a dirty bit
 * under the instance lock, notifies property listeners and requests a rebind. executeBindings
 * later takes and clears those bits and repaints only the views that the bits cover. The
 * constructor has to map the views, clear their tags, tag the root and invalidate all, in that
 * order, before any binding pass runs.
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

import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.model.ui_models.UICompany;
import de.weldetia.zennolin_api.model.company.Company;

public class RowCompanyLiteBindingImpl extends RowCompanyLiteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    // bit 0: company, bit 1: click handler, bit 2: invalidate all
    private long dirtyFlags = -1L;

    // bind view
    public RowCompanyLiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the three views in array order: index 0 is the root layout, 1 the
        // logo and 2 the name. There are no includes and no id-only views, so both lookup tables
        // are null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_IDS));
    }

    private RowCompanyLiteBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 tells the base class that no observable fields are registered, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, view, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (CompanyImageView) bindings[1], (SingleLineTextView) bindings[2]);

        // mapBindings finds views by their tags, and those tags are cleared once each view is held
        // in a field.
        rootLayout.setTag(null);
        logoView.setTag(null);
        nameView.setTag(null);
        // ─── wrapup binding ────────────────────────────────────────────────────
        setRootTag(view);
        // Sets the invalidate-all bit so the first executeBindings paints every view, even though
        // no variable has been set yet.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean wasFoundAndListens = true;
        // First variable company
        if (151 == variableId) {
            setCompany((UICompany) value);
        }
        // Second variable clickHandler
        else if (147 == variableId) {
            setClickHandler((View.OnClickListener) value);
        }
        // nothing wanted this variable
        else {
            wasFoundAndListens = false;
        }
        // Returns false for any unknown id, so the caller knows this layout does not hold that
        // variable.
        return wasFoundAndListens;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 2 alone already passes both masks in
            // executeBindings (0x5 and 0x6), so other bits add nothing.
            dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled here.
        return false;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Listeners on this binding are notified before the rebind is scheduled; the views
        // themselves change only in executeBindings.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setCompany(@Nullable UICompany company) {
        this.company = company;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // notify and redraw
        notifyPropertyChanged(151);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String companyName;
        android.view.View.OnClickListener clickHandler;
        Company company;

        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        company = this.company;
        clickHandler = this.clickHandler;
        companyName = null;
        // 0x5 means company or invalidate-all. For example, after only setCompany the flags are
        // 0x1, so the name is read here while the click block (0x6) is skipped and the listener
        // stays as it was.
        if ((dirtyFlags & 0x5L) != 0L) {
            // A null company leaves the name null, which clears the text below.
            if (company != null) {
                companyName = company.getName();
            }
        }
        // click listener will bind to root layout
        if ((dirtyFlags & 0x6L) != 0L) {
            // A null handler removes any earlier listener from the row.
            this.rootLayout.setOnClickListener(clickHandler);
        }
        // paint company values
        if ((dirtyFlags & 0x5L) != 0L) {
            this.logoView.setCompany(company);
            TextViewBindingAdapter.setText(this.nameView, companyName);
        }
    }
}
