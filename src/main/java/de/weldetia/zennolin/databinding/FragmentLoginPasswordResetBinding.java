/*
 * Declares the typed view fields and three bindable variables for the password-reset login screen,
 * plus static factories that inflate fragment_login_password_reset or attach to a view already
 * inflated from it. The variables are the screen model, the header model and the action handler.
 * This class only reads them; the abstract setters write them, so a subclass can observe them and
 * schedule rebinds, and the getters return whatever was last set. The included login_header layout
 * appears as a nested LoginHeaderBinding rather than a plain view.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment;
import de.weldetia.zennolin.start.login.password_reset.models.LoginPasswordResetUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public abstract class FragmentLoginPasswordResetBinding extends ViewDataBinding {

    // viewmodel variables
    @Bindable
    protected LoginPasswordResetUIModel model;
    /**
     * The header model is not rendered by this layout; it is meant to be handed on to the nested
     * header binding.
     */
    @Bindable
    protected LoginHeaderUIModel headerModel;
    /**
     * Supplies the listeners for the request button and the email field, rather than any displayed
     * data.
     */
    @Bindable
    protected LoginPasswordResetFragment.HandlerInterface actionHandler;

    @NonNull
    public final MaterialButton btnRequestEmail;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Nested binding for the included login_header layout, with its own variables and pending
     * state.
     */
    @NonNull
    public final LoginHeaderBinding header;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final SC2TextInputLayout identificationLayout;

    @NonNull
    public final MaterialTextView resendTimerText;

    /**
     * The parameter names differ from the field names: scEt becomes emailInput,
     * scTilIdentification becomes identificationLayout and tvResendTimer becomes resendTimerText.
     * Callers pass views by position, so this order must match the subclass's casts.
     */
    protected FragmentLoginPasswordResetBinding(Object _bindingComponent, View _root,
                                                int _localFieldCount, MaterialButton btnRequestEmail,
                                                Guideline guidelineBegin, Guideline guidelineEnd,
                                                LoginHeaderBinding header, TextInputEditText scEt,
                                                SC2TextInputLayout scTilIdentification,
                                                MaterialTextView tvResendTimer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRequestEmail = btnRequestEmail;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.header = header;
        this.emailInput = scEt;
        this.identificationLayout = scTilIdentification;
        this.resendTimerText = tvResendTimer;
    }

    @NonNull
    public static FragmentLoginPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // Like the one-argument overload, this inflates with no parent and leaves the root
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password_reset, null, false,
                component);
    }

    /**
     * The view must have been inflated from fragment_login_password_reset; the result is cast to
     * this type.
     */
    public static FragmentLoginPasswordResetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginPasswordResetBinding bind(@NonNull View view,
                                                         @Nullable Object component) {
        return (FragmentLoginPasswordResetBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_password_reset);
    }

    @NonNull
    public static FragmentLoginPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password_reset, root,
                attachToRoot, component);
    }

    /**
     * Abstract so the implementation can register the model for property callbacks before storing
     * it; getModel then returns the stored value, or null until it is set.
     */
    public abstract void setModel(@Nullable LoginPasswordResetUIModel loginPasswordResetUIModel);

    @Nullable
    public LoginPasswordResetUIModel getModel() {
        return model;
    }

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return headerModel;
    }

    /**
     * Like the other setters, this leaves storing and rebinding to the subclass.
     */
    public abstract void setActionHandler(@Nullable LoginPasswordResetFragment.HandlerInterface actionHandler);

    @Nullable
    public LoginPasswordResetFragment.HandlerInterface getActionHandler() {
        return actionHandler;
    }
}
