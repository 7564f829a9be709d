/*
 * Gives typed access to the views of the devtest_voip_fragment layout: nine buttons and three
 * MaterialCardView containers held in public final fields. The protected constructor only stores
 * the views that a subclass passes in. The static inflate and bind factories delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and cast the result
 * to this type. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * No bindable variable is declared, so callers get view references only.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DevtestVoipFragmentBinding extends ViewDataBinding {



    /**
     * Each view field is assigned once in the constructor and cannot be reassigned afterwards.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton abortRemote;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton acceptCall;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton acceptRemote;
    @NonNull
    public final com.google.android.material.card.MaterialCardView callManagement;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton declineCall;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton endCall;
    @NonNull
    public final com.google.android.material.card.MaterialCardView incallManagement;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton registerPhoneAccount;
    @NonNull
    public final com.google.android.material.card.MaterialCardView serviceManagement;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton startIncomingCall;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton startOutgoingCall;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton unregisterPhoneAccount;

    /**
     * Views arrive in parameter order and are stored under the same names. _localFieldCount goes
     * to ViewDataBinding as the number of observed fields the subclass tracks.
     */
    protected DevtestVoipFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton abortRemote
        , androidx.appcompat.widget.AppCompatButton acceptCall
        , androidx.appcompat.widget.AppCompatButton acceptRemote
        , com.google.android.material.card.MaterialCardView callManagement
        , androidx.appcompat.widget.AppCompatButton declineCall
        , androidx.appcompat.widget.AppCompatButton endCall
        , com.google.android.material.card.MaterialCardView incallManagement
        , androidx.appcompat.widget.AppCompatButton registerPhoneAccount
        , com.google.android.material.card.MaterialCardView serviceManagement
        , androidx.appcompat.widget.AppCompatButton startIncomingCall
        , androidx.appcompat.widget.AppCompatButton startOutgoingCall
        , androidx.appcompat.widget.AppCompatButton unregisterPhoneAccount
    ) {
        // Must run first so that ViewDataBinding is set up before any field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.abortRemote = abortRemote;
        this.acceptCall = acceptCall;
        this.acceptRemote = acceptRemote;
        this.callManagement = callManagement;
        this.declineCall = declineCall;
        this.endCall = endCall;
        this.incallManagement = incallManagement;
        this.registerPhoneAccount = registerPhoneAccount;
        this.serviceManagement = serviceManagement;
        this.startIncomingCall = startIncomingCall;
        this.startOutgoingCall = startOutgoingCall;
        this.unregisterPhoneAccount = unregisterPhoneAccount;
    }


    @NonNull
    public static DevtestVoipFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Shortest form: no parent, default component, so the result is a detached root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DevtestVoipFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, the root only supplies layout parameters and the inflated
        // view is not added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevtestVoipFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast expects this layout to resolve to this binding type; any other type throws
        // ClassCastException.
        return ((DevtestVoipFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.devtest_voip_fragment, root, attachToRoot, component));
    }
    @Deprecated
    @NonNull
    public static DevtestVoipFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root has no parent.
        return ((DevtestVoipFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.devtest_voip_fragment, null, false, component));
    }
    @Deprecated
    public static DevtestVoipFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that has already been inflated from this layout instead of inflating a new
        // one.
        return (DevtestVoipFragmentBinding)androidx.databinding.ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.devtest_voip_fragment);
    }
    public static DevtestVoipFragmentBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
