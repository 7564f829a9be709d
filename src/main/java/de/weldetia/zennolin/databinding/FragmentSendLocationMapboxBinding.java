/*
 * Declares the typed binding for the map-based location sending screen. It exposes the action
 * area, a chip group with four individual chips, a progress bar, a scroll view, a label, and two
 * nested bindings for the map and the message input. Three bindable variables hold a location
 * model, a message-input model and a click listener; their getters here just return the stored
 * field, while the setters are abstract and implemented by the generated subclass that also runs
 * the bindings. Static methods inflate the layout or bind an existing view through the library.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.zennolin.messenger.chat.main.attachment.send_location.view.model.LocationSendUIModel;

public abstract class FragmentSendLocationMapboxBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionContainer;

  /**
   * The four chips are marked nullable, unlike the other views, so code that uses them must check
   * for null before calling methods on them.
   */
  @Nullable
  public final Chip chip15;

  @Nullable
  public final Chip chip480;

  @Nullable
  public final Chip chip60;

  @NonNull
  public final ChipGroup chipGroup;

  @Nullable
  public final Chip chipOnce;

  /**
   * Both fields hold the bindings of included layouts rather than plain views, so their own views
   * and variables are reached through these objects.
   */
  @NonNull
  public final MapboxMapBinding map;

  @NonNull
  public final MessageInputWithoutAttachmentBinding messageInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvShareLocationLabel;

  /**
   * These variables are protected so only the generated subclass assigns them, through the
   * abstract setters below, which also schedule the rebind.
   */
  @Bindable
  protected LocationSendUIModel locationSendModel;

  @Bindable
  protected MessageInputUIModel messageInputModel;

  @Bindable
  protected View.OnClickListener onClickListener;

  protected FragmentSendLocationMapboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout actionContainer, Chip chip15, Chip chip480,
      Chip chip60, ChipGroup chipGroup, Chip chipOnce, MapboxMapBinding map,
      MessageInputWithoutAttachmentBinding messageInput, ProgressBar progressBar,
      ConstraintLayout rootView, HorizontalScrollView scrollView, TextView tvShareLocationLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.chip15 = chip15;
    this.chip480 = chip480;
    this.chip60 = chip60;
    this.chipGroup = chipGroup;
    this.chipOnce = chipOnce;
    this.map = map;
    this.messageInput = messageInput;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvShareLocationLabel = tvShareLocationLabel;
  }

  /**
   * Returns the last value passed to setMessageInputModel, or null if it has not been set yet.
   */
  @Nullable
  public MessageInputUIModel getMessageInputModel() {
    return messageInputModel;
  }

  @NonNull
  public static FragmentSendLocationMapboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSendLocationMapboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the parent is only used for layout parameters unless
    // attachToRoot is true.
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendLocationMapboxBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passing this layout's resource id lets the library pick the matching generated binding
    // class.
    return inflateInternal(inflater, R.layout.fragment_send_location_mapbox, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSendLocationMapboxBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_send_location_mapbox, null, false, component);
  }

  public static FragmentSendLocationMapboxBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendLocationMapboxBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_send_location_mapbox.
    return (FragmentSendLocationMapboxBinding) ViewDataBinding.bind(component, view, R.layout.fragment_send_location_mapbox);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  /**
   * Implemented by the generated subclass; the implementation stores the value and is expected to
   * mark it dirty so the next bind pass uses it.
   */
  public abstract void setLocationSendModel(@Nullable LocationSendUIModel locationSendModel);

  public abstract void setMessageInputModel(@Nullable MessageInputUIModel messageInputModel);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Returns the last model passed to setLocationSendModel, or null before any model is set.
   */
  @Nullable
  public LocationSendUIModel getLocationSendModel() {
    return locationSendModel;
  }
}
