/*
 * Keeps the dialog_export views in step with a LogExportationDialogModel. The message text, the
 * delete checkbox and the progress bar's indeterminate flag, max, progress and visibility are all
 * set from the model. The checkbox also writes its state back through an inverse listener.
 * onChangeModel turns each model property notification into one bit of mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, calls only the getters whose masks
 * they hit, then pushes the values to the views. setModel registers a new model in local slot 0
 * and marks every value for re-reading.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.zennolin.messenger.log.export.LogExportationDialogModel;

public class DialogExportBindingImpl extends DialogExportBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No id-only entries are needed, because all four views are found by their layout tags. The
    // root is in slot 0, the text in 1, the checkbox in 2 and the progress bar in 3.
    sViewsWithIds = null;
  }

  private InverseBindingListener checkedChangeListener;

  {
    // The write-back half of the checkbox binding. It reads mModel at event time, so it always
    // follows whichever model is current, and a change while no model is set is dropped.
    this.checkedChangeListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        // Inverse of model.isExportButtonEnabled()
        boolean modelIsExportButtonEnabled = deleteCheckBox.isChecked();
        boolean modelJavaLangObjectNull = false;
        LogExportationDialogModel model = mModel;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

          model.setExportButtonEnabled(modelIsExportButtonEnabled);
        }
      }
    };
  }

  // one bit per changed property, 0x80 requests a full rebind
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogExportBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogExportBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppCompatCheckBox) bindings[2]
        , (CircularProgressIndicator) bindings[3]
        , (TextView) bindings[1]
        );
    this.deleteCheckBox.setTag(null);
    // The root view has no public field and is kept here only so its tag can be cleared.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.descriptionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x80L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 539 is this binding's id for the model variable. Any other id returns false, so the caller
    // knows the variable is not part of this layout.
    if (539 == variableId) {
      setModel((LogExportationDialogModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable LogExportationDialogModel Model) {
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((LogExportationDialogModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModel(LogExportationDialogModel Model, int fieldId) {
    // fieldId 0 marks the whole model as changed, using the same bit that setModel sets.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 519) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 211) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 665) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 666) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 664) {
      // For example, fieldId 664 sets 0x20. In executeBindings only the 0xa1 mask contains 0x20,
      // so getProgress alone is read and only setProgress runs.
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 662) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags under the lock means notifications arriving mid-pass set
      // bits for the next pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With no model, these defaults are pushed: an unchecked box, a determinate bar with max and
    // progress 0, visibility 0 (View.VISIBLE) and null text.
    boolean modelIsExportEnabled = false;
    int model2MaxProgress = 0;
    boolean modelIsExportButtonEnabled = false;
    int model2ProgressBarVisibility = 0;
    int model2Progress = 0;
    String model2Message = null;
    LogExportationDialogModel model = mModel;

    if ((dirtyFlags & 0xffL) != 0) {


      if ((dirtyFlags & 0x89L) != 0) {
        if(model != null) {
          // read model.isExportEnabled()
          modelIsExportEnabled = model.isExportEnabled();
        }
      }
      if ((dirtyFlags & 0x85L) != 0) {
        if(model != null) {
          // read model.isExportButtonEnabled()
          modelIsExportButtonEnabled = model.isExportButtonEnabled();
        }
      }
      if ((dirtyFlags & 0x83L) != 0) {
        if(model != null) {
          // read model.getMessage()
          model2Message = model.getMessage();
        }
      }
      if ((dirtyFlags & 0xc1L) != 0) {
        if(model != null) {
          // read model.getProgressBarVisibility()
          model2ProgressBarVisibility = model.getProgressBarVisibility();
        }
      }
      if ((dirtyFlags & 0xa1L) != 0) {
        if(model != null) {
          // read model.getProgress()
          model2Progress = model.getProgress();
        }
      }
      if ((dirtyFlags & 0x91L) != 0) {
        if(model != null) {
          // read model.getMaxProgress()
          model2MaxProgress = model.getMaxProgress();
        }
      }
    }
    if ((dirtyFlags & 0x85L) != 0) {

      CompoundButtonBindingAdapter.setChecked(this.deleteCheckBox, modelIsExportButtonEnabled);
    }
    if ((dirtyFlags & 0x80L) != 0) {

      // Attached only on a full rebind. Passing null as the plain listener means only the inverse
      // listener reacts to checked changes.
      CompoundButtonBindingAdapter.setListeners(this.deleteCheckBox, null, checkedChangeListener);
    }
    if ((dirtyFlags & 0x89L) != 0) {

      progressBar.setIndeterminate(modelIsExportEnabled);
    }
    // setMax runs before setProgress, so a new progress value is clamped against the new maximum
    // rather than the old one.
    if ((dirtyFlags & 0x91L) != 0) {

      progressBar.setMax(model2MaxProgress);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      progressBar.setProgress(model2Progress);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      progressBar.setVisibility(model2ProgressBarVisibility);
    }
    if ((dirtyFlags & 0x83L) != 0) {

      TextViewBindingAdapter.setText(this.descriptionText, model2Message);
    }
  }
}
