/*
 * Declares the binding for one file system entry row used with FileSystemPickerAdapter: a title, a
 * details text and a UIModelImageView, plus two bindable variables, the row's action handler and
 * its FileSystemPickerBaseUiModel. The setters are abstract so a concrete binding decides which
 * dirty bits and observers each one touches; the getters return the protected fields. Every
 * inflate overload ends at inflateInternal with R.layout.file_selector_row, and bind casts the
 * binding for an existing view.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.zennolin.messenger.file_picker.FileSystemPickerAdapter;

public abstract class FileSelectorRowBinding extends ViewDataBinding {

        @Bindable
    protected FileSystemPickerAdapter.FileSystemElementViewHolder.ActionHandler actionHandler;        @Bindable
    protected FileSystemPickerAdapter.FileSystemPickerBaseUiModel uiModel;
        @NonNull
        public final MaterialTextView details;
        @NonNull
        public final UIModelImageView imageView;
        @NonNull
        public final MaterialTextView title;


    /**
     * The views arrive already located, so the fields are final and set once here.
     */
    protected FileSelectorRowBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView details, UIModelImageView imageView, MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.details = details;
        this.imageView = imageView;
        this.title = title;
    }


    /**
     * Abstract so the concrete binding pairs storing the handler with its own dirty-bit
     * bookkeeping.
     */
    public abstract void setActionHandler(@Nullable FileSystemPickerAdapter.FileSystemElementViewHolder.ActionHandler actionHandler);


    @Nullable
        public FileSystemPickerAdapter.FileSystemElementViewHolder.ActionHandler getActionHandler() {
            return actionHandler;
        }

    /**
     * Abstract so the concrete binding pairs storing the model with its own dirty-bit and observer
     * bookkeeping.
     */
    public abstract void setUiModel(@Nullable FileSystemPickerAdapter.FileSystemPickerBaseUiModel uiModel);


    @Nullable
        public FileSystemPickerAdapter.FileSystemPickerBaseUiModel getUiModel() {
            return uiModel;
        }

        @NonNull
        @Deprecated
        public static FileSelectorRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
            // Inflates with no parent and without attaching.
            return inflate(inflater, null, false, component);
        }

        @NonNull
        public static FileSelectorRowBinding inflate(@NonNull LayoutInflater inflater) {
            // Uses DataBindingUtil's default component.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static FileSelectorRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            // attachToRoot follows LayoutInflater: when true the inflated row is added to root.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        @Deprecated
    public static FileSelectorRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
            // All inflate forms end here with the row layout id.
            return ViewDataBinding.inflateInternal(inflater, R.layout.file_selector_row, root, attachToRoot, component);
        }

        @Deprecated
        public static FileSelectorRowBinding bind(@NonNull View view, @Nullable Object component) {
            // The cast assumes the view was inflated from file_selector_row.
            return (FileSelectorRowBinding) ViewDataBinding.bind(component, view, R.layout.file_selector_row);
        }

        public static FileSelectorRowBinding bind(@NonNull View view) {
            // Same as above with the default component.
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }
