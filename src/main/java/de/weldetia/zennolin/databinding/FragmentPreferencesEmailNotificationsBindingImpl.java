/*
 * Binds a UIModel to the email notification settings views in both directions. setModel observes
 * the model and marks flag 0x1, and property changes reported by the model mark one flag each in
 * onFieldChange. executeBindings then reads only the model properties whose flags are set and
 * writes them to the two switch rows, the divider and the warning text. In the other direction,
 * the two InverseBindingListeners copy a row's checked state back into the model. All flag reads
 * and writes take the lock on this, and executeBindings snapshots and clears the flags before it
 * touches any view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.settings.email.EmailSettingsFragment;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class FragmentPreferencesEmailNotificationsBindingImpl extends FragmentPreferencesEmailNotificationsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Only slots 5 to 7 are looked up by id; slots 1 to 4 are found through their binding tags,
    // and slot 0 is the root.
    viewIdMap.put(R.id.container, 5);
    viewIdMap.put(R.id.bg_top, 6);
    viewIdMap.put(R.id.bg_bottom, 7);
  }

  // Writes the checked state of rowGeneral back into the model
  private InverseBindingListener rowGeneralandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = FragmentPreferencesEmailNotificationsBindingImpl.this.rowGeneral.isChecked();
      EmailSettingsFragment.UIModel model = FragmentPreferencesEmailNotificationsBindingImpl.this.uiModel;
      // With no model set, a toggle changes only the view and is not stored anywhere.
      if (model != null) {
        model.setGeneralChecked(checked);
      }
    }
  };

  // Writes the checked state of rowNewDevices back into the model
  private InverseBindingListener rowNewDevicesandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = FragmentPreferencesEmailNotificationsBindingImpl.this.rowNewDevices.isChecked();
      EmailSettingsFragment.UIModel model = FragmentPreferencesEmailNotificationsBindingImpl.this.uiModel;
      if (model != null) {
        model.setNewDevicesChecked(checked);
      }
    }
  };

  @NonNull
  private final ScrollView rootScrollView;

  /**
   * Overwritten by invalidateAll in the constructor, which sets it to the full-refresh flag 0x20.
   */
  private long mDirtyFlags = -1L;

  public FragmentPreferencesEmailNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is one more than the highest slot used, 7 for bg_bottom.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }

  private FragmentPreferencesEmailNotificationsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 reserves one observable slot, which setModel fills as slot 0. The slots follow the
    // same order as the parent's arguments, so rowGeneral is bindings[1] and rowNewDevices is
    // bindings[3].
    super(bindingComponent, root, 1, (View) bindings[7], (View) bindings[6], (ConstraintLayout) bindings[5], (MaterialDivider) bindings[2], (MaterialTextView) bindings[4], (SCRowSwitch) bindings[1], (SCRowSwitch) bindings[3]);
    // Clears the binding tags that mapBindings used to find the tagged views, so the tags are not
    // read again.
    this.dividerGeneral.setTag(null);
    this.emailValidationWarning.setTag(null);
    this.rootScrollView = (ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.rowGeneral.setTag(null);
    this.rowNewDevices.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is a part of every mask in executeBindings: 0x23, 0x25, 0x29 and 0x31 each include
        // it. A full refresh therefore sets every view and also attaches the listeners.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and then clearing under the lock means a change that arrives during the pass sets a
    // fresh flag and triggers another pass, instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null model these defaults apply: visibility 0, which is View.VISIBLE, and unchecked.
    boolean modelGeneralChecked2 = false;
    int modelGeneralVisibility = 0;
    int modelNewDevicesVisibility = 0;
    EmailSettingsFragment.UIModel model = uiModel;
    boolean modelNewDevicesChecked = false;

    // 0x3f covers all six flags, so any dirty bit enters this block.
    if ((dirtyFlags & 0x3fL) != 0) {

      // Bit 0x1, which means the model itself changed, is in all four masks. After setModel every
      // property is therefore read again, while a change to a single property reads only that
      // property.
      if ((dirtyFlags & 0x31L) != 0) {
        if (model != null) {
          // read model.newDevicesVisibility
          modelNewDevicesVisibility = model.getNewDevicesVisibility();
        }
      }
      if ((dirtyFlags & 0x25L) != 0) {
        if (model != null) {
          // read model.generalVisibility
          modelGeneralVisibility = model.getGeneralVisibility();
        }
      }
      if ((dirtyFlags & 0x29L) != 0) {
        if (model != null) {
          // read model.newDevicesChecked
          modelNewDevicesChecked = model.getNewDevicesChecked();
        }
      }
      if ((dirtyFlags & 0x23L) != 0) {
        if (model != null) {
          // read model.generalChecked
          modelGeneralChecked2 = model.getGeneralChecked();
        }
      }
    }
    // generalVisibility drives both the divider and the new-devices row. For example, if only 0x4
    // is set, 0x4 & 0x25 is not zero, so both get the new visibility and nothing else is touched.
    if ((dirtyFlags & 0x25L) != 0) {
      this.dividerGeneral.setVisibility(modelGeneralVisibility);
      this.rowNewDevices.setVisibility(modelGeneralVisibility);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      this.emailValidationWarning.setVisibility(modelNewDevicesVisibility);
    }
    if ((dirtyFlags & 0x23L) != 0) {
      this.rowGeneral.setChecked(modelGeneralChecked2);
    }
    // The listeners are attached only on a full refresh, 0x20, and not on later model changes,
    // because the same listener objects stay valid.
    if ((dirtyFlags & 0x20L) != 0) {
      this.rowGeneral.setCheckInverseBindingListener(rowGeneralandroidCheckedAttrChanged);
      this.rowNewDevices.setCheckInverseBindingListener(rowNewDevicesandroidCheckedAttrChanged);
    }
    // If only 0x8 is dirty, this block runs and the earlier rowGeneral block does not, because 0x8
    // & 0x23 is 0.
    if ((dirtyFlags & 0x29L) != 0) {
      this.rowNewDevices.setChecked(modelNewDevicesChecked);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the model registered by setModel; other slots do not exist.
        return onFieldChanged((EmailSettingsFragment.UIModel) object, fieldId);
    }
    return false;
  }
  private boolean onFieldChanged(EmailSettingsFragment.UIModel Model, int fieldId) {
    switch (fieldId) {
      // Field id 0 sets the same bit as replacing the model, so every property is read again.
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // Each case sets the flag that the flag mapping names. For example, 357 sets 0x2, which
      // stands for model.generalChecked. Returning true reports the change as handled, so a rebind
      // follows.
      case 357: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      case 248: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case 563: {
        synchronized (this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case 254: {
        synchronized (this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setModel(@Nullable EmailSettingsFragment.UIModel Model) {
    // Stops observing any previous model and observes this one in slot 0, so its property changes
    // arrive in onFieldChange as case 0; a null model just leaves the slot empty.
    updateRegistration(0, Model);
    this.uiModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same variable id that setVariable accepts, so observers of this binding see the
    // swap.
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, so the caller learns that the variable does not belong to this
    // layout.
    if (539 == variableId) {
      setModel((EmailSettingsFragment.UIModel) variable);
    }
    else {
      return false;
    }
    return true;
  }

  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): model.generalChecked
      flag 2 (0x4L): model.generalVisibility
      flag 3 (0x8L): model.newDevicesChecked
      flag 4 (0x10L): model.newDevicesVisibility
      flag 5 (0x20L): null
    flag mapping end*/
}
