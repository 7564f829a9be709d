/*
 * Binds a CalendarMonthUIModel to a MonthView inside a ConstraintLayout; only the MonthView
 * receives model values. setModel or setVariable registers the model as observed field 0. After
 * that, onFieldChange maps each reported field id to a bit in dirtyFlags, and executeBindings
 * consumes those bits to call just the matching MonthView setters. The constructor must run
 * invalidateAll last, after the views are assigned, so the first pass finds both views in place.
 * All reads and writes of dirtyFlags happen under the object lock, because model changes and
 * rebinds can come from different call paths.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.calendar.ui.month.view.MonthView;

public class RowMonthBindingLandImpl extends RowMonthBinding {

    /**
     * Null tables mean mapBindings locates views only by their binding tags, with no included
     * layouts and no extra id lookup.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // one bit per observed model property, 0x20 requests a full rebind
    private long dirtyFlags = -1L;

    public RowMonthBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views from the tree: the ConstraintLayout at index 0 and the MonthView at index
        // 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private RowMonthBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the model; the two mapped views fill the base class's view
        // slots in that order.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (MonthView) bindings[1]
        );
        // Clears the tags that the mapping step read on both views, before setRootTag links the
        // root view to this binding.
        this.parentLayout.setTag(null);
        this.monthView.setTag(null);
        setRootTag(root);
        // Starts with 0x20 set, so the first executeBindings applies all four values, even while
        // the model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in each mask, so this single bit forces every setter on the next
            // pass.
            dirtyFlags = 0x20L;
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
        // Only local field 0, the model, is observed; any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0: {
                return markDirtyForField((de.weldetia.zennolin.calendar.model.CalendarMonthUIModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean markDirtyForField(de.weldetia.zennolin.calendar.model.CalendarMonthUIModel model, int fieldId) {
        // Maps each field id to one bit. Id 0 (whole model) sets 0x1, which all masks include. Ids
        // 542, 204, 206 and 938 set 0x2, 0x4, 0x8 and 0x10, which only the month-index,
        // marked-day, days and year masks test, in that order.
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
        else if (fieldId == 204) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 206) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 938) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        // Returning false for an unknown id tells the caller the change does not concern this
        // binding.
        return false;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.calendar.model.CalendarMonthUIModel Model) {
        // Registers the model as local field 0, so its later property changes are reported to
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces the change under id 539, the same id that setVariable accepts.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 539 returns false and leaves the model untouched.
        if (539 == variableId) {
            setModel((de.weldetia.zennolin.calendar.model.CalendarMonthUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means bits set during this pass survive for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.weldetia.zennolin.calendar.model.CalendarMonthUIModel model = this.mModel;
        int monthIndex = 0;
        java.util.List<Long> days = null;
        int selectedDay = 0;
        int year = 0;

        // Worked example: 0x10 from field 938 passes 0x3f, but only 0x31 overlaps it. So only the
        // year is read and only setYearIndex runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            // read model.getMonthIndex()
            monthIndex = (((dirtyFlags & 0x23L) != 0) && (model != null)) ? model.getMonthIndex() : 0;
            // read model.getDaysWithEvents()
            days = (((dirtyFlags & 0x29L) != 0) && (model != null)) ? model.getDaysWithEvents() : null;
            // read model.getDay()
            selectedDay = (((dirtyFlags & 0x25L) != 0) && (model != null)) ? model.getDay() : 0;
            // read model.getYear()
            year = (((dirtyFlags & 0x31L) != 0) && (model != null)) ? model.getYear() : 0;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.monthView.setMonthIndex(monthIndex);
        }
        // A null model leaves selectedDay at 0, so -1 reaches setMarkedDay.
        if ((dirtyFlags & 0x25L) != 0) {
            // The model counts the days of the month from 1, the month view from 0.
            this.monthView.setMarkedDay(selectedDay - 1);
        }
        // The days list goes through a static helper on the model class, not a MonthView setter;
        // it is null when the model is null.
        if ((dirtyFlags & 0x29L) != 0) {
            de.weldetia.zennolin.calendar.model.CalendarMonthUIModel.setDays(this.monthView, days);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.monthView.setYearIndex(year);
        }
    }
}
