/*
 * Holds typed handles to the create-folder dialog's views (name field, icon, progress indicator,
 * name layout and caption) and the FileNameUIModel they display. Static factories inflate
 * R.layout.dialog_fragment_create_folder or attach to an existing view, then cast the library's
 * result to this type. They use DataBindingUtil's default component when none is given. Storing
 * the model and reacting to it are left to the subclass.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.cloud.model.FileNameUIModel;

public abstract class DialogFragmentCreateFolderBinding extends ViewDataBinding {

    /**
     * The view handles are final and assigned once by the constructor, from views the subclass
     * located and cast.
     */
    @NonNull
    public final de.weldetia.zennolin.customs.CustomAppCompatEditText nameField;

    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;

    @NonNull
    public final android.widget.TextView captionView;

    /**
     * The current model. It is written by the subclass's setModel and returned by getModel.
     */
    @Bindable
    protected FileNameUIModel mModel;

    /**
     * The view arguments must arrive in this order; the subclass supplies them from its slot array
     * already cast.
     */
    protected DialogFragmentCreateFolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.weldetia.zennolin.customs.CustomAppCompatEditText nameField
        , android.widget.ImageView iconView
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , android.widget.TextView captionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameField = nameField;
        this.iconView = iconView;
        this.progressIndicator = progressIndicator;
        this.nameLayout = nameLayout;
        this.captionView = captionView;
    }

    /**
     * Null is accepted; the implementation then feeds default values (null, 0, false) into the
     * views.
     */
    public abstract void setModel(@Nullable de.weldetia.zennolin.cloud.model.FileNameUIModel Model);

    @Nullable
    public de.weldetia.zennolin.cloud.model.FileNameUIModel getModel() {
        // Null until setModel has been called.
        return mModel;
    }

    @NonNull
    public static DialogFragmentCreateFolderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentCreateFolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Routes through the deprecated four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFragmentCreateFolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the library produced this binding type for the layout id; a mismatch
        // throws ClassCastException.
        return ((DialogFragmentCreateFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_create_folder, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static DialogFragmentCreateFolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching.
        return ((DialogFragmentCreateFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_create_folder, null, false, bindingComponent));
    }

    public static DialogFragmentCreateFolderBinding bind(@NonNull android.view.View view) {
        // Binds to a view that is already inflated.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentCreateFolderBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return ((DialogFragmentCreateFolderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_fragment_create_folder));
    }
}
