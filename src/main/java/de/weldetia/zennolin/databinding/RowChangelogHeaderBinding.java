/*
 * Abstract base for the changelog header row. It holds the views the implementations bind and the
 * ChangelogItemModel they read, and it offers static factories that inflate or bind the
 * row_changelog_header layout. The inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated WithComponent variants. Those
 * variants call the ViewDataBinding library and cast the result to this type. Subclasses supply
 * setModel, which stores the model and schedules the view update.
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
import de.weldetia.zennolin.changelog.model.ChangelogItemModel;

public abstract class RowChangelogHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    /**
     * Nullable because a layout variant can lack the image; the landscape implementation passes
     * null here, so callers must check before using it.
     */
    @Nullable
    public final ImageView headerImage;
    @Bindable
    protected ChangelogItemModel model;

    protected RowChangelogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView ivHeaderImage, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage = ivHeaderImage;
        this.content = tvContent;
    }

    @Deprecated
    public static RowChangelogHeaderBinding bindWithComponent(@NonNull View view,
                                                              @Nullable Object component) {
        // The cast expects a view inflated from row_changelog_header; a view from another layout
        // does not yield this type.
        return (RowChangelogHeaderBinding) ViewDataBinding.bind(component, view, R.layout.row_changelog_header);
    }

    @NonNull
    public static RowChangelogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChangelogHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowChangelogHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowChangelogHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_changelog_header,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowChangelogHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attachToRoot, so the row comes back detached and the
        // caller must add it to a container.
        return (RowChangelogHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_changelog_header,
                null, false, component);
    }

    public static RowChangelogHeaderBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ChangelogItemModel getModel() {
        return model;
    }

    /**
     * Implementations store the model, flag it dirty and request a rebind instead of updating the
     * views at once.
     */
    public abstract void setModel(@Nullable ChangelogItemModel model);
}
