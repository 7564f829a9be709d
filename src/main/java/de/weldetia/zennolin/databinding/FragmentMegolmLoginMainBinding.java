/*
 * Declares the view references and bindable variables of the fragment_megolm_login_main layout,
 * plus static factories that inflate or bind that layout. Views arrive through the constructor and
 * are kept in final fields. The four variables are read through getters while their setters are
 * abstract, so a subclass decides how a change reaches the views. Each factory without a component
 * argument delegates to its counterpart, passing DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainActionHandlerInterface;
import de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public abstract class FragmentMegolmLoginMainBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final SCTextInputLayout inputLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The getters return these fields as they stand, so each reads null until something assigns it.
   */
  @Bindable
  protected MegolmLoginMainActionHandlerInterface actionHandler;

  @Bindable
  protected MegolmLoginHeaderUIModel headerUIModel;

  @Bindable
  protected MegolmLoginViewModel viewModel;

  @Bindable
  protected MegolmLoginMainUIModel mainUIModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
   * subclass can register; the view arguments are stored as given.
   */
  protected FragmentMegolmLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      MaterialButton fourthButton, MaterialButton fifthButton, SCTextInputLayout inputLayout,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.inputLayout = inputLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Left abstract so the concrete binding decides how storing a variable marks views for
   * rebinding.
   */
  public abstract void setActionHandler(@Nullable MegolmLoginMainActionHandlerInterface actionHandler);

  @Nullable
  public MegolmLoginMainActionHandlerInterface getActionHandler() {
    return actionHandler;
  }

  public abstract void setHeaderUIModel(@Nullable MegolmLoginHeaderUIModel headerUIModel);

  @Nullable
  public MegolmLoginHeaderUIModel getHeaderUIModel() {
    return headerUIModel;
  }

  public abstract void setViewModel(@Nullable MegolmLoginViewModel viewModel);

  @Nullable
  public MegolmLoginViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setMainUIModel(@Nullable MegolmLoginMainUIModel mainUIModel);

  @Nullable
  public MegolmLoginMainUIModel getMainUIModel() {
    return mainUIModel;
  }

  @NonNull
  public static FragmentMegolmLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view is created unattached and no parent layout
    // params apply.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_login_main, null, false, component);
  }

  @NonNull
  public static FragmentMegolmLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMegolmLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_login_main, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated instead of creating a new one.
   */
  public static FragmentMegolmLoginMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMegolmLoginMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the view under this layout's id and casts the result to
    // this type.
    return (FragmentMegolmLoginMainBinding)bind(component, view, R.layout.fragment_megolm_login_main);
  }
}
