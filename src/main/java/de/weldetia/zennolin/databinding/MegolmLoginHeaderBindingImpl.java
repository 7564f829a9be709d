/*
 * Pushes a login header model into an icon's visibility, a title given as a resource id, and a
 * message text. Dirty bits decide which views to refresh. Field callbacks from the observed model
 * set narrow bits, setModel sets 0x1, and invalidateAll sets 0x20. executeBindings copies and
 * clears the bits under the lock, then calls only the getters that its masks require.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;

public class MegolmLoginHeaderBindingImpl extends MegolmLoginHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Bits: 0x1 means the model was set or changed as a whole, 0x2 means fields 478 or 477 changed,
   * 0x4 means field 805, 0x8 means field 206, and 0x20 means full invalidation. Starting at -1
   * leaves every bit set, so work is pending from the start.
   */
  private long mDirtyFlags = -1L;

  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Takes an array because the layout has more than one root view; roots[0] serves as the
   * binding's root.
   */
  public MegolmLoginHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }

  private MegolmLoginHeaderBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // Slot order differs from argument order: titleText is slot 1 and messageText is slot 2.
    super(bindingComponent, roots[0], 1
        , (AppCompatImageView) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.icon.setTag(null);
    this.messageText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 514: binding variable id of the model
    if (514 == variableId) {
      setModel((MegolmLoginHeaderUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 lies inside all three view masks (0x23, 0x25 and 0x29), so every view is rewritten.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return updateDirtyFlags((MegolmLoginHeaderUIModel) object, fieldId);
    }
    return false;
  }

  private boolean updateDirtyFlags(MegolmLoginHeaderUIModel object, int fieldId) {
    // Two field ids share bit 0x2; unknown ids return false and schedule nothing.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 478) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 477) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 805) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 206) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable MegolmLoginHeaderUIModel Model) {
    updateRegistration(0, Model);
    this.model = Model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(514);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copies and clears the flags under the lock, so bits set while this pass runs trigger
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int integerValue0 = 0;
    CharSequence description = null;
    int integerValue1 = 0;
    MegolmLoginHeaderUIModel model = this.model;

    // 0x3f covers every bit that the read blocks below test.
    if ((dirtyFlags & 0x3f) != 0) {

      if ((dirtyFlags & 0x31) != 0) {
        if (model != null) {
          // read model.isLogoVisible
          model.isLogoVisible();
        }
      }
      if ((dirtyFlags & 0x23) != 0) {
        if (model != null) {
          // read model.getLogoVisibility()
          integerValue0 = model.getLogoVisibility();
        }
      }
      if ((dirtyFlags & 0x25) != 0) {
        if (model != null) {
          // read model.getTitle()
          integerValue1 = model.getTitle();
        }
      }
      if ((dirtyFlags & 0x29) != 0) {
        if (model != null) {
          // read model.getDescription()
          description = model.getDescription();
        }
      }
    }
    // Example: if only field 805 fires, the flags are 0x4. 0x4 & 0x25 is nonzero, so the title is
    // rebound, while 0x4 & 0x23 and 0x4 & 0x29 are zero, so the icon and message are left
    // untouched. With a null model the icon gets visibility 0, the title gets resource 0 and the
    // message gets null.
    if ((dirtyFlags & 0x23) != 0) {
      this.icon.setVisibility(integerValue0);
    }
    if ((dirtyFlags & 0x29) != 0) {
      TextViewBindingAdapter.setText(this.messageText, description);
    }
    if ((dirtyFlags & 0x25) != 0) {
      Databinder.bindTextResource(this.titleText, integerValue1);
    }
  }
}
