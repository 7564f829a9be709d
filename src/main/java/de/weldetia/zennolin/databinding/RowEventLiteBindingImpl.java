/*
 * Fills one compact event row, an icon, a date and a title, from an EventLiteUIModel. setEvent and
 * the model's own change notification set bit 0x1, and invalidateAll sets 0x2. executeBindings
 * takes and clears both bits and, if either was set, rewrites all four view values at once. No
 * included layouts or extra ids are mapped, so the four slots hold just the root and three views.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.calendar.databinding.Databinder;
import de.weldetia.zennolin.calendar.model.EventLiteUIModel;

public class RowEventLiteBindingImpl extends RowEventLiteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means the event model or its content changed, and 0x2 means full invalidation.
     * Starting at -1 marks everything until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public RowEventLiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private RowEventLiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] boundObjects) {

        // One observable local field, id 0, is the event model; the views sit at slots 1 to 3 and
        // the root at 0.
        super(bindingComponent, root, 1, (ImageView) boundObjects[1], (TextView) boundObjects[3], (TextView) boundObjects[2]);
        this.ivType.setTag(null);
        this.rootLayout = (ConstraintLayout) boundObjects[0];
        this.rootLayout.setTag(null);
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);

        setRootTag(root);

        // Ensures the first executeBindings sees bit 0x2 and fills every view.
        invalidateAll();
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
    public void invalidateAll() {

        synchronized (this) {
            // 0x2 falls inside the 0x3 mask in executeBindings, so all views are rewritten on the
            // next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeEvent((EventLiteUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEvent(EventLiteUIModel Event, int fieldId) {

        // fieldId 0 is the library's id for a change to the whole model. Any more specific
        // property notification returns false and does not trigger a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEvent(@Nullable EventLiteUIModel EventModel) {

        // Registers the model as local field 0, so its whole-object notifications reach
        // onChangeEvent. 288 is the same id that setVariable accepts for this variable.
        updateRegistration(0, EventModel);
        this.mEvent = EventModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Taking and clearing the flags under the lock lets a change that arrives during binding
        // set a new bit and schedule another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int typeColor = 0;
        java.lang.String title = null;
        java.lang.String dateText = null;
        EventLiteUIModel event = mEvent;
        Drawable participantIcon = null;

        // Both bits fall in 0x3, so the model being replaced and a full invalidation lead to the
        // same work. With a null event, the icon and texts become null and the color stays 0.
        if ((dirtyFlags & 0x3L) != 0) {


            if (((dirtyFlags & 0x3L) != 0)) {
                if (event != null) {
                    typeColor = event.getTypeColor();
                }
            }
            if (((dirtyFlags & 0x3L) != 0)) {
                if (event != null) {
                    title = event.getTitle();
                }
            }
            if (((dirtyFlags & 0x3L) != 0)) {
                if (event != null) {
                    participantIcon = event.getParticipantIcon();
                }
            }
            if (((dirtyFlags & 0x3L) != 0)) {
                if (event != null) {
                    dateText = event.getDateText();
                }
            }
        }
        // The icon is set before the tint is applied to the same view, and both texts are written
        // in the same step.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivType, participantIcon);
            Databinder.setTint(this.ivType, typeColor);
            TextViewBindingAdapter.setText(this.tvDate, dateText);
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Only 288 is recognized; any other id returns false, so the caller knows the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (288 == variableId) {
            setEvent((EventLiteUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
