/*
 * Gives typed access to the views of the file_preview_video layout: two barriers, four buttons, a
 * StyledPlayerView, a PlayerControlView and an input field. It also holds the VideoPreviewModel
 * and VideoFileActionHandler variables bound into that layout. The static inflate and bind methods
 * pass the layout resource to ViewDataBinding, which creates the concrete binding and hands each
 * view to the protected constructor for storage in final fields. Setting the variables is left
 * abstract for the concrete binding, while the getters only return the stored fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dialogs.file_preview.handler.VideoFileActionHandler;
import de.weldetia.zennolin.dialogs.file_preview.model.VideoPreviewModel;

public abstract class FilePreviewVideoBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierFirst;

  @NonNull
  public final Barrier barrierSecond;

  @NonNull
  public final MaterialButton actionButton1;

  @NonNull
  public final MaterialButton actionButton2;

  @NonNull
  public final MaterialButton actionButton3;

  @NonNull
  public final MaterialButton actionButton4;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final PlayerControlView playerControlView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Written only by the concrete setPreviewModel; getPreviewModel returns exactly what was last
   * stored, null included.
   */
  @Bindable
  protected VideoPreviewModel previewModel;

  @Bindable
  protected VideoFileActionHandler actionHandler;

  /**
   * The views arrive in the order the fields are declared and are stored unchanged;
   * _localFieldCount is the number of observable slots the concrete binding will register.
   */
  protected FilePreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierFirst, Barrier barrierSecond, MaterialButton actionButton1,
      MaterialButton actionButton2, MaterialButton actionButton3, MaterialButton actionButton4,
      ConstraintLayout constraintLayout, PlayerControlView playerControlView,
      EditText inputEditText, StyledPlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierFirst = barrierFirst;
    this.barrierSecond = barrierSecond;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
    this.actionButton4 = actionButton4;
    this.constraintLayout = constraintLayout;
    this.playerControlView = playerControlView;
    this.inputEditText = inputEditText;
    this.playerView = playerView;
  }

  /**
   * The concrete implementation decides how a new model, or null, is applied to the views.
   */
  public abstract void setPreviewModel(@Nullable VideoPreviewModel previewModel);

  @Nullable
  public VideoPreviewModel getPreviewModel() {
    return previewModel;
  }

  public abstract void setActionHandler(@Nullable VideoFileActionHandler actionHandler);

  @Nullable
  public VideoFileActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated root is added to
   * the given parent or only takes layout parameters from it.
   */
  @NonNull
  public static FilePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FilePreviewVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.file_preview_video, root, attachToRoot, component);
  }

  @NonNull
  public static FilePreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  @Deprecated
  public static FilePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FilePreviewVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.file_preview_video, null, false, component);
  }

  /**
   * Wraps a view already inflated from file_preview_video instead of inflating a new one, using
   * the default binding component.
   */
  public static FilePreviewVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilePreviewVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FilePreviewVideoBinding)ViewDataBinding.bind(component, view, R.layout.file_preview_video);
  }
}
