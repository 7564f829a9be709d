/*
 * Connects the megolm login layout to its binding by mapping the root, the toolbar and the
 * container, and keeps the toolbar's navigation icon in step with the AppBarModel. The shared
 * state is mDirtyFlags, guarded by this object's lock. setAppBarModel and the model's callbacks
 * set bits. executeBindings snapshots and clears them, and calls DataBinder.setNavigationIconRes
 * only when a bit in 0xb is set. Bit 0x1 stands for a new model and 0x8 for a full invalidation.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityMegolmLoginBindingImpl extends ActivityMegolmLoginBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the container needs an id entry; index 0 is the root and index 1 the toolbar.
    sViewsWithIds.put(R.id.container, 2);
  }

  private long mDirtyFlags = -1L;

  public ActivityMegolmLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityMegolmLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root view itself becomes the public rootLayout field, so no separate private root field
    // is kept.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (FrameLayout) bindings[2], (Toolbar) bindings[1]);
    // Replaces the root's plain tag with this string.
    this.rootLayout.setTag("?attr/megolmLoginBackground");
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 belongs to the icon mask 0xb, so the first pass always writes the icon.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // 50 is the variable id of the app bar model
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (50 == variableId) {
      setAppBarModel((AppBarModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAppBarModel(@Nullable AppBarModel appBarModel) {
    // Switches the listener at slot 0 from the old model to the new one, or just removes it when
    // null is passed.
    updateRegistration(0, appBarModel);
    this.appBarModel = appBarModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(50);
    // Announces property 50 before scheduling the rebind.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
      return onChangeAppBarModel((AppBarModel) object, fieldId);
    }
    return false;
  }

  // Both property ids feed the toolbar icon (dirty bit 0x2)
  private boolean onChangeAppBarModel(AppBarModel appBarModel, int fieldId) {
    // 0 is the all-properties id and is handled like a new model.
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 68) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 525) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // Other ids report false, so the binding schedules no rebind for them.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing together under the lock keeps changes made during the pass for the
      // next one.
      mDirtyFlags = 0;
    }
    int toolbarIcon = 0;
    AppBarModel appBarModel = this.appBarModel;

    // For example, after setAppBarModel(null) dirtyFlags is 0x1; 0x1 & 0xb is nonzero but the
    // model is null, so toolbarIcon stays 0 and setNavigationIconRes receives 0.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0 && appBarModel != null) {
        appBarModel.getToolbarStyle();
      }
      if ((dirtyFlags & 0xbL) != 0 && appBarModel != null) {
        toolbarIcon = appBarModel.getToolbarIcon();
      }
    }
    // The write uses the same mask as the read, so the icon is set exactly when it was recomputed.
    if ((dirtyFlags & 0xbL) != 0) {
      DataBinder.setNavigationIconRes(this.toolbar, toolbarIcon);
    }
  }
}
