/*
 * Typed binding for row_sign_in_app_header, exposing the row ConstraintLayout, a MaterialDivider
 * and a title MaterialTextView, together with a bindable CredentialsServiceLoginHeaderData whose
 * setter is abstract. Every inflate and bind overload resolves to inflateInternal or
 * ViewDataBinding.bind with R.layout.row_sign_in_app_header. The overloads supply
 * DataBindingUtil's default component when the caller gives none, and cast the result to this
 * type.
 */
package de.weldetia.zennolin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginHeaderData;

public abstract class RowSignInAppHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rowLayout;
    @NonNull
    public final MaterialDivider divider;
    @NonNull
    public final MaterialTextView titleView;

    /**
     * Read by getHeaderData, which returns null until the field is assigned.
     */
    @Bindable
    protected CredentialsServiceLoginHeaderData headerData;

    /**
     * clRow is stored as rowLayout and tvTitle as titleView, so views must be passed in the order
     * row, divider, title.
     */
    protected RowSignInAppHeaderBinding(Object _bindingComponent, android.view.View _root, int localFieldCount
        , ConstraintLayout clRow
        , MaterialDivider divider
        , com.google.android.material.textview.MaterialTextView tvTitle
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.rowLayout = clRow;
        this.divider = divider;
        this.titleView = tvTitle;
    }
    public abstract void setHeaderData(@Nullable CredentialsServiceLoginHeaderData headerData);

    @Nullable
    public CredentialsServiceLoginHeaderData getHeaderData() {
        return headerData;
    }

    @NonNull
    public static RowSignInAppHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSignInAppHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowSignInAppHeaderBinding)inflateInternal(inflater, R.layout.row_sign_in_app_header, root, attachToRoot, component);
    }
    @NonNull
    public static RowSignInAppHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowSignInAppHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated row stays detached. The given component is passed through
        // and may be null, as its annotation allows.
        return (RowSignInAppHeaderBinding)inflateInternal(inflater, R.layout.row_sign_in_app_header, null, false, component);
    }
    /**
     * Wraps a view already inflated from row_sign_in_app_header instead of inflating a new one.
     */
    public static RowSignInAppHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSignInAppHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RowSignInAppHeaderBinding)ViewDataBinding.bind(component, view, R.layout.row_sign_in_app_header);
    }
}
