package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

/**
 * A class for data binding layout instances inflated into {@link R.layout#fragment_company_roles}.
 */
public abstract class FragmentCompanyRolesBinding extends ViewDataBinding {

    /**
     * The recycler view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This constructor is utilized by the DataBinding framework.
     *
     * @param bindingComponent  the binding component.
     * @param root              the root view.
     * @param localFieldCount   the amount of local fields.
     * @param recyclerView      the recycler view.
     */
    protected FragmentCompanyRolesBinding(Object bindingComponent, View root, int localFieldCount,
                                          RecyclerView recyclerView)
    {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Binds an already inflated view of the company roles layout; the cast holds only if that view
     * was inflated from this layout.
     */
    @Deprecated
    public static FragmentCompanyRolesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCompanyRolesBinding) ViewDataBinding.bind(component, view, R.layout.fragment_company_roles);
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater      the layout inflater.
     * @param parent        the parent view the inflated root view will be attached to.
     * @param attachToRoot  If {@code true}, attaches the inflated root view to the parent view
     *                      passed as the third parameter.
     * @param component     the binding component passed into the respective constructor.
     *
     * @return An instance of {@link FragmentCompanyRolesBinding} bound to the current root view.
     */
    @NonNull
    @Deprecated
    public static FragmentCompanyRolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToRoot, @Nullable Object component)
    {
        // Returns the generated subclass for this layout; the cast fails if the layout id is
        // changed to one bound by another class.
        return (FragmentCompanyRolesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_roles,
                parent, attachToRoot, component);
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater  the layout inflater.
     *
     * @return An instance of {@link FragmentCompanyRolesBinding} bound to the current root view.
     */
    @NonNull
    public static FragmentCompanyRolesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until it
        // is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater      the layout inflater.
     * @param parent        the parent view the inflated root view will be attached to.
     * @param attachToRoot  If {@code true}, attaches the inflated root view to the parent view
     *                      passed as the third parameter.
     *
     * @return An instance of {@link FragmentCompanyRolesBinding} bound to the current root view.
     */
    @NonNull
    public static FragmentCompanyRolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToRoot)
    {
        // Passes the default component so binding adapters registered globally still apply.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument form with no parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static FragmentCompanyRolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCompanyRolesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_roles,
                null, false, component);
    }

    /**
     * Uses the default component, matching the non-deprecated inflate overloads.
     */
    public static FragmentCompanyRolesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
