/*
 * Declares the view and the bindable choice item of the single-choice row layout, and offers
 * static ways to inflate or bind it. Each inflate and bind call goes through ViewDataBinding,
 * which builds the concrete binding for row_single_choice. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setChoiceItem and push the item into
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
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowSingleChoiceBinding extends ViewDataBinding {
    @NonNull
    public final SCRowIcon rowIcon;
    /**
     * Kept here so getChoiceItem can return it; the subclass setter writes it.
     */
    @Bindable
    protected ChoiceItem choiceItem;

    /**
     * _localFieldCount is the number of observable objects the subclass can register.
     */
    protected RowSingleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, SCRowIcon rowIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowIcon = rowIcon;
    }

    public abstract void setChoiceItem(@Nullable ChoiceItem choiceItem);

    @Deprecated
    @NonNull
    public static RowSingleChoiceBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_single_choice, null, false, component);
    }

    @NonNull
    public static RowSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowSingleChoiceBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_single_choice, root, attachToRoot, component);
    }

    @NonNull
    public static RowSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowSingleChoiceBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from row_single_choice.
        return (RowSingleChoiceBinding) ViewDataBinding.bind(component, view, R.layout.row_single_choice);
    }

    public static RowSingleChoiceBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public ChoiceItem getChoiceItem() {
        return choiceItem;
    }
}
