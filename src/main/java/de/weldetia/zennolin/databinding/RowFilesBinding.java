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
import de.weldetia.zennolin.cloud.model.FileUIListModel;

/**
 * Binding for the {@code row_files} layout.
 */
public abstract class RowFilesBinding extends ViewDataBinding {

    /**
     * The file model.
     */
    @Bindable
    protected FileUIListModel fileModel;
    /**
     * The row view showing the file's data.
     */
    @NonNull
    public final de.zennolin.messenger.core.ui.row.SCRowIcon rowIcon;

    /**
     * Binds the given {@code View} using the given component.
     *
     * @param view root view of the layout which will be bound
     * @param component the binding component to use
     * @return bound RowFilesBinding instance
     * @see #bind(View)
     */
    @Deprecated
    public static RowFilesBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (RowFilesBinding) ViewDataBinding.bind(component, view, R.layout.row_files);
    }

    /**
     * Gets the FileUIListModel.
     *
     * @return the file model
     */
    @Nullable
    public FileUIListModel getFileModel() {
        return fileModel;
    }

    /**
     * Sets the file model shown by this binding.
     *
     * @param fileModel the file model
     */
    public abstract void setFileModel(@Nullable FileUIListModel fileModel);

    /**
     * See {@link #inflateWithComponent(LayoutInflater, Object)} with the default component
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @return The inflated binding.
     *
     * @see #inflateWithComponent(LayoutInflater, Object)
     */
    @NonNull
    public static RowFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding from the given LayoutInflater using the given component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param component the binding component to use
     * @return The inflated binding.
     */
    @Deprecated
    @NonNull
    public static RowFilesBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowFilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_files, null, false, component);
    }

    /**
     * See {@link #inflateAttachedWithComponent(LayoutInflater, ViewGroup, boolean, Object)} with the default component
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param root view group for the inflated binding to be attached to or to generate {@link ViewGroup.LayoutParams}
     *             if {@code attachToRoot} is {@code false}
     *@param attachToRoot whether the inflated layout should be attached to the root
     * @return The inflated binding.
     *
     * @see #inflateAttachedWithComponent(LayoutInflater, ViewGroup, boolean, Object)
     */
    @NonNull
    public static RowFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding using the given component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param root view group for the inflated binding to be attached to or to generate {@link ViewGroup.LayoutParams}
     *             if {@code attachToRoot} is {@code false}
     *@param attachToRoot whether the inflated layout should be attached to the root
     * @param component the binding component to use
     * @return The inflated binding.
     */
    @Deprecated
    @NonNull
    public static RowFilesBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowFilesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_files, root, attachToRoot, component);
    }


    /**
     * Protected constructor to enable DataBinding.
     *
     * @param _bindingComponent The binding component.
     * @param _root The root view of the layout.
     * @param _localFieldCount The number of observed local fields
     * @param rowFile The row view showing the file's data.
     */
    protected RowFilesBinding(Object _bindingComponent,
        View _root,
        int _localFieldCount,
        de.zennolin.messenger.core.ui.row.SCRowIcon rowFile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowIcon = rowFile;
    }

    /**
     * See {@link #bindWithComponent(View, Object)} using a default component.
     *
     * @param view root view of the layout which will be bound
     * @return bound {@code RowFilesBinding} instance
     * @see #bindWithComponent(View, Object)
     */
    public static RowFilesBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
