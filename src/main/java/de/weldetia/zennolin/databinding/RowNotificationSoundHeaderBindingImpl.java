/*
 * Binds the notification header's two switch rows to a NotificationSoundHeaderModel in both
 * directions. Setting a model, or an observed field change, ORs bits into dirtyFlags and requests
 * a rebind. executeBindings then snapshots and clears the flags, reads only the model values whose
 * bits are set, and updates each switch's checked state and description. Each switch has an
 * inverse listener, attached on a full rebind, that writes the user's choice back into the current
 * model. A single field change refreshes only its own switch, while a new model or a full rebind
 * refreshes all four values.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.shared.view_model.settings.notifications.NotificationSoundHeaderModel;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class RowNotificationSoundHeaderBindingImpl extends RowNotificationSoundHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.container_top, 3);
    sViewsWithIds.put(R.id.divider_notification_enabled, 4);
    sViewsWithIds.put(R.id.tv_title_sounds, 5);
  }

  /**
   * Writes the enabled switch's new state into the model. The value is dropped when no model is
   * set.
   */
  private InverseBindingListener notificationListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean callbackArg_0 = rowNotificationEnabled.isChecked();
      NotificationSoundHeaderModel model = RowNotificationSoundHeaderBindingImpl.this.model;
      if (model != null) {
        model.setNotificationsEnabled(callbackArg_0);
      }
    }
  };

  /**
   * Same pattern for the vibration switch, writing through setVibrationEnabled.
   */
  private InverseBindingListener vibrationListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean callbackArg_0 = rowNotificationVibration.isChecked();
      NotificationSoundHeaderModel model = RowNotificationSoundHeaderBindingImpl.this.model;
      if (model != null) {
        model.setVibrationEnabled(callbackArg_0);
      }
    }
  };

  // pending changes: 0x1 model, 0x2/0x4 notification state/label,
  // 0x8/0x10 vibration state/label, 0x20 full rebind
  private long dirtyFlags = -1L;

  public RowNotificationSoundHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RowNotificationSoundHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root container and slots 1 and 2 are the enabled and vibration rows. The local
    // field count of 1 matches the single observed model.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (View) bindings[3]
        , (MaterialDivider) bindings[4]
        , (SCRowSwitch) bindings[1]
        , (SCRowSwitch) bindings[2]
        , (MaterialTextView) bindings[5]
        );
    this.container.setTag(null);
    this.rowNotificationEnabled.setTag(null);
    this.rowNotificationVibration.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with only 0x20. Every read and write mask below includes
    // that bit, so the first pass fills all views and attaches both listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 539, the id setModel announces, is accepted. Other ids return false.
    if (539 == variableId) {
      setModel((NotificationSoundHeaderModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable NotificationSoundHeaderModel model) {
    // Observes the new model in slot 0, so its field changes arrive at onFieldChange with
    // localFieldId 0.
    updateRegistration(0, model);
    this.model = model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return markDirty((NotificationSoundHeaderModel) object, fieldId);
    }
    return false;
  }
  private boolean markDirty(NotificationSoundHeaderModel object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 576) {
      synchronized(this) {
          // Id 576 marks both notification bits, so the next pass refreshes that switch's checked
          // state and description. Id 577 below marks only the description.
          dirtyFlags |= 0x6L;
      }
      return true;
    }
    else if (fieldId == 577) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 919) {
      synchronized(this) {
          // Ids 919 and 920 mirror 576 and 577 for the vibration row: 0x18 marks state plus label,
          // and 0x10 marks the label only. Any other id returns false.
          dirtyFlags |= 0x18L;
      }
      return true;
    }
    else if (fieldId == 920) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults reach the views only when the model is null, because each value is applied
    // under the same mask that reads it. Switches then show unchecked and descriptions get
    // resource 0.
    int modelNotificationEnabledLabel = 0;
    boolean modelVibrationEnabled = false;
    int modelVibrationEnabledLabel = 0;
    boolean modelIsNotificationsEnabled = false;
    NotificationSoundHeaderModel model = this.model;

    // 0x3f covers all six bits. Each read below requires the model bit, the full-rebind bit or its
    // own bit; for example, 0x23 = 0x20 | 0x2 | 0x1 for the notification state.
    if ((dirtyFlags & 0x3fL) != 0) {


        if ((dirtyFlags & 0x23L) != 0) {

            if (model != null) {
              // read model.isNotificationsEnabled
              modelIsNotificationsEnabled = model.isNotificationsEnabled();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            if (model != null) {
              // read model.vibrationEnabledLabel
              modelVibrationEnabledLabel = model.getVibrationEnabledLabel();
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            if (model != null) {
              // read model.isVibrationEnabled
              modelVibrationEnabled = model.isVibrationEnabled();
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            if (model != null) {
              // read model.notificationsEnabledLabel
              modelNotificationEnabledLabel = model.getNotificationsEnabledLabel();
            }
        }
    }
    // Example: field id 576 sets 0x6. 0x6 & 0x23 and 0x6 & 0x25 are non-zero, so the enabled row's
    // state and description update. 0x6 & 0x29 and 0x6 & 0x31 are zero, so the vibration row is
    // untouched.
    if ((dirtyFlags & 0x23L) != 0) {

      this.rowNotificationEnabled.setChecked(modelIsNotificationsEnabled);
    }
    if ((dirtyFlags & 0x20L) != 0) {

      // Attached only on a full rebind; a model swap does not reattach them. Each listener reads
      // the current model at the moment the user toggles, so it still reaches the new model.
      this.rowNotificationEnabled.setCheckInverseBindingListener(notificationListener);
      this.rowNotificationVibration.setCheckInverseBindingListener(vibrationListener);
    }
    if ((dirtyFlags & 0x25L) != 0) {

      this.rowNotificationEnabled.setDescription(modelNotificationEnabledLabel);
    }
    if ((dirtyFlags & 0x29L) != 0) {

      this.rowNotificationVibration.setChecked(modelVibrationEnabled);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      this.rowNotificationVibration.setDescription(modelVibrationEnabledLabel);
    }
  }
}
