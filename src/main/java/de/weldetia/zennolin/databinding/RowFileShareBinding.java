/*
 * Binds a row_file_share layout to a BaseRowChatImageUIModel. Unlike the filter rows, it exposes
 * no view fields, only the model. Every inflate and bind factory resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and falls back to
 * DataBindingUtil's default component. A subclass implements setChatImageModel and writes the
 * field that getChatImageModel returns.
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

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel;

public abstract class RowFileShareBinding extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected BaseRowChatImageUIModel mChatImageModel;

  /**
   * No view references are passed to this constructor, so this class holds none for the layout's
   * children.
   */
  protected RowFileShareBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setChatImageModel(@Nullable BaseRowChatImageUIModel chatImageModel);

  @Nullable
  public BaseRowChatImageUIModel getChatImageModel() {
    return mChatImageModel;
  }

  @NonNull
  public static RowFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this form shares the four-argument inflateInternal path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowFileShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_file_share, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_file_share, null, false, component);
  }

  public static RowFileShareBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowFileShareBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from row_file_share, the layout id passed to bind.
    return (RowFileShareBinding)ViewDataBinding.bind(component, view, R.layout.row_file_share);
  }
}
