/*
 * Abstract base for a changelog list item row made of a dot image and a content text. It holds
 * those views and the ChangelogItemModel being shown. The static inflate and bind helpers without
 * a component obtain DataBindingUtil's default component and forward to the deprecated
 * WithComponent variants. Those variants go through ViewDataBinding and cast the result to this
 * type. Implementations provide setModel, which stores the model and schedules the view update.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.changelog.model.ChangelogItemModel;

public abstract class RowChangelogItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView content;
    @NonNull
    public final ImageView dot;
    @Bindable
    protected ChangelogItemModel model;

    protected RowChangelogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView dot, MaterialTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dot = dot;
        this.content = tvContent;
    }

    @Deprecated
    public static RowChangelogItemBinding bindWithComponent(@NonNull View view,
                                                            @Nullable Object component) {
        // Works only on a view whose layout is row_changelog_item, because the cast expects that
        // layout's binding.
        return (RowChangelogItemBinding) ViewDataBinding.bind(component, view, R.layout.row_changelog_item);
    }

    @NonNull
    public static RowChangelogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChangelogItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowChangelogItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated row is added to root; in either case the binding
        // is returned.
        return (RowChangelogItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_changelog_item,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowChangelogItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowChangelogItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_changelog_item,
                null, false, component);
    }

    public static RowChangelogItemBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ChangelogItemModel getModel() {
        return model;
    }

    /**
     * Implementations must request a rebind, because the text only changes in executeBindings.
     */
    public abstract void setModel(@Nullable ChangelogItemModel model);
}
