/*
 * Binds a TokenUIModel to the users list layout, where the only view driven by the model is the
 * no-results text; its visibility follows tokenModel.getUsagesVisibility(). Setters and change
 * callbacks OR bits into dirtyFlags under the instance lock and request a rebind. executeBindings
 * later swaps the flags to 0 and applies only the updates whose bits were set. Bit 0x1 marks a new
 * or wholly changed model, 0x2 a change reported for field id 904 or 704, and 0x8 a full
 * invalidation.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.preferences.invite_user.TokenUIModel;

public class RegistertokensFragmentUsersBindingImpl extends RegistertokensFragmentUsersBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds;
  static {
    includedLayouts = null;
    // Views with these ids fill slots 2 and 3 of the bindings array. Slots 0 and 1 hold the swipe
    // refresh layout and the no-results text.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(de.weldetia.zennolin.R.id.container, 2);
    viewsWithIds.put(de.weldetia.zennolin.R.id.recycler, 3);
  }

  private long dirtyFlags = -1L;
  public RegistertokensFragmentUsersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }
  private RegistertokensFragmentUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, registration slot 0, which is used to observe the token model.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        , (com.google.android.material.textview.MaterialTextView) bindings[1]
        );
    this.swipeRefresh.setTag(null);
    this.noResultsView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags == 0) {
            return false;
        }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeTokenModel((TokenUIModel) object, fieldId);
    }
    return false;
  }
  /**
   * Returns true only for the field ids it tracks, which tells the caller a rebind is warranted.
   * Any other id leaves the flags untouched.
   */
  private boolean onChangeTokenModel(TokenUIModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 904) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 704) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setTokenModel(@Nullable TokenUIModel Model) {
    // Registers the new model in slot 0 before storing it, so later property changes on the model
    // arrive through onFieldChange.
    updateRegistration(0, Model);
    this.mTokenModel = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TokenUIModel tokenModel = mTokenModel;
    int usagesVisibility = 0;

    if ((dirtyFlags & 0xdL) != 0) {

        if (tokenModel != null) {
          // read tokenModel.usages
          tokenModel.getUsages();
        }
    }
    // Mask 0xb covers 0x1, 0x2 and 0x8. For example, setTokenModel sets 0x1, and 0x1 & 0xb is
    // non-zero, so visibility is read and applied. With a null model the value stays 0, which is
    // View.VISIBLE.
    if ((dirtyFlags & 0xbL) != 0) {


        if (tokenModel != null) {
          // read tokenModel.usagesVisibility
          usagesVisibility = tokenModel.getUsagesVisibility();
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {
      this.noResultsView.setVisibility(usagesVisibility);
    }
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      case 539 :
        setTokenModel((TokenUIModel) variable);
        return true;
    }
    return false;
  }
}
