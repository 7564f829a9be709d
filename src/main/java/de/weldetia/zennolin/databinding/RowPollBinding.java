/*
 * Declares the view reference and the bindable poll for the row_poll layout, and offers static
 * factories that inflate or bind that layout. ViewDataBinding builds the concrete binding from the
 * layout id, and it is cast to this type. Subclasses implement setPoll to push a MainListPoll into
 * rowIcon.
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
import de.weldetia.zennolin.model.polls.MainListPoll;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowPollBinding extends ViewDataBinding {
    @NonNull
    public final SCRowIcon rowIcon;

    /**
     * Holds the last value given to setPoll. getPoll returns it without touching any view.
     */
    @Bindable
    protected MainListPoll mPoll;

    protected RowPollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SCRowIcon rlItem) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor parameter rlItem is stored as rowIcon.
        this.rowIcon = rlItem;
    }

    public abstract void setPoll(@Nullable MainListPoll Poll);

    @Nullable
    public MainListPoll getPoll() {
        return mPoll;
    }

    @NonNull
    public static RowPollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Both non-deprecated inflate forms use the default binding component. The one-argument
        // form inflates with no parent and does not attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowPollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowPollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_poll and returns its ViewDataBinding, which is
        // cast here to this type.
        return (RowPollBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_poll, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static RowPollBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowPollBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_poll, null, false, component);
    }
    public static RowPollBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowPollBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view that is already inflated from row_poll, instead of
        // inflating a new one.
        return (RowPollBinding)ViewDataBinding.bind(component, view, R.layout.row_poll);
    }
}
