/*
 * Abstract binding for the search overview layout. It holds final references to the layout's
 * search field and its input layout, date-range and fix-problem buttons, chat chip, problem text,
 * containers and a fragment host, plus two bindable values: a SearchFilterUIModel and a
 * SearchViewModel. All static inflate and bind overloads resolve to the fragment_search_overview
 * layout, and the shorter forms fill in DataBindingUtil's default component. Both setters are
 * abstract, and the getters only return the protected fields a subclass sets.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.search.common.SearchViewModel;
import de.zennolin.messenger.search.filter.SearchFilterUIModel;

public abstract class FragmentSearchOverviewBinding extends ViewDataBinding
{
  @NonNull
  public final MaterialButton btnDateRange;
  @NonNull
  public final MaterialButton btnFixProblem;
  @NonNull
  public final Chip chipChat;
  @NonNull
  public final ConstraintLayout containerBottomBar;
  @NonNull
  public final ConstraintLayout containerParent;
  /**
   * A FragmentContainerView, so this is the view into which a fragment manager can place
   * fragments.
   */
  @NonNull
  public final FragmentContainerView containerSearchResults;
  @NonNull
  public final TextInputEditText etSearch;
  @NonNull
  public final SC2TextInputLayout tilSearch;
  @NonNull
  public final TextView tvProblem;
  /**
   * Both bindable fields start as null and change only through the abstract setters of a subclass.
   */
  @Bindable
  protected SearchFilterUIModel searchFilter;
  @Bindable
  protected SearchViewModel searchViewModel;

  /**
   * Stores the views that the caller resolved from the layout; _localFieldCount goes straight to
   * the base class.
   */
  protected FragmentSearchOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDateRange, MaterialButton btnFixProblem,
      Chip chipChat, ConstraintLayout containerBottomBar, ConstraintLayout containerParent,
      FragmentContainerView containerSearchResults, TextInputEditText etSearch,
      SC2TextInputLayout tilSearch, TextView tvProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDateRange = btnDateRange;
    this.btnFixProblem = btnFixProblem;
    this.chipChat = chipChat;
    this.containerBottomBar = containerBottomBar;
    this.containerParent = containerParent;
    this.containerSearchResults = containerSearchResults;
    this.etSearch = etSearch;
    this.tilSearch = tilSearch;
    this.tvProblem = tvProblem;
  }

  @Deprecated
  public static FragmentSearchOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_search_overview.
    return (FragmentSearchOverviewBinding)bind(component, view, de.weldetia.zennolin.R.layout.fragment_search_overview);
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater}.
   */
  @NonNull
  public static FragmentSearchOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater} and
   * {@code root}.
   */
  @NonNull
  public static FragmentSearchOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater} and
   * {@code root}.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the overload the other inflate forms end in once root and component are fixed.
    return (FragmentSearchOverviewBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_search_overview, root, attachToRoot, component);
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater}.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated view gets no parent layout parameters and stays
    // detached.
    return (FragmentSearchOverviewBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_search_overview, null, false, component);
  }

  public static FragmentSearchOverviewBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * getSearchFilter reads the protected field, so an implementation must assign it for the getter
   * to see the new value.
   */
  public abstract void setSearchFilter(@Nullable SearchFilterUIModel searchFilter);

  @Nullable
  public SearchFilterUIModel getSearchFilter() {
    return searchFilter;
  }

  /**
   * Same rule as setSearchFilter: getSearchViewModel only returns what an implementation stored in
   * the protected field.
   */
  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

}
