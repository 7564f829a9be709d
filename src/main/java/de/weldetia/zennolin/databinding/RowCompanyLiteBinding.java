/*
 * Declares the bindings for a compact company row with a logo and a name, exposing two bindable
 * variables: the company shown and a click listener. Both are nullable fields that only subclass
 * setters write, and the getters return them unchanged. The static factories either inflate
 * row_company_lite or bind to a view of that layout. Overloads lacking a component delegate to the
 * deprecated ones, using DataBindingUtil's default component.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.model.ui_models.UICompany;

public abstract class RowCompanyLiteBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CompanyImageView logoView;
    @NonNull
    public final SingleLineTextView nameView;
    /**
     * The company shown in the row, null until setCompany runs.
     */
    @Bindable
    protected UICompany mCompany;
    /**
     * A click listener supplied by the caller rather than created here; it is null until
     * setClickHandler runs.
     */
    @Bindable
    protected View.OnClickListener mClickHandler;

    /**
     * The three views arrive already located by the subclass, which also chooses the local field
     * count passed to the base class.
     */
    protected RowCompanyLiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout,
                                    CompanyImageView logoView,
                                    SingleLineTextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.logoView = logoView;
        this.nameView = nameView;
    }

    @Nullable
    public UICompany getCompany() {
        return mCompany;
    }

    /**
     * The subclass stores the company and schedules the rebind; nothing in this class reacts to
     * it.
     */
    public abstract void setCompany(@Nullable UICompany company);

    @Nullable
    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    /**
     * Like setCompany, the subclass implementation decides when the listener reaches the views.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public static RowCompanyLiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowCompanyLiteBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from row_company_lite; the cast assumes that layout.
        return (RowCompanyLiteBinding) ViewDataBinding.bind(component, view, R.layout.row_company_lite);
    }

    @NonNull
    public static RowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowCompanyLiteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_company_lite, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the caller attaches the returned root and supplies its layout
        // parameters.
        return (RowCompanyLiteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_company_lite, null, false, component);
    }
}
