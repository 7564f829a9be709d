/*
 * Binds the share-link info layout to a ShareLinkActions handler and a ShareLinkUIModel, and gives
 * typed access to its views through final fields. Every static bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.fragment_share_link_info and casts the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The two variables are written only through the abstract
 * setters, which a subclass implements. The getters return whatever was last stored there.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.cloud.actions.ShareLinkActions;
import de.weldetia.zennolin.cloud.model.ShareLinkUIModel;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.zennolin.messenger.core.ui.components.SCLabeledIconButton;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

/**
 * Holds the view references and the two bindable variables; the subclass does the actual value
 * binding.
 */
public abstract class FragmentShareLinkInfoBinding extends ViewDataBinding {
    @NonNull
    public final SCLabeledIconButton btnShowMore;

    @NonNull
    public final View containerActivate;

    @NonNull
    public final View containerDetails;

    @NonNull
    public final OverflowLayout linkActions;

    @NonNull
    public final SCRowIcon rowCreated;

    @NonNull
    public final SCRowIcon rowDownloads;

    @NonNull
    public final SCRowIcon rowViews;

    @NonNull
    public final SCRowIcon rowVisibility;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final SCRowSwitch switchActive;

    @NonNull
    public final MaterialTextView tvLink;

    /**
     * Null until setActions is called; getActions returns it unchanged.
     */
    @Bindable
    protected ShareLinkActions mActions;

    /**
     * Null until setUiModel is called; the subclass observes this model for property changes.
     */
    @Bindable
    protected ShareLinkUIModel mUiModel;

    /**
     * Receives each view already resolved from the inflated hierarchy; _localFieldCount tells the
     * base class how many observable sources the subclass registers.
     */
    protected FragmentShareLinkInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SCLabeledIconButton btnShowMore, View containerActivate, View containerDetails,
            OverflowLayout linkActions, SCRowIcon rowCreated, SCRowIcon rowDownloads, SCRowIcon rowViews,
            SCRowIcon rowVisibility, SwipeRefreshLayout swipeRefresh, SCRowSwitch switchActive,
            MaterialTextView tvLink) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowMore = btnShowMore;
        this.containerActivate = containerActivate;
        this.containerDetails = containerDetails;
        this.linkActions = linkActions;
        this.rowCreated = rowCreated;
        this.rowDownloads = rowDownloads;
        this.rowViews = rowViews;
        this.rowVisibility = rowVisibility;
        this.swipeRefresh = swipeRefresh;
        this.switchActive = switchActive;
        this.tvLink = tvLink;
    }

    /**
     * Wraps a view that has already been inflated, using the default binding component.
     */
    public static FragmentShareLinkInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShareLinkInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentShareLinkInfoBinding) ViewDataBinding.bind(component, view, R.layout.fragment_share_link_info);
    }

    @NonNull
    public static FragmentShareLinkInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot are handed on to the layout inflation; root may be null.
     */
    @NonNull
    public static FragmentShareLinkInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentShareLinkInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentShareLinkInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_share_link_info, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentShareLinkInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the new hierarchy is returned
        // detached.
        return (FragmentShareLinkInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_share_link_info, null, false, component);
    }

    @Nullable
    public ShareLinkActions getActions() {
        return mActions;
    }

    @Nullable
    public ShareLinkUIModel getUiModel() {
        return mUiModel;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind; nothing here
     * validates it.
     */
    public abstract void setActions(@Nullable ShareLinkActions actions);

    public abstract void setUiModel(@Nullable ShareLinkUIModel uiModel);
}
