/*
 * Declares typed references to seven AppCompatButton views of the dev_megolm_fragment layout and
 * one bindable variable of type MegolmTestFragment. The setter is abstract, so a subclass stores
 * the value and decides when the views are refreshed, while the getter here returns whatever was
 * last set, or null. The static inflate overloads build the view tree from the layout resource and
 * bind wraps an existing view; the overloads without a component delegate to the deprecated ones
 * with DataBindingUtil's default component.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.dev.MegolmTestFragment;

public abstract class DevMegolmFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton devCreateOlm;

  @NonNull
  public final AppCompatButton devFreeOlm;

  @NonNull
  public final AppCompatButton devMegolmCreateSend;

  @NonNull
  public final AppCompatButton devMegolmPayload;

  @NonNull
  public final AppCompatButton devMegolmSession;

  @NonNull
  public final AppCompatButton devOneTime;

  @NonNull
  public final AppCompatButton devUploadKeys;

  /**
   * Null until setMegolmTestFragment is called; it lives in this base type so the getter can read
   * it while subclasses handle the change tracking.
   */
  @Bindable
  protected MegolmTestFragment megolmTestFragment;

  /**
   * The buttons are assigned once and stay final, so they always refer to the views found when
   * this binding was created.
   */
  protected DevMegolmFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton devCreateOlm, AppCompatButton devFreeOlm, AppCompatButton devMegolmCreateSend,
      AppCompatButton devMegolmPayload, AppCompatButton devMegolmSession, AppCompatButton devOneTime,
      AppCompatButton devUploadKeys) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devCreateOlm = devCreateOlm;
    this.devFreeOlm = devFreeOlm;
    this.devMegolmCreateSend = devMegolmCreateSend;
    this.devMegolmPayload = devMegolmPayload;
    this.devMegolmSession = devMegolmSession;
    this.devOneTime = devOneTime;
    this.devUploadKeys = devUploadKeys;
  }

  public abstract void setMegolmTestFragment(@Nullable MegolmTestFragment megolmTestFragment);

  @Nullable
  public MegolmTestFragment getMegolmTestFragment() {
    return megolmTestFragment;
  }

  @NonNull
  public static DevMegolmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevMegolmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the caller must
    // add it to a container.
    return (DevMegolmFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dev_megolm_fragment, null, false, component);
  }

  @NonNull
  public static DevMegolmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevMegolmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The given parent also supplies layout parameters for the root, and with attachToRoot true
    // the inflated view is added to it immediately.
    return (DevMegolmFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dev_megolm_fragment, root, attachToRoot, component);
  }

  public static DevMegolmFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevMegolmFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dev_megolm_fragment, since that layout id tells the
    // base class which binding to create for it.
    return (DevMegolmFragmentBinding)ViewDataBinding.bind(component, view, R.layout.dev_megolm_fragment);
  }
}
