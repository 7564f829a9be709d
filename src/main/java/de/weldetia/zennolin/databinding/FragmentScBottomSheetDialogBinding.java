/*
 * Abstract binding type for the bottom-sheet dialog layout. It holds final references to the
 * sheet's views, three bindable text values, and static factories that either inflate the layout
 * or bind a view that was already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, and the shorter overloads
 * fill in DataBindingUtil's default component. The text setters are abstract, so a subclass
 * decides how a new value reaches the views, and the getters here only return the last stored
 * value.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentScBottomSheetDialogBinding extends ViewDataBinding
{
  @NonNull
  public final ConstraintLayout bottomSheet;
  @NonNull
  public final MaterialButton btnPositive;
  @NonNull
  public final FrameLayout contentContainer;
  @NonNull
  public final BottomSheetDragHandleView dragHandle;
  @NonNull
  public final Guideline guidelineBegin;
  @NonNull
  public final Guideline guidelineEnd;
  @NonNull
  public final MaterialTextView mtvTitle;
  @NonNull
  public final MaterialTextView tvDescription;
  /**
   * The subclass setters write these protected fields and the getters read them back; each may be
   * null.
   */
  @Bindable
  protected CharSequence description;
  @Bindable
  protected CharSequence positiveButtonText;
  @Bindable
  protected CharSequence title;

  /**
   * Takes views the caller has already resolved from the layout and stores them as final fields;
   * _localFieldCount tells the base class how many observable objects this binding may track.
   */
  protected FragmentScBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomSheet, MaterialButton btnPositive,
      FrameLayout contentContainer, BottomSheetDragHandleView dragHandle, Guideline guidelineBegin,
      Guideline guidelineEnd, MaterialTextView mtvTitle, MaterialTextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnPositive = btnPositive;
    this.contentContainer = contentContainer;
    this.dragHandle = dragHandle;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.mtvTitle = mtvTitle;
    this.tvDescription = tvDescription;
  }

  @Deprecated
  public static FragmentScBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout resource.
    return (FragmentScBottomSheetDialogBinding)bind(component, view, de.weldetia.zennolin.R.layout.fragment_sc_bottom_sheet_dialog);
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater}.
   */
  @NonNull
  public static FragmentScBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater} and
   * {@code root}.
   */
  @NonNull
  public static FragmentScBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater} and
   * {@code root}.
   */
  @Deprecated
  @NonNull
  public static FragmentScBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is the one the other inflate forms reach once a parent and component are
    // known.
    return (FragmentScBottomSheetDialogBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_sc_bottom_sheet_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates a {@link ViewDataBinding} object for {@code inflater}.
   */
  @Deprecated
  @NonNull
  public static FragmentScBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the inflated view gets no parent layout parameters
    // and stays detached.
    return (FragmentScBottomSheetDialogBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_sc_bottom_sheet_dialog, null, false, component);
  }

  public static FragmentScBottomSheetDialogBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The getter below reads the protected field, so an implementation must assign it for
   * getDescription to reflect the new value.
   */
  public abstract void setDescription(@Nullable CharSequence description);

  @Nullable
  public CharSequence getDescription() {
    return description;
  }

  public abstract void setPositiveButtonText(@Nullable CharSequence positiveButtonText);

  @Nullable
  public CharSequence getPositiveButtonText() {
    return positiveButtonText;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return title;
  }

}
