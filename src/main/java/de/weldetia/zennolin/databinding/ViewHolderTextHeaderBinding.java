/*
 * Typed handle for view_holder_text_header: a TextView reference plus a bindable
 * BaseChannelRowViewModel. Callers create it with inflate or bind, which pass this layout id to
 * ViewDataBinding. They then call setViewModel, which a subclass implements.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chats.channels.join.BaseChannelRowViewModel;

public abstract class ViewHolderTextHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  /**
   * Null until setViewModel runs; getViewModel returns this field as it is.
   */
  @Bindable
  protected BaseChannelRowViewModel mViewModel;

  /**
   * Subclasses pass in the located header view and the number of observable slots they track.
   */
  protected ViewHolderTextHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  public abstract void setViewModel(@Nullable BaseChannelRowViewModel viewModel);

  @Nullable
  public BaseChannelRowViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates detached, with the default component.
   */
  @NonNull
  public static ViewHolderTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root only supplies layout params when attachToRoot is false.
   */
  @NonNull
  public static ViewHolderTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated forms take an explicit binding component; all inflation ends in
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ViewHolderTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_text_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewHolderTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_holder_text_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ViewHolderTextHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderTextHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHolderTextHeaderBinding)ViewDataBinding.bind(component, view, R.layout.view_holder_text_header);
  }
}
