/*
 * Declares the typed binding for the new_row_company_lite layout. It holds three non-null view
 * references, set by the subclass constructor, and two bindable variables, a click listener and a
 * UICompany, whose setters the implementation supplies. The inflate and bind overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.new_row_company_lite.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.CompanyImageView;
import de.weldetia.zennolin.model.ui_models.UICompany;

public abstract class NewRowCompanyLiteBinding extends ViewDataBinding {
    /**
     * getClickListener reads this field; setClickListener in the subclass writes it and also marks
     * the binding dirty.
     */
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected UICompany mCompany;

    @NonNull
    public final CompanyImageView companyImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MaterialTextView title;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged. clContainer is stored as container and
     * ivCompany as companyImage.
     */
    protected NewRowCompanyLiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clContainer, CompanyImageView ivCompany,
            MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = clContainer;
        this.companyImage = ivCompany;
        this.title = title;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setCompany(@Nullable UICompany company);

    @Nullable
    public UICompany getCompany() {
        return mCompany;
    }

    @NonNull
    public static NewRowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewRowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated row is not attached anywhere and
        // the caller must add it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.new_row_company_lite, null, false, component);
    }

    @NonNull
    public static NewRowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewRowCompanyLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.new_row_company_lite, root,
                attachToRoot, component);
    }

    public static NewRowCompanyLiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewRowCompanyLiteBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of a new_row_company_lite layout.
        return (NewRowCompanyLiteBinding) ViewDataBinding.bind(component, view, R.layout.new_row_company_lite);
    }
}
