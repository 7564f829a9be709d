/*
 * Pushes a CustomAlertDialogBuilder.UIModel into the dialog title's icon and text views.
 * setUiModel registers the model in local slot 0 and sets bit 0x1. Property changes come back
 * through onFieldChange, which maps each property id to one or more bits, and invalidateAll sets
 * 0x40. executeBindings takes and clears the bits under the lock, calls the getters whose masks
 * match, and applies the results to titleIcon and titleText. With no model set, the views get the
 * defaults 0 and null.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.dialogs.CustomAlertDialogBuilder;

public class AlertDialogTitleBindingImpl extends AlertDialogTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No views are mapped by id: the root, the icon and the text are all found by their binding
    // tags, which gives three slots.
    sViewsWithIds = null;
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * This initializer runs before the constructor body, so the invalidateAll call there replaces -1
   * with 0x40.
   */
  private long mDirtyFlags = -1L;

  public AlertDialogTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AlertDialogTitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is one observed local field, the UIModel; bindings[1] is the icon and bindings[2] the
    // text.
    super(bindingComponent, root, 1,     (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.titleIcon.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is in every apply mask below, so this bit alone re-binds all five view properties.
      mDirtyFlags = 0x40L;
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

  // 539 is the generated BR id of the uiModel variable
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 892 is taken; any other id returns false and leaves the model unchanged.
    if (892 == variableId) {
      setUiModel((de.weldetia.zennolin.dialogs.CustomAlertDialogBuilder.UIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUiModel(@Nullable CustomAlertDialogBuilder.UIModel uiModel) {
    // Moves the observer to the new model, so later property changes of the old model no longer
    // reach onFieldChange.
    updateRegistration(0, uiModel);
    this.mUiModel = uiModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUiModel((de.weldetia.zennolin.dialogs.CustomAlertDialogBuilder.UIModel) object, fieldId);
    }
    return false;
  }
  // field ids are the generated BR values of the model's bindable properties
  private boolean onChangeUiModel(CustomAlertDialogBuilder.UIModel UiModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 385) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 383) {
      // Some ids set several bits. Example: 383 sets 0xe (0x2, 0x4 and 0x8), so icon visibility
      // (0x43), icon image (0x45) and gravity (0x49) are re-applied, but the title text (0x51) is
      // not.
      synchronized(this) {
        mDirtyFlags |= 0xeL;
      }
      return true;
    }
    else if (fieldId == 874) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 872) {
      synchronized(this) {
        // 872 sets 0x30, which matches the title text mask 0x51 and the title visibility mask
        // 0x61.
        mDirtyFlags |= 0x30L;
      }
      return true;
    }
    else if (fieldId == 876) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    // Unknown ids return false and request no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot-and-clear under the lock keeps bits that are set during this pass for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxUiModelTitleIconVisibility = 0;
    java.lang.CharSequence androidxDatabindingViewDataBindingSafeUnboxUiModelTitle = null;
    CustomAlertDialogBuilder.UIModel uiModel = mUiModel;
    int uiModelAdjustedIconId = 0;
    int androidxDatabindingViewDataBindingSafeUnboxUiModelTitleGravity = 0;
    int uiModelIconId = 0;

    // 0x7f covers all seven bits. Each getter runs only when the model is set and one of its mask
    // bits is set; otherwise the defaults stay.
    if ((dirtyFlags & 0x7fL) != 0) {

      if ((dirtyFlags & 0x43L) != 0) {
        // read uiModel.adjustedIconId
        uiModelAdjustedIconId = (uiModel != null) ? uiModel.getAdjustedIconID() : 0;
      }
      if ((dirtyFlags & 0x51L) != 0) {
        // read uiModel.title
        androidxDatabindingViewDataBindingSafeUnboxUiModelTitle = (uiModel != null) ? uiModel.getTitle() : null;
      }
      if ((dirtyFlags & 0x45L) != 0) {
        // read uiModel.iconId
        uiModelIconId = (uiModel != null) ? uiModel.getIconID() : 0;
      }

      if ((dirtyFlags & 0x61L) != 0) {
        if (uiModel != null) {
          // read uiModel.titleVisibility
          androidxDatabindingViewDataBindingSafeUnboxUiModelTitleIconVisibility = uiModel.getTitleVisibility();
        }
      }
      if ((dirtyFlags & 0x49L) != 0) {
        if (uiModel != null) {
          // read uiModel.titleGravity
          androidxDatabindingViewDataBindingSafeUnboxUiModelTitleGravity = uiModel.getIconGravity();
        }
      }
    }
    // Each apply step checks the same mask as its read step, so a view property is touched only
    // when its value was just read.
    if ((dirtyFlags & 0x43L) != 0) {
      this.titleIcon.setVisibility(uiModelAdjustedIconId);
    }
    if ((dirtyFlags & 0x45L) != 0) {
      // Besides 0x1 and 0x40, bit 0x4 is set only together with 0x2 and 0x8, by property id 383.
      Databinder.bindImageResourceIfValid(this.titleIcon, uiModelIconId);
    }
    if ((dirtyFlags & 0x49L) != 0) {
      this.titleText.setGravity(androidxDatabindingViewDataBindingSafeUnboxUiModelTitleGravity);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      // The CharSequence title goes through the data binding text adapter instead of a direct
      // setText call.
      TextViewBindingAdapter.setText(this.titleText, androidxDatabindingViewDataBindingSafeUnboxUiModelTitle);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.titleText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUiModelTitleIconVisibility);
    }
  }
}
