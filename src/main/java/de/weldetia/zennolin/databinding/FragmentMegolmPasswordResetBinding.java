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
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_login.password_reset.MegolmPasswordResetFragment;
import de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetUIModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

/**
 * Binding for the layout {@code fragment_megolm_password_reset}.
 */
public abstract class FragmentMegolmPasswordResetBinding extends ViewDataBinding {

    /**
     * Supplies the send button's click listener and the input's action handler.
     */
    @Bindable
    protected MegolmPasswordResetFragment.HandlerInterface handler;

    /**
     * Model for the included header.
     */
    @Bindable
    protected MegolmLoginHeaderUIModel headerModel;

    /**
     * Model backing the password reset form.
     */
    @Bindable
    protected MegolmPasswordResetUIModel model;

    /**
     * Send button.
     */
    @NonNull
    public final MaterialButton button;

    /**
     * Input field for the email address.
     */
    @NonNull
    public final SCTextInputLayout inputLayout;

    /**
     * Text view below the send button.
     */
    @NonNull
    public final TextView textView;

  /**
   * @param bindingComponent the data binding component.
   * @param root             the root view of the layout.
   * @param localFieldCount  how many field indices are associated with local variables.
   * @param button           the send button.
   * @param inputLayout      the email input.
   * @param textView         the text view below the button.
   */
  protected FragmentMegolmPasswordResetBinding(Object bindingComponent, View root,
      int localFieldCount, MaterialButton button, SCTextInputLayout inputLayout, TextView textView
  ) {
    // localFieldCount tells the base class how many observed fields to expect; the Impl passes 2.
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.inputLayout = inputLayout;
    this.textView = textView;
  }

  /**
   * @return the handler, may be {@code null}.
   */
  @Nullable()
  public MegolmPasswordResetFragment.HandlerInterface getHandler() {
    return handler;
  }

  /**
   * @return the header model, may be {@code null}.
   */
  @Nullable()
  public MegolmLoginHeaderUIModel getHeaderModel() {
    return headerModel;
  }

  /**
   * @return the form model, may be {@code null}.
   */
  @Nullable()
  public MegolmPasswordResetUIModel getModel() {
    return model;
  }

  /**
   * @param handler the handler, may be {@code null}.
   */
  public abstract void setHandler(@Nullable MegolmPasswordResetFragment.HandlerInterface handler);

  /**
   * @param headerModel the header model, may be {@code null}.
   */
  public abstract void setHeaderModel(@Nullable MegolmLoginHeaderUIModel headerModel);

  /**
   * @param model the form model, may be {@code null}.
   */
  public abstract void setModel(@Nullable MegolmPasswordResetUIModel model);

  /**
   * Binds an already inflated view using the default binding component.
   *
   * @param view the root view.
   * @return the binding.
   */
  public static FragmentMegolmPasswordResetBinding bind(@NonNull View view) {
    // Uses the application-wide default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());

  }

  /**
   * Binds an already inflated view.
   *
   * @param view             the root view.
   * @param bindingComponent the data binding component.
   * @return the binding.
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated()
  public static FragmentMegolmPasswordResetBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns null if the view was not inflated from fragment_megolm_password_reset with data
    // binding enabled; the cast relies on that layout id.
    return (FragmentMegolmPasswordResetBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_megolm_password_reset);
  }

  /**
   * Inflates the layout using the default binding component.
   *
   * @param inflater the inflater.
   * @return the binding.
   */
  @NonNull()
  public static FragmentMegolmPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into a parent using the default binding component.
   *
   * @param inflater       the inflater.
   * @param parent         the optional parent.
   * @param attachToParent whether to attach the inflated layout to the parent.
   * @return the binding.
   */
  @NonNull()
  public static FragmentMegolmPasswordResetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    return inflateWithParentAndComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into a parent.
   *
   * @param inflater         the inflater.
   * @param parent           the optional parent.
   * @param attachToParent   whether to attach the inflated layout to the parent.
   * @param bindingComponent the data binding component.
   * @return the binding.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated()
  @NonNull()
  public static FragmentMegolmPasswordResetBinding inflateWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent
  ) {
    // Passing attachToParent as true adds the root to the parent; the parent is still used for
    // layout params when this is false.
    return (FragmentMegolmPasswordResetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_password_reset, parent, attachToParent, bindingComponent);
  }

  /**
   * Inflates the layout without a parent.
   *
   * @param inflater         the inflater.
   * @param bindingComponent the data binding component.
   * @return the binding.
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated()
  @NonNull()
  public static FragmentMegolmPasswordResetBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent
  ) {
    // With a null parent, layout params from the root element cannot be resolved against a parent.
    return (FragmentMegolmPasswordResetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_megolm_password_reset, null, false, bindingComponent);
  }
}
