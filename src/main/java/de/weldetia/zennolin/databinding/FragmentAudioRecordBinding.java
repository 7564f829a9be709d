/*
 * Declares the binding for the fragment_audio_record layout: eight views as final public fields
 * and three bindable variables, namely a record UI model, a message input UI model and an action
 * handler. The getters return the stored variables, while the setters are abstract, so storing a
 * value and refreshing the views is left to a subclass. Static inflate and bind factories create
 * instances through ViewDataBinding with this layout's id and cast the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.fragments.media.AudioRecordFragment;
import de.weldetia.zennolin.fragments.media.RecordUIModel;

public abstract class FragmentAudioRecordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnPlayControl;

  @NonNull
  public final ImageView fabRec;

  @NonNull
  public final ConstraintLayout inputArea;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView rlRec;

  @NonNull
  public final Slider skTimer;

  @NonNull
  public final MaterialTextView tvSkActual;

  @NonNull
  public final MaterialTextView tvSkMax;

  /**
   * The bindable variables are not set in the constructor, so the getters below return null until
   * a subclass setter stores a value.
   */
  @Bindable
  protected RecordUIModel mRecordUIModel;

  @Bindable
  protected MessageInputUIModel mMessageInputUIModel;

  @Bindable
  protected AudioRecordFragment.ActionHandler mActionHandler;

  /**
   * A subclass hands in the views in this parameter order, and each is stored unchanged in its
   * final field.
   */
  protected FragmentAudioRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnPlayControl, ImageView fabRec, ConstraintLayout inputArea,
      ImageView ivPreview, ImageView rlRec, Slider skTimer, MaterialTextView tvSkActual,
      MaterialTextView tvSkMax) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayControl = btnPlayControl;
    this.fabRec = fabRec;
    this.inputArea = inputArea;
    this.ivPreview = ivPreview;
    this.rlRec = rlRec;
    this.skTimer = skTimer;
    this.tvSkActual = tvSkActual;
    this.tvSkMax = tvSkMax;
  }

  /**
   * May return null, as no model is set at construction.
   */
  @Nullable
  public RecordUIModel getRecordUIModel() {
    return mRecordUIModel;
  }

  /**
   * Abstract, so each subclass decides how a new model reaches the views.
   */
  public abstract void setRecordUIModel(@Nullable RecordUIModel recordUIModel);

  @Nullable
  public MessageInputUIModel getMessageInputUIModel() {
    return mMessageInputUIModel;
  }

  public abstract void setMessageInputUIModel(@Nullable MessageInputUIModel messageInputUIModel);

  /**
   * Returns the handler last stored by a subclass setter, or null if none has been set.
   */
  @Nullable
  public AudioRecordFragment.ActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setActionHandler(@Nullable AudioRecordFragment.ActionHandler actionHandler);

  @NonNull
  public static FragmentAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The untyped component is passed straight to inflateInternal together with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentAudioRecordBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_audio_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the caller to place the root view.
   */
  @NonNull
  @Deprecated
  public static FragmentAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
    return (FragmentAudioRecordBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_audio_record, null, false, component);
  }

  public static FragmentAudioRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_audio_record.
   */
  @Deprecated
  public static FragmentAudioRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAudioRecordBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_audio_record);
  }
}
