/*
 * Concrete binding for the device image layout that records which parts of the device model
 * changed as bits in dirtyFlags and updates only the affected views in executeBindings. setDevice
 * and the model's observable change callbacks set bits and request a rebind. executeBindings takes
 * and clears the bits under the lock, then updates the online badge visibility and the device
 * icon. invalidateAll sets bit 16, which both view updates test, so the first pass after
 * construction fills every view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel;

public class LayoutDeviceImageBindingImpl extends LayoutDeviceImageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the container is found by its id, while the other views are collected through their
    // binding tags. Of the four array slots, 0 holds the root, 1 the icon, 2 the badge and 3 the
    // container.
    sViewsWithIds.put(R.id.container_device_icon, 3);
  }

  public LayoutDeviceImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutDeviceImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1, (View)bindings[2], (View)bindings[3], (ImageView)bindings[1]);
    // Holds -1 only until invalidateAll below replaces it with the full refresh bit.
    this.dirtyFlags = -1L;
    // Clears the binding tags left on the views once they are mapped.
    this.badgeOnline.setTag(null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.sivDeviceIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 539 is accepted; any other id returns false so the caller knows it was not
    // set here.
    if (539 == variableId) {
      setDevice((DeviceUIModel)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDevice(@Nullable DeviceUIModel device) {
    // Registers the model in observable slot 0 so its property changes reach onFieldChange.
    // Passing null drops the previous registration.
    updateRegistration(0, device);
    this.device = device;
    synchronized(this) {
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeDevice((DeviceUIModel) object, fieldId);
    }
    return false;
  }

  /**
   * Maps the changed property id to a dirty bit: id 0 marks the whole model as bit 1, id 388 sets
   * bit 2, and both 595 and 800 set bit 4. Unknown ids return false and mark nothing.
   */
  private boolean onChangeDevice(DeviceUIModel device, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1L;
      }
      return true;
    }
    else if (fieldId == 388) {
      synchronized (this) {
        dirtyFlags |= 2L;
      }
      return true;
    }
    else if (fieldId == 595) {
      synchronized (this) {
        dirtyFlags |= 4L;
      }
      return true;
    }
    else if (fieldId == 800) {
      synchronized (this) {
        dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot and clears it under the lock, so changes that arrive during this pass set
      // fresh bits and schedule another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DeviceUIModel device = this.device;
    int onlineBadgeVisibility = 0;
    int deviceIconRes = 0;

    if ((dirtyFlags & 31L) != 0) {
      // Mask 21 covers bits 16, 4 and 1, while mask 19 covers bits 16, 2 and 1. For example, a
      // change with property id 388 sets bit 2, which misses 21 and hits 19, so only the icon is
      // rebound.
      if ((dirtyFlags & 21L) != 0) {
        if(device != null) {
          onlineBadgeVisibility = device.getSocketVisibility();
        }
      }
      if ((dirtyFlags & 19L) != 0) {
        if(device != null) {
          deviceIconRes = device.getImageResource();
        }
      }
      if ((dirtyFlags & 25L) != 0) {
        if(device != null) {
          device.getImageResource();
        }
      }
    }
    if ((dirtyFlags & 21L) != 0) {
      // With a null device the value stays 0, which is View.VISIBLE, and the icon helper below
      // receives resource 0.
      this.badgeOnline.setVisibility(onlineBadgeVisibility);
    }
    if ((dirtyFlags & 19L) != 0) {
      Databinder.bindImageResourceIfValid(this.sivDeviceIcon, deviceIconRes);
    }
  }
}
