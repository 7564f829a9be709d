/*
 * Concrete row binding that pushes an Appointment into the row views with a dirty-bit scheme. Each
 * setter stores its value, sets one bit (appointment 0x1, user id 0x2, listener 0x4) and requests
 * a rebind; executeBindings then takes and clears the bits under the lock and updates only the
 * views that depend on them, with 0x8 standing for a full refresh. Title, time range and tint come
 * from the appointment, and the filled or outlined status circle depends on whether the
 * appointment is visible to the current user id. A click on the root view forwards the appointment
 * to the listener through mCallback1.
 */
package de.weldetia.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.calendar.BR;
import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.generated.callback.OnClickListener;
import de.weldetia.calendar.ui.util.AppointmentDateResolver;

public class AppointmentRvItemBindingImpl extends AppointmentRvItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AppointmentRvItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the four views of the layout in one pass; the array order (root 0, statusIcon 1,
        // titleText 2, dateText 3) must match the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppointmentRvItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout used to locate the views, leaving them free once the views
        // are mapped.
        this.mboundView0.setTag(null);
        this.dateText.setTag(null);
        this.titleText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Makes the first executeBindings fill every view and attach the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit, including the full-refresh bit 0x8, counts as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is contained in every mask tested in executeBindings (0x9, 0xb and 0x8), so this
            // one assignment schedules all updates; it also drops any bits set earlier.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (local field count 0), so change notifications from
        // inner objects are never handled here.
        return false;
    }

    @Override
    public void setAppointment(@Nullable de.weldetia.calendar.entity.Appointment Appointment) {
        this.mAppointment = Appointment;
        synchronized(this) {
            // Bit 0x1 feeds the masks 0x9 and 0xb, so a new appointment refreshes texts, tint and
            // the status drawable.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appointment);
        super.requestRebind();
    }

    @Override
    public void setCurrentUserId(@Nullable java.lang.Long CurrentUserId) {
        this.mCurrentUserId = CurrentUserId;
        synchronized(this) {
            // Bit 0x2 feeds only mask 0xb: a new user id changes the status drawable but not the
            // texts or the tint.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.currentUserID);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock the setters use means a setter called during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.weldetia.calendar.entity.Appointment appointment = mAppointment;
        java.lang.String appointmentTitle = null;
        SCEventType appointmentType = null;
        java.lang.String appointmentTimeRange = null;
        int colorRes = 0;
        java.lang.Long currentUserID = mCurrentUserId;
        boolean boolIsVisibleToCurrentUser = false;
        long currentUserIdAndroidDatabindingsViewDataBindingReadLong0 = 0L;
        android.graphics.drawable.Drawable statusIconAndroidDatabindingsViewDataBindingJavaLangObjectNullableContextNavDropDownIconResDrawableCircleR2DrawableCircleOutline = null;

        // Runs for a new appointment or a full refresh; with a null appointment the title and type
        // stay null and colorRes stays 0.
        if ((dirtyFlags & 0x9L) != 0) {

                if (appointment != null) {
                    // read appointment.title
                    appointmentTitle = appointment.getTitle();
                    // read appointment.type
                    appointmentType = appointment.getType();
                }
                // read AppointmentDateResolver.formatTimeRange(appointment)
                appointmentTimeRange = AppointmentDateResolver.formatTimeRange(appointment);
            // read appointment.type.getColorRes()
            if (appointmentType != null) {
            colorRes = appointmentType.getColorRes();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // read ViewDataBinding.safeUnbox(currentUserID)
            currentUserIdAndroidDatabindingsViewDataBindingReadLong0 = ViewDataBinding.safeUnbox(currentUserID);
            // read appointment.isVisibleTo(ViewDataBinding.safeUnbox(currentUserID))
            boolIsVisibleToCurrentUser = appointment != null ? appointment.isVisibleTo(currentUserIdAndroidDatabindingsViewDataBindingReadLong0) : false;

            if((dirtyFlags & 0xbL) != 0) {
                if(boolIsVisibleToCurrentUser) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), appointment.isVisibleTo(ViewDataBinding.safeUnbox(currentUserID)) ? R.drawable.circle : R.drawable.circle_outline)
            statusIconAndroidDatabindingsViewDataBindingJavaLangObjectNullableContextNavDropDownIconResDrawableCircleR2DrawableCircleOutline = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), boolIsVisibleToCurrentUser ?R.drawable.circle:R.drawable.circle_outline);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh, because mCallback1 reads mListener at click time
            // and a listener change needs no view update.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, appointmentTimeRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, appointmentTitle);
            // A colorRes of 0 makes Databinder clear the color filter instead of resolving a
            // color.
            de.weldetia.calendar.databinding.Databinder.setTint(this.statusIcon, colorRes);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconAndroidDatabindingsViewDataBindingJavaLangObjectNullableContextNavDropDownIconResDrawableCircleR2DrawableCircleOutline);
        }
    }

    @Override
    public void setListener(@Nullable de.weldetia.calendar.ui.month.view.adapter.AppointmentListAdapter.OnAppointmentSelectedListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 is in none of the tested masks, so executeBindings does no view work for it;
            // the new listener takes effect on the next click.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare and leaves all state
        // untouched; a value of the wrong type throws ClassCastException at the cast.
        if (BR.appointment == variableId) {
            setAppointment((de.weldetia.calendar.entity.Appointment) variable);
        }
        else if (BR.currentUserID == variableId) {
            setCurrentUserId((java.lang.Long) variable);
        }
        else if (BR.listener == variableId) {
            setListener((de.weldetia.calendar.ui.month.view.adapter.AppointmentListAdapter.OnAppointmentSelectedListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
            // localize variables for thread safety
            // appointment
            de.weldetia.calendar.entity.Appointment appointment = mAppointment;
            // listener
            de.weldetia.calendar.ui.month.view.adapter.AppointmentListAdapter.OnAppointmentSelectedListener listener = mListener;
            // listener != null
            boolean listenerJavaLangObjectNull = false;



            // The fields are read once into locals at click time; with no listener the click is
            // ignored, and a null appointment is passed on unchanged.
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {


                listener.onAppointmentSelected(appointment);
            }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appointment
        flag 1 (0x2L): currentUserID
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
        flag 4 (0x10L): appointment.isVisibleTo(ViewDataBinding.safeUnbox(currentUserID)) ? @drawable/circle : @drawable/circle_outline
        flag 5 (0x20L): appointment.isVisibleTo(ViewDataBinding.safeUnbox(currentUserID)) ? @drawable/circle : @drawable/circle_outline
    flag mapping end*/
}
