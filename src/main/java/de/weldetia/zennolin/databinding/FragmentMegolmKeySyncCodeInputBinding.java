/*
 * Declares the views and bindable variables of the key-sync code input screen, and the static ways
 * to create a binding for its layout. Three buttons, the root layout, the included header binding
 * and the PIN entry field are handed in once by a subclass constructor and stay fixed in final
 * fields. The four variables are set through abstract setters that a subclass implements to store
 * the value and update views, and the getters return the stored value.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.crypto.key_sync.IMegolmKeySyncCodeInputActionHandler;
import de.weldetia.zennolin.start.crypto.key_sync.MegolmKeySyncCodeInputUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel;

// @formatter:off
public abstract class FragmentMegolmKeySyncCodeInputBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialButton tertiaryButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MegolmLoginHeaderBinding headerBinding;
    @NonNull
    public final PinEntryEditText pinEntry;
    /**
     * Each bindable field below is null until a subclass setter stores a value in it, and the
     * matching getter returns that stored value.
     */
    @Bindable
    protected IMegolmKeySyncCodeInputActionHandler mActionHandler;
    @Bindable
    protected MegolmLoginHeaderUIModel mHeaderUIModel;
    @Bindable
    protected MegolmKeySyncCodeInputUIModel mInputUIModel;
    @Bindable
    protected KeySyncCodeInputViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve, and the view
     * arguments are the ones found while mapping the inflated layout.
     */
    protected FragmentMegolmKeySyncCodeInputBinding(
        Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton primaryButton, MaterialButton secondaryButton,
        MaterialButton tertiaryButton, ConstraintLayout rootLayout,
        MegolmLoginHeaderBinding headerBinding, PinEntryEditText pinEntry)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.pinEntry = pinEntry;
    }

    // @formatter:off
    @NonNull
    public static FragmentMegolmKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMegolmKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMegolmKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object inflaterBindingComponent) {
        // Creation goes through the layout id fragment_megolm_key_sync_code_input, and the result
        // is cast to this abstract type.
        return (FragmentMegolmKeySyncCodeInputBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_megolm_key_sync_code_input, root, attachToRoot, inflaterBindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentMegolmKeySyncCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object inflaterBindingComponent) {
        // Inflates without a parent, so the returned root view is not attached anywhere.
        return (FragmentMegolmKeySyncCodeInputBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_megolm_key_sync_code_input, null, false, inflaterBindingComponent);
    }

    public static FragmentMegolmKeySyncCodeInputBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMegolmKeySyncCodeInputBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentMegolmKeySyncCodeInputBinding)ViewDataBinding.bind(bindingComponent, view, de.weldetia.zennolin.R.layout.fragment_megolm_key_sync_code_input);
    }
    // @formatter:on
    public abstract void setViewModel(@Nullable KeySyncCodeInputViewModel ViewModel);

    @Nullable
    public KeySyncCodeInputViewModel getViewModel() {
        // Returns the value last stored by setViewModel, or null if none was set.
        return mViewModel;
    }

    /**
     * Implementations also mark the three button click listeners for rebinding, since the
     * listeners are taken from the action handler.
     */
    public abstract void setActionHandler(@Nullable IMegolmKeySyncCodeInputActionHandler ActionHandler);

    @Nullable
    public IMegolmKeySyncCodeInputActionHandler getActionHandler() {
        return mActionHandler;
    }

    public abstract void setInputUIModel(@Nullable MegolmKeySyncCodeInputUIModel InputUIModel);

    @Nullable
    public MegolmKeySyncCodeInputUIModel getInputUIModel() {
        return mInputUIModel;
    }

    public abstract void setHeaderUIModel(@Nullable MegolmLoginHeaderUIModel HeaderUIModel);

    @Nullable
    public MegolmLoginHeaderUIModel getHeaderUIModel() {
        return mHeaderUIModel;
    }
}
// @formatter:on
