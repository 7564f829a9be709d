/*
 * Binds the fragment_crypto_generate_key layout. It keeps final references to the banner, the
 * activate and logout buttons, the two password fields with their input layouts, the policy text,
 * two guidelines and the included header binding, and it holds three bindable variables. Static
 * factories inflate or bind the layout and return it cast to this type. The variable setters stay
 * abstract so the subclass can mark dirty bits and request a rebind. The getters only read back
 * what those setters stored, so each returns null until its setter has run.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.start.crypto.common.generate.CryptoGenerateKeyUIModel;
import de.weldetia.zennolin.start.crypto.common.generate.ICryptoGenerateKeyActionHandler;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.SCBanner;

public abstract class FragmentCryptoGenerateKeyBinding extends ViewDataBinding {

    @NonNull
    public final SCBanner banner;

    @NonNull
    public final MaterialButton btnActivate;

    @NonNull
    public final MaterialButton btnLogout;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * This is the binding of the included header layout rather than a plain view. Its model comes
     * from headerModel, and its own bindings run inside this binding's pass.
     */
    @NonNull
    public final LoginHeaderBinding header;

    @NonNull
    public final TextInputEditText scEtPassword;

    @NonNull
    public final TextInputEditText scEtPasswordRepeat;

    @NonNull
    public final SC2TextInputLayout scTilPassword;

    @NonNull
    public final SC2TextInputLayout scTilPasswordRepeat;

    @NonNull
    public final AppCompatTextView tvPasswordPolicy;

    /**
     * The bindable variables are protected, so only the setters below change them; the getters
     * just return the stored reference.
     */
    @Bindable
    protected LoginHeaderUIModel headerModel;

    @Bindable
    protected CryptoGenerateKeyUIModel cryptoGenerateKeyModel;

    @Bindable
    protected ICryptoGenerateKeyActionHandler actionHandler;

    /**
     * Deprecated variant that takes an explicit binding component; bind(View) delegates here with
     * the default component, and the view must come from the fragment_crypto_generate_key layout.
     */
    @Deprecated
    public static FragmentCryptoGenerateKeyBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (FragmentCryptoGenerateKeyBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_crypto_generate_key);
    }

    /**
     * Inflates with no parent, so the root view gets no parent layout params and the caller must
     * attach it itself.
     */
    @NonNull
    public static FragmentCryptoGenerateKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards to inflateWithRootAndComponent with the default component; when attachToRoot is
     * true and root is non-null, the inflated view is added to root at once.
     */
    @NonNull
    public static FragmentCryptoGenerateKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCryptoGenerateKeyBinding inflateWithRootAndComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (FragmentCryptoGenerateKeyBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_crypto_generate_key, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCryptoGenerateKeyBinding inflateWithComponent(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentCryptoGenerateKeyBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_crypto_generate_key, null, false, component);
    }

    public static FragmentCryptoGenerateKeyBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ICryptoGenerateKeyActionHandler getActionHandler() {
        return actionHandler;
    }

    @Nullable
    public LoginHeaderUIModel getHeaderModel() {
        return headerModel;
    }

    @Nullable
    public CryptoGenerateKeyUIModel getCryptoGenerateKeyModel() {
        return cryptoGenerateKeyModel;
    }

    /**
     * Each setter is abstract so the subclass can record which bindings went dirty and schedule
     * executeBindings; assigning the protected field alone would not refresh the views.
     */
    public abstract void setActionHandler(@Nullable ICryptoGenerateKeyActionHandler actionHandler);

    public abstract void setHeaderModel(@Nullable LoginHeaderUIModel headerModel);

    public abstract void setCryptoGenerateKeyModel(
            @Nullable CryptoGenerateKeyUIModel cryptoGenerateKeyModel);

    /**
     * Stores the view references in the order the subclass passes them. localFieldCount sizes the
     * table of observed objects, and the subclass sets it to three (crypto model, header model,
     * header binding).
     */
    protected FragmentCryptoGenerateKeyBinding(Object bindingComponent, View root,
            int localFieldCount, SCBanner banner, MaterialButton btnActivate,
            MaterialButton btnLogout, ConstraintLayout container, Guideline guidelineBegin,
            Guideline guidelineEnd, LoginHeaderBinding header, TextInputEditText scEtPassword,
            TextInputEditText scEtPasswordRepeat, SC2TextInputLayout scTilPassword,
            SC2TextInputLayout scTilPasswordRepeat, AppCompatTextView tvPasswordPolicy) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.btnActivate = btnActivate;
        this.btnLogout = btnLogout;
        this.container = container;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.header = header;
        this.scEtPassword = scEtPassword;
        this.scEtPasswordRepeat = scEtPasswordRepeat;
        this.scTilPassword = scTilPassword;
        this.scTilPasswordRepeat = scTilPasswordRepeat;
        this.tvPasswordPolicy = tvPasswordPolicy;
    }
}
