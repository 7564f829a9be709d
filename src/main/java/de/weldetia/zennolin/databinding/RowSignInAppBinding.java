/*
 * Typed binding for the row_sign_in_app layout. It holds the row ConstraintLayout, a
 * SquareImageView logo, two MaterialTextViews for name and username, and a bindable
 * CredentialsServiceLoginData whose setter a subclass supplies. All static inflate and bind
 * overloads reach inflateInternal or ViewDataBinding.bind with R.layout.row_sign_in_app. They use
 * DataBindingUtil's default component when none is passed and cast the result to this type.
 */
package de.weldetia.zennolin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData;

public abstract class RowSignInAppBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rowLayout;
    @NonNull
    public final SquareImageView logoView;
    @NonNull
    public final MaterialTextView nameView;
    @NonNull
    public final MaterialTextView usernameView;

    /**
     * RowSignInAppBindingImpl fills logoView, nameView and usernameView from this object's image
     * URL, name and username. getLoginData returns the object unchanged, or null until it is set.
     */
    @Bindable
    protected CredentialsServiceLoginData loginData;

    /**
     * Parameter names differ from field names: clRow becomes rowLayout, ivLogo becomes logoView,
     * tvName becomes nameView and tvUsername becomes usernameView. Callers must pass the views in
     * that order.
     */
    protected RowSignInAppBinding(Object _bindingComponent, android.view.View _root, int localFieldCount
        , ConstraintLayout clRow
        , SquareImageView ivLogo
        , MaterialTextView tvName
        , MaterialTextView tvUsername
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.rowLayout = clRow;
        this.logoView = ivLogo;
        this.nameView = tvName;
        this.usernameView = tvUsername;
    }
    public abstract void setLoginData(@Nullable CredentialsServiceLoginData loginData);

    @Nullable
    public CredentialsServiceLoginData getLoginData() {
        return loginData;
    }

    @NonNull
    public static RowSignInAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSignInAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding for the freshly inflated layout. When attachToRoot is true and root
        // is non-null, the row is also added to root.
        return (RowSignInAppBinding)inflateInternal(inflater, R.layout.row_sign_in_app, root, attachToRoot, component);
    }
    @NonNull
    public static RowSignInAppBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSignInAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (RowSignInAppBinding)inflateInternal(inflater, R.layout.row_sign_in_app, null, false, component);
    }
    public static RowSignInAppBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSignInAppBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RowSignInAppBinding)ViewDataBinding.bind(component, view, R.layout.row_sign_in_app);
    }
}
