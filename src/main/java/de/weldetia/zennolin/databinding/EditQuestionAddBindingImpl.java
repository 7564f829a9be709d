/*
 * Wires the click listener of a single SCRowIcon row to a PollEditQuestionsAddModel. The root view
 * is itself the row, so the view mapping holds one entry. setViewModel and invalidateAll mark
 * mDirtyFlags and request a rebind. executeBindings reads and clears the flags under the object
 * lock, then attaches the model's listener to the row. Nothing here observes the model, so a
 * listener swapped inside the model reaches the row only after setViewModel or invalidateAll is
 * called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsAddModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class EditQuestionAddBindingImpl extends EditQuestionAddBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = null;

  @NonNull
  private final SCRowIcon rowIcon;

  private long mDirtyFlags = -1L;

  public EditQuestionAddBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Count 1: the only mapped view is the root, which is cast to SCRowIcon below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
  }

  private EditQuestionAddBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rowIcon = (SCRowIcon)bindings[0];
    this.rowIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs; the mask in executeBindings treats 0x2 and 0x1 alike, so a
      // pending 0x1 is covered.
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
    if (923 == variableId) {
      setViewModel((PollEditQuestionsAddModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Returning false means no field change ever triggers a rebind, which matches the local field
    // count of 0 passed to super.
    return false;
  }

  @Override
  public void setViewModel(@Nullable PollEditQuestionsAddModel ViewModel) {
    super.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(923);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under one lock keeps a setViewModel call from another thread from
      // being lost between the two steps; its bit then causes a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PollEditQuestionsAddModel viewModel = mViewModel;
    android.view.View.OnClickListener ViewModelGetClickListenerRowIconAndroidViewViewOnClickListener = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        ViewModelGetClickListenerRowIconAndroidViewViewOnClickListener = viewModel.getClickListener();
      }
    }
    // Runs for either bit. With a null model the listener is null, which removes any earlier
    // listener from the row.
    if ((dirtyFlags & 0x3L) != 0) {

      this.rowIcon.setOnClickListener(ViewModelGetClickListenerRowIconAndroidViewViewOnClickListener);
    }
  }
}
