/*
 * Declares the view handles and bindable state for the login start screen. It holds ten final
 * fields, one for each view plus the included header binding, all set once in the constructor. It
 * also holds four nullable variables: the action handler, the header UI model, the view model and
 * the start UI model, whose setters a subclass supplies. Every static inflate and bind factory
 * ends in ViewDataBinding with the fragment_login_start layout id, so callers get a working
 * binding without naming the concrete type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.login.models.LoginViewModel;
import de.weldetia.zennolin.start.login.start_page.models.LoginStartActionHandlerInterface;
import de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentLoginStartBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final SCRowIcon btnScanQr;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LoginHeaderBinding header;

  @NonNull
  public final TextInputEditText identificationEditText;

  @NonNull
  public final SC2TextInputLayout identificationLayout;

  @NonNull
  public final TextView labelOr;

  /**
   * These backing fields stay null until the matching setter runs, and the getters below return
   * them directly with no copy or default.
   */
  @Bindable
  protected LoginStartActionHandlerInterface mActionHandler;

  @Bindable
  protected LoginHeaderUIModel mHeaderUIModel;

  @Bindable
  protected LoginViewModel mViewModel;

  @Bindable
  protected LoginStartUIModel mUiModel;

  /**
   * Receives every view already resolved from the inflated layout and stores each one once in its
   * final field. The int passes on how many observable slots the subclass tracks.
   */
  protected FragmentLoginStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNext, MaterialButton btnRegister, SCRowIcon btnScanQr,
      ConstraintLayout clContainer, Guideline guidelineBegin, Guideline guidelineEnd,
      LoginHeaderBinding header, TextInputEditText scEt,
      SC2TextInputLayout scTilIdentification, TextView tvLabelOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnRegister = btnRegister;
    this.btnScanQr = btnScanQr;
    this.containerLayout = clContainer;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.header = header;
    this.identificationEditText = scEt;
    this.identificationLayout = scTilIdentification;
    this.labelOr = tvLabelOr;
  }

  /**
   * The four setters are left to the subclass, which stores the value, marks it changed and
   * schedules a rebind. Each accepts null.
   */
  public abstract void setActionHandler(@Nullable LoginStartActionHandlerInterface actionHandler);

  public abstract void setHeaderUIModel(@Nullable LoginHeaderUIModel headerUIModel);

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  public abstract void setUiModel(@Nullable LoginStartUIModel uiModel);

  /**
   * Returns whatever was last passed to setActionHandler, or null before the first call.
   */
  @Nullable
  public LoginStartActionHandlerInterface getActionHandler() {
    return mActionHandler;
  }

  @Nullable
  public LoginHeaderUIModel getHeaderUIModel() {
    return mHeaderUIModel;
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public LoginStartUIModel getUiModel() {
    return mUiModel;
  }

  /**
   * Inflates with no parent and the default component by delegating to the two-argument overload,
   * which passes null and false.
   */
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Default-component form of the four-argument overload. When root is given, it also supplies
   * layout params for the inflated root view.
   */
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads end in inflateInternal with the fragment_login_start
    // id. The cast relies on that layout producing this binding type.
    return (FragmentLoginStartBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_start, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentLoginStartBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_login_start, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_login_start, using the default component.
   */
  public static FragmentLoginStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginStartBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_login_start);
  }
}
