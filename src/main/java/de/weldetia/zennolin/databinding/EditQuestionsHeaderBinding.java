/*
 * Declares the handles for the questions-header layout, which is one MaterialTextView, along with
 * a bindable count and static ways to build the binding. The inflate and bind overloads that take
 * no component pass DataBindingUtil's default component to the deprecated overloads. Those hand
 * R.layout.edit_questions_header to the library's inflate or bind call. The concrete subclass
 * supplies setCount.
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

public abstract class EditQuestionsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView tvAddQuestion;

  /**
   * Read by the subclass's executeBindings. Null is allowed and is passed through as the format
   * argument.
   */
  @Bindable
  protected Integer mCount;

  protected EditQuestionsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView tvAddQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddQuestion = tvAddQuestion;
  }

  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return mCount;
  }

  @NonNull
  public static EditQuestionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditQuestionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditQuestionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditQuestionsHeaderBinding>inflateInternal(inflater, R.layout.edit_questions_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EditQuestionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditQuestionsHeaderBinding>inflateInternal(inflater, R.layout.edit_questions_header, null, false, component);
  }

  public static EditQuestionsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditQuestionsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (EditQuestionsHeaderBinding)ViewDataBinding.bind(component, view, R.layout.edit_questions_header);
  }
}
