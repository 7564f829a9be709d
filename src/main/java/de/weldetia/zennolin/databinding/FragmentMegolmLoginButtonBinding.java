/*
 * Declares the single button view and three bindable variables of the login button screen, plus
 * the static ways to inflate or bind its layout. A subclass supplies the button through the
 * constructor and implements the three setters, and the getters return whatever is stored in the
 * matching fields, which is null before any value is set.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;

public abstract class FragmentMegolmLoginButtonBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;
    /**
     * The abstract setters below are the public way to change these fields, and the getters read
     * them back.
     */
    @Bindable
    protected MegolmLoginButtonFragment.ActionHandler mActionHandler;
    @Bindable
    protected MegolmLoginHeaderUIModel mHeaderUIModel;
    @Bindable
    protected MegolmLoginButtonFragment.ButtonUIModel mButtonUIModel;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve.
     */
    protected FragmentMegolmLoginButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    // @formatter:off
    @NonNull
    public static FragmentMegolmLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMegolmLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMegolmLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object inflaterBindingComponent) {
        // Creation goes through the layout id fragment_megolm_login_button, and the result is cast
        // to this abstract type.
        return (FragmentMegolmLoginButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_login_button, root, attachToRoot, inflaterBindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentMegolmLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object inflaterBindingComponent) {
        // Inflates without a parent, so the returned root view is not attached anywhere.
        return (FragmentMegolmLoginButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_login_button, null, false, inflaterBindingComponent);
    }

    public static FragmentMegolmLoginButtonBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMegolmLoginButtonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentMegolmLoginButtonBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_megolm_login_button);
    }
    // @formatter:on
    public abstract void setHeaderUIModel(@Nullable MegolmLoginHeaderUIModel HeaderUIModel);

    @Nullable
    public MegolmLoginHeaderUIModel getHeaderUIModel() {
        // Returns the header model last stored, or null if none was set.
        return mHeaderUIModel;
    }

    public abstract void setButtonUIModel(@Nullable MegolmLoginButtonFragment.ButtonUIModel ButtonUIModel);

    @Nullable
    public MegolmLoginButtonFragment.ButtonUIModel getButtonUIModel() {
        return mButtonUIModel;
    }

    public abstract void setActionHandler(@Nullable MegolmLoginButtonFragment.ActionHandler ActionHandler);

    @Nullable
    public MegolmLoginButtonFragment.ActionHandler getActionHandler() {
        return mActionHandler;
    }
}
