/*
 * Declares the poll answer detail row's views, a UserProfileImageView and a SingleLineTextView,
 * plus one bindable PollDetailUsersModel. getModel returns the last value stored. setModel is
 * abstract, so the concrete binding can also mark the row for a refresh. Every inflate and bind
 * overload resolves the poll_viewholder_answer_details_user layout through ViewDataBinding and
 * casts the result.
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
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.fragments.polls.results.model.PollDetailUsersModel;

public abstract class PollViewholderAnswerDetailsUserBinding extends ViewDataBinding {
  @NonNull
  public final UserProfileImageView profileImage;

  @NonNull
  public final SingleLineTextView nameView;

  /**
   * Written by the concrete setModel and read during its binding pass to fill the image and the
   * name.
   */
  @Bindable
  protected PollDetailUsersModel model;

  protected PollViewholderAnswerDetailsUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UserProfileImageView profileImage, SingleLineTextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.nameView = nameView;
  }

  @Nullable
  public PollDetailUsersModel getModel() {
    return model;
  }

  /**
   * Implementations request a rebind; the views change in the next binding pass, not during this
   * call.
   */
  public abstract void setModel(@Nullable PollDetailUsersModel model);

  @NonNull
  public static PollViewholderAnswerDetailsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PollViewholderAnswerDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the row gets root's layout parameters but is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PollViewholderAnswerDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PollViewholderAnswerDetailsUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_answer_details_user, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PollViewholderAnswerDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PollViewholderAnswerDetailsUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.poll_viewholder_answer_details_user, null, false, bindingComponent);
  }

  public static PollViewholderAnswerDetailsUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PollViewholderAnswerDetailsUserBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a row that is already inflated, so its views are reused instead of inflating new ones.
    return (PollViewholderAnswerDetailsUserBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.poll_viewholder_answer_details_user);
  }
}
