/*
 * Declares the views and the Creation variable of the broadcast creation summary layout, and
 * provides inflate and bind factories for it. The concrete subclass fills the final view fields
 * through the constructor and implements setCreation. Every overload resolves to
 * R.layout.broadcast_create_summary, and the default DataBindingComponent is used when no
 * component is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class BroadcastCreateSummaryBinding extends ViewDataBinding {
  @NonNull
  public final SCRowIcon broadcastReceivers;

  @NonNull
  public final View containerTop;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SC2TextInputLayout tilTitle;

  /**
   * Kept by the subclass's setCreation; the subclass observes the name and member count LiveData
   * inside it separately.
   */
  @Bindable
  protected BroadcastsViewModel.Creation mCreation;

  /**
   * The parameter nameInputEditText is stored as nameInput; the other parameters keep their field
   * names.
   */
  protected BroadcastCreateSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SCRowIcon broadcastReceivers, View containerTop,
      TextInputEditText nameInputEditText, RecyclerView recyclerView, SC2TextInputLayout tilTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.broadcastReceivers = broadcastReceivers;
    this.containerTop = containerTop;
    this.nameInput = nameInputEditText;
    this.recyclerView = recyclerView;
    this.tilTitle = tilTitle;
  }

  public abstract void setCreation(@Nullable BroadcastsViewModel.Creation creation);

  @Nullable
  public BroadcastsViewModel.Creation getCreation() {
    return mCreation;
  }

  @NonNull
  public static BroadcastCreateSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BroadcastCreateSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, as with LayoutInflater,
    // and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BroadcastCreateSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.broadcast_create_summary, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BroadcastCreateSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.broadcast_create_summary, null, false, component);
  }

  public static BroadcastCreateSummaryBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from broadcast_create_summary, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BroadcastCreateSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from broadcast_create_summary.
    return (BroadcastCreateSummaryBinding)ViewDataBinding.bind(component, view, R.layout.broadcast_create_summary);
  }
}
