/*
 * Binds a CalendarMonthUIModel to a month label and a MonthView inside a ConstraintLayout.
 * setMonthModel registers the model as observed field 0 and marks it dirty. onFieldChange sets one
 * bit per known field id, and executeBindings applies only the setters whose mask overlaps the
 * bits it takes. The label mask (0x9) holds no single-property bit, so the label text changes only
 * on a whole-model change or a full rebind. The month index and year also follow their own field
 * ids.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.calendar.ui.month.view.MonthView;

public class RowMonthOfYearBindingImpl extends RowMonthOfYearBinding {

    /**
     * With both null, mapBindings finds the three views only by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // one bit per observed model property, 0x8 requests a full rebind
    private long dirtyFlags = -1L;

    public RowMonthOfYearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: the root ConstraintLayout at 0, the label at 1 and the MonthView at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private RowMonthOfYearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (MonthView) bindings[2]
        );
        // Clears the mapping tags on all three views, then setRootTag ties the root to this
        // binding.
        this.monthLabel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthView.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which every mask includes, so the first executeBindings pushes the label,
        // month index and year.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // Local field 0 is the model; any other id is not observed and returns false.
        switch (localFieldId) {
            case 0: {
                return markDirtyForField((de.weldetia.zennolin.calendar.model.CalendarMonthUIModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean markDirtyForField(de.weldetia.zennolin.calendar.model.CalendarMonthUIModel model, int fieldId) {
        // Id 0 (whole model) sets 0x1. Id 542 sets 0x2, which only the 0xb month-index mask tests,
        // and id 938 sets 0x4, which only the 0xd year mask tests. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 542) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 938) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMonthModel(@Nullable de.weldetia.zennolin.calendar.model.CalendarMonthUIModel monthModel) {
        // Registers the new model as local field 0 before storing it, so its property changes are
        // reported to onFieldChange.
        updateRegistration(0, monthModel);
        this.monthModel = monthModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces the change under id 543, the id that setVariable accepts for this model.
        notifyPropertyChanged(543);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 543 is handled; any other id returns false.
        if (543 == variableId) {
            setMonthModel((de.weldetia.zennolin.calendar.model.CalendarMonthUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits together under the lock, so changes arriving during this pass
        // set bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.weldetia.zennolin.calendar.model.CalendarMonthUIModel monthModel = this.monthModel;
        String monthLabelText = null;
        int monthViewMonthIndex = 0;
        int monthViewYear = 0;

        // Worked example: a 938 change leaves 0x4. That passes 0xf, misses 0xb and 0x9, and hits
        // 0xd, so only getYear is read and setYearIndex is called.
        if ((dirtyFlags & 0xfL) != 0) {
            // read monthModel.getMonthIndex()
            monthViewMonthIndex = (((dirtyFlags & 0xbL) != 0) && (monthModel != null)) ? monthModel.getMonthIndex() : 0;
            // read monthModel.getMonthName()
            monthLabelText = (((dirtyFlags & 0x9L) != 0) && (monthModel != null)) ? monthModel.getMonthName() : null;
            // read monthModel.getYear()
            monthViewYear = (((dirtyFlags & 0xdL) != 0) && (monthModel != null)) ? monthModel.getYear() : 0;
        }
        // A null model gives a null label text; 0x2 and 0x4 never reach this mask.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.monthLabel, monthLabelText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.monthView.setMonthIndex(monthViewMonthIndex);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.monthView.setYearIndex(monthViewYear);
        }
    }
}
