/*
 * Base binding for the row_event_details layout. It holds references to the layout's views and to
 * nested row bindings for owner, begin, end, note, repeat and type. It also holds two bindable
 * variables: an EventUIModel and an EventDetailsFragment.EventDetailsHandler. Both setters are
 * abstract, so the concrete subclass decides how each assignment reaches the views, while the
 * getters only return the protected fields. All static inflate and bind methods resolve to
 * R.layout.row_event_details and fall back to DataBindingUtil's default component when none is
 * supplied.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsFragment;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;

public abstract class RowEventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout editorLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final SingleLineTextView editorName;

  @NonNull
  public final UserProfileImageView editorImage;

  /**
   * This and the other Row…Binding fields are bindings of nested layouts; ownerRow uses the
   * user-row binding, while begin, end, note, repeat and type all reuse the info-row binding.
   */
  @NonNull
  public final RowDetailsUserRowBinding ownerRow;

  @NonNull
  public final RowDetailsInfoRowBinding beginRow;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final RowDetailsInfoRowBinding endRow;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView invitesLabel;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RowDetailsInfoRowBinding noteRow;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final RowDetailsInfoRowBinding repeatLabelRow;

  @NonNull
  public final RowDetailsInfoRowBinding typeLabelRow;

  /**
   * The event shown by the row; it is null until setEventModel runs, and getEventModel returns it
   * unchanged.
   */
  @Bindable
  protected EventUIModel eventModel;

  /**
   * The handler passed in from EventDetailsFragment; it is null until setEventHandler runs.
   */
  @Bindable
  protected EventDetailsFragment.EventDetailsHandler eventHandler;

  /**
   * Arguments are matched by position and their names differ from the fields: clEditor becomes
   * editorLayout, ivEditorImage becomes editorImage, rowOwner becomes ownerRow, and each tv… name
   * becomes the matching …Row or …Text field. A subclass must pass them in exactly this order.
   */
  protected RowEventDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEditor, ConstraintLayout contentContainer, SingleLineTextView editorName,
      UserProfileImageView ivEditorImage, RowDetailsUserRowBinding rowOwner,
      RowDetailsInfoRowBinding tvBegin, TextView tvEditedLabel, RowDetailsInfoRowBinding tvEnd,
      TextView tvHeader, TextView tvInvitesLabel, TextView tvLocation,
      RowDetailsInfoRowBinding tvNoteLabel, TextView tvOwner, RowDetailsInfoRowBinding tvRepeatLabel,
      RowDetailsInfoRowBinding tvTypeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editorLayout = clEditor;
    this.contentContainer = contentContainer;
    this.editorName = editorName;
    this.editorImage = ivEditorImage;
    this.ownerRow = rowOwner;
    this.beginRow = tvBegin;
    this.editedLabel = tvEditedLabel;
    this.endRow = tvEnd;
    this.headerText = tvHeader;
    this.invitesLabel = tvInvitesLabel;
    this.locationText = tvLocation;
    this.noteRow = tvNoteLabel;
    this.ownerText = tvOwner;
    this.repeatLabelRow = tvRepeatLabel;
    this.typeLabelRow = tvTypeLabel;
  }

  public abstract void setEventModel(@Nullable EventUIModel eventModel);

  @Nullable
  public EventUIModel getEventModel() {
    return eventModel;
  }

  public abstract void setEventHandler(
      @Nullable EventDetailsFragment.EventDetailsHandler eventHandler);

  @Nullable
  public EventDetailsFragment.EventDetailsHandler getEventHandler() {
    return eventHandler;
  }

  @Deprecated
  public static RowEventDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is row_event_details; for any other layout the
    // base bind would return a different binding type.
    return (RowEventDetailsBinding)bind(component, view, R.layout.row_event_details);
  }

  @NonNull
  public static RowEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then goes through the four-argument inflate so both paths share
    // one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RowEventDetailsBinding)inflateInternal(inflater, R.layout.row_event_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return (RowEventDetailsBinding)inflateInternal(inflater, R.layout.row_event_details, null, false, component);
  }

  public static RowEventDetailsBinding bind(@NonNull View view) {
    // Binds an existing view with the default component; the view must already come from
    // row_event_details.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
