package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.weldetia.zennolin.R;

/**
 * A class for data binding layout instances inflated into {@link R.layout#fragment_contact_details}.
 */
public abstract class FragmentContactDetailsBinding extends ViewDataBinding {

    /**
     * The content container.
     */
    @NonNull
    public final ConstraintLayout contentContainer;

    /**
     * The RecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The swipe refresh.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * This constructor is utilized by the DataBinding framework.
     *
     * @param bindingComponent  the binding component.
     * @param root              the root view.
     * @param localFieldCount   the amount of local fields.
     * @param contentContainer  the content container.
     * @param recyclerView      the RecyclerView.
     * @param swipeRefresh      the swipe refresh.
     */
    protected FragmentContactDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                            ConstraintLayout contentContainer, RecyclerView recyclerView,
                                            SwipeRefreshLayout swipeRefresh)
    {
        super(bindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Binds an existing view of the contact details layout; the cast fails if the view came from
     * another layout.
     */
    @Deprecated
    public static FragmentContactDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentContactDetailsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_contact_details);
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
     * @return An instance of {@link FragmentContactDetailsBinding} bound to the current root view.
     */
    @NonNull
    @Deprecated
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToRoot, @Nullable Object component)
    {
        // The cast relies on this layout id resolving to the contact details binding.
        return (FragmentContactDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_contact_details, parent, attachToRoot, component);
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater  the layout inflater.
     *
     * @return An instance of {@link FragmentContactDetailsBinding} bound to the current root view.
     */
    @NonNull
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no layout params from a container.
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
     * @return An instance of {@link FragmentContactDetailsBinding} bound to the current root view.
     */
    @NonNull
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToRoot)
    {
        // Passes the default component so globally registered binding adapters apply.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument form with no parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentContactDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_contact_details, null, false, component);
    }

    /**
     * Uses the default component, like the non-deprecated inflate overloads.
     */
    public static FragmentContactDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
