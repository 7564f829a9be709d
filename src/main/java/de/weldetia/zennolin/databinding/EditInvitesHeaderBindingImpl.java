/*
 * Keeps the header text of the invites edit screen in step with a PollEditInvitesHeaderModel. The
 * constructor maps the layout's two views, clears their tags and calls invalidateAll. setViewModel
 * and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits under the same lock, then writes the model's formatted text into
 * tvAddQuestion. Several setViewModel calls made before one rebind therefore lead to a single text
 * update from the last model.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesHeaderModel;

public class EditInvitesHeaderBindingImpl extends EditInvitesHeaderBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = null;

  @NonNull
  private final ConstraintLayout constraintLayout;

  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; the starting value of all ones
   * is replaced by 0x2 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public EditInvitesHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 2 is the view count: index 0 is the root ConstraintLayout and index 1 is the text view,
    // matching the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sparseIntArray));
  }

  private EditInvitesHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialTextView)bindings[1]
    );
    this.constraintLayout = (ConstraintLayout)bindings[0];
    this.constraintLayout.setTag(null);
    this.tvAddQuestion.setTag(null);
    setRootTag(root);
    // Ensures the first rebind writes the text even if setViewModel is never called, in which case
    // the text is set to null.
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
    // Only id 923 is recognised. Any other id returns false and leaves the binding unchanged, and
    // a value of the wrong type throws ClassCastException.
    if (923 == variableId) {
      setViewModel((PollEditInvitesHeaderModel) variable);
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
  public void setViewModel(@Nullable PollEditInvitesHeaderModel ViewModel) {
    super.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The bit is set before listeners are told and before the rebind is requested, so the
    // scheduled pass sees the change.
    notifyPropertyChanged(923);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under one lock keeps a bit set from another thread between the two
      // steps from being lost; that bit then triggers a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PollEditInvitesHeaderModel viewModel = mViewModel;
    String ViewModelGetHeaderTextTvAddQuestionAndroidStringPollEditInvitesHeaderTextTvAddQuestion = null;
    // Mask 0x3 covers both bits. For example, after setViewModel alone dirtyFlags is 0x1, and 0x1
    // & 0x3 is nonzero, so the text is recomputed; with a null model it stays null and the view is
    // cleared.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        ViewModelGetHeaderTextTvAddQuestionAndroidStringPollEditInvitesHeaderTextTvAddQuestion = viewModel.formatText(getRoot().getContext());
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvAddQuestion, ViewModelGetHeaderTextTvAddQuestionAndroidStringPollEditInvitesHeaderTextTvAddQuestion);
    }
  }
}
