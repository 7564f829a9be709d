/*
 * Declares the typed handle for the sc_chip_search layout, giving direct access to its chip group,
 * its search field and a ConstraintLayout. It declares no bindable variables, so callers fill in
 * chips and read the search text through these fields. An instance comes from an inflate or bind
 * method, and every path uses the sc_chip_search layout id.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

import de.weldetia.zennolin.R;

public abstract class ScChipSearchBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ConstraintLayout searchContainer;

    /**
     * _localFieldCount goes straight to the base class; the three views are stored exactly as
     * passed in.
     */
    protected ScChipSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChipGroup chipGroup, EditText etSearch, ConstraintLayout searchContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chipGroup = chipGroup;
        this.etSearch = etSearch;
        this.searchContainer = searchContainer;
    }

    /**
     * Inflates with no parent; use the overload that takes a parent when the root's layout params
     * matter.
     */
    @NonNull
    public static ScChipSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScChipSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScChipSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sc_chip_search, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ScChipSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.sc_chip_search, null, false, _bindingComponent);
    }

    /**
     * Only for a view already inflated from sc_chip_search, since the cast in the next overload
     * depends on that.
     */
    public static ScChipSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScChipSearchBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ScChipSearchBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.sc_chip_search);
    }
}
