/*
 * Binds the status-preference layout to a StatusPreferenceFragment.Handler and a
 * StatusPreferenceFragment.UIModel, and exposes its views as final fields. Every static bind and
 * inflate overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_status_preference and casts the result. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The variables are written only through the abstract
 * setters, and the getters return what was last stored, null until then.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.contacts.details.StatusPreferenceFragment;

/**
 * Keeps view references and variables; a subclass supplies the setters and the value binding.
 */
public abstract class FragmentStatusPreferenceBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnReset;

    @NonNull
    public final MaterialDivider dividerAccount;

    @NonNull
    public final MaterialDivider dividerRv;

    @NonNull
    public final FloatingActionButton fabEdit;

    @NonNull
    public final RecyclerView rvStatusList;

    @NonNull
    public final TextView tvActualState;

    @NonNull
    public final TextView tvHeaderCurrentStatus;

    @NonNull
    public final TextView tvHeaderSelectStatus;

    /**
     * Written through setHandler; getHandler returns it and may return null.
     */
    @Bindable
    protected StatusPreferenceFragment.Handler mHandler;

    /**
     * Written through setUiModel; getUiModel returns it and may return null.
     */
    @Bindable
    protected StatusPreferenceFragment.UIModel mUiModel;

    /**
     * Receives each view already resolved from the inflated hierarchy and stores it;
     * _localFieldCount is passed on to the base class unchanged.
     */
    protected FragmentStatusPreferenceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton btnReset, MaterialDivider dividerAccount,
            MaterialDivider dividerRv, FloatingActionButton fabEdit, RecyclerView rvStatusList,
            TextView tvActualState, TextView tvHeaderCurrentStatus, TextView tvHeaderSelectStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReset = btnReset;
        this.dividerAccount = dividerAccount;
        this.dividerRv = dividerRv;
        this.fabEdit = fabEdit;
        this.rvStatusList = rvStatusList;
        this.tvActualState = tvActualState;
        this.tvHeaderCurrentStatus = tvHeaderCurrentStatus;
        this.tvHeaderSelectStatus = tvHeaderSelectStatus;
    }

    /**
     * Wraps a view that has already been inflated, using the default binding component.
     */
    public static FragmentStatusPreferenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStatusPreferenceBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentStatusPreferenceBinding) ViewDataBinding.bind(component, view, R.layout.fragment_status_preference);
    }

    @NonNull
    public static FragmentStatusPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot are passed on to inflation; with a null root nothing is attached.
     */
    @NonNull
    public static FragmentStatusPreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentStatusPreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentStatusPreferenceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_status_preference, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentStatusPreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the hierarchy comes back detached.
        return (FragmentStatusPreferenceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_status_preference, null, false, component);
    }

    @Nullable
    public StatusPreferenceFragment.Handler getHandler() {
        return mHandler;
    }

    @Nullable
    public StatusPreferenceFragment.UIModel getUiModel() {
        return mUiModel;
    }

    /**
     * The implementation stores the value and schedules the views to update; these setters are the
     * only way the fields change.
     */
    public abstract void setHandler(@Nullable StatusPreferenceFragment.Handler handler);

    public abstract void setUiModel(@Nullable StatusPreferenceFragment.UIModel uiModel);
}
