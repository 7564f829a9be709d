/*
 * Abstract binding for the fragment_registration_password_check layout: it holds the password edit
 * text, its TextInputLayout and the submit button, plus the action handler and UI model variables
 * that FragmentRegistrationPasswordCheckBindingImpl reads. The getters return the stored
 * variables, while the setters are abstract so the subclass can mark dirty bits and request a
 * rebind. The static inflate and bind methods create or attach the binding through ViewDataBinding
 * and cast the result to this type.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.registration.check.RegistrationPasswordCheckFragment;
import de.weldetia.zennolin.start.registration.check.model.RegistrationPasswordCheckUIModel;

public abstract class FragmentRegistrationPasswordCheckBinding extends ViewDataBinding
{

    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final MaterialButton submitButton;

    @Bindable
    protected RegistrationPasswordCheckFragment.PasswordCheckActionHandler actionHandler;
    @Bindable
    protected RegistrationPasswordCheckUIModel uiModel;

    /**
     * The view arguments come from the subclass's mapped view array; _localFieldCount is the
     * number of observable slots it will register.
     */
    protected FragmentRegistrationPasswordCheckBinding( Object _bindingComponent , View _root , int _localFieldCount , TextInputEditText passwordEditText , TextInputLayout passwordLayout , MaterialButton submitButton ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
    }

    public abstract void setActionHandler( @Nullable RegistrationPasswordCheckFragment.PasswordCheckActionHandler actionHandler );

    @Nullable
    public RegistrationPasswordCheckFragment.PasswordCheckActionHandler getActionHandler( ) {
        return actionHandler;
    }

    public abstract void setUiModel( @Nullable RegistrationPasswordCheckUIModel uiModel );

    @Nullable
    public RegistrationPasswordCheckUIModel getUiModel( ) {
        return uiModel;
    }

    @NonNull
    public static FragmentRegistrationPasswordCheckBinding inflate( @NonNull LayoutInflater inflater ) {
        // Passes the default component from DataBindingUtil, which may be null.
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static FragmentRegistrationPasswordCheckBinding inflate( @NonNull LayoutInflater inflater , @Nullable Object component ) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root view to a container itself.
        return ( FragmentRegistrationPasswordCheckBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.fragment_registration_password_check, null, false, component );
    }

    @NonNull
    public static FragmentRegistrationPasswordCheckBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static FragmentRegistrationPasswordCheckBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot , @Nullable Object component ) {
        // With attachToRoot false, root only supplies layout parameters for the inflated view.
        return ( FragmentRegistrationPasswordCheckBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.fragment_registration_password_check, root, attachToRoot, component );
    }

    /**
     * Wraps a view already inflated from fragment_registration_password_check instead of inflating
     * a new one.
     */
    public static FragmentRegistrationPasswordCheckBinding bind( @NonNull View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    public static FragmentRegistrationPasswordCheckBinding bind( @NonNull View view , @Nullable Object component ) {
        return ( FragmentRegistrationPasswordCheckBinding ) ViewDataBinding.bind( component, view, R.layout.fragment_registration_password_check );
    }
}
