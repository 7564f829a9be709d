/*
 * Binds the create-channel form views to a ChannelModifierUIModel and a
 * CreateChannelFragment.Handler, in both directions. Setters and model property callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes those bits, reads just
 * the model getters whose bits are set, and pushes the values into the views. In the other
 * direction, the inverse listeners copy text and switch edits from the views back into whichever
 * model is current. The handler supplies click listeners and text watchers, and it is not
 * observed, so only a new setHandler call refreshes them.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.chats.channels.create.ChannelModifierUIModel;
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;
import de.zennolin.messenger.databinding.DataBinder;

public class FragmentCreateChannelBindingImpl extends FragmentCreateChannelBinding  {

    /**
     * No included layouts, so mapBindings gets null here and only this layout's own views fill the
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to fixed slots 21 to 26, so mapBindings can place views that have an id
        // but no binding expression. Those views are handed to the base class, and nothing below
        // writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_title_channel_info, 21);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_chat_info, 22);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_title_channel_settings, 23);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_chat_settings, 24);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.space_top_container_channel_info, 25);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.space_bottom_container_chat_settings, 26);
    }
    /**
     * Writes the channel type field's text into the current model after a user edit. The listener
     * is attached to etChannelType only on a full rebind.
     */
    private InverseBindingListener sequenceInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads through DataBinder.getTextWithoutFilter, which pairs with the
            // DataBinder.setTextWithoutFilter call that pushes the model value into this view.
            CharSequence sequence = DataBinder.getTextWithoutFilter(etChannelType);
            // Reads the field at call time, so after a model swap the edits go to the new model;
            // with no model set, the edit is dropped.
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setSelectedTypeText(sequence);
            }
        }
    };
    /**
     * Text listeners for description, password, repeated password and title follow the same
     * pattern, each feeding one model setter through TextViewBindingAdapter.getTextString.
     */
    private InverseBindingListener firstTextInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String description = TextViewBindingAdapter.getTextString(etDescription);
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setDescription(description);
            }
        }
    };
    private InverseBindingListener secondTextInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String password = TextViewBindingAdapter.getTextString(etPassword);
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setPassword(password);
            }
        }
    };
    private InverseBindingListener thirdTextInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordRepeat = TextViewBindingAdapter.getTextString(etPasswordRepeat);
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setRepeatedPassword(passwordRepeat);
            }
        }
    };
    private InverseBindingListener fourthTextInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String title = TextViewBindingAdapter.getTextString(etTitle);
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setChannelName(title);
            }
        }
    };
    /**
     * The three switch listeners mirror the text ones: they read isChecked from an SCRowSwitch and
     * store it in the model (hidden, invite protected, write protected).
     */
    private InverseBindingListener firstCheckInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean hidden = rowHidden.isChecked();
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setHidden(hidden);
            }
        }
    };
    private InverseBindingListener secondCheckInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean hasInvitationPermissions = rowInvitationPermissions.isChecked();
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setInviteProtected(hasInvitationPermissions);
            }
        }
    };
    private InverseBindingListener thirdCheckInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean readOnly = rowReadOnly.isChecked();
            ChannelModifierUIModel model = mChannelModifierUIModel;
            if (model != null) {
                model.setWriteProtected(readOnly);
            }
        }
    };
    /**
     * Bitset of pending work. Bit 0x1 is model changed or all model properties, 0x2 is handler
     * changed, and 0x4 through 0x2000000 are single model properties. 0x4000000 means rebind
     * everything. The -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentCreateChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 27 views (tagged ones plus the six id-only slots) into an array indexed as
        // the private constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentCreateChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; slot 0 is the ChannelModifierUIModel
        // registered in setChannelModifierUIModel.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[20]
            , (View) bindings[18]
            , (View) bindings[22]
            , (View) bindings[24]
            , (ScrollView) bindings[0]
            , (MaterialAutoCompleteTextView) bindings[10]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[12]
            , (TextInputEditText) bindings[14]
            , (TextInputEditText) bindings[4]
            , (FloatingActionButton) bindings[2]
            , (ChatImageView) bindings[1]
            , (SCRowIcon) bindings[19]
            , (SCRowIcon) bindings[8]
            , (SCRowSwitch) bindings[15]
            , (SCRowSwitch) bindings[16]
            , (SCRowSwitch) bindings[17]
            , (Space) bindings[26]
            , (Space) bindings[7]
            , (Space) bindings[25]
            , (TextInputLayout) bindings[9]
            , (SC2TextInputLayout) bindings[5]
            , (SC2TextInputLayout) bindings[11]
            , (SC2TextInputLayout) bindings[13]
            , (SC2TextInputLayout) bindings[3]
            , (MaterialTextView) bindings[21]
            , (MaterialTextView) bindings[23]
            );
        // Clears the tags that mapBindings used to find each bound view, so the views do not keep
        // layout tags. The id-only views in slots 21 to 26 were found by id and are not touched.
        this.buttonCreateChannel.setTag(null);
        this.containerAdvancedSettings.setTag(null);
        this.contentContainer.setTag(null);
        this.etChannelType.setTag(null);
        this.etDescription.setTag(null);
        this.etPassword.setTag(null);
        this.etPasswordRepeat.setTag(null);
        this.etTitle.setTag(null);
        this.fabImage.setTag(null);
        this.ivChatImage.setTag(null);
        this.rowAdvancedSettings.setTag(null);
        this.rowChannelType.setTag(null);
        this.rowHidden.setTag(null);
        this.rowInvitationPermissions.setTag(null);
        this.rowReadOnly.setTag(null);
        this.spaceContainerChannelInfo.setTag(null);
        this.tilChannelType.setTag(null);
        this.tilDescription.setTag(null);
        this.tilPassword.setTag(null);
        this.tilPasswordRepeat.setTag(null);
        this.tilTitle.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings. This is why the inverse
        // listeners get attached even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x4000000 is part of every mask tested in executeBindings, so
        // one bit forces all blocks, including the one that attaches the inverse listeners.
        synchronized(this) {
                // bit 26 forces every binding to be applied again
                mDirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any dirty bit; this layout has no included child bindings to ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (539 == variableId) {
            setChannelModifierUIModel((ChannelModifierUIModel) variable);
        }
        else if (359 == variableId) {
            setHandler((CreateChannelFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable CreateChannelFragment.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        // requestRebind defers the work: repeated setter calls before the next frame merge into
        // one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setChannelModifierUIModel(@Nullable ChannelModifierUIModel ChannelModifierUIModel) {
        // Registers the model in local field slot 0 and drops the registration of the previous
        // model. Property change callbacks from it then arrive in onFieldChange with localFieldId
        // 0, and null unregisters.
        updateRegistration(0, ChannelModifierUIModel);
        this.mChannelModifierUIModel = ChannelModifierUIModel;
        synchronized(this) {
            // Bit 0x1 is included in every model mask in executeBindings, so swapping the model
            // re-reads every getter. It does not reattach the inverse listeners, which read the
            // current model themselves.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((ChannelModifierUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into the dirty bits of every view value that depends on it.
     * Returning true tells the framework to request a rebind.
     */
    private boolean onModelFieldChanged(ChannelModifierUIModel ChannelModifierUIModel, int fieldId) {
        // Property id 0 is the data binding catch-all for "all properties changed", so it sets the
        // same bit as a model swap and every model getter is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 750) {
            synchronized(this) {
                    mDirtyFlags |= 0x6143a4L;
            }
            return true;
        }
        else if (fieldId == 239) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 126) {
            // Same set as the previous fan-out except 0x100, so the selected type text is not
            // re-read.
            synchronized(this) {
                    mDirtyFlags |= 0x6142a4L;
            }
            return true;
        }
        else if (fieldId == 124) {
            // Several text properties also set 0x400000, so isSubmitEnabled is re-evaluated with
            // them. For example, a title edit firing 123 gives 0x400010, and executeBindings then
            // re-reads getChannelName and isSubmitEnabled and updates only etTitle and the
            // button's enabled state.
            synchronized(this) {
                    mDirtyFlags |= 0x400008L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x400010L;
            }
            return true;
        }
        else if (fieldId == 120) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 127) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 619) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 611) {
            synchronized(this) {
                    mDirtyFlags |= 0x400400L;
            }
            return true;
        }
        else if (fieldId == 606) {
            synchronized(this) {
                    mDirtyFlags |= 0x400800L;
            }
            return true;
        }
        else if (fieldId == 707) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 709) {
            synchronized(this) {
                    mDirtyFlags |= 0x402000L;
            }
            return true;
        }
        else if (fieldId == 376) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 375) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 406) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 405) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 851) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 937) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 852) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 393) {
            // 0x1c00000 covers submit enabled, button background and progress state together
            // (0x400000|0x800000|0x1000000).
            synchronized(this) {
                    mDirtyFlags |= 0x1c00000L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // Unknown property ids change nothing and do not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply whenever the model is null: visibilities stay 0 (View.VISIBLE), booleans
        // false and texts null, and these are still pushed to the views below.
        int channelModifierUIModelFabIcon = 0;
        ChannelModifierUIModel channelModifierUIModel = this.mChannelModifierUIModel;
        int channelModifierUIModelCreateButtonBackground = 0;
        int channelModifierUIModelAdvancedVisibility = 0;
        int channelModifierUIModelPasswordVisibility = 0;
        boolean channelModifierUIModelReadOnlyEnabled = false;
        int channelModifierUIModelChannelTypeVisibility = 0;
        CreateChannelFragment.Handler handler = this.mHandler;
        int channelModifierUIModelHiddenVisibility = 0;
        boolean channelModifierUIModelHidden = false;
        CharSequence channelModifierUIModelChannelTypeText = null;
        int channelModifierUIModelPasswordHint = 0;
        int channelModifierUIModelPasswordRepeatHint = 0;
        int channelModifierUIModelPasswordEndIcon = 0;
        boolean channelModifierUIModelInvitationPermissionsEnabled = false;
        int channelModifierUIModelInvitationPermissionsVisibility = 0;
        boolean channelModifierUIModelCreateButtonEnabled = false;
        int channelModifierUIModelPasswordRepeatEndIcon = 0;
        int channelModifierUIModelChannelTypeDescription = 0;
        boolean channelModifierUIModelReadOnly = false;
        String channelModifierUIModelPassword = null;
        int channelModifierUIModelTitleEndIcon = 0;
        int channelModifierUIModelDescriptionVisibility = 0;
        String channelModifierUIModelTitle = null;
        String channelModifierUIModelDescriptionText = null;
        boolean channelModifierUIModelLoading = false;
        boolean channelModifierUIModelInvitationPermissions = false;
        String channelModifierUIModelPasswordRepeat = null;
        View.OnClickListener advancedSettingsListener = null;
        TextWatcher passwordRepeatWatcher = null;
        View.OnClickListener createChannelListener = null;
        TextWatcher passwordWatcher = null;
        View.OnClickListener imageClickListener = null;
        TextWatcher titleWatcher = null;

        // 0x7fffffd is every defined bit except 0x2, so a handler-only change skips all model
        // reads.
        if ((dirtyFlags & 0x7fffffdL) != 0) {


            // Each mask is 0x4000000 | 0x1 | one property bit. For example, 0x4200001 re-reads
            // getAdvancedSettingsVisibility on a full rebind, a model swap, or property 33
            // (0x200000).
            if ((dirtyFlags & 0x4200001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelAdvancedVisibility = channelModifierUIModel.getAdvancedSettingsVisibility();
                    }
            }
            if ((dirtyFlags & 0x4000081L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelChannelTypeDescription = channelModifierUIModel.getChannelTypeDescriptionRes();
                    }
            }
            // With only 0x4000001, the hints and the create-only visibility are refreshed solely
            // on a full rebind, a model swap or a property-0 notification; no specific property id
            // maps here.
            if ((dirtyFlags & 0x4000001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelPasswordRepeatHint = channelModifierUIModel.getRepeatPasswordHintRes();
                        channelModifierUIModelPasswordHint = channelModifierUIModel.getPasswordHintRes();
                        channelModifierUIModelChannelTypeVisibility = channelModifierUIModel.getCreateOnlyVisibility();
                    }
            }
            if ((dirtyFlags & 0x4010001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelInvitationPermissionsVisibility = channelModifierUIModel.getNotCompanyVisibility();
                    }
            }
            if ((dirtyFlags & 0x4000401L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelPasswordEndIcon = channelModifierUIModel.getPasswordEndIcon();
                    }
            }
            if ((dirtyFlags & 0x4004001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelHiddenVisibility = channelModifierUIModel.getNotCompanyOrPublicVisibility();
                    }
            }
            if ((dirtyFlags & 0x4080001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelReadOnly = channelModifierUIModel.isWriteProtected();
                    }
            }
            if ((dirtyFlags & 0x4800001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelCreateButtonBackground = channelModifierUIModel.getCreateButtonBackground();
                    }
            }
            // The mask bit 0x400000 is set by most edit-related properties, so submit enablement
            // is refreshed far more often than the other values.
            if ((dirtyFlags & 0x4400001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelCreateButtonEnabled = channelModifierUIModel.isSubmitEnabled();
                    }
            }
            if ((dirtyFlags & 0x4000801L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelPassword = channelModifierUIModel.getPassword();
                    }
            }
            if ((dirtyFlags & 0x4000009L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelTitleEndIcon = channelModifierUIModel.getTitleEndIcon();
                    }
            }
            if ((dirtyFlags & 0x4008001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelHidden = channelModifierUIModel.getHidden();
                    }
            }
            if ((dirtyFlags & 0x4000005L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelFabIcon = channelModifierUIModel.getFabIcon();
                    }
            }
            if ((dirtyFlags & 0x4000021L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelDescriptionVisibility = channelModifierUIModel.getDescriptionVisibility();
                    }
            }
            if ((dirtyFlags & 0x4000201L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelPasswordVisibility = channelModifierUIModel.getPasswordLayoutVisibility();
                    }
            }
            if ((dirtyFlags & 0x4100001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelReadOnlyEnabled = channelModifierUIModel.isReadOnlyChannelsSupported();
                    }
            }
            if ((dirtyFlags & 0x4000011L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelTitle = channelModifierUIModel.getChannelName();
                    }
            }
            if ((dirtyFlags & 0x4040001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelInvitationPermissionsEnabled = channelModifierUIModel.isManagedChannelsSupported();
                    }
            }
            if ((dirtyFlags & 0x4000041L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelDescriptionText = channelModifierUIModel.getDescription();
                    }
            }
            if ((dirtyFlags & 0x5000001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelLoading = channelModifierUIModel.isInProgress();
                    }
            }
            if ((dirtyFlags & 0x6000001L) != 0) {

                    if (channelModifierUIModel != null) {
                    }
            }
            if ((dirtyFlags & 0x4020001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelInvitationPermissions = channelModifierUIModel.isInviteProtected();
                    }
            }
            if ((dirtyFlags & 0x4002001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelPasswordRepeat = channelModifierUIModel.getRepeatedPassword();
                    }
            }
            if ((dirtyFlags & 0x4001001L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelPasswordRepeatEndIcon = channelModifierUIModel.getPasswordRepeatEndIcon();
                    }
            }
            if ((dirtyFlags & 0x4000101L) != 0) {

                    if (channelModifierUIModel != null) {
                        channelModifierUIModelChannelTypeText = channelModifierUIModel.getSelectedTypeText();
                    }
            }
        }
        // All six handler members are read together under one bit, so replacing the handler
        // rebinds every click listener and watcher at once.
        if ((dirtyFlags & 0x4000002L) != 0) {



                if (handler != null) {
                    advancedSettingsListener = handler.getAdvancedSettingsClickListener();
                    passwordRepeatWatcher = handler.getPasswordRepeatTextWatcher();
                    createChannelListener = handler.getSubmitClickListener();
                    passwordWatcher = handler.getPasswordTextWatcher();
                    imageClickListener = handler.getImageClickListener();
                    titleWatcher = handler.getTitleTextWatcher();
                }
        }
        // From here values are applied to the views under the same masks used when reading them,
        // so a view is touched only when its inputs may have changed.
        if ((dirtyFlags & 0x4400001L) != 0) {

            this.buttonCreateChannel.setEnabled(channelModifierUIModelCreateButtonEnabled);
        }
        if ((dirtyFlags & 0x4000002L) != 0) {

            // The same image listener serves both the FAB and the chat image, so either view
            // starts the same action.
            this.buttonCreateChannel.setOnClickListener(createChannelListener);
            this.containerAdvancedSettings.setOnClickListener(advancedSettingsListener);
            Databinder.bindTextChangedListener(this.etPassword, passwordWatcher);
            Databinder.bindTextChangedListener(this.etPasswordRepeat, passwordRepeatWatcher);
            Databinder.bindTextChangedListener(this.etTitle, titleWatcher);
            this.fabImage.setOnClickListener(imageClickListener);
            this.ivChatImage.setOnClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {

            Databinder.bindBackgroundTintAttr(this.buttonCreateChannel, channelModifierUIModelCreateButtonBackground);
        }
        if ((dirtyFlags & 0x5000001L) != 0) {

            // Progress shares bit 0x1000000 only with property 393, which also refreshes
            // enablement and background in the same pass.
            Databinder.bindProgressState(this.buttonCreateChannel, channelModifierUIModelLoading);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {

            this.containerAdvancedSettings.setVisibility(channelModifierUIModelAdvancedVisibility);
            // One visibility value drives both the advanced container and its row, so they always
            // show or hide together.
            this.rowAdvancedSettings.setVisibility(channelModifierUIModelAdvancedVisibility);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {

            // Writes without the field's filter, which keeps a full type label intact in the
            // auto-complete view.
            DataBinder.setTextWithoutFilter(this.etChannelType, channelModifierUIModelChannelTypeText);
        }
        // Runs only when 0x4000000 is set, that is, on invalidateAll, so listeners are attached
        // once per full rebind and are not added again on each model change.
        if ((dirtyFlags & 0x4000000L) != 0) {

            DataBinder.addTextChangedAttrListener(this.etChannelType, sequenceInverseListener);
            // Only the after-change hook is given, so the inverse listener fires once the text has
            // already changed, and then copies it into the model.
            TextViewBindingAdapter.setTextWatcher(this.etDescription, null, null, null, firstTextInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, secondTextInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etPasswordRepeat, null, null, null, thirdTextInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etTitle, null, null, null, fourthTextInverseListener);
            this.rowHidden.setCheckInverseBindingListener(firstCheckInverseListener);
            this.rowInvitationPermissions.setCheckInverseBindingListener(secondCheckInverseListener);
            this.rowReadOnly.setCheckInverseBindingListener(thirdCheckInverseListener);
        }
        // TextViewBindingAdapter.setText skips the update when the text already matches, which
        // stops the loop of edit, inverse listener, model change and rebind from rewriting the
        // field and moving the cursor.
        if ((dirtyFlags & 0x4000041L) != 0) {

            TextViewBindingAdapter.setText(this.etDescription, channelModifierUIModelDescriptionText);
        }
        if ((dirtyFlags & 0x4000801L) != 0) {

            TextViewBindingAdapter.setText(this.etPassword, channelModifierUIModelPassword);
        }
        if ((dirtyFlags & 0x4002001L) != 0) {

            TextViewBindingAdapter.setText(this.etPasswordRepeat, channelModifierUIModelPasswordRepeat);
        }
        if ((dirtyFlags & 0x4000011L) != 0) {

            TextViewBindingAdapter.setText(this.etTitle, channelModifierUIModelTitle);
        }
        if ((dirtyFlags & 0x4000005L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.fabImage, channelModifierUIModelFabIcon);
        }
        if ((dirtyFlags & 0x4000001L) != 0) {

            this.rowChannelType.setVisibility(channelModifierUIModelChannelTypeVisibility);
            this.tilChannelType.setVisibility(channelModifierUIModelChannelTypeVisibility);
            // setHint receives resource ids from the model, and with a null model the value passed
            // is 0.
            this.tilPassword.setHint(channelModifierUIModelPasswordHint);
            this.tilPasswordRepeat.setHint(channelModifierUIModelPasswordRepeatHint);
        }
        if ((dirtyFlags & 0x4000081L) != 0) {

            this.rowChannelType.setDescription(channelModifierUIModelChannelTypeDescription);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {

            this.rowHidden.setVisibility(channelModifierUIModelHiddenVisibility);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {

            // Pushing the checked state can call back into the switch's inverse listener, which
            // stores the same value in the model again.
            this.rowHidden.setChecked(channelModifierUIModelHidden);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {

            this.rowInvitationPermissions.setVisibility(channelModifierUIModelInvitationPermissionsVisibility);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {

            this.rowInvitationPermissions.setChecked(channelModifierUIModelInvitationPermissions);
        }
        if ((dirtyFlags & 0x4040001L) != 0) {

            // Enabled state and checked state use separate bits, so a switch can show a stored
            // value while its row stays disabled.
            this.rowInvitationPermissions.setEnabled(channelModifierUIModelInvitationPermissionsEnabled);
        }
        if ((dirtyFlags & 0x4080001L) != 0) {

            this.rowReadOnly.setChecked(channelModifierUIModelReadOnly);
        }
        if ((dirtyFlags & 0x4100001L) != 0) {

            this.rowReadOnly.setEnabled(channelModifierUIModelReadOnlyEnabled);
        }
        if ((dirtyFlags & 0x4000021L) != 0) {

            // Description visibility also controls the spacer above it, so hiding the field
            // removes its gap as well.
            this.spaceContainerChannelInfo.setVisibility(channelModifierUIModelDescriptionVisibility);
            this.tilDescription.setVisibility(channelModifierUIModelDescriptionVisibility);
        }
        if ((dirtyFlags & 0x4000201L) != 0) {

            this.tilPassword.setVisibility(channelModifierUIModelPasswordVisibility);
            this.tilPasswordRepeat.setVisibility(channelModifierUIModelPasswordVisibility);
        }
        if ((dirtyFlags & 0x4000401L) != 0) {

            // End icons come from model integer values and are refreshed by their own property
            // bits: 0x400 for the password, 0x1000 for the repeat and 0x8 for the title.
            Databinder.setEndIcon(this.tilPassword, channelModifierUIModelPasswordEndIcon);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {

            Databinder.setEndIcon(this.tilPasswordRepeat, channelModifierUIModelPasswordRepeatEndIcon);
        }
        // The title end icon shares property 124 with submit enablement (0x400008), so one model
        // notification refreshes both the icon and the button.
        if ((dirtyFlags & 0x4000009L) != 0) {

            Databinder.setEndIcon(this.tilTitle, channelModifierUIModelTitleEndIcon);
        }
    }
}
