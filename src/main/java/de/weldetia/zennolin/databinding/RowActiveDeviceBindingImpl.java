/*
 * Keeps the active-device row in step with a DeviceUIModel. Setting the model, or a change the
 * model reports, sets bits in mDirtyFlags and schedules a rebind. executeBindings later takes and
 * clears those bits and writes only the views whose mask matches. The included device-image
 * binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this one. Every read and write of mDirtyFlags happens under a lock on this object.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel;

public class RowActiveDeviceBindingImpl extends RowActiveDeviceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root view, index 0, includes layout_device_image, whose binding lands at index 4 of the
    // mapped views array.
    sIncludes.setIncludes(0, new String[] {"layout_device_image"}, new int[] {4},
        new int[] {de.weldetia.zennolin.R.layout.layout_device_image});
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 means the model was replaced or wholly changed, 0x2 the device-icon binding changed,
   * 0x4, 0x8, 0x10 and 0x20 single model properties, and 0x40 full invalidation. Starting at -1
   * marks everything dirty until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RowActiveDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RowActiveDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed slots match the cases in onFieldChange: 0 for the model, 1 for the included
    // binding. The views map as 0 container, 1 title, 2 label, 3 more button and 4 device icon.
    super(bindingComponent, root, 2
        , (MaterialButton) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (LayoutDeviceImageBinding) bindings[4]
        , (MaterialTextView) bindings[2]
        , (MaterialTextView) bindings[1]
        );
    // Clearing the tags removes the markers mapBindings used to locate these views.
    this.moreButton.setTag(null);
    this.container.setTag(null);
    // Registers the included binding as a child of this one.
    setContainedBinding(deviceIcon);
    this.labelAuthenticated.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only 0x40 is enough, because every mask in executeBindings contains that bit, so
      // each view is rewritten on the next pass.
      mDirtyFlags = 64L;
    }
    deviceIcon.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts too, since executeBindings runs it.
    if (deviceIcon.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true makes the base class request a rebind; false ignores the change.
    switch (localFieldId) {
      case 0 :
        return onDeviceModelChanged((DeviceUIModel) object, fieldId);
      case 1 :
        return onDeviceIconChanged((LayoutDeviceImageBinding) object, fieldId);
    }
    return false;
  }

  private boolean onDeviceModelChanged(DeviceUIModel DeviceModel, int fieldId) {
    // Field id 0 means the whole model changed, so it sets the same bit as replacing it. Each
    // other id maps to one bit; for example 222 sets 0x4, which mask 0x45 uses to refresh only the
    // title.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 222) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 441) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 444) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 184) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onDeviceIconChanged(LayoutDeviceImageBinding DeviceIcon, int fieldId) {
    // Only a whole-object change of the included binding sets 0x2; its own views are refreshed
    // through executeBindingsOn rather than by any mask here.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setDeviceModel(@Nullable DeviceUIModel DeviceModel) {
    // Moves observation in slot 0 to the new model, so its property changes arrive through
    // onFieldChange with localFieldId 0.
    updateRegistration(0, DeviceModel);
    this.mDeviceModel = DeviceModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 539 is the id setVariable routes here, so listeners on this binding learn the variable
    // changed.
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means changes arriving during this pass set
      // fresh bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DeviceUIModel deviceModel = mDeviceModel;
    int moreButtonVisibility = 0;
    java.lang.String titleGetName = null;
    java.lang.CharSequence labelAuthenticatedGetPassDate = null;

    // 0x7d is every bit except 0x2, so any model-related change recomputes the values below. With
    // no model, the visibility falls back to 0 (View.VISIBLE) and the title to null.
    if ((dirtyFlags & 0x7dL) != 0) {
      // read deviceModel.getCurrentDeviceVisibility()
      moreButtonVisibility = ((dirtyFlags & 0x61L) != 0) ? (deviceModel != null) ? deviceModel.getCurrentDeviceVisibility() : 0 : 0;
      // read deviceModel.getDeviceName()
      titleGetName = ((dirtyFlags & 0x45L) != 0) ? (deviceModel != null) ? deviceModel.getDeviceName() : null : null;
      java.util.Date deviceModelGetCreationDate = null;
      java.util.Date deviceModelGetPassDate = null;
      // Example: a change reported under field id 441 sets 0x8. 0x8 & 0x59 is nonzero, so the
      // label is rebuilt from the context, last login and last request. 0x8 & 0x45 and 0x8 & 0x61
      // are zero, so the title and button stay as they are.
      if ((dirtyFlags & 0x59L) != 0) {
        if (deviceModel != null) {
          // read deviceModel.getLastLogin()
          deviceModelGetCreationDate = deviceModel.getLastLogin();
          // read deviceModel.getLastRequest()
          deviceModelGetPassDate = deviceModel.getLastRequest();
        }

        // With no model the label text is null.
        labelAuthenticatedGetPassDate = (deviceModel != null) ? deviceModel.buildActivityInfo(getRoot().getContext(), deviceModelGetCreationDate, deviceModelGetPassDate) : null;
      }
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.moreButton.setVisibility(moreButtonVisibility);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      // The model reaches the included binding only when the instance changes or on full
      // invalidation (mask 0x41), not on single property changes.
      this.deviceIcon.setDevice(deviceModel);
    }
    if ((dirtyFlags & 0x59L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAuthenticated, labelAuthenticatedGetPassDate);
    }
    if ((dirtyFlags & 0x45L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleGetName);
    }
    // Runs the included binding's pending work in the same pass, whatever bits were set here.
    ViewDataBinding.executeBindingsOn(deviceIcon);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included layout follows the same lifecycle.
    deviceIcon.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only 539 is recognised; any other id returns false so the caller knows the variable is not
    // part of this layout.
    if (539 == variableId) {
      setDeviceModel((DeviceUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
