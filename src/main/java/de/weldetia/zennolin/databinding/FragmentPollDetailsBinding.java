/*
 * Abstract binding for R.layout.fragment_poll_details. It exposes the layout's banner, two
 * progress buttons, header and footer containers, centre guideline, progress indicator, two icon
 * rows, answer list and no-results text as final fields. It also holds one bindable variable,
 * mUiModel of type PollDetailsUIModel: setUiModel is abstract and left to the concrete binding,
 * and getUiModel returns whatever the field holds, which is null while it has never been assigned.
 * The static factories work as in the other bindings, with the overloads that take no component
 * falling back to DataBindingUtil.getDefaultComponent().
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.polls.details.PollDetailsUIModel;

public abstract class FragmentPollDetailsBinding extends ViewDataBinding {

  @NonNull
  public final SCBanner banner;
  @NonNull
  public final MaterialButton btnProgressBack;
  @NonNull
  public final MaterialButton btnProgressContinue;
  @NonNull
  public final View containerFooter;
  @NonNull
  public final View containerHeader;
  @NonNull
  public final Guideline guideVerticalCenter;
  @NonNull
  public final CircularProgressIndicator progressBar;
  @NonNull
  public final SCRowIcon rowRestriction;
  @NonNull
  public final SCRowIcon rowTitle;
  @NonNull
  public final RecyclerView rvAnswers;
  @NonNull
  public final TextView tvNoResults;
  @Bindable
  protected PollDetailsUIModel mUiModel;

  /**
   * Views arrive in the order the concrete binding supplies them, and each is stored in the field
   * of the same name. A mismatch in order would put a view of the wrong kind into a field, for
   * example the back button into btnProgressContinue.
   */
  protected FragmentPollDetailsBinding(Object bindingComponent, View root, int localFieldCount,
      SCBanner banner, MaterialButton btnProgressBack, MaterialButton btnProgressContinue,
      View containerFooter, View containerHeader, Guideline guideVerticalCenter,
      CircularProgressIndicator progressBar, SCRowIcon rowRestriction, SCRowIcon rowTitle,
      RecyclerView rvAnswers, TextView tvNoResults) {
    super(bindingComponent, root, localFieldCount);
    this.banner = banner;
    this.btnProgressBack = btnProgressBack;
    this.btnProgressContinue = btnProgressContinue;
    this.containerFooter = containerFooter;
    this.containerHeader = containerHeader;
    this.guideVerticalCenter = guideVerticalCenter;
    this.progressBar = progressBar;
    this.rowRestriction = rowRestriction;
    this.rowTitle = rowTitle;
    this.rvAnswers = rvAnswers;
    this.tvNoResults = tvNoResults;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind so the layout's
   * expressions pick it up.
   */
  public abstract void setUiModel(@Nullable PollDetailsUIModel uiModel);

  @Nullable
  public PollDetailsUIModel getUiModel() {
    return mUiModel;
  }


  @NonNull
  public static FragmentPollDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPollDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPollDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_poll_details and casts the binding; root and attachToRoot behave
    // as in LayoutInflater.inflate.
    return (FragmentPollDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_poll_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPollDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPollDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_poll_details, null, false, component);
  }

  /**
   * Wraps views already inflated from fragment_poll_details instead of creating new ones.
   */
  public static FragmentPollDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPollDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPollDetailsBinding)ViewDataBinding.bind(component, view, R.layout.fragment_poll_details);
  }
}
