/*
 * Declares the binding for one path column used with FileSystemPickerPathAdapter: a title text
 * view plus two bindable variables, an action handler and a view model. The setters are abstract
 * so the concrete binding can set dirty bits and register observers, while the getters here return
 * the protected fields those setters fill. Every inflate overload reaches inflateInternal with
 * R.layout.file_selector_path_column, and bind casts the result for an existing view.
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
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.zennolin.messenger.file_picker.FileSystemPickerPathAdapter;

public abstract class FileSelectorPathColumnBinding extends ViewDataBinding {

        @Bindable
    protected FileSystemPickerPathAdapter.FileSystemPathElementViewHolder.ActionHandler actionHandler;        @Bindable
    protected FileSystemPickerPathAdapter.ViewModel viewModel;
        @NonNull
        public final SingleLineEmojiCompatTextView title;


    protected FileSelectorPathColumnBinding(Object _bindingComponent, View _root, int _localFieldCount, SingleLineEmojiCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }


    /**
     * The concrete binding stores the handler without rebinding any view, because the handler is
     * read when the column is clicked.
     */
    public abstract void setActionHandler(@Nullable FileSystemPickerPathAdapter.FileSystemPathElementViewHolder.ActionHandler actionHandler);


    @Nullable
        public FileSystemPickerPathAdapter.FileSystemPathElementViewHolder.ActionHandler getActionHandler() {
            return actionHandler;
        }

    /**
     * The concrete binding also starts observing the model, so its later changes update the title.
     */
    public abstract void setViewModel(@Nullable FileSystemPickerPathAdapter.ViewModel viewModel);


    @Nullable
        public FileSystemPickerPathAdapter.ViewModel getViewModel() {
            return viewModel;
        }

        @NonNull
        @Deprecated
        public static FileSelectorPathColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
            // Inflates with no parent and without attaching.
            return inflate(inflater, null, false, component);
        }

        @NonNull
        public static FileSelectorPathColumnBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        public static FileSelectorPathColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            // Uses DataBindingUtil's default component.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        @NonNull
        @Deprecated
    public static FileSelectorPathColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
            // attachToRoot follows LayoutInflater: when true the inflated layout is added to root.
            return ViewDataBinding.inflateInternal(inflater, R.layout.file_selector_path_column, root, attachToRoot, component);
        }

        @Deprecated
        public static FileSelectorPathColumnBinding bind(@NonNull View view, @Nullable Object component) {
            // The cast assumes the view came from file_selector_path_column.
            return (FileSelectorPathColumnBinding) ViewDataBinding.bind(component, view, R.layout.file_selector_path_column);
        }

        public static FileSelectorPathColumnBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
    }
