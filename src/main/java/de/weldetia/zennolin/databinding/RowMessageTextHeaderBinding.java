/*
 * Declares the binding for a header row that has one title text view and a bindable HeaderModel.
 * The concrete subclass implements setModel and maps the model's title onto the view. The static
 * inflate overloads inflate row_message_text_header and return its binding, and bind attaches to
 * an existing view. The overloads without a component use the default data binding component.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.message_info.HeaderModel;

public abstract class RowMessageTextHeaderBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView titleView;

  @Bindable
  protected HeaderModel mModel;

  protected RowMessageTextHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view passed in as tvTitle is exposed as titleView.
    this.titleView = tvTitle;
  }

  public abstract void setModel(@Nullable HeaderModel model);

  @Nullable
  public HeaderModel getModel() {
    return mModel;
  }

  @Deprecated
  @NonNull
  public static RowMessageTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding resolved for this layout. attachToRoot decides whether the row is added
    // to root right away.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_text_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowMessageTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_message_text_header, null, false, component);
  }

  @NonNull
  public static RowMessageTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMessageTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMessageTextHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from row_message_text_header.
    return (RowMessageTextHeaderBinding)bind(component, view, R.layout.row_message_text_header);
  }

  public static RowMessageTextHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
