/*
 * Concrete binding for the camera layout that tracks changed inputs in a bit mask and pushes only
 * the affected values into the views. The setters and the model's property notifications OR bits
 * into mDirtyFlags under a lock, then request a rebind. executeBindings snapshots and clears the
 * mask, reads the needed values from the model, controller and handler, and then applies them to
 * the camera view, buttons, timer and text. invalidateAll sets bit 0x40000, which appears in every
 * apply mask. Every model-derived mask also contains 0x1, so a full invalidate or a new model
 * refreshes every model-driven view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.SizeSelector;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.camera.model.CameraAspectRatio;
import de.zennolin.messenger.camera.model.RecordState;
import de.zennolin.messenger.camera.model.VideoQuality;
import de.zennolin.messenger.camera.ui.CameraBindingAdapters;
import de.zennolin.messenger.camera.ui.model.CameraActionHandlerInterface;
import de.zennolin.messenger.camera.ui.model.CameraControllerInterface;
import de.zennolin.messenger.camera.ui.model.CameraUIModel;
import de.zennolin.messenger.camera.ui.view.custom.CameraVideoChronometer;
import de.zennolin.messenger.camera.ui.view.custom.SCCameraView;

public class ActivityCameraBindingImpl extends ActivityCameraBinding {
  /**
   * Both are null: there are no included layouts and no views looked up only by id, so every
   * mapped view is one of the seven tagged slots.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set (-1); the constructor's invalidateAll then narrows it to 0x40000.
   */
  private long mDirtyFlags = -1L;

  public ActivityCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 7-slot array. Slot 0 is the root ConstraintLayout and slots 1 to 6 are
    // the bound child views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves the single observable slot that setModel uses as registration 0. Slot
    // mapping: 3 is the capture button, 1 the camera view, 5 the switch-camera button, 4 the flash
    // button, 6 the usage text and 2 the timer.
    super(bindingComponent, root, 1
        , (AppCompatImageButton) bindings[3]
        , (SCCameraView) bindings[1]
        , (MaterialButton) bindings[5]
        , (MaterialButton) bindings[4]
        , (TextView) bindings[6]
        , (CameraVideoChronometer) bindings[2]
        );
    // Clears the tags that mapBindings used to find these views, so they carry no binding markers
    // afterwards.
    this.buttonCapture.setTag(null);
    this.cameraView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.switchCameraButton.setTag(null);
    this.switchFlashButton.setTag(null);
    this.usageText.setTag(null);
    this.videoTimer.setTag(null);
    // setRootTag attaches this binding to the root view so a later lookup on that view finds it;
    // invalidateAll then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x40000 on its own already satisfies every apply check in
        // executeBindings.
        mDirtyFlags = 0x40000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work exists while any bit is set. There are no included child bindings to check,
    // because sIncludes is null.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Each id matches the one its setter reports through notifyPropertyChanged. An unknown id
    // returns false, telling the caller that this layout has no such variable. A value of the
    // wrong type throws ClassCastException at the cast.
    if (539 == variableId) {
      setModel((CameraUIModel) variable);
    } else if (105 == variableId) {
      setCameraController((CameraControllerInterface) variable);
    } else if (15 == variableId) {
      setActionHandler((CameraActionHandlerInterface) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActionHandler(@Nullable CameraActionHandlerInterface actionHandler) {
    // Only the reference is stored; the handler is never registered for change notifications. New
    // listeners inside it therefore appear only when this setter is called again. Bit 0x4 drives
    // the capture touch listener and both button click listeners.
    mActionHandler = actionHandler;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setCameraController(
      @Nullable CameraControllerInterface cameraController) {
    // Bit 0x2 feeds only the camera view's listener. Like the handler, the controller is not
    // observed.
    mCameraController = cameraController;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(105);
    super.requestRebind();
  }

  @Override
  public void setModel(@Nullable CameraUIModel model) {
    // updateRegistration on slot 0 stops listening to the previous model and starts listening to
    // the new one, so its property changes reach onFieldChange. Passing null only removes the old
    // registration.
    updateRegistration(0, model);
    mModel = model;
    synchronized(this) {
      // Bit 0x1 is part of every model-derived mask, so swapping the model refreshes all values
      // read from it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 (the model) is ever registered, so any other slot falls through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((CameraUIModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a model property id to the dirty bits of the views that depend on it and returns true so
   * a rebind is requested. Unknown ids return false and leave the mask unchanged. Several ids
   * share one bit; for example, 347 and 345 both set 0x400. One id can also set two bits: 346 sets
   * 0x1020, which refreshes both flash mode (mask 0x40021) and flash icon (mask 0x41001).
   */
  private boolean onChangeModel(CameraUIModel Model, int fieldId) {
    // Id 0 is handled exactly like a new model: it sets the same bit 0x1 that setModel sets.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 922) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 60) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 346) {
      synchronized(this) {
        mDirtyFlags |= 0x1020L;
      }
      return true;
    }
    else if (fieldId == 106) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 107) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 692) {
      // 0x300 combines 0x100 (timer record state) and 0x200 (capture button image), so one
      // notification updates both views.
      synchronized(this) {
        mDirtyFlags |= 0x300L;
      }
      return true;
    }
    else if (fieldId == 114) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == 347) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == 345) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == 735) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == 344) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    else if (fieldId == 857) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    else if (fieldId == 362) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    else if (fieldId == 734) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    else if (fieldId == 888) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared under the lock. Bits that another thread sets while the views
    // are being updated then stay in mDirtyFlags for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each field is read once into a local, so the whole pass uses one consistent set of inputs
    // even if a setter runs in the meantime.
    CameraUIModel model = mModel;
    CameraControllerInterface cameraController = mCameraController;
    CameraActionHandlerInterface actionHandler = mActionHandler;
    // These defaults of 0 and null are what the views receive when the model, controller or
    // handler is null. For example, with no model and bit 0x1 set, setGrid(null) and
    // setVisibility(0) are applied.
    int captureButtonVisibility = 0;
    CameraAspectRatio modelAspectRatio = null;
    int flashButtonVisibility = 0;
    int modelGetOrientation = 0;
    SizeSelector modelGetVideoSizeSelector = null;
    SizeSelector modelGetPictureSizeSelector = null;
    int modelGetFlashIcon = 0;
    int modelGetOrientation1 = 0;
    Flash modelGetFlashMode = null;
    int switchCameraButtonVisibility = 0;
    VideoQuality videoQuality = null;
    int videoQualityAudioBitRate = 0;
    int videoQualityVideoBitRate = 0;
    Mode modelGetMode = null;
    RecordState modelRecordState = null;
    int modelGetCameraVisibility = 0;
    Grid modelGetGridMode = null;
    SCCameraView.ScCameraListener controllerGetCameraListener = null;
    View.OnTouchListener controllerOnCapturePhotoTouchListener = null;
    View.OnClickListener controllerOnSwitchCameraClickListener = null;
    View.OnClickListener controllerOnSwitchFlashClickListener = null;

    // 0x7fff9 is every bit except 0x2 and 0x4, so the whole model block is skipped when only the
    // controller or the handler changed.
    if ((dirtyFlags & 0x7fff9L) != 0) {
      if (((dirtyFlags & 0x40401L) != 0)) {
        if (model != null) {
          flashButtonVisibility = model.getFlashSupportedVisibility();
        }
      }
      if (((dirtyFlags & 0x48001L) != 0)) {
        if (model != null) {
          model.getMinVideoWidth();
        }
      }
      if (((dirtyFlags & 0x40001L) != 0)) {
        if (model != null) {
          modelGetOrientation = model.getDefaultOrientation();
          modelGetVideoSizeSelector = model.getVideoSizeSelector();
          modelGetPictureSizeSelector = model.getPictureSizeSelector();
        }
      }
      if (((dirtyFlags & 0x41001L) != 0)) {
        if (model != null) {
          modelGetFlashIcon = model.getFlashIcon();
        }
      }
      if (((dirtyFlags & 0x40801L) != 0)) {
        if (model != null) {
          modelGetOrientation1 = model.getOrientation();
        }
      }
      if (((dirtyFlags & 0x40021L) != 0)) {
        if (model != null) {
          modelGetFlashMode = model.getFlashMode();
        }
      }
      if (((dirtyFlags & 0x60001L) != 0)) {
        if (model != null) {
          model.wouldRequirePermission();
        }
      }
      if (((dirtyFlags & 0x42001L) != 0)) {
        if (model != null) {
          switchCameraButtonVisibility = model.getFrontCameraVisibility();
        }
      }
      // Both bit rates stay 0 if the model is null or returns no quality. Mask 0x40009 reacts to
      // the model bit and to bit 0x8, which property 922 sets.
      if (((dirtyFlags & 0x40009L) != 0)) {
        if (model != null) {
          videoQuality = model.getVideoQuality();
        }
        if (videoQuality != null) {
          videoQualityVideoBitRate = videoQuality.getVideoBitrate();
          videoQualityAudioBitRate = videoQuality.getAudioBitrate();
        }
      }
      if (((dirtyFlags & 0x40081L) != 0)) {
        if (model != null) {
          modelGetMode = model.getMode();
        }
      }
      if (((dirtyFlags & 0x40101L) != 0)) {
        if (model != null) {
          modelRecordState = model.getRecordState();
        }
      }
      if (((dirtyFlags & 0x44001L) != 0)) {
        if (model != null) {
          modelGetCameraVisibility = model.getLandscapeVisibility();
        }
      }
      if (((dirtyFlags & 0x40041L) != 0)) {
        if (model != null) {
          modelGetGridMode = model.getGridMode();
        }
      }
      if (((dirtyFlags & 0x50001L) != 0)) {
        if (model != null) {
          model.isPhotoMode();
        }
      }
      if (((dirtyFlags & 0x40201L) != 0)) {
        if (model != null) {
          captureButtonVisibility = model.getRecordIcon();
        }
      }
      if (((dirtyFlags & 0x40011L) != 0)) {
        if (model != null) {
          modelAspectRatio = model.getAspectRatioState();
        }
      }
    }
    // The controller and handler are read outside the model block because their bits 0x2 and 0x4
    // are excluded from 0x7fff9.
    if ((dirtyFlags & 0x40002L) != 0) {
      if (cameraController != null) {
        controllerGetCameraListener = cameraController.getCameraListener();
      }
    }
    if ((dirtyFlags & 0x40004L) != 0) {
      if (actionHandler != null) {
        controllerOnSwitchCameraClickListener = actionHandler.getPrimaryClickListener();
        controllerOnSwitchFlashClickListener = actionHandler.getSecondaryClickListener();
        controllerOnCapturePhotoTouchListener = actionHandler.getTouchListener();
      }
    }

    // Views are updated only after all reads are done. Each update repeats the mask used when its
    // value was read, so a view is touched only when its own source changed.
    if ((0x40201L & dirtyFlags) != 0) {
        // captureButtonVisibility holds the value from getRecordIcon and is applied as an image
        // resource. It changes through bit 0x200, which properties 114 and 692 set.
        Databinder.bindImageResource(this.buttonCapture, captureButtonVisibility);
    }
    if ((dirtyFlags & 0x40004L) != 0) {
        Databinder.bindTouchListener(this.buttonCapture, controllerOnCapturePhotoTouchListener);
        this.switchCameraButton.setOnClickListener(controllerOnSwitchCameraClickListener);
        this.switchFlashButton.setOnClickListener(controllerOnSwitchFlashClickListener);
    }
    if ((0x40009L & dirtyFlags) != 0) {
        // Both rates come from the same VideoQuality read, so audio and video settings always
        // change together.
        this.cameraView.setAudioBitRate(videoQualityAudioBitRate);
        this.cameraView.setVideoBitRate(videoQualityVideoBitRate);
    }
    if ((0x40011L & dirtyFlags) != 0) {
        this.cameraView.setCameraAspectRatio(modelAspectRatio);
    }
    if ((dirtyFlags & 0x40002L) != 0) {
        this.cameraView.setCameraListener(controllerGetCameraListener);
    }
    if ((0x40001L & dirtyFlags) != 0) {
        // No property id maps to bit 0x1 alone except 0, so orientation and the two size selectors
        // refresh only on a new model, id 0 or a full invalidate.
        this.cameraView.setDefaultOrientation(modelGetOrientation);
        this.cameraView.setPictureSize(modelGetPictureSizeSelector);
        this.cameraView.setVideoSize(modelGetVideoSizeSelector);
    }
    if ((0x40021L & dirtyFlags) != 0) {
        this.cameraView.setFlashMode(modelGetFlashMode);
    }
    if ((0x40041L & dirtyFlags) != 0) {
        this.cameraView.setGrid(modelGetGridMode);
    }
    if ((0x40081L & dirtyFlags) != 0) {
        this.cameraView.setMode(modelGetMode);
    }
    if ((0x42001L & dirtyFlags) != 0) {
        this.switchCameraButton.setVisibility(switchCameraButtonVisibility);
    }
    if ((0x40801L & dirtyFlags) != 0) {
        // Bit 0x800 (property 735) rotates both buttons and the usage text using the same
        // orientation value.
        CameraBindingAdapters.animateButtonRotation(this.switchCameraButton, modelGetOrientation1);
        CameraBindingAdapters.animateButtonRotation(this.switchFlashButton, modelGetOrientation1);
        CameraBindingAdapters.setTextRotation(this.usageText, modelGetOrientation1);
    }
    if ((0x40401L & dirtyFlags) != 0) {
        this.switchFlashButton.setVisibility(flashButtonVisibility);
    }
    if ((0x41001L & dirtyFlags) != 0) {
        Databinder.bindButtonIconResource(this.switchFlashButton, modelGetFlashIcon);
    }
    if ((0x44001L & dirtyFlags) != 0) {
        // The visibility comes from getLandscapeVisibility and is refreshed by property 734 or 888
        // through bit 0x4000.
        this.usageText.setVisibility(modelGetCameraVisibility);
    }
    if ((0x40101L & dirtyFlags) != 0) {
        this.videoTimer.setRecordState(modelRecordState);
    }
  }
}
