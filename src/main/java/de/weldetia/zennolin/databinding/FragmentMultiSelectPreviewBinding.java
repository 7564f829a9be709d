/*
 * Declares the typed binding for fragment_multi_select_preview. It holds the app-bar buttons,
 * container, send FAB, file pager, tab layout, top gradient views and the included message input
 * binding. It also declares three bindable variables: the preview model, the app-bar model and the
 * action handler. The constructor fixes the views once, while the variables have abstract setters
 * that a subclass implements to register observers and schedule a rebind. The getters here just
 * return the stored fields, and the static inflate and bind overloads resolve the default
 * component before handing this one layout to ViewDataBinding.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.NonScrollableTabLayout;
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewActionHandler;
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewModel;
import de.zennolin.messenger.ui_models.AppBarModel;

public abstract class FragmentMultiSelectPreviewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton homeUpButton;

  @NonNull
  public final MaterialButton overflowButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FloatingActionButton sendFab;

  @NonNull
  public final ViewPager2 fileViewPager;

  /**
   * This is the binding of the included message_input_without_attachment layout rather than a
   * plain View, so it carries its own bindings and pending state.
   */
  @NonNull
  public final MessageInputWithoutAttachmentBinding messageInput;

  @NonNull
  public final Space topGradientSpacer;

  @NonNull
  public final NonScrollableTabLayout tabLayout;

  @NonNull
  public final View topGradient;

  /**
   * Stored by setModel and null until then; getModel returns it as is.
   */
  @Bindable
  protected MultiSelectPreviewModel model;

  @Bindable
  protected AppBarModel appBarModel;

  @Bindable
  protected MultiSelectPreviewActionHandler actionHandler;

  /**
   * Parameter names differ from the public fields, for example btnHomeUpIcon becomes homeUpButton
   * and fabSend becomes sendFab. The position of each argument, not its name, decides which view
   * lands in which field.
   */
  protected FragmentMultiSelectPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnHomeUpIcon, MaterialButton btnOverflowMenu,
      ConstraintLayout containerConstraintlayout, FloatingActionButton fabSend,
      ViewPager2 fileViewPager, MessageInputWithoutAttachmentBinding messageInput,
      Space spacerTopGradient, NonScrollableTabLayout tabLayout, View topGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeUpButton = btnHomeUpIcon;
    this.overflowButton = btnOverflowMenu;
    this.containerLayout = containerConstraintlayout;
    this.sendFab = fabSend;
    this.fileViewPager = fileViewPager;
    this.messageInput = messageInput;
    this.topGradientSpacer = spacerTopGradient;
    this.tabLayout = tabLayout;
    this.topGradient = topGradient;
  }

  @NonNull
  public static FragmentMultiSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMultiSelectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMultiSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_multi_select_preview, root, attachToRoot,component);
  }

  @NonNull
  @Deprecated
  public static FragmentMultiSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_multi_select_preview, null, false, component);
  }

  public static FragmentMultiSelectPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMultiSelectPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMultiSelectPreviewBinding)ViewDataBinding.bind(component, view, R.layout.fragment_multi_select_preview);
  }

  /**
   * The setters are abstract so the concrete binding can mark its dirty flags and request a
   * rebind. Assigning the protected field directly would change no view.
   */
  public abstract void setModel(@Nullable MultiSelectPreviewModel model);

  public abstract void setAppBarModel(@Nullable AppBarModel appBarModel);

  public abstract void setActionHandler(@Nullable MultiSelectPreviewActionHandler actionHandler);

  @Nullable
  public MultiSelectPreviewModel getModel() {
    return model;
  }

  @Nullable
  public AppBarModel getAppBarModel() {
    return appBarModel;
  }

  @Nullable
  public MultiSelectPreviewActionHandler getActionHandler() {
    return actionHandler;
  }
}
