/*
 * Holds typed references to every view in the developer-area preferences layout and offers static
 * factories that inflate that layout or bind an inflated one. Each factory that takes no component
 * passes DataBindingUtil.getDefaultComponent() to an overload, and every inflate route ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_preferences_devarea. The bind routes end
 * in ViewDataBinding.bind with the same layout id. The views are handed in once through the
 * constructor and kept in final fields. The class declares no bindable variables, so callers reach
 * the switches, rows and text views only through these fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

/**
 * A class for accessing the layout resources
 */
public abstract class FragmentPreferencesDevareaBinding extends ViewDataBinding {
  @NonNull
  public final View containerRows;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final MaterialSwitch devAlwaysShowReviewDialog;

  @NonNull
  public final MaterialSwitch devCompanyIgnoreFileRestrictions;

  @NonNull
  public final MaterialSwitch devCompanyIgnoreForced;

  @NonNull
  public final MaterialSwitch devIgnoreManagerUpdate;

  @NonNull
  public final MaterialSwitch devMegolmAlwaysRotateSession;

  @NonNull
  public final SCRowIcon llCalendar;

  @NonNull
  public final SCRowIcon llCalendarTest;

  @NonNull
  public final SCRowIcon llCloneDb;

  @NonNull
  public final SCRowIcon llCreateKey;

  @NonNull
  public final SCRowIcon llEncrypt;

  @NonNull
  public final SCRowIcon llException;

  @NonNull
  public final SCRowIcon llLibolm;

  @NonNull
  public final SCRowIcon llLogDebugData;

  @NonNull
  public final SCRowIcon llOpenFragment;

  @NonNull
  public final SCRowIcon llProgressTest;

  @NonNull
  public final SCRowIcon llShowAuthRequestErrorDialog;

  @NonNull
  public final SCRowIcon llShowAuthRequestUnknownLoginDialog;

  @NonNull
  public final SCRowIcon llShowAuthRequested;

  @NonNull
  public final SCRowIcon llShowChangelog;

  @NonNull
  public final SCRowIcon llShowDeviceEmojisWait;

  @NonNull
  public final SCRowIcon llShowDialog;

  @NonNull
  public final SCRowIcon llShowPasswordReset;

  @NonNull
  public final SCRowIcon llShowZennolinEmojis;

  @NonNull
  public final MaterialSwitch switchIgnoreServerSettings;

  @NonNull
  public final MaterialSwitch switchPushStatus;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLabelPushStatus;

  @NonNull
  public final TextView tvPushStatus;

  @NonNull
  public final SCRowIcon voipTest;

  /**
   * Takes each view as a separate positional argument, so the order here must match the super call
   * in the subclass exactly; because many arguments share the type SCRowIcon or MaterialSwitch,
   * swapping two of them still compiles but wires a field to the wrong view.
   */
  protected FragmentPreferencesDevareaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View containerRows, ScrollView contentContainer,
      MaterialSwitch devAlwaysShowReviewDialog, MaterialSwitch devCompanyIgnoreFileRestrictions,
      MaterialSwitch devCompanyIgnoreForced, MaterialSwitch devIgnoreManagerUpdate,
      MaterialSwitch devMegolmAlwaysRotateSession, SCRowIcon llCalendar,
      SCRowIcon llCalendarTest, SCRowIcon llCloneDb,
      SCRowIcon llCreateKey, SCRowIcon llEncrypt, SCRowIcon llException, SCRowIcon llLibolm,
      SCRowIcon llLogDebugData, SCRowIcon llOpenFragment, SCRowIcon llProgressTest,
      SCRowIcon llShowAuthRequestErrorDialog,
      SCRowIcon llShowAuthRequestUnknownLoginDialog, SCRowIcon llShowAuthRequested,
      SCRowIcon llShowChangelog, SCRowIcon llShowDeviceEmojisWait, SCRowIcon llShowDialog,
      SCRowIcon llShowPasswordReset, SCRowIcon llShowZennolinEmojis,
      MaterialSwitch switchIgnoreServerSettings, MaterialSwitch switchPushStatus, TextView tvHeader,
      TextView tvLabelPushStatus, TextView tvPushStatus, SCRowIcon voipTest) {
    // _localFieldCount is the number of observable slots the binding tracks; the subclass for this
    // layout passes 0 because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerRows = containerRows;
    this.contentContainer = contentContainer;
    this.devAlwaysShowReviewDialog = devAlwaysShowReviewDialog;
    this.devCompanyIgnoreFileRestrictions = devCompanyIgnoreFileRestrictions;
    this.devCompanyIgnoreForced = devCompanyIgnoreForced;
    this.devIgnoreManagerUpdate = devIgnoreManagerUpdate;
    this.devMegolmAlwaysRotateSession = devMegolmAlwaysRotateSession;
    this.llCalendar = llCalendar;
    this.llCalendarTest = llCalendarTest;
    this.llCloneDb = llCloneDb;
    this.llCreateKey = llCreateKey;
    this.llEncrypt = llEncrypt;
    this.llException = llException;
    this.llLibolm = llLibolm;
    this.llLogDebugData = llLogDebugData;
    this.llOpenFragment = llOpenFragment;
    this.llProgressTest = llProgressTest;
    this.llShowAuthRequestErrorDialog = llShowAuthRequestErrorDialog;
    this.llShowAuthRequestUnknownLoginDialog = llShowAuthRequestUnknownLoginDialog;
    this.llShowAuthRequested = llShowAuthRequested;
    this.llShowChangelog = llShowChangelog;
    this.llShowDeviceEmojisWait = llShowDeviceEmojisWait;
    this.llShowDialog = llShowDialog;
    this.llShowPasswordReset = llShowPasswordReset;
    this.llShowZennolinEmojis = llShowZennolinEmojis;
    this.switchIgnoreServerSettings = switchIgnoreServerSettings;
    this.switchPushStatus = switchPushStatus;
    this.tvHeader = tvHeader;
    this.tvLabelPushStatus = tvLabelPushStatus;
    this.tvPushStatus = tvPushStatus;
    this.voipTest = voipTest;
  }

  /**
   * Inflates with no parent and without attaching, by way of the component overload, which calls
   * inflateInternal with null and false.
   */
  @NonNull
  public static FragmentPreferencesDevareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters for the top view, following LayoutInflater rules.
   */
  @NonNull
  public static FragmentPreferencesDevareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreferencesDevareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The return type is inferred from the generic inflateInternal, so no cast appears here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_devarea, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPreferencesDevareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent means the root element's layout attributes are not resolved
    // against any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preferences_devarea, null, false, component);
  }

  /**
   * For a view tree that already exists; it must come from this layout, because the layout id is
   * what the lookup in ViewDataBinding.bind is given.
   */
  public static FragmentPreferencesDevareaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreferencesDevareaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPreferencesDevareaBinding) ViewDataBinding.bind(component, view, R.layout.fragment_preferences_devarea);
  }
}
