/*
 * Declares the binding type for the crypto main layout: public view fields, four bindable
 * variables with getters and abstract setters, and static entry points that inflate or bind the
 * layout. Overloads without a component pass DataBindingUtil's default component on. They end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_megolm_crypto_main, and the bind result is cast to this type. Subclasses
 * implement the setters and fill the view fields through the protected constructor.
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

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.crypto.decrypt.new_design.IMegolmCryptoMainActionHandler;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.zennolin.messenger.core.ui.model.IconCardButtonUIModel;

public abstract class FragmentMegolmCryptoMainBinding extends ViewDataBinding {

    /**
     * Variables kept for the subclass; each getter returns its field as stored, and only the
     * subclass setters change them.
     */
    @Bindable
    protected MegolmLoginHeaderUIModel headerModel;
    @Bindable
    protected IconCardButtonUIModel firstButtonModel;
    @Bindable
    protected IconCardButtonUIModel secondButtonModel;
    @Bindable
    protected IMegolmCryptoMainActionHandler actionHandler;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MegolmLoginHeaderBinding infoText;
    @NonNull
    public final IconCardButtonBinding firstInput;
    @NonNull
    public final IconCardButtonBinding secondInput;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final ConstraintLayout fourthInput;

    /**
     * Stores the views by argument position: button goes to submitButton, fourthInput to
     * firstInput, fourthInput99 to secondInput, textView2 to thirdButton, textView to fourthInput,
     * and fourthInputLayout to infoText.
     */
    protected FragmentMegolmCryptoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton button,
            IconCardButtonBinding fourthInput,
            IconCardButtonBinding fourthInput99,
            MaterialButton textView2,
            ConstraintLayout textView,
            MegolmLoginHeaderBinding fourthInputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = button;
        this.firstInput = fourthInput;
        this.secondInput = fourthInput99;
        this.thirdButton = textView2;
        this.fourthInput = textView;
        this.infoText = fourthInputLayout;
    }
    @NonNull
    public static FragmentMegolmCryptoMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMegolmCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull

    public static FragmentMegolmCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_crypto_main, parent, attachToParent, component);
    }

    public static FragmentMegolmCryptoMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMegolmCryptoMainBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated view of this layout rather than inflating a new one.
        return (FragmentMegolmCryptoMainBinding) ViewDataBinding.bind(component, view, R.layout.fragment_megolm_crypto_main);
    }
    @Deprecated
    @NonNull

    public static FragmentMegolmCryptoMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the returned root is detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_crypto_main, null, false, component);
    }
    /**
     * Abstract, like the other three setters; what setting does is up to the subclass, while
     * getActionHandler returns the protected field.
     */
    public abstract void setActionHandler(@Nullable IMegolmCryptoMainActionHandler actionHandler);

    @Nullable
    public IMegolmCryptoMainActionHandler getActionHandler() {
        return actionHandler;
    }
    public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel headerModel);

    @Nullable
    public MegolmLoginHeaderUIModel getHeaderModel() {
        return headerModel;
    }
    public abstract void setFirstButtonModel(@Nullable IconCardButtonUIModel firstButtonModel);

    @Nullable
    public IconCardButtonUIModel getFirstButtonModel() {
        return firstButtonModel;
    }
    public abstract void setSecondButtonModel(@Nullable IconCardButtonUIModel secondButtonModel);

    @Nullable
    public IconCardButtonUIModel getSecondButtonModel() {
        return secondButtonModel;
    }
}
