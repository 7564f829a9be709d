/*
 * Declares the binding type for the row_multi_choice layout. It holds the bindable ChoiceItem and
 * the two views, a checkbox and a description text view. The bind and inflate variants call
 * ViewDataBinding.bind or inflateInternal with this layout id and cast the result, and the short
 * forms supply DataBindingUtil's default component. Subclasses implement setChoiceItem;
 * getChoiceItem returns the stored field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem;

/**
 * Binding for the layout <code>row_multi_choice</code>.
 */
abstract public class RowMultiChoiceBinding extends ViewDataBinding {

    /**
     * Null until setChoiceItem stores a value in a subclass.
     */
    @Bindable
    protected ChoiceItem choiceItem;
    // views
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final MaterialTextView descriptionView;

    /**
     * Views are passed in checkbox-then-description order; localFieldCount is the number of
     * observable objects the subclass will register.
     */
    protected RowMultiChoiceBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatCheckBox checkBox, MaterialTextView descriptionView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.descriptionView = descriptionView;
    }

    public static RowMultiChoiceBinding bind(@NonNull View view) {
        // The view must be the root of a row_multi_choice layout, or the cast fails.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowMultiChoiceBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (RowMultiChoiceBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.row_multi_choice);
    }

    @NonNull
    public static RowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view and does not attach.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMultiChoiceBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowMultiChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_multi_choice, null, false, component);
    }

    @NonNull
    public static RowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout parameters; attachToRoot decides whether the
        // view is also added to it.
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowMultiChoiceBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RowMultiChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_multi_choice, root, attachToRoot, bindingComponent);
    }

    /**
     * Subclasses store the item and schedule a rebind.
     */
    public abstract void setChoiceItem(@Nullable de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem choiceItem);

    @Nullable
    public de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem getChoiceItem() {
        return this.choiceItem;
    }

}
