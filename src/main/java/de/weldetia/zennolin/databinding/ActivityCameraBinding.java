/*
 * Declares the typed view holder for the camera layout. It holds six view references, set once by
 * the constructor, and three bindable variables (action handler, camera controller, UI model)
 * whose setters a subclass supplies. Callers get an instance through inflate or bind, which pass
 * the activity_camera layout resource to ViewDataBinding and return the result as this type. The
 * overloads without a component argument forward DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.zennolin.messenger.camera.ui.model.CameraActionHandlerInterface;
import de.zennolin.messenger.camera.ui.model.CameraControllerInterface;
import de.zennolin.messenger.camera.ui.model.CameraUIModel;
import de.zennolin.messenger.camera.ui.view.custom.CameraVideoChronometer;
import de.zennolin.messenger.camera.ui.view.custom.SCCameraView;

/**
 * Subclasses supply the setters and the rebinding; this class only fixes the view fields and the
 * variable storage that the getters read.
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton buttonCapture;

  @NonNull
  public final SCCameraView cameraView;

  @NonNull
  public final MaterialButton switchCameraButton;

  @NonNull
  public final MaterialButton switchFlashButton;

  @NonNull
  public final TextView usageText;

  @NonNull
  public final CameraVideoChronometer videoTimer;

  /**
   * The getters return whatever value was last stored in these fields, so they yield null until a
   * setter has run.
   */
  @Bindable
  protected CameraActionHandlerInterface mActionHandler;

  @Bindable
  protected CameraControllerInterface mCameraController;

  @Bindable
  protected CameraUIModel mModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The views arrive
   * already resolved from the inflated hierarchy and are stored in final fields, so each view
   * reference stays fixed for the life of the binding. The camera parameter becomes cameraView and
   * tvUsage becomes usageText.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton buttonCapture, SCCameraView camera, MaterialButton switchCameraButton,
      MaterialButton switchFlashButton, TextView tvUsage, CameraVideoChronometer videoTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCapture = buttonCapture;
    this.cameraView = camera;
    this.switchCameraButton = switchCameraButton;
    this.switchFlashButton = switchFlashButton;
    this.usageText = tvUsage;
    this.videoTimer = videoTimer;
  }

  /**
   * Setting a variable does not change any view directly; views only see the value after the
   * subclass runs its next binding pass.
   */
  public abstract void setActionHandler(
      @Nullable CameraActionHandlerInterface actionHandler);

  @Nullable
  public CameraActionHandlerInterface getActionHandler() {
    return mActionHandler;
  }

  public abstract void setCameraController(
      @Nullable CameraControllerInterface cameraController);

  @Nullable
  public CameraControllerInterface getCameraController() {
    return mCameraController;
  }

  public abstract void setModel(@Nullable CameraUIModel model);

  @Nullable
  public CameraUIModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated hierarchy is added to root; in either case the
    // returned binding wraps the newly inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads funnel into inflateInternal with the same layout id; only the
    // parent and attach arguments differ.
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_camera, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    // The view must come from the activity_camera layout, because the binding is looked up for
    // that layout id and then cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCameraBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.activity_camera);
  }
}
