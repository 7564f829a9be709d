/*
 * Exposes the ten views of the VoIP test layout as public final fields and offers static factories
 * that create or attach the binding. The inflate overloads and inflateWithComponent route to
 * inflateInternal with the fragment_voip_test layout and pass the library default component when
 * none is given. bind and bindWithComponent wrap a view that was already inflated from that
 * layout. Each factory casts the returned ViewDataBinding to this type, and the concrete subclass
 * supplies the views through the protected constructor.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.webrtc.SurfaceViewRenderer;

public abstract class FragmentVoipTestBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;

  @NonNull
  public final Button callButton;

  @NonNull
  public final Button cancelCallButton;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final Button respondButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final SurfaceViewRenderer localVideoView;

  @NonNull
  public final SurfaceViewRenderer remoteVideoView;

  /**
   * Receives the views already resolved from the layout and only stores them; _localFieldCount is
   * the number of observable slots the superclass tracks, and the concrete subclass passes 0.
   */
  protected FragmentVoipTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Barrier barrier, Button callButton, Button cancelCallButton,
      Button rejectButton, Button respondButton,
      androidx.constraintlayout.widget.ConstraintLayout containerLayout,
      androidx.constraintlayout.widget.Guideline guideline, TextView tvStatus,
      SurfaceViewRenderer localVideoView, SurfaceViewRenderer remoteVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.callButton = callButton;
    this.cancelCallButton = cancelCallButton;
    this.rejectButton = rejectButton;
    this.respondButton = respondButton;
    this.containerLayout = containerLayout;
    this.guideline = guideline;
    this.tvStatus = tvStatus;
    this.localVideoView = localVideoView;
    this.remoteVideoView = remoteVideoView;
  }

  @NonNull
  public static FragmentVoipTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the view is inflated detached, because inflateWithComponent passes a
    // null root and attachToRoot false.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoipTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; when false, root only supplies
    // layout parameters for it.
    return inflateWithComponentAndRoot(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoipTestBinding inflateWithComponentAndRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVoipTestBinding)inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_voip_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVoipTestBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVoipTestBinding)inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_voip_test, null, false, component);
  }

  public static FragmentVoipTestBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated from fragment_voip_test instead of inflating a new
    // one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoipTestBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVoipTestBinding)ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_voip_test);
  }
}
