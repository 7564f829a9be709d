/*
 * Keeps the device details views in step with a DeviceUIModel and a DeviceDetailsActionHandler,
 * and tracks what changed as bits in mDirtyFlags. Setters and model property callbacks OR bits in
 * under the object lock and ask for a rebind. executeBindings later takes and clears the flags in
 * one locked step and updates only the views whose masks match. Bit 0x1 marks a new model, 0x4 a
 * new handler, 0x8 to 0x400 single model properties and 0x1000 a full refresh, and most row masks
 * combine the row's own bit with 0x1 and 0x1000. The included device image binding is invalidated,
 * handed the model and executed in the same pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.preferences.account.devices.details.DeviceDetailsActionHandler;
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel;

import java.util.Date;

public class FragmentDeviceDetailsBindingImpl extends FragmentDeviceDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // Sixteen binding slots; the included layout_device_image sits inside the view at slot 1 and
    // its binding is stored at slot 13.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(1, new String[]{"layout_device_image"}, new int[]{13}, new int[]{R.layout.layout_device_image});
    // Views that have no binding expression are found by id and placed at slots 14 and 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 14);
    sViewsWithIds.put(R.id.divider_header, 15);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * Begins with every bit set; the constructor's invalidateAll then narrows it to the full-refresh
   * bit.
   */
  private long mDirtyFlags = -1L;

  public FragmentDeviceDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root once and fills the 16-slot array that the private constructor
    // casts into fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 observes the device model and slot 1 the included icon binding.
    // Each cast depends on the slot numbers from the static block matching the layout.
    super(bindingComponent, root, 2,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], 
        (com.google.android.material.button.MaterialButton) bindings[4], 
        (com.google.android.material.button.MaterialButton) bindings[12], 
        (View) bindings[14], (de.weldetia.zennolin.databinding.LayoutDeviceImageBinding) bindings[13], 
        (com.google.android.material.divider.MaterialDivider) bindings[15], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[6], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[10], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[9], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[8], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[7], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[11], 
        (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[5], 
        (com.google.android.material.textview.MaterialTextView) bindings[3], 
        (com.google.android.material.textview.MaterialTextView) bindings[2]
        );
    // Drops the tags that mapBindings used to locate these views, now that the views are held in
    // fields.
    this.bottomSheet.setTag(null);
    this.moreButton.setTag(null);
    this.deactivateButton.setTag(null);
    setContainedBinding(deviceIcon);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.rowAuthenticated.setTag(null);
    this.rowEncryption.setTag(null);
    this.rowLastIp.setTag(null);
    this.rowLastRequest.setTag(null);
    this.rowLoginExpiry.setTag(null);
    this.rowSocketId.setTag(null);
    this.rowStatus.setTag(null);
    this.tvDescription.setTag(null);
    this.tvTitle.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can find it from the view later.
    setRootTag(root);
    // Schedules the first full bind; until executeBindings runs, the views show nothing from the
    // model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // only the "everything" flag, which every bound expression checks
        mDirtyFlags = 0x1000L;
    }
    // The include keeps its own flags, so it has to be invalidated separately.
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
    // Pending work in the included binding also counts as pending here.
    if (deviceIcon.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Variable id 539 routes to the device model and 15 to the action handler. Any other id
    // returns false so the caller knows it was not taken, and a value of the wrong type fails at
    // the cast.
    boolean variableSet = true;
    if (539 == variableId) {
      setDeviceModel((DeviceUIModel) variable);
    }
    else if (15 == variableId) {
      setActionHandler((DeviceDetailsActionHandler) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setDeviceModel(@Nullable DeviceUIModel DeviceModel) {
    // Moves the observer in slot 0 from the old model to the new one, so property callbacks arrive
    // only for the current model.
    updateRegistration(0, DeviceModel);
    this.mDeviceModel = DeviceModel;
    synchronized(this) {
      // 0x1 is part of every model-driven mask, so a new instance refreshes all rows.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  public void setActionHandler(@Nullable DeviceDetailsActionHandler ActionHandler) {
    this.mActionHandler = ActionHandler;
    synchronized(this) {
      // 0x4 appears only in the handler mask 0x1004, so only the three click listeners are
      // rebound.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included binding follows the same lifecycle.
    this.deviceIcon.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was passed to updateRegistration.
    switch (localFieldId) {
      case 0 :
        return onDeviceModelChanged((DeviceUIModel) object, fieldId);
      case 1 :
        return onDeviceIconChanged((de.weldetia.zennolin.databinding.LayoutDeviceImageBinding) object, fieldId);
    }
    return false;
  }

  // maps a changed property id of the model to the dirty flag of the views showing it
  private boolean onDeviceModelChanged(DeviceUIModel DeviceModel, int fieldId) {
    // Property id 0 signals that all properties changed, so it is handled like a new instance.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 222) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 800) {
      synchronized(this) {
          mDirtyFlags |= 0x410L;
      }
      return true;
    }
    else if (fieldId == 800) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 441) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 447) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 444) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 414) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 261) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == 260) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  private boolean onDeviceIconChanged(LayoutDeviceImageBinding DeviceIcon, int fieldId) {
    if (fieldId == 0) {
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
      // Reading and clearing under the lock means changes that arrive during the bind set fresh
      // bits and cause another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DeviceUIModel deviceModel = mDeviceModel;
    DeviceDetailsActionHandler actionHandler = mActionHandler;
    boolean deactivateEnabled;
    String authenticatedText;
    String lastIpText;
    boolean loginExpiryEnabled;
    boolean socketIdEnabled;
    int trailingIconRes;
    int statusTextRes;
    String socketIdText;
    boolean lastIpEnabled;
    int encryptionTextRes;
    boolean authenticatedEnabled;
    int descriptionRes;
    boolean lastRequestEnabled;
    String loginExpiryText;
    String lastRequestText;
    String titleText;

    // 0x1ff9 covers every model-related bit, that is all bits except 0x2 and 0x4; when none is
    // set, only listeners can need work.
    if ((dirtyFlags & 0x1ff9L) != 0) {
        // Worked case: a callback for property 441 leaves the flags at 0x20. Since 0x20 & 0x1001
        // is 0, this block is skipped, and the deactivate button, icon and description stay
        // untouched because the same mask guards their setters below.
        if ((dirtyFlags & 0x1001L) != 0) {
            boolean currentDevice;
            if (deviceModel != null) {
                currentDevice = deviceModel.isCurrentDevice();
                descriptionRes = deviceModel.deviceDescriptionRes();
                trailingIconRes = deviceModel.socketCopyIconRes();
            } else {
                // With no model, currentDevice is false, so the deactivate button ends up enabled.
                currentDevice = false;
                descriptionRes = 0;
                trailingIconRes = 0;
            }
            // The deactivate button is disabled for the device that the model reports as the
            // current one.
            deactivateEnabled = !currentDevice;
        } else {
            deactivateEnabled = false;
            descriptionRes = 0;
            trailingIconRes = 0;
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            Date authenticatedDate;
            if (deviceModel != null) {
                authenticatedDate = deviceModel.getLastLogin();
            } else {
                authenticatedDate = null;
            }
            // A null date is still passed to the model's formatter, which decides the text for a
            // missing value, while isDateSet decides whether the row is enabled.
            if (deviceModel != null) {
                authenticatedText = deviceModel.formatDateOrUnknown(getRoot().getContext(), authenticatedDate);
                authenticatedEnabled = deviceModel.isDateSet(authenticatedDate);
            } else {
                authenticatedEnabled = false;
                authenticatedText = null;
            }
        } else {
            authenticatedEnabled = false;
            authenticatedText = null;
        }
        if ((dirtyFlags & 0x1011L) != 0 && deviceModel != null) {
            // A string resource id rather than text; it is 0 when the model is null.
            statusTextRes = deviceModel.getSocketStatusText();
        } else {
            statusTextRes = 0;
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            String lastIp;
            if (deviceModel != null) {
                lastIp = deviceModel.getIpAddress();
            } else {
                lastIp = null;
            }
            if (deviceModel != null) {
                lastIpText = deviceModel.valueOrUnknown(getRoot().getContext(), lastIp);
                lastIpEnabled = deviceModel.hasText(lastIp);
            } else {
                lastIpEnabled = false;
                lastIpText = null;
            }
        } else {
            lastIpEnabled = false;
            lastIpText = null;
        }
        if ((dirtyFlags & 0x1801L) != 0 && deviceModel != null) {
            deviceModel.getImageResource();
        }
        if ((dirtyFlags & 0x1201L) != 0 && deviceModel != null) {
            encryptionTextRes = deviceModel.getEncryptionStatusText();
        } else {
            encryptionTextRes = 0;
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            Date loginExpiryDate;
            if (deviceModel != null) {
                loginExpiryDate = deviceModel.getLease();
            } else {
                loginExpiryDate = null;
            }
            if (deviceModel != null) {
                loginExpiryText = deviceModel.formatDateOrUnknown(getRoot().getContext(), loginExpiryDate);
                loginExpiryEnabled = deviceModel.isDateSet(loginExpiryDate);
            } else {
                loginExpiryEnabled = false;
                loginExpiryText = null;
            }
        } else {
            loginExpiryEnabled = false;
            loginExpiryText = null;
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            Date lastRequestDate;
            if (deviceModel != null) {
                lastRequestDate = deviceModel.getLastRequest();
            } else {
                lastRequestDate = null;
            }
            if (deviceModel != null) {
                lastRequestText = deviceModel.formatDateOrUnknown(getRoot().getContext(), lastRequestDate);
                lastRequestEnabled = deviceModel.isDateSet(lastRequestDate);
            } else {
                lastRequestEnabled = false;
                lastRequestText = null;
            }
        } else {
            lastRequestEnabled = false;
            lastRequestText = null;
        }
        if ((dirtyFlags & 0x1009L) != 0 && deviceModel != null) {
            titleText = deviceModel.getDeviceName();
        } else {
            titleText = null;
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            String socketId;
            if (deviceModel != null) {
                socketId = deviceModel.getSocketID();
            } else {
                socketId = null;
            }
            if (deviceModel != null) {
                socketIdText = deviceModel.valueOrUnknown(getRoot().getContext(), socketId);
                socketIdEnabled = deviceModel.hasText(socketId);
            } else {
                socketIdEnabled = false;
                socketIdText = null;
            }
        } else {
            socketIdEnabled = false;
            socketIdText = null;
        }
    } else {
        // These defaults never reach a view, because each setter below runs under the same mask
        // whose computation was skipped.
        trailingIconRes = 0;
        lastRequestEnabled = false;
        deactivateEnabled = false;
        descriptionRes = 0;
        authenticatedEnabled = false;
        encryptionTextRes = 0;
        lastIpEnabled = false;
        loginExpiryEnabled = false;
        socketIdEnabled = false;
        statusTextRes = 0;
        authenticatedText = null;
        lastIpText = null;
        lastRequestText = null;
        loginExpiryText = null;
        socketIdText = null;
        titleText = null;
    }

    // Listeners are rebound only on a new handler (0x4) or a full refresh; a null handler clears
    // all three.
    long handlerFlags = dirtyFlags & 0x1004L;
    View.OnClickListener socketIdClickListener;
    View.OnClickListener deactivateClickListener;
    View.OnClickListener moreClickListener;
    if (handlerFlags != 0 && actionHandler != null) {
        // The socket ID row's trailing button gets the handler's second item listener, and the
        // more button gets the first.
        socketIdClickListener = actionHandler.getSecondItemListener();
        moreClickListener = actionHandler.getFirstItemListener();
        deactivateClickListener = actionHandler.getDeactivateListener();
    } else {
        socketIdClickListener = null;
        moreClickListener = null;
        deactivateClickListener = null;
    }

    if (handlerFlags != 0) {
        this.moreButton.setOnClickListener(moreClickListener);
        this.deactivateButton.setOnClickListener(deactivateClickListener);
        this.rowSocketId.setOnTrailingButtonClickListener(socketIdClickListener);
    }
    // Each apply block tests the same mask as its compute block. Changing one mask without the
    // other would push defaults such as null text or resource 0 into the views.
    if ((dirtyFlags & 0x1001L) != 0) {
        this.deactivateButton.setEnabled(deactivateEnabled);
        // Hands the model to the include; its views change when executeBindingsOn runs at the end.
        this.deviceIcon.setDevice(deviceModel);
        this.rowSocketId.setTrailingIconButton(trailingIconRes);
        Databinder.bindTextResource(this.tvDescription, descriptionRes);
    }
    if ((dirtyFlags & 0x1021L) != 0) {
        this.rowAuthenticated.setDescription(authenticatedText);
        this.rowAuthenticated.setEnabled(authenticatedEnabled);
    }
    if ((dirtyFlags & 0x1201L) != 0) {
        // The encryption and status rows take a string resource id, while the other rows take
        // ready text.
        this.rowEncryption.setDescription(encryptionTextRes);
    }
    if ((dirtyFlags & 0x1101L) != 0) {
        this.rowLastIp.setDescription(lastIpText);
        this.rowLastIp.setEnabled(lastIpEnabled);
    }
    if ((dirtyFlags & 0x1081L) != 0) {
        this.rowLastRequest.setDescription(lastRequestText);
        this.rowLastRequest.setEnabled(lastRequestEnabled);
    }
    if ((dirtyFlags & 0x1041L) != 0) {
        this.rowLoginExpiry.setDescription(loginExpiryText);
        this.rowLoginExpiry.setEnabled(loginExpiryEnabled);
    }
    if ((dirtyFlags & 0x1401L) != 0) {
        this.rowSocketId.setDescription(socketIdText);
        this.rowSocketId.setEnabled(socketIdEnabled);
    }
    if ((dirtyFlags & 0x1011L) != 0) {
        this.rowStatus.setDescription(statusTextRes);
    }
    if ((dirtyFlags & 0x1009L) != 0) {
        TextViewBindingAdapter.setText(this.tvTitle, titleText);
        // tooltips exist from API 26 on
        if (ViewDataBinding.getBuildSdkInt() >= 26) {
            this.tvTitle.setTooltipText(titleText);
        }
    }
    // Runs the include's pending bindings after setDevice, so it binds with the current model in
    // the same pass.
    ViewDataBinding.executeBindingsOn(deviceIcon);
  }
}
