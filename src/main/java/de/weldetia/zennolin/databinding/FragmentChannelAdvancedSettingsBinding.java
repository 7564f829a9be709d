/*
 * Abstract binding for the fragment_channel_advanced_settings layout: it exposes the layout's
 * views as public final fields plus one bindable ChannelModifierUIModel for implementations to
 * apply. The static helpers inflate the layout or wrap an existing view, and the overloads without
 * a component pass DataBindingUtil's default component. The constructor stores each view an
 * implementation supplies, so argument position is the only link between a view and its field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chats.channels.create.ChannelModifierUIModel;
import de.weldetia.zennolin.customs.views.SubtextSwitch;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public abstract class FragmentChannelAdvancedSettingsBinding extends ViewDataBinding {
   @NonNull
   public final MaterialTextView chatHistoryDescription;
   @NonNull
   public final MaterialTextView chatHistoryHeader;
   /**
    * Typed as plain View, so only View methods are available without a cast.
    */
   @NonNull
   public final View containerGeneral;
   @NonNull
   public final ScrollView contentContainer;
   @NonNull
   public final TextInputEditText zennolinConnectEditText;
   @NonNull
   public final TextInputEditText rotateAfterMessagesInput;
   @NonNull
   public final TextInputEditText rotateAfterTimeInput;
   /**
    * A ConstraintLayout Group sets visibility on all views it references at once, so toggling it
    * shows or hides them together.
    */
   @NonNull
   public final Group megolmGroup;
   @NonNull
   public final MaterialTextView megolmHeader;
   @NonNull
   public final SelectionRecyclerView shareHistoryRadios;
   @NonNull
   public final Space spaceGeneral;
   @NonNull
   public final Spinner encryptionTypeSpinner;
   @NonNull
   public final Spinner keySharingSpinner;
   @NonNull
   public final SubtextSwitch allowUnencryptedFilesSwitch;
   @NonNull
   public final SubtextSwitch allowUnencryptedMessagesSwitch;
   @NonNull
   public final SCRowSwitch hideEnterExitSwitch;
   @NonNull
   public final SCRowSwitch showEventsSwitch;
   @NonNull
   public final SC2TextInputLayout zennolinConnectLayout;
   @NonNull
   public final MaterialTextView encryptionTypeLabel;
   @NonNull
   public final MaterialTextView keySharingLabel;
   @NonNull
   public final MaterialTextView rotateAfterMessagesLabel;
   @NonNull
   public final MaterialTextView rotateAfterTimeLabel;
   @NonNull
   public final SCRowIcon zennolinConnectLabel;
   /**
    * Assigned by implementations of setModifierModel; getModifierModel returns the last stored
    * value, or null before any call.
    */
   @Bindable
   protected ChannelModifierUIModel modifierModel;

   @Deprecated
   @NonNull
   public static FragmentChannelAdvancedSettingsBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component
   ) {
      // A null parent with attachToRoot false leaves the root without parent layout params and
      // unattached; the caller must add it.
      return (FragmentChannelAdvancedSettingsBinding) ViewDataBinding
         .inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_channel_advanced_settings, (ViewGroup) null, false, component);
   }

   @NonNull
   public static FragmentChannelAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static FragmentChannelAdvancedSettingsBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
   ) {
      // With a parent, the inflater takes the root's layout params from it and adds the root only
      // when attachToRoot is true.
      return (FragmentChannelAdvancedSettingsBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_channel_advanced_settings, root, attachToRoot, component);
   }

   @NonNull
   public static FragmentChannelAdvancedSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
   ) {
      return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static FragmentChannelAdvancedSettingsBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
      return (FragmentChannelAdvancedSettingsBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.fragment_channel_advanced_settings);
   }

   /**
    * Wraps a view already inflated from this layout rather than inflating a new one.
    */
   public static FragmentChannelAdvancedSettingsBinding bind(@NonNull View view) {
      return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
   }

   @Nullable
   public ChannelModifierUIModel getModifierModel() {
      return this.modifierModel;
   }

   /**
    * Parameter names differ from field names, e.g. etZennolinConnect goes to
    * zennolinConnectEditText and tvKeySharing to keySharingLabel. Matching is purely by position,
    * so swapping two adjacent parameters of the same type, such as the MaterialTextView labels,
    * misassigns views with no compile error.
    */
   protected FragmentChannelAdvancedSettingsBinding(
      Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView chatHistoryDescription, MaterialTextView chatHistoryHeader,
      View containerGeneral, ScrollView contentContainer, TextInputEditText etZennolinConnect,
      TextInputEditText inputRotateAfterMessages, TextInputEditText inputRotateAfterTime, Group megolmGroup,
      MaterialTextView megolmHeader, SelectionRecyclerView shareHistoryRadios, Space spaceGeneral, Spinner spinnerEncryptionType,
      Spinner spinnerKeySharing, SubtextSwitch switchAllowUnencryptedFiles, SubtextSwitch switchAllowUnencryptedMessages,
      SCRowSwitch switchHideEnterExit, SCRowSwitch switchShowEvents, SC2TextInputLayout tilZennolinConnect,
      MaterialTextView tvEncryptionType, MaterialTextView tvKeySharing, MaterialTextView tvRotateAfterMessages,
      MaterialTextView tvRotateAfterTime, SCRowIcon tvZennolinConnect
   ) {
      // _localFieldCount is the number of observable slots the implementation will register.
      super(_bindingComponent, _root, _localFieldCount);
      this.chatHistoryDescription = chatHistoryDescription;
      this.chatHistoryHeader = chatHistoryHeader;
      this.containerGeneral = containerGeneral;
      this.contentContainer = contentContainer;
      this.zennolinConnectEditText = etZennolinConnect;
      this.rotateAfterMessagesInput = inputRotateAfterMessages;
      this.rotateAfterTimeInput = inputRotateAfterTime;
      this.megolmGroup = megolmGroup;
      this.megolmHeader = megolmHeader;
      this.shareHistoryRadios = shareHistoryRadios;
      this.spaceGeneral = spaceGeneral;
      this.encryptionTypeSpinner = spinnerEncryptionType;
      this.keySharingSpinner = spinnerKeySharing;
      this.allowUnencryptedFilesSwitch = switchAllowUnencryptedFiles;
      this.allowUnencryptedMessagesSwitch = switchAllowUnencryptedMessages;
      this.hideEnterExitSwitch = switchHideEnterExit;
      this.showEventsSwitch = switchShowEvents;
      this.zennolinConnectLayout = tilZennolinConnect;
      this.encryptionTypeLabel = tvEncryptionType;
      this.keySharingLabel = tvKeySharing;
      this.rotateAfterMessagesLabel = tvRotateAfterMessages;
      this.rotateAfterTimeLabel = tvRotateAfterTime;
      this.zennolinConnectLabel = tvZennolinConnect;
   }

   /**
    * Each implementation applies the new model to its views; this class only holds the field.
    */
   public abstract void setModifierModel(@Nullable ChannelModifierUIModel model);
}
