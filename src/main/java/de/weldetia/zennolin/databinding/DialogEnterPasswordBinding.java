/*
 * Declares the typed view handles and the model slot for the password dialog layout, plus static
 * factories for R.layout.dialog_enter_password. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result to this type. The
 * shorter overloads fill in DataBindingUtil's default component. The concrete subclass supplies
 * setModel and the actual binding logic; callers use the public view fields and getModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog;

public abstract class DialogEnterPasswordBinding extends ViewDataBinding {

    /**
     * The six view handles are final and assigned once by the constructor, from views the subclass
     * has already located and cast.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordField;

    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout passwordLayout;

    @NonNull
    public final android.widget.TextView descriptionView;

    @NonNull
    public final android.widget.TextView titleView;

    /**
     * The current model. It is written only by the subclass's setModel, which also notifies
     * observers, and it is read back by getModel.
     */
    @Bindable
    protected EnterPasswordDialog.UIModel mModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the subclass passes
     * 1, for the model.
     */
    protected DialogEnterPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.google.android.material.textfield.TextInputEditText passwordField
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
        , com.google.android.material.textfield.TextInputLayout passwordLayout
        , android.widget.TextView descriptionView
        , android.widget.TextView titleView
    ) {
        // The base class must be initialised before the final view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.passwordField = passwordField;
        this.progressIndicator = progressIndicator;
        this.passwordLayout = passwordLayout;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    /**
     * The implementation stores the model, registers it for change events, marks it dirty and
     * schedules a rebind. Null is accepted.
     */
    public abstract void setModel(@Nullable de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel Model);

    @Nullable
    public de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel getModel() {
        // Returns whatever setModel last stored, or null before the first call.
        return mModel;
    }

    @NonNull
    public static DialogEnterPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates to the deprecated two-argument overload, which inflates with no parent and
        // does not attach.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogEnterPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEnterPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is needed because inflateInternal returns a plain ViewDataBinding. If the
        // layout id maps to another binding type, the cast throws ClassCastException.
        return ((DialogEnterPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_enter_password, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static DialogEnterPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root element's layout parameters are not resolved against a
        // container.
        return ((DialogEnterPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_enter_password, null, false, bindingComponent));
    }

    public static DialogEnterPasswordBinding bind(@NonNull android.view.View view) {
        // Attaches a binding to a view that is already inflated instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogEnterPasswordBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for the existing view; the cast
        // assumes it is this type.
        return ((DialogEnterPasswordBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_enter_password));
    }
}
