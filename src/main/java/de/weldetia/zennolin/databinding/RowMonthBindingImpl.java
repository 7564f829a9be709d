/*
 * Keeps a MonthView in step with a CalendarMonthUIModel. setModel, or setVariable with id 539,
 * stores the model and registers it as observed local field 0. Later property changes then arrive
 * through onFieldChange, which turns each known field id into one bit of dirtyFlags. requestRebind
 * leads to executeBindings, which takes and clears those bits under the object lock and calls only
 * the MonthView setters whose mask overlaps them. Bit 0x1 (whole model changed) and bit 0x20 (full
 * rebind) are part of every mask, so either one refreshes all four values.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.calendar.ui.month.view.MonthView;

public class RowMonthBindingImpl extends RowMonthBinding {

    /**
     * Both tables are null: there are no included layouts and no extra id-to-index map, so
     * mapBindings finds views only through the binding tags in the inflated tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // one bit per observed model property, 0x20 requests a full rebind
    private long dirtyFlags = -1L;

    public RowMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a one-slot array, because this layout binds a single view; the
        // private constructor then reads the MonthView from index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }

    private RowMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observed local field, the model, and passes null for the base class's other
        // view slot, since only the MonthView is mapped here.
        super(bindingComponent, root, 1
            , null
            , (MonthView) bindings[0]
        );
        this.monthView.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x20 so the first executeBindings pushes every value, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone already satisfies every mask in
            // executeBindings.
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
        // Local field 0 is the model registered by setModel; any other id is not observed here and
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0: {
                return markDirtyForField((de.weldetia.zennolin.calendar.model.CalendarMonthUIModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean markDirtyForField(de.weldetia.zennolin.calendar.model.CalendarMonthUIModel model, int fieldId) {
        // Field id 0 means the whole model changed and sets 0x1, which every mask includes. Each
        // other known id sets one bit that a single setter's mask reads; for example, 542 sets
        // 0x2, which only the 0x23 month-index mask tests.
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
        // Unknown field ids return false, which tells the caller that nothing in this binding
        // needs a rebind.
        return false;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.calendar.model.CalendarMonthUIModel Model) {
        // Registers the new model as local field 0, so from now on its property changes reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            // Only id 539 is accepted; any other id returns false and leaves the model unchanged,
            // and a value of the wrong type fails the cast.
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
        // Copies and clears the bits in one locked step, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.weldetia.zennolin.calendar.model.CalendarMonthUIModel model = this.mModel;
        int monthIndex = 0;
        java.util.List<Long> days = null;
        int selectedDay = 0;
        int year = 0;

        // Worked example: if dirtyFlags is 0x4, it passes 0x3f, but only the 0x25 mask overlaps
        // it. So only selectedDay is read and only setMarkedDay runs, and the zero defaults of the
        // other values are never pushed.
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
        // With a null model, selectedDay stays 0, so -1 is passed to the view.
        if ((dirtyFlags & 0x25L) != 0) {
            // The model counts the days of the month from 1, the month view from 0.
            this.monthView.setMarkedDay(selectedDay - 1);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            de.weldetia.zennolin.calendar.model.CalendarMonthUIModel.setDays(this.monthView, days);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.monthView.setYearIndex(year);
        }
    }
}
