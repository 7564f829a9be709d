/*
 * Declares the binding for R.layout.external_file_item: a thumbnail image, a duration text view,
 * the binding of an included overlay layout, and an observable MultiSelectFile variable. Static
 * helpers inflate the layout or bind an existing view to it, and return the result cast to this
 * type. The subclass implements setFile and the binding logic.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile;

public abstract class ExternalFileItemBinding extends ViewDataBinding {

    /**
     * Holds the last file passed to setFile. getFile returns it unchanged, and it is null until
     * one is set.
     */
    @Bindable
    protected MultiSelectFile mFile;
    @NonNull
    public final MaterialTextView durationView;
    @NonNull
    public final AppCompatImageView thumbnailView;
    /**
     * A separate binding for the included overlay layout, so the overlay's views and variables are
     * reached through it.
     */
    @NonNull
    public final ExternalFileOverlayBinding overlayBinding;

    /**
     * The constructor parameter overlay is stored in overlayBinding. The subclass passes the views
     * already looked up.
     */
    protected ExternalFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExternalFileOverlayBinding overlay, MaterialTextView durationView, AppCompatImageView thumbnailView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayBinding = overlay;
        this.durationView = durationView;
        this.thumbnailView = thumbnailView;
    }
    public abstract void setFile(@Nullable MultiSelectFile File);
    @Nullable
    public MultiSelectFile getFile() {
        return mFile;
    }

    @NonNull
    public static ExternalFileItemBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ExternalFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the deprecated overload that takes a
        // component explicitly.
        return inflateViewIntoGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ExternalFileItemBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ExternalFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.external_file_item, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ExternalFileItemBinding inflateViewIntoGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ExternalFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.external_file_item, root, attachToRoot, component);
    }

    public static ExternalFileItemBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExternalFileItemBinding bindView(@NonNull View view, @Nullable Object component) {
        return (ExternalFileItemBinding) ViewDataBinding.bind(component, view, R.layout.external_file_item);
    }
}
