/*
 * Shows one date answer of the question editor as the title of a single SCRowIcon. The constructor
 * maps the root row, clears its tag and invalidates. setViewModel and invalidateAll record bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock, asks
 * the model for its date text using the root's Context, and sets it as the row title. Only
 * replacing the model or invalidating refreshes the title, since no model field is observed.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.model.polls.edit.questions.answer.PollEditQuestionsAnswerDateModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class EditQuestionAnswerDateBindingImpl extends EditQuestionAnswerDateBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = null;

  @NonNull
  private final SCRowIcon rowIcon;

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2 before any rebind
   * runs.
   */
  private long mDirtyFlags = -1L;

  public EditQuestionAnswerDateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
  }

  private EditQuestionAnswerDateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rowIcon = (SCRowIcon)bindings[0];
    this.rowIcon.setTag(null);
    setRootTag(root);
    // Guarantees the first pass sets a title even if setViewModel never runs, in which case the
    // title is null.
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
    // Any id but 923 returns false, so callers can try other variables without effect; a wrong
    // value type throws ClassCastException.
    if (923 == variableId) {
      setViewModel((PollEditQuestionsAnswerDateModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are registered, so this never requests a rebind.
    return false;
  }

  @Override
  public void setViewModel(@Nullable PollEditQuestionsAnswerDateModel ViewModel) {
    super.mViewModel = ViewModel;
    synchronized(this) {
      // The bit is set before listeners are told and before the rebind is requested, so the
      // scheduled pass sees the new model.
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
      mDirtyFlags = 0;
    }
    PollEditQuestionsAnswerDateModel viewModel = mViewModel;
    String ViewModelGetDateTextRowIconAndroidStringPollEditQuestionsAnswerDateTextRowIcon = null;
    // Mask 0x3 matches either bit, for example 0x2 after invalidateAll, so both paths recompute
    // the title.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // A Context is needed because the model builds the text from it; the root's Context is
        // used and the result goes unchanged to setTitle.
        ViewModelGetDateTextRowIconAndroidStringPollEditQuestionsAnswerDateTextRowIcon = viewModel.getDateText(getRoot().getContext());
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.rowIcon.setTitle(ViewModelGetDateTextRowIconAndroidStringPollEditQuestionsAnswerDateTextRowIcon);
    }
  }
}
