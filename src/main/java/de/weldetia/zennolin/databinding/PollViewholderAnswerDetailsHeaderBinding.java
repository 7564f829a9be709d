/*
 * Abstract binding type for the layout poll_viewholder_answer_details_header, which holds one
 * AnswerDetailHeaderModel. The inflate and bind overloads either pass through a caller's component
 * or substitute DataBindingUtil.getDefaultComponent(), then call ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id. The subclass implements setModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.polls.results.model.AnswerDetailHeaderModel;

public abstract class PollViewholderAnswerDetailsHeaderBinding extends ViewDataBinding {
    @NonNull
    public static PollViewholderAnswerDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller owns placing the root
        // view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderAnswerDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The cast requires that this layout id maps to a subclass of this type.
        return (PollViewholderAnswerDetailsHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_answer_details_header, null, false, component);
    }

    @NonNull
    public static PollViewholderAnswerDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PollViewholderAnswerDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PollViewholderAnswerDetailsHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_answer_details_header, root, attachToRoot, component);
    }

    public static PollViewholderAnswerDetailsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PollViewholderAnswerDetailsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view inflated from this same layout instead of creating a new one.
        return (PollViewholderAnswerDetailsHeaderBinding)ViewDataBinding.bind(component, view, R.layout.poll_viewholder_answer_details_header);
    }

    /**
     * Written by the subclass's setModel and returned directly by getModel; it is null until a
     * model is set.
     */
    @Bindable
    protected AnswerDetailHeaderModel mModel;

    /**
     * Forwards the number of observable slots that the subclass needs.
     */
    protected PollViewholderAnswerDetailsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public AnswerDetailHeaderModel getModel() {
        return mModel;
    }

    /**
     * The implementation stores the value in mModel and schedules a rebind.
     */
    public abstract void setModel(@Nullable AnswerDetailHeaderModel Model);
}
