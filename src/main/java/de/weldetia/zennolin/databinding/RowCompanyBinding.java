/*
 * Declares the binding for the company row layout. It holds the row's four views as final fields
 * and one bindable view model, and offers static factories that inflate or bind the layout and
 * cast the result to this type. Each non-deprecated factory forwards to a deprecated overload,
 * passing the default component from DataBindingUtil, and that overload calls ViewDataBinding.bind
 * or inflateInternal with R.layout.row_company. Copying the model into the views is left to the
 * subclass that implements setViewModel.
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
import de.zennolin.messenger.preferences.company.CompanyRowAdapter;

public abstract class RowCompanyBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView description;
    @NonNull
    public final CompanyImageView logo;
    @NonNull
    public final ConstraintLayout rowItem;
    @NonNull
    public final MaterialTextView title;
    /**
     * Written only through the subclass's setViewModel, which stores the value here and schedules
     * the views to be refreshed.
     */
    @Bindable
    protected CompanyRowAdapter.CompanyRowViewModel viewModel;

    /**
     * The views arrive already located in the inflated hierarchy, and rlItem is stored as rowItem.
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected RowCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView description,
                                CompanyImageView logo, ConstraintLayout rlItem, MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.logo = logo;
        this.rowItem = rlItem;
        this.title = title;
    }

    @Deprecated
    public static RowCompanyBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds an already inflated row_company view instead of inflating a new one.
        return ((RowCompanyBinding)(ViewDataBinding.bind(obj, view, R.layout.row_company)));
    }

    @NonNull
    public static RowCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot, @Nullable Object obj) {
        // Inflates row_company for root. With attachToRoot false, the row gets layout params
        // computed against root but is not added to it.
        return ((RowCompanyBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_company, root,
                attachToRoot, obj)));
    }

    @Deprecated
    @NonNull
    public static RowCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // With a null parent, the row is created detached and its root's layout attributes are not
        // resolved against any container.
        return ((RowCompanyBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_company, null, false,
                obj)));
    }

    public static RowCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public CompanyRowAdapter.CompanyRowViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The implementation stores the model, marks it dirty, notifies listeners and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable
                                      de.zennolin.messenger.preferences.company.CompanyRowAdapter.CompanyRowViewModel ViewModel);
}
