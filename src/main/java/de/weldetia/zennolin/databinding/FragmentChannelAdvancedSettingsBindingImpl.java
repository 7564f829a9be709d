/*
 * Keeps the advanced channel settings screen and a ChannelModifierUIModel in step in both
 * directions. setModifierModel registers the model as observed field 0, and onFieldChange and
 * setFieldDirty turn each reported property id into bits of dirtyFlags. executeBindings later
 * takes and clears those bits, recomputes only the values whose masks match and pushes them into
 * the views. The inverse listeners are installed on a full pass and copy text and switch states
 * back into the model or its CryptoProperties. Bit 0x1000 means "everything": invalidateAll sets
 * it and every mask in executeBindings includes it, and dirtyFlags is only touched while holding
 * the instance lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chats.channels.create.ChannelModifierUIModel;
import de.weldetia.zennolin.customs.views.SubtextSwitch;
import de.weldetia.zennolin_api.model.channel.CryptoProperties;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class FragmentChannelAdvancedSettingsBindingImpl extends FragmentChannelAdvancedSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to array slots 14 to 22 so
        // mapBindings can place them; slots 0 to 13 are filled from the binding tags on bound
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_general, 14);
        sViewsWithIds.put(R.id.space_general, 15);
        sViewsWithIds.put(R.id.megolm_header, 16);
        sViewsWithIds.put(R.id.spinner_encryption_type, 17);
        sViewsWithIds.put(R.id.tv_encryption_type, 18);
        sViewsWithIds.put(R.id.tv_rotate_after_time, 19);
        sViewsWithIds.put(R.id.tv_rotate_after_messages, 20);
        sViewsWithIds.put(R.id.spinner_key_sharing, 21);
        sViewsWithIds.put(R.id.tv_key_sharing, 22);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener answerTextListener = new InverseBindingListener() {
        // Runs when the user edits zennolinConnectEditText and writes the text back into the model. Nothing is
        // stored while no model is set.
        @Override
        public void onChange() {
            // Inverse of modifierModel.mxRoomIdentifier
            String callbackArg_0 = TextViewBindingAdapter.getTextString(zennolinConnectEditText);
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                modifierModel.setMxRoomIdentifier(callbackArg_0);
            }
        }
    };
    /**
     * Writes the edited rotateAfterMessagesInput text into the model's CryptoProperties; the edit
     * is dropped when either the model or its crypto properties are null.
     */
    private InverseBindingListener answerUsernameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of modifierModel.cryptoProperties.rotateAfterMessages
            String callbackArg_0 = TextViewBindingAdapter.getTextString(rotateAfterMessagesInput);
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                // modifierModel.cryptoProperties
                CryptoProperties modifierModelCryptoProperties = modifierModel.getCryptoProperties();
                if (modifierModelCryptoProperties != null) {
                    // parse receives both the raw text and the value currently stored, and its
                    // result replaces that stored count.
                    modifierModelCryptoProperties.setRotateAfterMessages(parse(callbackArg_0, modifierModelCryptoProperties.getRotateAfterMessages()));
                }
            }
        }
    };
    /**
     * Writes rotateAfterTimeInput back to rotateAfterTimeMillis through the same parse step as the
     * message count, passing the current millis along, and only while a model is set.
     */
    private InverseBindingListener bannerTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of modifierModel.rotateAfterTimeMillis
            String callbackArg_0 = TextViewBindingAdapter.getTextString(rotateAfterTimeInput);
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                modifierModel.setrotateAfterTimeMillis(parse(callbackArg_0, modifierModel.getrotateAfterTimeMillis()));
            }
        }
    };
    /**
     * Mirrors allowUnencryptedFilesSwitch into CryptoProperties.allowUnencryptedFiles; nothing is
     * stored while the model or its crypto properties are null.
     */
    private InverseBindingListener encryptionSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of modifierModel.cryptoProperties.allowUnencryptedFiles
            boolean callbackArg_0 = allowUnencryptedFilesSwitch.isSwitchChecked();
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                // modifierModel.cryptoProperties
                CryptoProperties modifierModelCryptoProperties = modifierModel.getCryptoProperties();
                if (modifierModelCryptoProperties != null) {
                    modifierModelCryptoProperties.setAllowUnencryptedFiles(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirrors allowUnencryptedMessagesSwitch into CryptoProperties.allowUnencryptedMessages, with
     * the same two null checks as the files switch.
     */
    private InverseBindingListener keySharingSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of modifierModel.cryptoProperties.allowUnencryptedMessages
            boolean callbackArg_0 = allowUnencryptedMessagesSwitch.isSwitchChecked();
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                // modifierModel.cryptoProperties
                CryptoProperties modifierModelCryptoProperties = modifierModel.getCryptoProperties();
                if (modifierModelCryptoProperties != null) {
                    modifierModelCryptoProperties.setAllowUnencryptedMessages(callbackArg_0);
                }
            }
        }
    };
    /**
     * Registered on hideEnterExitSwitch in executeBindings; copies its checked state into
     * showMembershipActivities on the model.
     */
    private InverseBindingListener rotateAfterTimeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of modifierModel.showMembershipActivities
            boolean callbackArg_0 = hideEnterExitSwitch.isChecked();
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                modifierModel.setShowMembershipActivities(callbackArg_0);
            }
        }
    };
    /**
     * Registered on showEventsSwitch in executeBindings; copies its checked state into
     * showActivities on the model.
     */
    private InverseBindingListener rotateAfterMessagesListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of modifierModel.showActivities
            boolean callbackArg_0 = showEventsSwitch.isChecked();
            // localize variables for thread safety
            // modifierModel
            ChannelModifierUIModel modifierModel = FragmentChannelAdvancedSettingsBindingImpl.this.modifierModel;
            if (modifierModel != null) {
                modifierModel.setShowActivities(callbackArg_0);
            }
        }
    };

    /**
     * Set of bindings waiting for executeBindings. It starts as all ones, but the constructor's
     * invalidateAll replaces it with 0x1000, so the first pass is a full one.
     */
    private long dirtyFlags = -1L;


    /**
     * Entry point for an inflated layout: mapBindings collects 23 views into an array, using
     * sViewsWithIds for slots 14 to 22, and hands that array to the private constructor.
     */
    public FragmentChannelAdvancedSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the type expected at that argument position, so the casts must stay
     * in the superclass constructor's order. The 1 is the number of observed local fields, the
     * model being field 0.
     */
    private FragmentChannelAdvancedSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialTextView) bindings[7]
            , (MaterialTextView) bindings[6]
            , (View) bindings[14]
            , (ScrollView) bindings[0]
            , (TextInputEditText) bindings[5]
            , (TextInputEditText) bindings[11]
            , (TextInputEditText) bindings[10]
            , (Group) bindings[9]
            , (MaterialTextView) bindings[16]
            , (SelectionRecyclerView) bindings[8]
            , (Space) bindings[15]
            , (Spinner) bindings[17]
            , (Spinner) bindings[21]
            , (SubtextSwitch) bindings[13]
            , (SubtextSwitch) bindings[12]
            , (SCRowSwitch) bindings[2]
            , (SCRowSwitch) bindings[1]
            , (SC2TextInputLayout) bindings[4]
            , (MaterialTextView) bindings[18]
            , (MaterialTextView) bindings[22]
            , (MaterialTextView) bindings[20]
            , (MaterialTextView) bindings[19]
            , (SCRowIcon) bindings[3]
            );
        // Clears the binding tags on the mapped views once they have been found. It then tags the
        // root and schedules a full rebind through invalidateAll.
        this.chatHistoryDescription.setTag(null);
        this.chatHistoryHeader.setTag(null);
        this.contentContainer.setTag(null);
        this.zennolinConnectEditText.setTag(null);
        this.rotateAfterMessagesInput.setTag(null);
        this.rotateAfterTimeInput.setTag(null);
        this.megolmGroup.setTag(null);
        this.shareHistoryRadios.setTag(null);
        this.allowUnencryptedFilesSwitch.setTag(null);
        this.allowUnencryptedMessagesSwitch.setTag(null);
        this.hideEnterExitSwitch.setTag(null);
        this.showEventsSwitch.setTag(null);
        this.zennolinConnectLayout.setTag(null);
        this.zennolinConnectLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model registered in setModifierModel, is observed; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return setFieldDirty((ChannelModifierUIModel) object, fieldId);
        }
        return false;
    }
    // Maps a changed property id of the model to the dirty bits of the bindings depending on it
    private boolean setFieldDirty(ChannelModifierUIModel object, int fieldId) {
        // Id 0 marks the whole model with bit 0x1, which is part of every mask in executeBindings,
        // so all derived values are recomputed. Other ids mark only the bits read by one or a few
        // views. For example 126 and 750 set 0xd0, which is 0x10, 0x40 and 0x80 together, and that
        // refreshes the federation, encrypted-channel and encryption-settings visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 779) {
            synchronized(this) {
                    // 0x6 marks both the main switch's checked state (0x2) and the sub-option
                    // visibility (0x4), because this one id drives both reads.
                    dirtyFlags |= 0x6L;
            }
            return true;
        }
        else if (fieldId == 514) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 784) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized(this) {
                    dirtyFlags |= 0xd0L;
            }
            return true;
        }
        else if (fieldId == 824) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 750) {
            synchronized(this) {
                    dirtyFlags |= 0xd0L;
            }
            return true;
        }
        else if (fieldId == 547) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 507) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 506) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 728) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 183) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unknown ids return false, so the framework schedules no rebind for them.
        return false;
    }

    @Override
    public void invalidateAll()  {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1000 alone already selects every branch in
                // executeBindings, including the one-time listener installation.
                dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1000 left by invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModifierModel(@Nullable ChannelModifierUIModel ModifierModel) {
        // Registers the new model as observed local field 0, so its property callbacks reach
        // onFieldChange; passing null drops the observation of the previous model.
        updateRegistration(0, ModifierModel);
        this.modifierModel = ModifierModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so the next pass rereads all values from the new model.
            dirtyFlags |= 0x1L;
        }
        // 539 is the same variable id that setVariable accepts.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. Changes reported while the views are being
        // updated then set new bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // modifierModel
        ChannelModifierUIModel modifierModel = this.modifierModel;
        // Defaults for an absent model: null text, unchecked switches, and visibility 0, which is
        // View.VISIBLE.
        boolean modifierModelCryptoPropertiesAllowUnencryptedMessages = false;
        boolean modifierModelCryptoPropertiesAllowUnencryptedFiles = false;
        String modifierModelCryptoPropertiesRotateAfterMessagesString = null;
        int modifierModelSubOptionVisibility = 0;
        String modifierModelRotateAfterTimeString = null;
        int modifierModelRotationGroupVisibility = 0;
        String modifierModelInputText = null;
        boolean modifierModelSubOptionChecked = false;
        boolean modifierModelMainOptionChecked = false;
        int modifierModelInputVisibility = 0;
        int modifierModelSelectionVisibility = 0;

        // 0x1fff covers all thirteen bits from 0x1 to 0x1000, so nothing is read from the model
        // when no bit is set.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Crypto values are read when the model (0x1), its crypto properties (0x200) or
            // everything (0x1000) changed.
            if ((dirtyFlags & 0x1201L) != 0) {
                // modifierModel.cryptoProperties
                CryptoProperties modifierModelCryptoProperties = null;
                if (modifierModel != null) {
                    modifierModelCryptoProperties = modifierModel.getCryptoProperties();
                }
                int modifierModelCryptoPropertiesRotateAfterMessages = 0;
                if (modifierModelCryptoProperties != null) {
                    modifierModelCryptoPropertiesAllowUnencryptedMessages = modifierModelCryptoProperties.getAllowUnencryptedMessages();
                    modifierModelCryptoPropertiesRotateAfterMessages = modifierModelCryptoProperties.getRotateAfterMessages();
                    modifierModelCryptoPropertiesAllowUnencryptedFiles = modifierModelCryptoProperties.getAllowUnencryptedFiles();
                }
                // String concatenation turns the count into text; a count of 50 becomes "50", and
                // with no model or crypto properties the field shows "0".
                modifierModelCryptoPropertiesRotateAfterMessagesString = "" + modifierModelCryptoPropertiesRotateAfterMessages;
            }
            // Each block below uses a mask of 0x1000 and 0x1 plus the single bit setFieldDirty
            // assigns to that property, and it keeps the default when the model is null.
            if ((dirtyFlags & 0x1005L) != 0 && modifierModel != null) {
                modifierModelSubOptionVisibility = modifierModel.getShowActivitiesVisibility();
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                // With no model the long falls back to 0L, so the time field shows "0".
                modifierModelRotateAfterTimeString = "" + (modifierModel != null ? modifierModel.getrotateAfterTimeMillis() : 0L);
            }
            if ((dirtyFlags & 0x1081L) != 0 && modifierModel != null) {
                modifierModelRotationGroupVisibility = modifierModel.getEncryptionSettingsVisibility();
            }
            if ((dirtyFlags & 0x1021L) != 0 && modifierModel != null) {
                modifierModelInputText = modifierModel.getMxRoomIdentifier();
            }
            if ((dirtyFlags & 0x1401L) != 0 && modifierModel != null) {
                modifierModel.getCryptoProperties().getEncryptionType();
            }
            if ((dirtyFlags & 0x1011L) != 0 && modifierModel != null) {
                modifierModelInputVisibility = modifierModel.getFederationVisibility();
            }
            if ((dirtyFlags & 0x1009L) != 0 && modifierModel != null) {
                modifierModelSubOptionChecked = modifierModel.getShowMembershipActivities();
            }
            if ((dirtyFlags & 0x1003L) != 0 && modifierModel != null) {
                modifierModelMainOptionChecked = modifierModel.getShowActivities();
            }
            if ((dirtyFlags & 0x1801L) != 0 && modifierModel != null) {
                modifierModel.getCryptoProperties().getKeySharing();
            }
            if ((dirtyFlags & 0x1041L) != 0 && modifierModel != null) {
                modifierModelSelectionVisibility = modifierModel.getEncryptedChannelVisibility();
            }
        }

        // The view updates reuse the masks of the reads above, so a view is only touched when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x1041L) != 0) {
            this.chatHistoryDescription.setVisibility(modifierModelSelectionVisibility);
            this.chatHistoryHeader.setVisibility(modifierModelSelectionVisibility);
            this.shareHistoryRadios.setVisibility(modifierModelSelectionVisibility);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            TextViewBindingAdapter.setText(this.zennolinConnectEditText, modifierModelInputText);
        }
        // Text watchers and check listeners are installed only on a full pass (bit 0x1000), which
        // means after the constructor's or a later invalidateAll, and not on every model change.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.zennolinConnectEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, answerTextListener);
            TextViewBindingAdapter.setTextWatcher(this.rotateAfterMessagesInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, answerUsernameListener);
            TextViewBindingAdapter.setTextWatcher(this.rotateAfterTimeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bannerTextListener);
            this.allowUnencryptedFilesSwitch.setCheckedChangeListener(encryptionSwitchListener);
            this.allowUnencryptedMessagesSwitch.setCheckedChangeListener(keySharingSwitchListener);
            this.hideEnterExitSwitch.setCheckInverseBindingListener(rotateAfterTimeListener);
            this.showEventsSwitch.setCheckInverseBindingListener(rotateAfterMessagesListener);
        }
        // One mask drives the message count text and both unencrypted switches, since all three
        // come from CryptoProperties.
        if ((dirtyFlags & 0x1201L) != 0) {
            TextViewBindingAdapter.setText(this.rotateAfterMessagesInput, modifierModelCryptoPropertiesRotateAfterMessagesString);
            this.allowUnencryptedFilesSwitch.setChecked(modifierModelCryptoPropertiesAllowUnencryptedFiles);
            this.allowUnencryptedMessagesSwitch.setChecked(modifierModelCryptoPropertiesAllowUnencryptedMessages);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            TextViewBindingAdapter.setText(this.rotateAfterTimeInput, modifierModelRotateAfterTimeString);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.megolmGroup.setVisibility(modifierModelRotationGroupVisibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            // The sub-option row's visibility comes from showActivitiesVisibility, which is
            // refreshed by bit 0x4 or by any id that marks it.
            this.hideEnterExitSwitch.setVisibility(modifierModelSubOptionVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            this.hideEnterExitSwitch.setChecked(modifierModelSubOptionChecked);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            // The divider flag takes the same value as the checked state, so the divider follows
            // the switch.
            this.showEventsSwitch.setChecked(modifierModelMainOptionChecked);
            this.showEventsSwitch.setHasDivider(modifierModelMainOptionChecked);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            // The connect layout and its label always share one visibility value.
            this.zennolinConnectLayout.setVisibility(modifierModelInputVisibility);
            this.zennolinConnectLabel.setVisibility(modifierModelInputVisibility);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 539, the modifier model, is handled; any other id returns false, which
        // tells the caller that the variable does not belong to this layout.
        if (539 == variableId) {
            setModifierModel((ChannelModifierUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
