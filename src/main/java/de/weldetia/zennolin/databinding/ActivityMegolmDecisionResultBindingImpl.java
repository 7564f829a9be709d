/*
 * Fills the decision-result binding by mapping the view tree into the parent's fields and pushing
 * the AppBarModel's title, subtitle and navigation icon into the toolbar. The shared state is
 * mDirtyFlags, a bit set guarded by this object's lock. setAppBarModel and the model's property
 * callbacks set bits, and requestRebind schedules a pass. executeBindings snapshots and clears the
 * bits, then updates only the toolbar properties whose bits are set. Bit 0x1 stands for the whole
 * model and 0x20 for a full invalidation.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityMegolmDecisionResultBindingImpl extends ActivityMegolmDecisionResultBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Gives each id its slot in the bindings array; slot 0 is the root and slot 1 the toolbar,
    // which mapBindings finds without an entry here.
    sViewsWithIds.put(R.id.appbar, 2);
    sViewsWithIds.put(R.id.fragment_container, 3);
    sViewsWithIds.put(R.id.bottom_bar, 4);
    sViewsWithIds.put(R.id.button_decline, 5);
    sViewsWithIds.put(R.id.button_accept, 6);
  }

  @NonNull
  private final ConstraintLayout root;

  private long mDirtyFlags = -1L;

  public ActivityMegolmDecisionResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityMegolmDecisionResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves observer slot 0, which setAppBarModel registers; the bottom bar
    // at index 4 becomes rootLayout.
    super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (ConstraintLayout) bindings[4], (MaterialButton) bindings[6], (MaterialButton) bindings[5], (FrameLayout) bindings[3], (Toolbar) bindings[1]);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    // Clears the plain tags of the two views mapped without an id entry, the root and the toolbar,
    // once mapping is done.
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is part of every mask executeBindings tests (0x23, 0x25, 0x29), so a full
      // invalidation rewrites title, subtitle and icon.
      mDirtyFlags = 0x20L;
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
    // Moves the change listener from any previous model to this one at slot 0, so later property
    // changes reach onFieldChange with localFieldId 0; with null it only drops the old listener.
    updateRegistration(0, appBarModel);
    this.appBarModel = appBarModel;
    synchronized (this) {
      // Bit 0x1 is also in every mask, so a new model refreshes all toolbar values.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that property 50 changed, then schedules the rebind.
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is ever registered, so any other slot is reported as unhandled.
    switch (localFieldId) {
      case 0:
      return onChangeAppBarModel((AppBarModel) object, fieldId);
    }
    return false;
  }

  // Maps the model's property ids to dirty bits: 0x2 title, 0x4 subtitle, 0x8 icon
  private boolean onChangeAppBarModel(AppBarModel appBarModel, int fieldId) {
    // Field id 0 signals that all of the model's properties changed, and it is treated like
    // setting a new model.
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 52) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 51) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 525) {
      // Two distinct property ids, 525 and 68, both set the same bit.
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 68) {
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Returning false tells ViewDataBinding not to schedule a rebind for this change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshots and clears the flags under the lock, so a change that arrives during this pass
      // sets fresh bits and triggers a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AppBarModel appBarModel = this.appBarModel;
    String title = null;
    String subtitle = null;
    int toolbarIcon = 0;

    // For example, a title change alone leaves dirtyFlags at 0x2. Since 0x2 & 0x23 is nonzero, the
    // title is read; 0x2 & 0x25 and 0x2 & 0x29 are both 0, so subtitle and icon are left
    // untouched.
    if ((dirtyFlags & 0x3fL) != 0) {
      // With a null model, title and subtitle stay null and the icon stays 0, and those defaults
      // are still written below.
      if ((dirtyFlags & 0x23L) != 0 && appBarModel != null) {
        title = appBarModel.getTitle();
      }
      if ((dirtyFlags & 0x31L) != 0 && appBarModel != null) {
        appBarModel.getToolbarStyle();
      }
      if ((dirtyFlags & 0x25L) != 0 && appBarModel != null) {
        subtitle = appBarModel.getSubtitle();
      }
      if ((dirtyFlags & 0x29L) != 0 && appBarModel != null) {
        toolbarIcon = appBarModel.getToolbarIcon();
      }
    }
    if ((dirtyFlags & 0x23L) != 0) {
      this.toolbar.setTitle(title);
    }
    if ((dirtyFlags & 0x25L) != 0) {
      this.toolbar.setSubtitle(subtitle);
    }
    if ((dirtyFlags & 0x29L) != 0) {
      // The icon is applied through DataBinder rather than set on the toolbar directly.
      DataBinder.setNavigationIconRes(this.toolbar, toolbarIcon);
    }
  }
}
