/*
 * Exposes the fourteen views of the icon row layout as final fields, set once by the subclass
 * constructor after it finds them in the inflated tree. Static factories inflate
 * R.layout.sc_row_icon or bind an existing root. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which call the base
 * class's inflateInternal or bind and cast the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.UIModelImageView;

public abstract class ScRowIconBinding extends ViewDataBinding {
  @NonNull
  public final Barrier leadingBarrier;

  @NonNull
  public final Barrier trailingBarrier;

  @NonNull
  public final MaterialButton trailingIconButton;

  @NonNull
  public final MaterialRadioButton trailingRadioButton;

  @NonNull
  public final MaterialButton trailingTextButton;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView leadingIcon;

  /**
   * leadingImage is the app's own UIModelImageView rather than a platform ImageView, so code
   * filling the leading image can use that type without a cast.
   */
  @NonNull
  public final UIModelImageView leadingImage;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final CircularProgressIndicator trailingProgress;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView trailingText;

  /**
   * Parameter names differ from the fields they fill, for example barrierLeading goes to
   * leadingBarrier, progressTrailing to trailingProgress and tvTrailingText to trailingText; the
   * parameter order matches the field order.
   */
  protected ScRowIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierLeading, Barrier barrierTrailing, MaterialButton btnTrailingIcon,
      MaterialRadioButton btnTrailingRadio, MaterialButton btnTrailingText,
      MaterialTextView description, MaterialDivider divider, ImageView ivLeadingIcon,
      UIModelImageView ivLeadingImage, ImageView ivTitleIcon, ImageView ivTrailingIcon,
      CircularProgressIndicator progressTrailing, MaterialTextView title,
      MaterialTextView tvTrailingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadingBarrier = barrierLeading;
    this.trailingBarrier = barrierTrailing;
    this.trailingIconButton = btnTrailingIcon;
    this.trailingRadioButton = btnTrailingRadio;
    this.trailingTextButton = btnTrailingText;
    this.description = description;
    this.divider = divider;
    this.leadingIcon = ivLeadingIcon;
    this.leadingImage = ivLeadingImage;
    this.titleIcon = ivTitleIcon;
    this.trailingIcon = ivTrailingIcon;
    this.trailingProgress = progressTrailing;
    this.title = title;
    this.trailingText = tvTrailingText;
  }

  @Deprecated
  public static ScRowIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on the sc_row_icon layout id and the cast expects the view to be the
    // root of that inflation.
    return (ScRowIconBinding)bind(component, view, R.layout.sc_row_icon);
  }

  @NonNull
  public static ScRowIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless the app set one through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScRowIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScRowIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ScRowIconBinding)inflateInternal(inflater, R.layout.sc_row_icon, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScRowIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root comes back detached and the layout
    // root's own layout params are ignored.
    return (ScRowIconBinding)inflateInternal(inflater, R.layout.sc_row_icon, null, false, component);
  }

  public static ScRowIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
