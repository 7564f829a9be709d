/*
 * Declares the typed binding for the edit_invites_header layout. It holds the header
 * MaterialTextView and the PollEditInvitesHeaderModel variable. Its static inflate and bind
 * methods pass the layout id to ViewDataBinding, which builds the concrete subclass. Callers
 * obtain an instance here and then call setViewModel, whose body lives in the implementation
 * class. getViewModel reads back the same mViewModel field that the implementation writes.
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
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesHeaderModel;

public abstract class EditInvitesHeaderBinding extends ViewDataBinding {
  /**
   * Shared with the implementation subclass, which writes it in setViewModel and reads it when
   * rebinding; null means the header text is bound to null.
   */
  @Bindable
  protected PollEditInvitesHeaderModel mViewModel;

  /**
   * Filled from the second entry of the view array mapped by the implementation's constructor;
   * final, so it stays the same view for the binding's lifetime.
   */
  @NonNull
  public final MaterialTextView tvAddQuestion;

  protected EditInvitesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView tvAddQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddQuestion = tvAddQuestion;
  }

  public abstract void setViewModel(@Nullable PollEditInvitesHeaderModel viewModel);

  @Nullable
  public PollEditInvitesHeaderModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditInvitesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditInvitesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root is not yet added to it.
    return (EditInvitesHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_invites_header, root, attachToRoot, component);
  }

  @NonNull
  public static EditInvitesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditInvitesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container until it
    // is added somewhere.
    return (EditInvitesHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_invites_header, null, false, component);
  }

  public static EditInvitesHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditInvitesHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from edit_invites_header and returns its binding instead of
    // inflating a new one.
    return (EditInvitesHeaderBinding)ViewDataBinding.bind(component, view, R.layout.edit_invites_header);
  }
}
