/*
 * Declares the check icon, the step text view and the bindable progress row model for the
 * row_progress_list layout, with static factories to inflate or bind it. The concrete binding
 * comes from ViewDataBinding for that layout id and is cast to this type. Subclasses implement
 * setProgress to drive the icon and text from a ProgressRowUIModel.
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
import de.zennolin.messenger.core.ui.custom.ProgressListView;

public abstract class RowProgressListBinding extends ViewDataBinding {
    /**
     * checkIcon and stepText are taken from the constructor parameters ivCheck and tvStep.
     */
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView stepText;

    /**
     * Holds the model last passed to setProgress. getProgress returns it without binding.
     */
    @Bindable
    protected ProgressListView.ProgressListAdapter.ProgressRowUIModel mProgress;

    protected RowProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCheck, TextView tvStep) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = ivCheck;
        this.stepText = tvStep;
    }

    public abstract void setProgress(@Nullable ProgressListView.ProgressListAdapter.ProgressRowUIModel Progress);

    @Nullable
    public ProgressListView.ProgressListAdapter.ProgressRowUIModel getProgress() {
        return mProgress;
    }

    @NonNull
    public static RowProgressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Both non-deprecated inflate forms use the default binding component. The one-argument
        // form inflates with no parent and does not attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowProgressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowProgressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowProgressListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_progress_list, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static RowProgressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_progress_list with no parent, and the result is
        // cast to this type.
        return (RowProgressListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_progress_list, null, false, component);
    }
    public static RowProgressListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowProgressListBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from row_progress_list instead of creating one.
        return (RowProgressListBinding)ViewDataBinding.bind(component, view, R.layout.row_progress_list);
    }
}
