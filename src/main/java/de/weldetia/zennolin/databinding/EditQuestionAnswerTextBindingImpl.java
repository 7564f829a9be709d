/*
 * Puts the answer text of a PollEditQuestionsAnswerTextModel into the title of one SCRowIcon row.
 * The constructor maps the root row, clears its tag and invalidates. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings swaps those bits for
 * zero under the lock, reads getText from the model and sets the title. Unlike the date variant,
 * no Context is needed, because the text comes straight from the model.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.model.polls.edit.questions.answer.PollEditQuestionsAnswerTextModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class EditQuestionAnswerTextBindingImpl extends EditQuestionAnswerTextBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = null;

  @NonNull
  private final SCRowIcon rowIcon;

  /**
   * Replaced by 0x2 in the constructor through invalidateAll; later 0x1 is ORed in by
   * setViewModel, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public EditQuestionAnswerTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One view is mapped, the root row itself, which the private constructor casts to SCRowIcon.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
  }

  private EditQuestionAnswerTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rowIcon = (SCRowIcon)bindings[0];
    this.rowIcon.setTag(null);
    setRootTag(root);
    // Runs last so the first pass sets the title, to null if no model is set by then.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 923 is handled; other ids return false, and a value of the wrong type throws
    // ClassCastException.
    if (923 == variableId) {
      setViewModel((PollEditQuestionsAnswerTextModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable PollEditQuestionsAnswerTextModel ViewModel) {
    super.mViewModel = ViewModel;
    synchronized(this) {
      // ORed rather than assigned so a pending 0x2 from invalidateAll is kept until the next pass
      // clears it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(923);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing while holding the lock means a bit set after this point leads to another pass
      // instead of being dropped.
      mDirtyFlags = 0;
    }
    PollEditQuestionsAnswerTextModel viewModel = mViewModel;
    String viewModelText = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        viewModelText = viewModel.getText();
      }
    }
    // Either bit, 0x1 or 0x2, passes the 0x3 mask, so a new model or an invalidation both rewrite
    // the title; with a null model it becomes null.
    if ((dirtyFlags & 0x3L) != 0) {

      this.rowIcon.setTitle(viewModelText);
    }
  }
}
