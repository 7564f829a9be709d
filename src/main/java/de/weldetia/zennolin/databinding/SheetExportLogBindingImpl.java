/*
 * Binds the export sheet in both directions. Model changes arrive through onDialogModelChanged,
 * which sets bits in a dirty mask. executeBindings snapshots the mask and updates only the
 * affected views: the button's enabled state, text and progress, the two radio buttons, the
 * checkbox and the description. User input flows back through two click callbacks that set the
 * export target and an inverse listener that copies the checkbox state into the model. Each
 * write-back is skipped while no model is set.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.log.export.LogExportUI;
import de.zennolin.messenger.log.export.LogExportationDialogModel;

public class SheetExportLogBindingImpl extends SheetExportLogBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts; of the ten view slots, 6 to 9 are found by id, and the
    // constructor's casts give the meaning of each index.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(de.weldetia.zennolin.R.id.drag_handle, 6);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_title, 7);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.radio_group, 8);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.radio_group_divider, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback6;
  /**
   * Attached to the checkbox during the first full rebind; it copies the checked state into the
   * model and does nothing while no model is set.
   */
  private InverseBindingListener deleteCheckBoxCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of dialogModel.exportButtonEnabled
      //         is dialogModel.setExportButtonEnabled((boolean) callbackArg_0)
      boolean callbackArg_0 = deleteCheckBox.isChecked();
      // dialogModel != null
      boolean dialogModelJavaLangObjectNull = false;
      // dialogModel
      LogExportationDialogModel dialogModel = mDialogModel;



      dialogModelJavaLangObjectNull = (dialogModel) != (null);
      if (dialogModelJavaLangObjectNull) {




        dialogModel.setExportButtonEnabled(((boolean) (callbackArg_0)));
      }
    }
  };

  /**
   * Bits: 0x1 means the model was replaced or fully changed, 0x2 description, 0x4 local target,
   * 0x8 cloud target, 0x10 the checkbox value, 0x20 idle, 0x40 button text, 0x80 progress, 0x100
   * target, and 0x200 a full invalidate. Starting at -1 makes a fresh binding count as pending.
   */
  private long mDirtyFlags = -1L;
  public SheetExportLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SheetExportLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1: slot 0 is the dialog model, the only observed object.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
        , (com.google.android.material.bottomsheet.BottomSheetDragHandleView) bindings[6]
        , (android.widget.RadioGroup) bindings[8]
        , (com.google.android.material.divider.MaterialDivider) bindings[9]
        , (com.google.android.material.textview.MaterialTextView) bindings[1]
        , (com.google.android.material.textview.MaterialTextView) bindings[7]
        );
    // Clearing the binding tags frees each bound view's tag.
    this.exportButton.setTag(null);
    this.exportCloudButton.setTag(null);
    this.exportLocalButton.setTag(null);
    this.deleteCheckBox.setTag(null);
    // The root is kept privately; only its tag is cleared here.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.descriptionView.setTag(null);
    this.setRootTag(root);
    // listeners
    mCallback5 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
    // Source ids feed onSourceClick: id 1 is attached to the local button and id 2 to the cloud
    // button in executeBindings.
    mCallback6 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 2);
    // Full invalidation makes the first rebind attach the listeners and fill every view.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x200 alone suffices, because every mask tested in executeBindings contains it, and the
      // branch that attaches the listeners tests only that bit.
      mDirtyFlags = 0x200L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDialogModelChanged((LogExportationDialogModel) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 marks the whole model, and each other id marks the bits of the properties it
   * affects. For example, 858 sets 0xc and refreshes both radio buttons, while 366 sets 0xe0 and
   * refreshes idle, button text and progress together. Unknown ids return false and request no
   * rebind.
   */
  private boolean onDialogModelChanged(LogExportationDialogModel DialogModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 519) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 858) {
      synchronized (this) {
        mDirtyFlags |= 0xcL;
      }
      return true;
    }
    else if (fieldId == 475) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 154) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 211) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 366) {
      synchronized (this) {
        mDirtyFlags |= 0xe0L;
      }
      return true;
    }
    else if (fieldId == 309) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 308) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen under the lock, so changes made during the pass are kept for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int dialogModelButtonTextRes = 0;
    LogExportationDialogModel dialogModel = mDialogModel;
    boolean dialogModelExportButtonEnabled = false;
    boolean dialogModelLocalTarget = false;
    boolean dialogModelCloudTarget = false;
    boolean dialogModelIdle = false;
    String dialogModelDescription = null;
    boolean dialogModelHasProgress = false;

    // 0x3ff covers every bit, so the model is read whenever anything is dirty.
    if ((dirtyFlags & 0x3ffL) != 0) {
      // read dialogModel
      dialogModel = mDialogModel;


      // Each read is guarded by its own property bit plus 0x1 and 0x200; for example, dirty 0x20
      // alone matches only 0x221, so only isIdle is called.
      if (((dirtyFlags & 0x221L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.idle
          dialogModelIdle = dialogModel.isIdle();
        }
      }
      if (((dirtyFlags & 0x211L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.exportButtonEnabled
          dialogModelExportButtonEnabled = dialogModel.isExportButtonEnabled();
        }
      }
      if (((dirtyFlags & 0x203L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.description
          dialogModelDescription = dialogModel.getDescription();
        }
      }
      if (((dirtyFlags & 0x205L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.localTarget
          dialogModelLocalTarget = dialogModel.isLocalTarget();
        }
      }
      if (((dirtyFlags & 0x241L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.buttonTextRes
          dialogModelButtonTextRes = dialogModel.getButtonTextRes();
        }
      }
      if (((dirtyFlags & 0x209L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.cloudTarget
          dialogModelCloudTarget = dialogModel.isCloudTarget();
        }
      }
      if (((dirtyFlags & 0x281L) != 0)) {
        if (dialogModel != null) {
          // read dialogModel.hasProgress
          dialogModelHasProgress = dialogModel.getHasProgress();
        }
      }
      if (((dirtyFlags & 0x301L) != 0)) {

        if (dialogModel != null) {
          // read dialogModel.target
          dialogModel.getTarget();
        }
      }
    }
    if ((dirtyFlags & 0x221L) != 0) {
      // The button is enabled only while the model reports idle; with no model it stays disabled.
      this.exportButton.setEnabled(dialogModelIdle);
    }
    if ((dirtyFlags & 0x241L) != 0) {
      // The text comes from a resource id; with a null model, 0 is passed on.
      Databinder.bindTextResource(this.exportButton, dialogModelButtonTextRes);
    }
    if ((dirtyFlags & 0x281L) != 0) {
      Databinder.bindProgressState(this.exportButton, dialogModelHasProgress);
    }
    if ((dirtyFlags & 0x209L) != 0) {
      // This adapter calls setChecked only when the state differs, so an unchanged value causes no
      // check-change event.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.exportCloudButton, dialogModelCloudTarget);
    }
    // Runs only on a full invalidate, so the listeners are attached once per invalidateAll and not
    // on every model change. The checkbox gets no plain change listener, only the inverse one.
    if ((dirtyFlags & 0x200L) != 0) {
      this.exportCloudButton.setOnClickListener(mCallback6);
      this.exportLocalButton.setOnClickListener(mCallback5);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.deleteCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, deleteCheckBoxCheckedAttrChanged);
    }
    if ((dirtyFlags & 0x205L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.exportLocalButton, dialogModelLocalTarget);
    }
    if ((dirtyFlags & 0x211L) != 0) {
      // Because the adapter skips matching values, writing back the value that the inverse
      // listener just stored does not fire that listener again.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.deleteCheckBox, dialogModelExportButtonEnabled);
    }
    if ((dirtyFlags & 0x203L) != 0) {
      // The adapter leaves the view alone when the text is unchanged, and null clears it.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, dialogModelDescription);
    }
  }

  @Override
  public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
    // Source id 1 selects the local target and 2 the cloud target; a missing model makes both
    // no-ops.
    switch(sourceId) {
      case 1: {
        // dialogModel != null
        boolean dialogModelJavaLangObjectNull = false;
        // dialogModel
        LogExportationDialogModel dialogModel = mDialogModel;



        dialogModelJavaLangObjectNull = (dialogModel) != (null);
        if (dialogModelJavaLangObjectNull) {




          dialogModel.setTarget(LogExportUI.LogExportTarget.LOCAL);
        }
        break;
      }
      case 2: {
        // dialogModel != null
        boolean dialogModelJavaLangObjectNull = false;
        // dialogModel
        LogExportationDialogModel dialogModel = mDialogModel;



        dialogModelJavaLangObjectNull = (dialogModel) != (null);
        if (dialogModelJavaLangObjectNull) {




          dialogModel.setTarget(LogExportUI.LogExportTarget.CLOUD);
        }
        break;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 539 is accepted; other ids return false.
    if (539 == variableId) {
      setDialogModel((LogExportationDialogModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDialogModel(@Nullable LogExportationDialogModel DialogModel) {
    // The observed model is switched before the field is stored, so updates from the old model
    // stop dirtying this binding.
    updateRegistration(0, DialogModel);
    this.mDialogModel = DialogModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies this binding's own observers, then schedules the rebind instead of running it
    // inline.
    notifyPropertyChanged(539);
    super.requestRebind();
  }
}
