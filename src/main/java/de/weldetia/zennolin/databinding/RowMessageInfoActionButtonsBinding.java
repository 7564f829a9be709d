/*
 * Declares the typed binding for the message-info action-button row. It holds the nine views the
 * layout exposes, the bindable model, and static factories that either inflate the layout or bind
 * an existing view. The concrete subclass supplies setModel and does the painting; this
 * constructor only stores the views it receives from that subclass. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the row_message_info_action_buttons
 * layout, and overloads without a component pass DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoButtonRowModel;

public abstract class RowMessageInfoActionButtonsBinding extends ViewDataBinding {
  /**
   * Read by getModel and written by the subclass's setModel, which also marks the binding dirty.
   * Assign it through setModel so that the views repaint.
   */
  @Bindable
  protected MessageInfoButtonRowModel model;

  protected RowMessageInfoActionButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton firstButton, FloatingActionButton secondButton,
      FloatingActionButton thirdButton, ConstraintLayout buttonRow, ConstraintLayout linksSection,
      ConstraintLayout locationSection, TextView titleText, TextView membersCountText,
      TextView detailsText) {
    // _localFieldCount tells the base class how many observable objects the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.buttonRow = buttonRow;
    this.linksSection = linksSection;
    this.locationSection = locationSection;
    this.titleText = titleText;
    this.membersCountText = membersCountText;
    this.detailsText = detailsText;
  }

  @NonNull
  public final FloatingActionButton firstButton;

  @NonNull
  public final FloatingActionButton secondButton;

  @NonNull
  public final FloatingActionButton thirdButton;

  @NonNull
  public final ConstraintLayout buttonRow;

  @NonNull
  public final ConstraintLayout linksSection;

  @NonNull
  public final ConstraintLayout locationSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView membersCountText;

  @NonNull
  public final TextView detailsText;

  @Nullable
  public MessageInfoButtonRowModel getModel() {
    return model;
  }

  /**
   * Implementations must store the model and request a rebind; getModel only returns the stored
   * field.
   */
  public abstract void setModel(
      @Nullable MessageInfoButtonRowModel model);

  @NonNull
  public static RowMessageInfoActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the resulting root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMessageInfoActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true, the inflated row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMessageInfoActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if this layout maps to this binding type.
    return (RowMessageInfoActionButtonsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_action_buttons, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RowMessageInfoActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RowMessageInfoActionButtonsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_message_info_action_buttons, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static RowMessageInfoActionButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMessageInfoActionButtonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowMessageInfoActionButtonsBinding)ViewDataBinding.bind(component, view, R.layout.row_message_info_action_buttons);
  }
}
