/*
 * Keeps the no-results text's visibility in step with a DevicesFragment.UIModel. setModel and the
 * model's property callbacks set dirty bits under the lock and request a rebind. executeBindings
 * then takes and clears those bits and asks the model for the visibility. Bit 0x1 marks a new
 * model, 0x2 property 572 and 0x4 a full refresh. Only the no-results text is bound; the recycler
 * and swipe refresh are just located by id.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.devices.list.DevicesFragment;

public class FragmentDevicesBindingImpl extends FragmentDevicesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // There are no included layouts; swipe_refresh and recycler have no expressions, so they are
    // found by id at slots 2 and 3.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh, 2);
    sViewsWithIds.put(R.id.recycler, 3);
  }

  private long mDirtyFlags = -1L;

  public FragmentDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root container at 0 and the no-results text at 1, plus the two id-only
    // views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentDevicesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, slot 0, which observes the model.
    super(bindingComponent, root, 1,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (androidx.recyclerview.widget.RecyclerView) bindings[3],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2],
        (com.google.android.material.textview.MaterialTextView) bindings[1]
        );
    this.container.setTag(null);
    this.noResultsText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 539 routes to the model; any other id returns false, and a value of the wrong type fails
    // at the cast.
    if (539 == variableId) {
      setModel((DevicesFragment.UIModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setModel(@Nullable DevicesFragment.UIModel Model) {
    // Moves the observer in slot 0 to the new model, so property callbacks come only from the
    // current one.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelChanged((DevicesFragment.UIModel) object, fieldId);
    }
    return false;
  }

  private boolean onModelChanged(DevicesFragment.UIModel Model, int fieldId) {
    // Property id 0 means all properties changed and is handled like a new instance.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 572) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock keeps a change made during the bind for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Starts at 0, which is View.VISIBLE, so a null model leaves the no-results text shown.
    int noResultsVisibility = 0;
    DevicesFragment.UIModel model = mModel;

    if ((dirtyFlags & 0x7L) != 0) {
        if (model != null) {
            noResultsVisibility = model.getEmptyVisibility();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.noResultsText.setVisibility(noResultsVisibility);
    }
  }
}
