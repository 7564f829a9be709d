/*
 * Declares the binding for the row_event_lite layout: it holds the type icon, date and title views
 * and the bindable event model. Its static inflate and bind factories go through ViewDataBinding
 * and fall back to the default DataBindingComponent when none is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.model.EventLiteUIModel;

public abstract class RowEventLiteBinding extends ViewDataBinding {

    /**
     * Read through getEvent and written only by the subclass's setEvent, so setting the variable
     * and rebinding go through one path.
     */
    @Bindable
    protected EventLiteUIModel mEvent;
    @NonNull
    public final ImageView ivType;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTitle;

    /**
     * localFieldCount is how many observable fields the concrete subclass registers; the three
     * views come from the array mapped by that subclass.
     */
    protected RowEventLiteBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivType, TextView tvDate, TextView tvTitle) {

        super(bindingComponent, root, localFieldCount);

        this.ivType = ivType;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the model and schedule a rebind. A null model is allowed by the
     * annotation.
     */
    public abstract void setEvent(@Nullable EventLiteUIModel EventModel);

    @Nullable
    public EventLiteUIModel getEvent() {

        return mEvent;
    }

    @Deprecated
    @NonNull
    public static RowEventLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

        // Inflates the row layout with the given component; whether the view is attached to root
        // is controlled by attachToRoot.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_event_lite, root, attachToRoot, component);
    }

    @NonNull
    public static RowEventLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEventLiteBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowEventLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {

        // Inflates with no parent and without attaching, so the caller adds the returned root view
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_event_lite, null, false, component);
    }

    @Deprecated
    public static RowEventLiteBinding bind(@NonNull View view, @Nullable Object component) {

        // Binds a view already inflated from row_event_lite; the cast assumes the view came from
        // that layout.
        return (RowEventLiteBinding) ViewDataBinding.bind(component, view, R.layout.row_event_lite);
    }

    public static RowEventLiteBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
