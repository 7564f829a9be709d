/*
 * Fills a poll answer detail row from a PollDetailUsersModel. setModel stores the model, sets a
 * dirty bit and requests a rebind. executeBindings later reads the display name and the user and
 * pushes them into the views. The model is not observed, so changes inside it show only after
 * setModel or invalidateAll is called again.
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

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.fragments.polls.results.model.PollDetailUsersModel;
import de.weldetia.zennolin_api.model.user.IUser;

public class PollViewholderAnswerDetailsUserBindingImpl extends PollViewholderAnswerDetailsUserBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // No ids need lookup: the views are found by their binding tags into three slots, with the
    // root at 0, the profile image at 1 and the name view at 2.
    viewIdMap = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2, and setModel adds
   * 0x1.
   */
  private long dirtyFlags = -1L;

  public PollViewholderAnswerDetailsUserBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  private PollViewholderAnswerDetailsUserBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (UserProfileImageView) bindings[1]
        , (SingleLineTextView) bindings[2]
        );
    // Clears the tags after lookup so the layout's binding tags do not stay on the views.
    this.profileImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (539 == variableId) {
      setModel((PollDetailUsersModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable PollDetailUsersModel Model) {
    this.model = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and reset together under the lock, so a setModel call during the pass is kept
    // for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PollDetailUsersModel Model = this.model;
    String modelName = null;
    IUser modelUser = null;

    // 0x3 covers both setModel (0x1) and invalidateAll (0x2), so either one refreshes the row.
    // With a null model both values stay null and are still applied: the name is cleared and
    // Databinder.setUserImage receives a null user.
    if ((dirtyFlags & 0x3L) != 0) {

          if (Model != null) {
              modelName = Model.getDisplayName();
              modelUser = Model.getUser();
          }

          Databinder.setUserImage(this.profileImage, modelUser);
          TextViewBindingAdapter.setText(this.nameView, modelName);
      }
  }
}
