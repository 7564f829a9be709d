/*
 * Concrete binding for the chat layout that keeps the toolbar's title, subtitle and navigation
 * icon in step with an observed AppBarModel. setAppBarModel and the model's property notifications
 * set bits in mDirtyFlags. executeBindings snapshots and clears those bits, then updates only the
 * toolbar parts whose bit is set. Bit 0x20 comes from invalidateAll and appears in every apply
 * mask.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityChatBindingImpl extends ActivityChatBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(de.weldetia.zennolin.R.id.appbar, 2);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.divider_appbar, 3);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 4);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.floatingButton, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set (-1) until the constructor's invalidateAll replaces the value with
   * 0x20.
   */
  private long mDirtyFlags = -1L;

  public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6-slot array holds the root at slot 0, the toolbar at slot 1 and the id-only views at
    // slots 2 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[2]
        , (FrameLayout) bindings[4]
        , (MaterialDivider) bindings[3]
        , (FloatingActionButton) bindings[5]
        , (MaterialToolbar) bindings[1]
        );
    // Only the root and the toolbar carry binding tags, so only their tags are cleared.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone passes every apply check, so the first pass sets the title, subtitle and
        // icon.
        mDirtyFlags = 0x20L;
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
    // 51 is the same id that setAppBarModel reports. Any other id returns false and stores
    // nothing.
    if (51 == variableId) {
      setAppBarModel((AppBarModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAppBarModel(@Nullable AppBarModel appBarModel) {
    // Re-registers slot 0 so that property changes on the new model reach onFieldChange and the
    // old model is no longer observed.
    updateRegistration(0, appBarModel);
    mAppBarModel = appBarModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppBarModel((AppBarModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps model property ids to bits. Ids 71 and 555 both set 0x2 (navigation icon, mask 0x23), 52
   * sets 0x4 (subtitle, mask 0x25) and 53 sets 0x8 (title, mask 0x29). Unknown ids return false.
   */
  private boolean onChangeAppBarModel(AppBarModel AppBarModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 71) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 555) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 52) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 53) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps bits that arrive during the pass for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String appBarModelGetTitle = null;
    java.lang.String appBarModelGetSubtitle = null;
    AppBarModel appBarModel = mAppBarModel;
    // Stays 0 when the model is null, so with no model DataBinder.setNavigationIconRes receives 0.
    int appBarModelGetNavigationIcon = 0;

    // 0x3f covers bits 0x1 through 0x20, so any pending bit enters the read block.
    if ((dirtyFlags & 0x3fL) != 0) {
      if (((dirtyFlags & 0x29L) != 0)) {
        if (appBarModel != null) {
          appBarModelGetTitle = appBarModel.getTitle();
        }
      }
      if (((dirtyFlags & 0x31L) != 0)) {
        if (appBarModel != null) {
        }
      }
      if (((dirtyFlags & 0x25L) != 0)) {
        if (appBarModel != null) {
          appBarModelGetSubtitle = appBarModel.getSubTitle();
        }
      }
      if (((dirtyFlags & 0x23L) != 0)) {
        if (appBarModel != null) {
          appBarModelGetNavigationIcon = appBarModel.getNavIconRes();
        }
      }
    }

    if ((0x23L & dirtyFlags) != 0) {
        DataBinder.setNavigationIconRes(this.toolbar, appBarModelGetNavigationIcon);
    }
    if ((0x25L & dirtyFlags) != 0) {
        this.toolbar.setSubtitle(appBarModelGetSubtitle);
    }
    // With a null model and bit 0x1 set, the title and subtitle are both set to null.
    if ((0x29L & dirtyFlags) != 0) {
        this.toolbar.setTitle(appBarModelGetTitle);
    }
  }
}
