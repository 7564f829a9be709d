/*
 * Declares the binding for R.layout.dialog_text_input: public final fields for its input field,
 * icon and two text views, plus the observable ui model slot. Static helpers inflate that layout
 * or bind an existing view to it, and return the result cast to this type. The concrete subclass
 * supplies setUiModel and the binding logic.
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

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dialogs.TextInputDialog;

public abstract class DialogTextInputBinding extends ViewDataBinding {

    /**
     * Holds the last model passed to setUiModel. getUiModel returns it unchanged, and it is null
     * until a model is set.
     */
    @Bindable
    protected TextInputDialog.UIModel mUiModel;
    @NonNull
    public final TextInputEditText inputEdit;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;

    /**
     * The views arrive already looked up by the subclass. _localFieldCount tells the base class
     * how many observable objects to track.
     */
    protected DialogTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputEdit, ImageView iconView, TextView messageView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.iconView = iconView;
        this.messageView = messageView;
        this.titleView = titleView;
    }
    public abstract void setUiModel(@Nullable TextInputDialog.UIModel UiModel);
    @Nullable
    public TextInputDialog.UIModel getUiModel() {
        return mUiModel;
    }

    @NonNull
    public static DialogTextInputBinding inflateView(@NonNull LayoutInflater inflater) {
        // The short variants use DataBindingUtil's default component and delegate to the
        // deprecated overloads that take a component explicitly.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewIntoGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTextInputBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is returned without being
        // attached to any view group.
        return (DialogTextInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_text_input, null, false, component);
    }

    @Deprecated
    @NonNull
    public static DialogTextInputBinding inflateViewIntoGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogTextInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_text_input, root, attachToRoot, component);
    }

    public static DialogTextInputBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTextInputBinding bindView(@NonNull View view, @Nullable Object component) {
        return (DialogTextInputBinding) ViewDataBinding.bind(component, view, R.layout.dialog_text_input);
    }
}
