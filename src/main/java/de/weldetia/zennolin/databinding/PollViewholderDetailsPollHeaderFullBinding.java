/*
 * Abstract binding type for the layout poll_viewholder_details_poll_header_full, which exposes its
 * seven child views as public final fields and holds a PollDetailHeaderModel. The static inflate
 * and bind overloads fall back to DataBindingUtil.getDefaultComponent() when no component is
 * given, and call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The
 * subclass passes the located views to the constructor and implements setModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailHeaderModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class PollViewholderDetailsPollHeaderFullBinding extends ViewDataBinding {
    @NonNull
    public static PollViewholderDetailsPollHeaderFullBinding inflate(@NonNull
            LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderDetailsPollHeaderFullBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable
            Object component) {
        // The cast requires this layout id to map to a subclass of this type.
        return (PollViewholderDetailsPollHeaderFullBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_details_poll_header_full, null, false, component);
    }

    @NonNull
    public static PollViewholderDetailsPollHeaderFullBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderDetailsPollHeaderFullBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable
            Object component) {
        return (PollViewholderDetailsPollHeaderFullBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_details_poll_header_full, root, attachToRoot, component);
    }

    public static PollViewholderDetailsPollHeaderFullBinding bind(@NonNull
            View view) {
        // Binds an existing view that came from this same layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewholderDetailsPollHeaderFullBinding bind(@NonNull
            View view, @Nullable
            Object component) {
        return (PollViewholderDetailsPollHeaderFullBinding)ViewDataBinding.bind(component, view, R.layout.poll_viewholder_details_poll_header_full);
    }

    /**
     * Written by the subclass's setModel and returned directly by getModel; it is null until set.
     */
    @Bindable
    protected PollDetailHeaderModel mModel;
    /**
     * The view fields are public for direct access. The subclass writes model values into the four
     * rows and tvDescription, but not into containerHeader or spaceDescription.
     */
    @NonNull
    public final View containerHeader;
    @NonNull
    public final SCRowIcon rowEnd;
    @NonNull
    public final SCRowIcon rowRestriction;
    @NonNull
    public final SCRowIcon rowStart;
    @NonNull
    public final SCRowIcon rowTitle;
    @NonNull
    public final Space spaceDescription;
    @NonNull
    public final MaterialTextView tvDescription;

    /**
     * Each view is assigned exactly once here, from the objects the subclass found in its bindings
     * array, so the fields are set before any binding pass runs.
     */
    protected PollViewholderDetailsPollHeaderFullBinding(Object _bindingComponent,
            View _root, int _localFieldCount, View containerHeader, SCRowIcon rowEnd,
            SCRowIcon rowRestriction, SCRowIcon rowStart, SCRowIcon rowTitle,
            Space spaceDescription, MaterialTextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerHeader = containerHeader;
        this.rowEnd = rowEnd;
        this.rowRestriction = rowRestriction;
        this.rowStart = rowStart;
        this.rowTitle = rowTitle;
        this.spaceDescription = spaceDescription;
        this.tvDescription = tvDescription;
    }

    @Nullable
    public PollDetailHeaderModel getModel() {
        return mModel;
    }

    /**
     * The implementation stores the value in mModel and schedules a rebind.
     */
    public abstract void setModel(@Nullable PollDetailHeaderModel model);
}
