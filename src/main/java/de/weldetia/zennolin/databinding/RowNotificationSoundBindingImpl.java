/*
 * Keeps the sound row's radio button in step with its SoundModel in both directions. Setters and
 * observable callbacks only OR bits into dirtyFlags under the object lock and request a rebind.
 * executeBindings later snapshots and clears the flags, reads the model once, and pushes the
 * checked state and title onto the button, skipping any part whose bits are clear. The reverse
 * path runs through radioListener, which is attached on a full rebind and copies the button's
 * checked state back into whatever model is current at that moment.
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
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.radiobutton.MaterialRadioButton;

import de.weldetia.zennolin.fragments.settings.notifications.NotificationSoundAdapter.SoundModel;

public class RowNotificationSoundBindingImpl extends RowNotificationSoundBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Copies a user toggle back into the model. With no model set, the change stays on the button
   * only.
   */
  private InverseBindingListener radioListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean callbackArg_0 = radioButton.isChecked();
      SoundModel model = soundModel;
      if (model != null) {
        model.setChecked(callbackArg_0);
      }
    }
  };

  // pending changes: 0x1 model, 0x2 its checked state, 0x4 full rebind
  private long dirtyFlags = -1L;

  public RowNotificationSoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RowNotificationSoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root container and slot 1 the radio button. The local field count of 1 matches
    // the single observed model.
    super(bindingComponent, root, 1
        , (MaterialRadioButton) bindings[1]
        , (ConstraintLayout) bindings[0]
        );
    this.radioButton.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of dirtyFlags with just the full-rebind bit, so the first
    // pass sets checked state, title and listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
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
    // Only id 539 is accepted, the same id setSoundModel announces. Any other id returns false and
    // changes nothing.
    if (539 == variableId) {
      setSoundModel((SoundModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSoundModel(@Nullable SoundModel soundModel) {
    // Registers the new model in observable slot 0, the only slot, replacing what was observed
    // before, so the model's property changes reach onFieldChange.
    updateRegistration(0, soundModel);
    this.soundModel = soundModel;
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
        return markDirty((SoundModel) object, fieldId);
    }
    return false;
  }
  private boolean markDirty(SoundModel object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 147) {
      // Id 147 sets only the 0x2 bit, so the next pass refreshes the checked state but leaves the
      // title alone. Ids other than 0 and 147 return false and trigger nothing.
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock. A change arriving during the update then sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean soundModelIsChecked = false;
    String soundModelTitleText = null;
    SoundModel soundModel = this.soundModel;

    // 0x7 covers every bit, but the title is read only under 0x5, the model or full-rebind bit. A
    // null model leaves isChecked false and the title null.
    if ((dirtyFlags & 0x7L) != 0) {



        if (soundModel != null) {
          // read soundModel.isChecked
          soundModelIsChecked = soundModel.isChecked();
        }
        if ((dirtyFlags & 0x5L) != 0) {

            if (soundModel != null) {
              // read soundModel.titleText
              soundModelTitleText = soundModel.getTitle();
            }
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Example: a checked change alone gives flags 0x2. 0x2 & 0x7 is non-zero, so the button is
      // set; 0x2 & 0x5 is zero, so setText is skipped.
      CompoundButtonBindingAdapter.setChecked(this.radioButton, soundModelIsChecked);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.radioButton, soundModelTitleText);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Runs only on a full rebind. It attaches radioListener as the inverse listener, with no
      // extra checked-change listener.
      CompoundButtonBindingAdapter.setListeners(this.radioButton, null, radioListener);
    }
  }
}
